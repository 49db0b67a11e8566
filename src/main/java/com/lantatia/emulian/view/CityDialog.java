/*
 * Bottom sheet that walks a tree of AreaInfo nodes one level at a time. levels is a stack of the
 * lists shown and picked is a stack of the choices; whenever a list is shown, levels holds one
 * more entry than picked. pick pushes onto both stacks, backTo pops from them, startOver resets
 * them, and refresh rebuilds the tabs and the list from them. The tree comes from AppPrefs, or on
 * first use from AddressApi, which then stores it there.
 */
package com.lantatia.emulian.view;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.AreaAdapter;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 收货地址的省、市、区县选择框。地区取自缓存的收货地址地区列表（AppPrefs），没有缓存时先向服务器取。
 * 每选一级，上方加一个写着所选名称的标签，点标签回到那一级重选。选到没有下级的地区（最多三级）时
 * 关闭，把各级名称连在一起的文字和最后一级的 areaid 交给 OnSelectCityListener。
 */
public class CityDialog {

    /**
     * A pick at the third level always ends the selection, even if that area has children.
     */
    private static final int MAX_LEVEL = 3;

    private final Context context;
    private final Dialog dialog;
    private final TabLayout tabLayout;
    private final ListView listView;
    private final View loadingView;
    /**
     * levels.get(i) is the list shown at level i; picked.get(i) is the area chosen there.
     */
    private final List<List<AreaInfo>> levels = new ArrayList<>();
    private final List<AreaInfo> picked = new ArrayList<>();
    private OnSelectCityListener onSelectCityListener;

    /**
     * Clicking the tab of an earlier level returns to it. The hint tab is already selected, so
     * clicking it only reselects and does nothing.
     */
    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            backTo(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public CityDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_pick, null);
        dialog = new Dialog(context, R.style.CityDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Clearing the decor padding and matching the parent width let the dialog span the full
        // screen width, pinned to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        tabLayout = (TabLayout) view.findViewById(R.id.city_pick_tabs);
        // Scrollable tabs keep long area names from being squeezed once several levels are picked.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        listView = (ListView) view.findViewById(R.id.city_pick_lv);
        // The list takes half the screen height, whatever the level.
        listView.getLayoutParams().height = context.getResources().getDisplayMetrics().heightPixels / 2;
        loadingView = view.findViewById(R.id.city_pick_loading_pb);
        view.findViewById(R.id.city_pick_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pick(position);
            }
        });
        // Loading starts as soon as the dialog is built, before show is called.
        loadAreas();
    }

    private void loadAreas() {
        List<AreaInfo> areas = AppPrefs.getReceiveAddressAreaList();
        // A cached non-empty list is used directly, without any request.
        if (areas != null && areas.size() > 0) {
            startOver(areas);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        AddressApi.getAddressOptions(context, new HttpRequests.Callback() {
            @Override
            public void onFail(String errMsg) {
                // On failure the list stays empty and the error message is shown as a toast.
                loadingView.setVisibility(View.GONE);
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                loadingView.setVisibility(View.GONE);
                // The response is parsed as a JSON array of areas; a null or empty result hides
                // the spinner and leaves the list empty.
                List<AreaInfo> list = GsonHolder.getGson().fromJson(result, new TypeToken<List<AreaInfo>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    // Caching here lets later dialogs skip the request.
                    AppPrefs.setReceiveAddressAreaList(list);
                    startOver(list);
                }
            }
        });
    }

    private void startOver(List<AreaInfo> provinces) {
        // Both stacks are cleared, so the province list becomes level 0 with nothing picked.
        levels.clear();
        picked.clear();
        levels.add(provinces);
        refresh();
    }

    /**
     * Opens the picked area's children, or, when it has none or the last level is reached,
     * closes and reports the picks.
     */
    private void pick(int position) {
        // position indexes the list currently shown, which refresh always takes from the top of
        // levels.
        AreaInfo area = levels.get(levels.size() - 1).get(position);
        picked.add(area);
        // Example: picking a province that has cities pushes the cities list; then picking a city
        // whose children list is empty ends here with two names.
        if (area.children == null || area.children.isEmpty() || picked.size() >= MAX_LEVEL) {
            StringBuilder text = new StringBuilder();
            for (AreaInfo a : picked) {
                // Names are joined with no separator, so picks A, B and C give "ABC"; the areaid
                // reported is that of the last pick.
                text.append(a.areaname);
            }
            // The dialog is dismissed before the listener runs, and a null listener is skipped.
            dialog.dismiss();
            if (onSelectCityListener != null) {
                onSelectCityListener.selectCity(text.toString(), area.areaid);
            }
            return;
        }
        levels.add(area.children);
        refresh();
    }

    /**
     * Goes back to a level: the picks from that level on are dropped and its list is shown again.
     */
    private void backTo(int level) {
        // Example: with picks A and B and three lists, clicking tab 0 leaves only the province
        // list and no picks, so a province can be chosen again.
        while (levels.size() > level + 1) {
            levels.remove(levels.size() - 1);
        }
        while (picked.size() > level) {
            picked.remove(picked.size() - 1);
        }
        refresh();
    }

    /**
     * One tab per picked level plus a selected "请选择" tab for the level whose list is shown.
     */
    private void refresh() {
        // The listener is removed while the tabs are rebuilt, because adding the selected hint tab
        // would fire onTabSelected, call backTo and come back here again.
        tabLayout.removeOnTabSelectedListener(tabListener);
        tabLayout.removeAllTabs();
        for (AreaInfo a : picked) {
            tabLayout.addTab(tabLayout.newTab().setText(a.areaname), false);
        }
        // The hint tab sits at index picked.size(), after one tab per pick, so tab i maps to level
        // i in backTo.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.city_pick_hint), true);
        tabLayout.addOnTabSelectedListener(tabListener);
        // A new adapter is built each time for the list at the top of levels.
        listView.setAdapter(new AreaAdapter(context, levels.get(levels.size() - 1)));
    }

    public void setOnSelectCityListener(OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSelectCityListener {
        void selectCity(String text, int areaid);
    }
}
