/*
 * Home screen that shows the user's saved buttons in a grid, followed by a 全部 tile. onCreate
 * starts one network fetch, and its MenuDataCallback later replaces the grid and installs the
 * click listener. onResume rebuilds the grid from the stored "Users" list each time the screen
 * returns, for example after the management screen has changed the selection.
 */
package com.lantatia.emulian.myhomebutton.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.widget.LineGridView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so that MenuDataCallback can reach saveObject through MainActivity.app.
     */
    static MainApplication app;

    LineGridView gridView;
    MenuGridAdapter adapter;
    /**
     * allMenus feeds the management screen, homeMenus is what gets stored as "Users", and menus
     * backs the grid adapter, so its order matches grid positions.
     */
    List<MenuEntity> allMenus = new ArrayList<>();
    List<MenuEntity> menus = new ArrayList<>();
    List<MenuEntity> homeMenus = new ArrayList<>();

    private void initGridView() {

        gridView = (LineGridView) findViewById(R.id.gv_lanuch_start);
        gridView.setFocusable(false);

    }

    private void loadMenus() {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get("https://rest.mirror.example/na/g/lst/button.service?v=3.6").tag(this))
                .execute(new MenuDataCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        app = (MainApplication)getApplication();

        initGridView();
        loadMenus();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();

        menus.clear();
        // The list is replaced by the stored one, and the 全部 tile is appended below, so it always
        // sits in the last grid position.
        menus = (List<MenuEntity>)app.loadObject("Users");

        MenuEntity entity = new MenuEntity();
        entity.setImage_src("");
        entity.setTitle("全部");
        menus.add(entity);

        adapter = new MenuGridAdapter(this, menus);
        gridView.setAdapter(adapter);
    }

}
