/*
 * Robolectric tests for the merchant directory (BOMerchantListActivity) and a merchant's page
 * (BOMerchantInfoActivity), each driven through taps, typing and waits against the server's data.
 * Each test logs in under its own phone number before starting the directory. A test then checks
 * the visible state, the activity's lists and the intents it starts. The helpers read titles from
 * the activity's merchant list, scroll a merchant's row into view, and find and tap rows in the
 * drop-down popups that the type and region menus open.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.bean.BOMerchantInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.fragment.X5WebViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant directory (filters, name search, dial) and a merchant's page with its map and posts. */
@RunWith(RobolectricTestRunner.class)
public class BOMerchantJobsTest {

    /**
     * Narrows the directory by type through a single-choice popup, then resets the type and
     * narrows it by a three-level region picker instead.
     */
    @Test
    public void theDirectoryFiltersByTypeAndRegion() {
        Jobs.login("13800250601");
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        // Both merchants must be listed first; otherwise the later checks that one of them is gone
        // would pass on an unloaded list.
        until(() -> titles(list).contains("满洲里兴安木业有限公司") && titles(list).contains("太仓港口木材加工厂"));

        click(list.merchantTypeMenu);
        pickRow(popupList(R.id.bo_single_lv), "木材加工");
        assertEquals("木材加工", ((TextView) list.merchantTypeMenu.findViewById(R.id.top_menu_title_tv)).getText().toString());
        until(() -> titles(list).contains("太仓港口木材加工厂") && !titles(list).contains("满洲里兴安木业有限公司"));

        click(list.merchantTypeMenu);
        // The type goes back to all types, so only the region choice can remove the Taicang
        // merchant below.
        pickRow(popupList(R.id.bo_single_lv), "全部商家类型");
        click(list.locationMenu);
        ListView first = popupList(R.id.bo_location_first_lv);
        // clickRow with no view, position 0 and id 0 picks the first row of each level, and each
        // next level's list is looked up from the same popup root after the tap that fills it.
        Jobs.clickRow(first, null, 0, 0);
        ListView second = (ListView) first.getRootView().findViewById(R.id.bo_location_second_lv);
        Jobs.clickRow(second, null, 0, 0);
        ListView third = (ListView) first.getRootView().findViewById(R.id.bo_location_third_lv);
        Jobs.clickRow(third, null, 0, 0);
        Jobs.run(300);
        // Taking the first row at all three levels gives the area code CN-NM-MZL, which the list
        // then filters by.
        assertEquals("CN-NM-MZL", list.areaCode);
        until(() -> titles(list).contains("满洲里兴安木业有限公司") && !titles(list).contains("太仓港口木材加工厂"));
    }

    /**
     * Covers a search with an empty box, the suggestion list that appears while typing, and a
     * suggestion tap that runs the search.
     */
    @Test
    public void typingOffersMatchingNamesAndTappingOneSearchesIt() {
        Jobs.login("13800250602");
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        until(() -> titles(list).size() >= 2);
        // The box is still empty here, so the search button only shows the reminder toast.
        click(list, R.id.search_btn);
        assertEquals("请输入商户名称", Jobs.toast());

        Jobs.type(list, R.id.bo_toolbar_edt, "兴安");
        ListView words = list.findViewById(R.id.hot_word_lv);
        until(() -> list.hotWordLayout.getVisibility() == View.VISIBLE && words.getAdapter().getCount() >= 1);
        pickRow(words, "满洲里兴安木业有限公司");
        until(() -> titles(list).size() == 1 && titles(list).contains("满洲里兴安木业有限公司"));
        // Picking a suggestion hides the suggestion layout again.
        assertEquals(View.GONE, list.hotWordLayout.getVisibility());
    }

    /**
     * The phone text in a row starts a dial intent, and a tap elsewhere on the row opens the
     * merchant's page.
     */
    @Test
    public void aRowDialsTheMerchantAndOpensItsPage() {
        Jobs.login("13800250603");
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        View row = row(list, "太仓港口木材加工厂");
        click(row.findViewById(R.id.phone_tv));
        // getNextStartedActivity takes the dial intent off Robolectric's queue of started
        // activities.
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:051253310002", dial.getDataString());

        click(row);
        BOMerchantInfoActivity info = Jobs.next(list, BOMerchantInfoActivity.class);
        until(() -> "太仓港口木材加工厂".equals(Jobs.text(info, R.id.bo_merchant_name_tv)));
        assertEquals("江苏太仓港区木材加工园", Jobs.text(info, R.id.bo_merchant_location_tv));
    }

    /**
     * Seeds a merchant and a post with the same owner, then browses as a second user. A partial
     * name, 恒达木业 B04, is enough to find the merchant.
     */
    @Test
    public void aMerchantsPageShowsItOnTheMapWithItsPostsAndLinks() {
        User owner = Jobs.login("13800250604");
        int ownerId = owner.userid;
        // The location holds two levels. The page joins their names with the address: 江苏 + 太仓 +
        // 浮桥镇1号 gives 江苏太仓浮桥镇1号, as checked below.
        Seeds.call(ApiEndpoints.addMapMerchantDetail, "merchantTitle", "江苏太仓恒达木业 B04", "merchantPhone", "051253319904",
                "merchantLocation", "[{\"name\":\"江苏\",\"mark\":\"CN-JS\"},{\"name\":\"太仓\",\"mark\":\"CN-JS-TC\"}]",
                "merchantAddress", "浮桥镇1号", "merchantType", "TRADE", "merchantIntroduction", "新西兰辐射松", "merchantStatus", "3",
                "userId", ownerId);
        String post = BOPosts.post(owner, "SUPPLY", "恒达辐射松原木 B04", "原木");
        Jobs.login("13800250605");
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        Jobs.type(list, R.id.bo_toolbar_edt, "恒达木业 B04");
        click(list, R.id.search_btn);
        until(() -> titles(list).size() == 1);
        click(row(list, "江苏太仓恒达木业 B04"));
        BOMerchantInfoActivity info = Jobs.next(list, BOMerchantInfoActivity.class);
        // The fields are read only once the loading view is gone.
        until(() -> info.loadingView.getVisibility() == View.GONE);

        assertEquals("051253319904", Jobs.text(info, R.id.bo_merchant_phone_btn));
        assertEquals("江苏太仓浮桥镇1号", Jobs.text(info, R.id.bo_merchant_location_tv));
        assertEquals("新西兰辐射松", Jobs.text(info, R.id.bo_merchant_introduction_tv));
        // the map looks at the merchant, with its pin standing on the spot
        AMap map = ((TextureMapView) info.findViewById(R.id.bo_merchant_company_location_mapview)).getMap();
        CameraPosition camera = map.getCameraPosition();
        // Degrees are compared within 1e-6, and the zoom must be exactly 15.
        assertEquals(31.4579, camera.target.latitude, 1e-6);
        assertEquals(121.1302, camera.target.longitude, 1e-6);
        assertEquals(15f, camera.zoom, 0);
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(31.4579, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(1f, markers.get(0).getOptions().getAnchorV(), 0);
        // the owner's posts
        assertEquals(View.VISIBLE, info.businessListLayout.getVisibility());
        // The posts section lists the owner's single seeded post.
        assertEquals(1, info.businessInfos.size());
        assertEquals("恒达辐射松原木 B04", info.businessInfos.get(0).title);

        // The merchant was seeded with a userId, so the claim button only reports that it is
        // already claimed.
        click(info, R.id.bo_merchant_claim_btn);
        assertEquals("该商户已被认领", Jobs.toast());
        click(info, R.id.bo_merchant_call_btn);
        assertEquals("tel:051253319904", shadowOf(info).getNextStartedActivity().getDataString());
        click(info, R.id.bo_merchant_more_business_btn);
        // The more-posts button passes the web page URL with the owner's id appended.
        assertEquals(AppConstants.woodBizinfoListUrl + ownerId,
                shadowOf(info).getNextStartedActivity().getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
        AdapterView<?> posts = info.findViewById(R.id.bo_merchant_business_lv);
        click(Jobs.row(posts, 0).findViewById(R.id.bo_item_layout));
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(BOSourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post row passes the form_id that BOPosts.post returned when the post was seeded.
        assertEquals(post, detail.getStringExtra("key_form_id"));
    }

    /**
     * The first load fails inside the offline block. The retry tap comes after the block, when
     * requests can go through again.
     */
    @Test
    public void withoutNetworkTheDirectoryShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13800250606");
        // A one-element array lets the lambda hand out the activity, because a lambda can't assign
        // a local variable.
        BOMerchantListActivity[] list = new BOMerchantListActivity[1];
        Jobs.offline(() -> {
            list[0] = Jobs.start(BOMerchantListActivity.class);
            until(() -> list[0].loadingView.isNetErr());
        });
        click(list[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> titles(list[0]).contains("满洲里兴安木业有限公司") && list[0].loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void withoutNetworkAMerchantsPageShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13800250607");
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        // The row is found while still online, so only opening the page runs offline.
        View row = row(list, "满洲里兴安木业有限公司");
        BOMerchantInfoActivity[] info = new BOMerchantInfoActivity[1];
        Jobs.offline(() -> {
            click(row);
            info[0] = Jobs.next(list, BOMerchantInfoActivity.class);
            until(() -> info[0].loadingView.isNetErr());
        });
        click(info[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> "满洲里兴安木业有限公司".equals(Jobs.text(info[0], R.id.bo_merchant_name_tv)));
        // The map's centre can only come from the load that succeeded on retry.
        assertEquals(49.5978, ((TextureMapView) info[0].findViewById(R.id.bo_merchant_company_location_mapview)).getMap()
                .getCameraPosition().target.latitude, 1e-6);
    }

    // ---- helpers ----

    static List<String> titles(BOMerchantListActivity list) {
        List<String> out = new ArrayList<>();
        for (BOMerchantInfo m : list.merchants) {
            out.add(m.merchantTitle);
        }
        return out;
    }

    /** The shown row of the merchant. */
    static View row(BOMerchantListActivity list, String title) {
        // Waits for the title in the data, then scrolls to the adapter position. That position is
        // the index among the merchants plus the wrapper's header count; for example, index 1 with
        // one header gives position 2. It then polls the attached children for a title_tv with
        // that text.
        RecyclerView rows = list.refreshView.getRefreshableView();
        until(() -> titles(list).contains(title));
        rows.scrollToPosition(titles(list).indexOf(title) + list.wrapperAdapter.getHeadersCount());
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Children without a title_tv, such as headers, give null and are skipped.
                TextView name = rows.getChildAt(i).findViewById(R.id.title_tv);
                if (name != null && title.equals(name.getText().toString())) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The list with the id in the drop-down menu just opened. */
    static ListView popupList(int id) {
        // The popup is the latest one the application has shown, and it must still be showing, so
        // a popup that has already closed fails here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(id);
    }

    /** Taps the row showing the text in a list of the app's single-choice rows. */
    static void pickRow(ListView list, String text) {
        // Compares each row's bo_single_item_name_tv and taps its bo_single_item_layout rather
        // than the row view. If no row matches, an AssertionError names the missing text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Jobs.row(list, i);
            if (text.equals(((TextView) row.findViewById(R.id.bo_single_item_name_tv)).getText().toString())) {
                click(row.findViewById(R.id.bo_single_item_layout));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
