/*
 * Builds the home menus from one JSON response and binds them to the home grid. Entries of
 * myhomepage go into both bottomMenus and extraMenus, while the six service arrays are appended to
 * homeMenus in a fixed order. The lists are cached through the application, a synthetic "更多" entry
 * is appended to bottomMenus only, and a new MenuGridAdapter and a HomeMenuItemClickListener are
 * attached to menuGrid.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单
 */
class HomeDataCallback implements HttpRequests.Callback {
    final HomeFragment homeFragment;

    HomeDataCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // Fresh lists are assigned before parsing, so a parse failure below leaves the fragment
        // with empty or partly filled lists rather than the previous ones.
        homeFragment.homeMenus = new ArrayList<MenuEntity>();
        homeFragment.bottomMenus = new ArrayList<MenuEntity>();
        homeFragment.extraMenus = new ArrayList<MenuEntity>();

        JSONObject dataJson = null;
        try {
            // Each getJSONArray or getString throws if its key is missing or has another type;
            // that jumps to the catch, which returns and skips caching and grid binding entirely.
            dataJson = new JSONObject(content);
            // 底部栏菜单和菜单管理
            JSONArray myHomepage = dataJson.getJSONArray("myhomepage");
            // 资讯服务
            JSONArray emulianInfo = dataJson.getJSONArray("emulianInfo");
            // 交易服务
            JSONArray emulianTrade = dataJson.getJSONArray("emulianTrade");
            // 资信认证
            JSONArray emulianValidate = dataJson.getJSONArray("emulianValidate");
            // 金融服务
            JSONArray emulianFinance = dataJson.getJSONArray("emulianFinance");
            // 物流服务
            JSONArray emulianLogistics = dataJson.getJSONArray("emulianLogistics");
            // 产业园
            JSONArray emulianPark = dataJson.getJSONArray("emulianPark");
            //首页背景
            String image = dataJson.getString("image");
            // A plain Gson instance converts each array element, turned back into a JSON string,
            // into a MenuEntity.
            com.google.gson.Gson gsonHolder = new com.google.gson.Gson();
            for (int i = 0; i < myHomepage.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(myHomepage.get(i).toString(), MenuEntity.class);
                // The same MenuEntity object goes into both lists, so a change made to an entry
                // through one list shows in the other.
                homeFragment.bottomMenus.add(menuEntity);
                homeFragment.extraMenus.add(menuEntity);
            }
            // homeMenus ends up ordered info, trade, validate, finance, logistics, park; for
            // example 3 info entries and 2 trade entries fill indices 0-2 and then 3-4.
            for (int i = 0; i < emulianInfo.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(emulianInfo.get(i).toString(), MenuEntity.class);
                homeFragment.homeMenus.add(menuEntity);
            }
            for (int i = 0; i < emulianTrade.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(emulianTrade.get(i).toString(), MenuEntity.class);
                homeFragment.homeMenus.add(menuEntity);
            }
            for (int i = 0; i < emulianValidate.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(emulianValidate.get(i).toString(), MenuEntity.class);
                homeFragment.homeMenus.add(menuEntity);
            }
            for (int i = 0; i < emulianFinance.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(emulianFinance.get(i).toString(), MenuEntity.class);
                homeFragment.homeMenus.add(menuEntity);
            }
            for (int i = 0; i < emulianLogistics.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(emulianLogistics.get(i).toString(), MenuEntity.class);
                homeFragment.homeMenus.add(menuEntity);
            }
            for (int i = 0; i < emulianPark.length(); i++) {
                MenuEntity menuEntity = gsonHolder.fromJson(emulianPark.get(i).toString(), MenuEntity.class);
                homeFragment.homeMenus.add(menuEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // 本地缓存菜单
        HomeFragment.application.saveObject((Serializable) homeFragment.homeMenus, "All");
        // extraMenus is saved under both keys, so "Users" and "UsersTemp" start with the same
        // content.
        HomeFragment.application.saveObject((Serializable) homeFragment.extraMenus, "Users");
        HomeFragment.application.saveObject((Serializable) homeFragment.extraMenus, "UsersTemp");

        // 添加菜单栏"更多"选项-点击进入菜单管理
        MenuEntity menuEntity = new MenuEntity();
        menuEntity.setImage_src(dataJson.getString("image"));
        menuEntity.setTitle("更多");
        // Added only to bottomMenus, which is not cached, so bottomMenus has exactly one more
        // entry than extraMenus and the last grid cell is "更多".
        homeFragment.bottomMenus.add(menuEntity);
        if (homeFragment.menuGridAdapter != null)
            homeFragment.menuGridAdapter.clear();

        homeFragment.menuGridAdapter = new MenuGridAdapter(homeFragment.context, homeFragment.bottomMenus);
        homeFragment.menuGrid.setAdapter(homeFragment.menuGridAdapter);
        homeFragment.menuGrid.setOnItemClickListener(new HomeMenuItemClickListener(this));
    }

    @Override
    public void onFail(String content) {

    }
}
