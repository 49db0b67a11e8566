package com.lantatia.emulian.myhomebutton.ui;

import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;

import d.c.a.q;

import e.aa;
import e.k;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills MainActivity's lists from the button service response and rebuilds its grid.
 */
class MenuDataCallback extends d.d.a.b.f_2
{
    final MainActivity activity;

    MenuDataCallback(MainActivity aActivity)
    {
        activity = aActivity;
    }

    /**
     * data.myhomepage goes to menus and homeMenus, and the six category arrays go to allMenus. The
     * lists are appended to and never cleared here.
     */
    @Override
    public void a(String respText, k call, aa response) {
        try {
            JSONObject jobject = new JSONObject(respText);
            jobject = jobject.getJSONObject("data");

            // All seven arrays are fetched before any entry is added, so a missing key throws
            // JSONException before anything is added.
            JSONArray jsonArrayOfMenu = jobject.getJSONArray("myhomepage");
            JSONArray jsonArrayOfMenuInfo = jobject.getJSONArray("emulianInfo");
            JSONArray jsonArrayOfMenuTrade = jobject.getJSONArray("emulianTrade");
            JSONArray jsonArrayOfMenuValidate = jobject.getJSONArray("emulianValidate");
            JSONArray jsonArrayOfMenuFinance = jobject.getJSONArray("emulianFinance");
            JSONArray jsonArrayOfMenuLogistics = jobject.getJSONArray("emulianLogistics");
            JSONArray jsonArrayOfMenuPark = jobject.getJSONArray("emulianPark");

            q gsonHelper = new q();

            for (int j = 0; j < jsonArrayOfMenu.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenu.get(j).toString(), MenuEntity.class);
                activity.menus.add(menuEntities);
                activity.homeMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuInfo.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenuInfo.get(j).toString(), MenuEntity.class);

                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuTrade.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenuTrade.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuValidate.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenuValidate.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuFinance.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenuFinance.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuLogistics.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenuLogistics.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuPark.length(); j++) {
                MenuEntity menuEntities = gsonHelper.a(jsonArrayOfMenuPark.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even after a JSONException, so "All" and "Users" can be overwritten with empty
        // lists.
        MainActivity.app.saveObject((Serializable) activity.allMenus, "All");
        MainActivity.app.saveObject((Serializable) activity.homeMenus, "Users");

        // menus becomes the same list as homeMenus, so the "全部" entry below also lands in
        // homeMenus. The save above happens before it is appended.
        activity.menus = activity.homeMenus;

        MenuEntity entity = new MenuEntity();
        entity.setImage_src("");
        entity.setTitle("全部");
        activity.menus.add(entity);

        activity.adapter = new MenuGridAdapter(activity, activity.menus);
        activity.gridView.setAdapter(activity.adapter);
        // The listener reads activity.menus by tapped position.
        activity.gridView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public void a(k call, aa response, Exception arg2) {
        super.a(call, response, arg2);
    }
}
