package com.lantatia.emulian.fragment;

import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeMenuLoadCallback implements HttpRequests.Callback {

    HomeMenuLoadCallback(HomeBOFragment fragment) {
        this.outerFragment = fragment;
    }

    final HomeBOFragment outerFragment;

    @Override
    public void onFail(String msg) {
        outerFragment.loadingView.hide();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        outerFragment.allMenus = new ArrayList<>();
        outerFragment.homeMenus = new ArrayList<>();
        outerFragment.userMenus = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(res);
            JSONArray array = object.getJSONArray("myhomepage");
            JSONArray array1 = object.getJSONArray("emulianInfo");
            JSONArray array2 = object.getJSONArray("emulianTrade");
            JSONArray array3 = object.getJSONArray("emulianValidate");
            JSONArray array4 = object.getJSONArray("emulianFinance");
            JSONArray array5 = object.getJSONArray("emulianLogistics");
            JSONArray array6 = object.getJSONArray("emulianPark");
            object.getString("image");
            Gson gh = new Gson();

            for (int i = 0; i < array.length(); i++) {
                MenuEntity entity = gh.fromJson(array.get(i).toString(), MenuEntity.class);
                outerFragment.homeMenus.add(entity);
                outerFragment.userMenus.add(entity);
            }
            for (int i = 0; i < array1.length(); i++) {
                MenuEntity entity = gh.fromJson(array1.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < array2.length(); i++) {
                MenuEntity entity = gh.fromJson(array2.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < array3.length(); i++) {
                MenuEntity entity = gh.fromJson(array3.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < array4.length(); i++) {
                MenuEntity entity = gh.fromJson(array4.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < array5.length(); i++) {
                MenuEntity entity = gh.fromJson(array5.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < array6.length(); i++) {
                MenuEntity entity = gh.fromJson(array6.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            outerFragment.loadingView.hide();
            return;
        }
        HomeBOFragment.menuCache.saveObject((Serializable) outerFragment.allMenus, "All");
        HomeBOFragment.menuCache.saveObject((Serializable) outerFragment.userMenus, "Users");
        HomeBOFragment.menuCache.saveObject((Serializable) outerFragment.userMenus, "UsersTemp");
        MenuEntity entity = new MenuEntity();
        entity.setImage_src(object.getString("image"));
        entity.setTitle("更多");
        outerFragment.homeMenus.add(entity);
        if (outerFragment.menuAdapter != null) {
            outerFragment.menuAdapter.clear();
        }
        outerFragment.menuAdapter = new MenuGridAdapter(outerFragment.mContext, outerFragment.homeMenus);
        outerFragment.menuGridView.setAdapter(outerFragment.menuAdapter);
        outerFragment.menuGridView.setOnItemClickListener(new MeMenuItemClickListener(this));
        outerFragment.loadingView.hide();
    }
}
