/*
 * Exercises the shop home page editor and opening a seller's home page. The first test goes from
 * UserInfoActivity to MyHomePageEditActivity, picks a recommended source in the chooser, adds an
 * album photo, edits the texts, saves through a confirm dialog and then reads the stored shop row.
 * The other tests remove a recommended source, refuse an empty name, show the offline error, and
 * follow a followed source's seller to a web page. rows unwraps a header adapter, row offsets
 * positions past headers and goods reads the latest wgoods row for an id.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.activity.BusinessCardJobsTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My shop home page: its details, album and recommended goods; and opening a user's home page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

    @Test
    public void homePageIsSavedWithANewPictureAndARecommendedSource() {
        Jobs.grantAll();
        User me = Jobs.login("13818000501");
        // Two sources give the chooser two rows; the test expects the tap on row 1 to mark pine,
        // the first one published.
        int pine = Trades.publish("1200");
        Trades.publish("1350");
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        Jobs.click(info, R.id.to_set_my_homepage_layout);
        MyHomePageEditActivity edit = Jobs.next(info, MyHomePageEditActivity.class);
        // The expected name pairs 用户 with the login's last four digits; waiting for it means the
        // page has loaded.
        until(() -> text(edit, R.id.my_homepage_base_name_et).equals("用户0501"));

        Jobs.click(edit, R.id.my_homepage_supply_add_btn);
        MyChooseRecommendGoodsActivity choose = Jobs.next(edit, MyChooseRecommendGoodsActivity.class);
        ListView sources = ((PullToRefreshListView) choose.findViewById(R.id.refresh_view)).getRefreshableView();
        // rows unwraps the header adapter, so the count is data rows only.
        until(() -> rows(sources).getCount() == 2);
        Jobs.click(row(sources, 1));
        assertEquals("已选择 1 件", text(choose, R.id.selected_goods_number_tv));
        Jobs.click(choose, R.id.confirm_add_btn);
        until(() -> "保存成功！".equals(toast()));
        assertTrue(choose.isFinishing());
        AdapterView<?> recommended = edit.findViewById(R.id.my_homepage_supply_list_gv);
        until(() -> recommended.getAdapter().getCount() == 1);
        assertEquals(1, Trades.num(goods(pine).get("user_recommend")));

        AdapterView<?> album = edit.findViewById(R.id.my_home_page_picture_gv);
        // The album starts with one cell; once pickPhoto answers the picker started from its
        // image, there are two.
        Jobs.click(Jobs.row(album, 0).findViewById(R.id.image_view));
        Jobs.pickPhoto(edit);
        assertEquals(2, album.getAdapter().getCount());

        Jobs.type(edit, R.id.my_homepage_base_name_et, "兴安木业旗舰店");
        Jobs.type(edit, R.id.my_homepage_base_address_et, "满洲里市木材市场");
        Jobs.type(edit, R.id.my_homepage_base_introduction_et, "樟子松、落叶松现货");
        Jobs.click(edit, R.id.confirm_update_btn);
        // Saving first asks in an AlertDialog, and only its positive button sends the update.
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "商户信息更新完成!".equals(toast()));
        assertTrue(edit.isFinishing());

        Map<String, Object> shop = shop(me.userid);
        assertEquals("兴安木业旗舰店", shop.get("shopName"));
        assertEquals("樟子松、落叶松现货", shop.get("shopIntroduce"));
        assertEquals(server().baseUrl() + "/static/shop_bg1.png", shop.get("shopBgPicture"));
        // Only checks that pids was filled in, not what it holds.
        assertFalse(String.valueOf(shop.get("pids")).isEmpty());
    }

    @Test
    public void aRecommendedSourceIsTakenOffTheHomePage() {
        Jobs.login("13818000502");
        int pine = Trades.publish("1200");
        // Sets the recommendation straight through the service, with comma-ended id lists, so the
        // editor opens with one recommended source.
        Trades.call("urecommend/wgoods.service", "wgoodsIds", pine + ",", "catIds", "183001,", "type", "add");
        MyHomePageEditActivity edit = Jobs.start(MyHomePageEditActivity.class);
        AdapterView<?> recommended = edit.findViewById(R.id.my_homepage_supply_list_gv);
        until(() -> recommended.getAdapter().getCount() == 1);

        // The delete button sits inside the first grid cell; the delete empties the grid and
        // clears pine's user_recommend on the server.
        Jobs.click(Jobs.row(recommended, 0).findViewById(R.id.delete_btn));
        until(() -> "删除完成！".equals(toast()));
        assertEquals(0, recommended.getAdapter().getCount());
        assertEquals(0, Trades.num(goods(pine).get("user_recommend")));
    }

    @Test
    public void anEmptyNameIsNotSavedAndNoNetworkShowsTheErrorView() {
        User me = Jobs.login("13818000503");
        MyHomePageEditActivity edit = Jobs.start(MyHomePageEditActivity.class);
        until(() -> text(edit, R.id.my_homepage_base_name_et).equals("用户0503"));
        // An empty name is caught only after the confirm dialog: the toast appears and the stored
        // shopName keeps its old value.
        Jobs.type(edit, R.id.my_homepage_base_name_et, "");
        Jobs.click(edit, R.id.confirm_update_btn);
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入名称", toast());
        assertEquals("用户0503", shop(me.userid).get("shopName"));

        // Only the error view is checked, while the network is off inside the lambda.
        Jobs.offline(() -> {
            MyHomePageEditActivity offline = Jobs.start(MyHomePageEditActivity.class);
            until(() -> offline.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
    }

    @Test
    public void theSellerOfAFollowedSourceOpensOnTheirHomePage() {
        int seller = Jobs.login("13818000504").userid;
        int pine = Trades.publish("1200");
        Jobs.login("13818000505");
        // Follows the source through the API as wgoods, so the followed goods list opens with one
        // row.
        Trades.call("add/focus.service", "type", "wgoods", "itemid", pine, "catid", 183001);
        FocusGoodsActivity followed = Jobs.start(FocusGoodsActivity.class);
        ListView list = ((PullToRefreshListView) followed.findViewById(R.id.refresh_view)).getRefreshableView();
        until(() -> rows(list).getCount() == 1);
        // The row's user-info area, not the row itself, opens the seller's page.
        Jobs.click(row(list, 0).findViewById(R.id.ll_user_info));

        BaseWebViewActivity page = Jobs.next(followed, BaseWebViewActivity.class);
        // The expected URL is woodGoodsUrl followed by the seller's shopSequence from the stored
        // shop row.
        assertEquals(AppConstants.woodGoodsUrl + shop(seller).get("shopSequence"),
                page.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with headers wraps its adapter in HeaderViewListAdapter; unwrapping gives the
        // data adapter, and any other adapter is returned as is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int position) {
        return Jobs.row(list, list.getHeaderViewsCount() + position);
    }

    private static Map<String, Object> goods(int wgoodsId) {
        // Reads the server's current copy, the last wgoods row with that id.
        return Trades.last(server().rows("wgoods"), "wgoodsId", wgoodsId);
    }
}
