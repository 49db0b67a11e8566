/*
 * Turns the menu service's JSON reply into MenuEntity lists for MainActivity. The myhomepage array
 * becomes the home buttons, and six category arrays are merged into one list of all buttons. Both
 * lists are stored through MainApplication, then the home grid is rebuilt with a trailing 全部 tile
 * and given its item click listener. A JSONException stops the method before anything is stored or
 * shown.
 */
package com.lantatia.emulian.myhomebutton.ui;

import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;

import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.Call;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MenuDataCallback extends com.lzy.okgo.callback.StringCallback
{
    final MainActivity activity;

    MenuDataCallback(MainActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onSuccess(String respText, Call call, Response response) {
        try {
            JSONObject jobject = new JSONObject(respText);
            // Expects an object shaped like {"data": {"myhomepage": [...], ...}}. getJSONObject
            // and getJSONArray throw JSONException when a key is missing, so a single absent
            // category array discards the whole reply.
            jobject = jobject.getJSONObject("data");

            JSONArray jsonArrayOfMenu = jobject.getJSONArray("myhomepage");
            JSONArray jsonArrayOfMenuInfo = jobject.getJSONArray("emulianInfo");
            JSONArray jsonArrayOfMenuTrade = jobject.getJSONArray("emulianTrade");
            JSONArray jsonArrayOfMenuValidate = jobject.getJSONArray("emulianValidate");
            JSONArray jsonArrayOfMenuFinance = jobject.getJSONArray("emulianFinance");
            JSONArray jsonArrayOfMenuLogistics = jobject.getJSONArray("emulianLogistics");
            JSONArray jsonArrayOfMenuPark = jobject.getJSONArray("emulianPark");

            // One Gson instance is reused; each array element is turned back into text with
            // toString and parsed into a new MenuEntity.
            Gson gsonHelper = new Gson();

            // allMenus and homeMenus are appended to, not cleared; loadMenus runs once per
            // activity instance from onCreate, so they start empty for each fetch.
            for (int j = 0; j < jsonArrayOfMenu.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenu.get(j).toString(), MenuEntity.class);
                activity.menus.add(menuEntities);
                activity.homeMenus.add(menuEntities);
            }
            // The category arrays are appended in this fixed order, which becomes the order of
            // allMenus and of the saved "All" list.
            for (int j = 0; j < jsonArrayOfMenuInfo.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenuInfo.get(j).toString(), MenuEntity.class);

                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuTrade.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenuTrade.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuValidate.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenuValidate.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuFinance.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenuFinance.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuLogistics.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenuLogistics.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }
            for (int j = 0; j < jsonArrayOfMenuPark.length(); j++) {
                MenuEntity menuEntities = gsonHelper.fromJson(jsonArrayOfMenuPark.get(j).toString(), MenuEntity.class);
                activity.allMenus.add(menuEntities);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply leaves the saved "All" and "Users" and the grid that onResume
            // built from them.
            return;
        }

        // These saves happen before the 全部 tile is added to homeMenus, so a save that serializes
        // the list at this point stores only real buttons.
        MainActivity.app.saveObject((Serializable) activity.allMenus, "All");
        MainActivity.app.saveObject((Serializable) activity.homeMenus, "Users");

        // menus now points to homeMenus, so the tile added next lands in both, and the entries
        // earlier put into the old menus list are dropped.
        activity.menus = activity.homeMenus;

        MenuEntity entity = new MenuEntity();
        entity.setImage_src("");
        entity.setTitle("全部");
        activity.menus.add(entity);

        activity.adapter = new MenuGridAdapter(activity, activity.menus);
        activity.gridView.setAdapter(activity.adapter);
        // The listener stays on the grid when onResume later sets a new adapter, and it reads
        // activity.menus at click time, so positions follow whichever list is current.
        activity.gridView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public void onError(Call call, Response response, Exception arg2) {
        super.onError(call, response, arg2);
    }
}
