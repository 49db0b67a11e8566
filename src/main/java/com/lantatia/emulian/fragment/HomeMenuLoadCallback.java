/*
 * Parses the menu configuration response into the fragment's home, user and full menu lists,
 * caches them and rebuilds the menu grid. The home-page array fills both homeMenus and userMenus,
 * while the six category arrays are appended, in that order, to allMenus. A trailing "more" tile
 * is then added to homeMenus alone, and the grid gets a new adapter and item click listener. A
 * missing key hides the loading view and returns with the fresh, empty lists.
 */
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
        // The lists are replaced, not cleared, before parsing, so a failed parse leaves them empty
        // rather than holding the previous response.
        outerFragment.allMenus = new ArrayList<>();
        outerFragment.homeMenus = new ArrayList<>();
        outerFragment.userMenus = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(res);
            JSONArray homePageMenus = object.getJSONArray("myhomepage");
            JSONArray infoMenus = object.getJSONArray("emulianInfo");
            JSONArray tradeMenus = object.getJSONArray("emulianTrade");
            JSONArray validateMenus = object.getJSONArray("emulianValidate");
            JSONArray financeMenus = object.getJSONArray("emulianFinance");
            JSONArray logisticsMenus = object.getJSONArray("emulianLogistics");
            JSONArray parkMenus = object.getJSONArray("emulianPark");
            // Reads image only to check that it exists: a missing key throws here, inside the try,
            // so nothing is cached or shown. The value is read again after caching.
            object.getString("image");
            Gson gh = new Gson();

            // Each home-page entry is the same object in homeMenus and userMenus; the two lists
            // differ only by the tile added to homeMenus later.
            for (int i = 0; i < homePageMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(homePageMenus.get(i).toString(), MenuEntity.class);
                outerFragment.homeMenus.add(entity);
                outerFragment.userMenus.add(entity);
            }
            for (int i = 0; i < infoMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(infoMenus.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < tradeMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(tradeMenus.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < validateMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(validateMenus.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < financeMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(financeMenus.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < logisticsMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(logisticsMenus.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }
            for (int i = 0; i < parkMenus.length(); i++) {
                MenuEntity entity = gh.fromJson(parkMenus.get(i).toString(), MenuEntity.class);
                outerFragment.allMenus.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            outerFragment.loadingView.hide();
            return;
        }
        // Cached under the keys All, Users and UsersTemp; userMenus is stored twice, once under
        // each user key.
        HomeBOFragment.menuCache.saveObject((Serializable) outerFragment.allMenus, "All");
        HomeBOFragment.menuCache.saveObject((Serializable) outerFragment.userMenus, "Users");
        HomeBOFragment.menuCache.saveObject((Serializable) outerFragment.userMenus, "UsersTemp");
        // The 更多 ("more") tile takes its icon from the response's image field. It is added after
        // caching, so none of the cached lists holds it.
        MenuEntity entity = new MenuEntity();
        entity.setImage_src(object.getString("image"));
        entity.setTitle("更多");
        outerFragment.homeMenus.add(entity);
        // Any previous adapter is cleared before a new one is built over the new homeMenus list
        // and set on the grid.
        if (outerFragment.menuAdapter != null) {
            outerFragment.menuAdapter.clear();
        }
        outerFragment.menuAdapter = new MenuGridAdapter(outerFragment.mContext, outerFragment.homeMenus);
        outerFragment.menuGridView.setAdapter(outerFragment.menuAdapter);
        outerFragment.menuGridView.setOnItemClickListener(new MeMenuItemClickListener(this));
        outerFragment.loadingView.hide();
    }
}
