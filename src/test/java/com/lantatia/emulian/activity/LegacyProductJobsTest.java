/*
 * Runs the older product pages and the legacy supply and purchase publishing. openFromHome hosts
 * HomeProductFragment, finds a product in its new-products grid by itemid and opens
 * ProductInfoActivity; the first test then collects, dials and reviews it, passing results between
 * CommentActivity, CommentListActivity and ProductInfoActivity by hand. Other tests check comment
 * rules and the offline retry, and publish through PublishSPActivity, where pickCategory fills the
 * category sheet and foundByAnother logs in a different user to search for the post and check its
 * row and detail page. HistoryActivityTest also calls openFromHome to record views.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.SPListFragment;
import com.lantatia.emulian.fragment.home.HomeProductFragment;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.view.webvideo.X5WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LegacyProductJobsTest {

    @Test
    public void aProductFromTheHomeListIsCollectedCalledAndCommentedOn() {
        User seller = login("13800200501");
        int id = Trades.publish("980");
        // The seller posts one comment through ProductApi2 before the buyer logs in; the tabs
        // later count it under 差评.
        Purchases.call(cb -> ProductApi2.addProductComment(RuntimeEnvironment.getApplication(), id, seller.nickname,
                seller.userid, "发货慢", 1, cb));
        User buyer = login("13800200502");

        ProductInfoActivity info = openFromHome(id);
        assertEquals("锯材 辐射松锯材", text(info, R.id.product_name_tv));
        assertEquals("¥980.00", text(info, R.id.product_price_tv));
        assertEquals("1条评价", text(info, R.id.product_comment_num_tv));

        click(info, R.id.product_collect_iv);
        // Waits for a product focus row matching both the product and the buyer; ids go through
        // String.valueOf so number or text fields match.
        until(() -> server().rows("focus").stream().anyMatch(f -> "product".equals(f.get("type"))
                && String.valueOf(id).equals(String.valueOf(f.get("itemid")))
                && String.valueOf(buyer.userid).equals(String.valueOf(f.get("userId")))));
        click(info, R.id.product_call_tv);
        // The call button starts a dial intent, tel: plus the seller's mobile; the shadow only
        // records it.
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals("tel:" + seller.mobile, dial.getDataString());

        click(info, R.id.product_comment_num_tv);
        // Each step forward is started for a result: the test starts the next screen from the
        // recorded intent and later feeds its result back with receiveResult.
        ShadowActivity.IntentForResult forList = shadowOf(info).getNextStartedActivityForResult();
        CommentListActivity list = Jobs.start(CommentListActivity.class, forList.intent);
        TabLayout tabs = list.findViewById(R.id.tabs);
        assertEquals("差评(1)", tabs.getTabAt(3).getText().toString());
        click(list, R.id.comment_btn);
        ShadowActivity.IntentForResult forComment = shadowOf(list).getNextStartedActivityForResult();
        CommentActivity write = Jobs.start(CommentActivity.class, forComment.intent);
        // stars[3] is the fourth star, which the stored grade shows as "4".
        click(write.stars[3]);
        type(write, R.id.content_et, "规格准，干燥好");
        shadowOf(write).clickMenuItem(R.id.action_send);
        until(write::isFinishing);
        Map<String, Object> comment = Trades.last(server().rows("productComment"), "content", "规格准，干燥好");
        assertEquals("4", comment.get("grade"));
        assertEquals(String.valueOf(id), comment.get("id_product"));

        // Handing the comment screen's result to the list makes it recount: 全部 goes from 1 to 2
        // and the new 4-star comment counts as 好评.
        shadowOf(list).receiveResult(forComment.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        assertEquals("全部(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("好评(1)", tabs.getTabAt(1).getText().toString());
        // Finishing the list sets its result before it is passed back, after which the product
        // page reads 2条评价.
        list.finish();
        shadowOf(info).receiveResult(forList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("2条评价", text(info, R.id.product_comment_num_tv));
    }

    @Test
    public void commentsNeedAUserAndAText() {
        login("13800200503");
        int id = Trades.publish("990");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra(SPInfo.ID_PRODUCT, id);
        CommentListActivity list = Jobs.start(CommentListActivity.class, intent);
        CommentActivity write = Jobs.start(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra(SPInfo.ID_PRODUCT, id));
        // Sending with no text is refused with a toast, and no comment row for the product is
        // stored.
        shadowOf(write).clickMenuItem(R.id.action_send);
        assertEquals("评论内容不能为空", toast());
        assertTrue(server().rows("productComment").stream().noneMatch(c -> String.valueOf(id).equals(c.get("id_product"))));

        // After logout the write button on the open list shows 请先登录 and starts LoginActivity.
        com.lantatia.emulian.core.MainApplication.logout();
        click(list, R.id.comment_btn);
        assertEquals("请先登录", toast());
        Jobs.next(list, LoginActivity.class);
    }

    @Test
    public void withoutNetworkTheProductShowsTheErrorViewAndRetries() {
        login("13800200504");
        int id = Trades.publish("970");
        // Carries the activity created inside the offline lambda out to the retry.
        java.util.concurrent.atomic.AtomicReference<ProductInfoActivity> shown = new java.util.concurrent.atomic.AtomicReference<>();
        Jobs.offline(() -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra(SPInfo.ID_PRODUCT, id);
            shown.set(Jobs.start(ProductInfoActivity.class, intent));
            // shown.get() is evaluated once, when the method reference is built right after set,
            // so it binds the started activity's loading view.
            until(shown.get().loadingView::isNetErr);
        });
        ProductInfoActivity info = shown.get();
        // The retry comes after offline ends, so the reload succeeds and content_layout shows the
        // price.
        click(info.findViewById(R.id.loading_view_err_tv));
        until(() -> info.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals("¥970.00", text(info, R.id.product_price_tv));
    }

    @Test
    public void publishASupplyWithAPictureTheLegacyWay() {
        Jobs.grantAll();
        User me = login("13800200505");
        // Files and approves a company validation on the server first; the published row later
        // shows this company name.
        Trades.call("add/validate.service", "type", "company", "title", "兴安林业有限公司", "isUnify", 0,
                "creditCode", "91150700MA0N654321", "thumb", server().baseUrl() + "/static/licence.png");
        server().approveAuth(me.userid, "company");
        PublishSPActivity publish = publishing(TradeType.SUPPLY);
        // Checks run in order: the category is asked for first, and after it the price.
        click(publish, R.id.sp_publish_btn);
        assertEquals("请选择分类", toast());

        pickCategory(publish);
        type(publish, R.id.sp_brief_et, "辐射松板材 现货");
        click(publish, R.id.sp_publish_btn);
        assertEquals("请填写价格", toast());
        type(publish, R.id.sp_price_et, "1650");
        type(publish, R.id.sp_detail_et, "四米 五公分");
        click(publish.imageViews[0]);
        Jobs.pickPhoto(publish);
        // Waits until the picked photo is uploaded and the slot holds an http URL, which the
        // stored thumb must equal.
        until(() -> publish.imageViews[0].getImage() != null && publish.imageViews[0].getImage().startsWith("http"));
        // a lone "." is no brokerage: the field is asked for again
        type(publish, R.id.sp_brokerage_et, ".");
        click(publish, R.id.sp_publish_btn);
        assertTrue(publish.findViewById(R.id.sp_brokerage_et).isFocused());
        assertFalse(publish.isFinishing());
        // Clearing the field lets the publish go through, so an empty brokerage is accepted.
        type(publish, R.id.sp_brokerage_et, "");

        click(publish, R.id.sp_publish_btn);
        until(publish::isFinishing);
        assertEquals("发布成功", toast());
        Map<String, Object> row = Trades.last(server().rows("supply"), "userId", me.userid);
        assertEquals(183001, Trades.num(row.get("catid")));
        assertEquals(publish.imageViews[0].getImage(), row.get("thumb"));

        View shown = foundByAnother(TradeType.SUPPLY, "辐射松板材 现货", "四米 五公分", me.mobile);
        assertEquals("1650元", ((TextView) shown.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("兴安林业有限公司", ((TextView) shown.findViewById(R.id.company_tv)).getText().toString());
    }

    @Test
    public void publishAPurchaseTheLegacyWay() {
        User me = login("13800200506");
        PublishSPActivity publish = publishing(TradeType.PURCHASE);
        pickCategory(publish);
        type(publish, R.id.sp_brief_et, "求购辐射松方料 长期");
        click(publish, R.id.sp_publish_btn);
        // A purchase asks for the amount instead of the price; the row later shows amount and unit
        // joined, 300立方米.
        assertEquals("请填写采购数量", toast());
        type(publish, R.id.sp_amount_et, "300");
        type(publish, R.id.sp_unit_et, "立方米");
        type(publish, R.id.sp_detail_et, "每月三百方");

        click(publish, R.id.sp_publish_btn);
        until(publish::isFinishing);
        assertEquals("发布成功", toast());
        View shown = foundByAnother(TradeType.PURCHASE, "求购辐射松方料 长期", "每月三百方", me.mobile);
        assertEquals("300立方米", ((TextView) shown.findViewById(R.id.price_tv)).getText().toString());
    }

    private static PublishSPActivity publishing(TradeType type) {
        // key_type picks the trade type, which changes the required fields: price for SUPPLY,
        // amount for PURCHASE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishSPActivity.class).putExtra("key_type", type);
        return Jobs.start(PublishSPActivity.class, intent);
    }

    private static void pickCategory(PublishSPActivity publish) {
        click(publish, R.id.sp_category_tv);
        // The sheet's categories load from the server, so the rows are clicked only after they
        // arrive.
        until(() -> publish.categories != null && !publish.categories.isEmpty());
        ListView left = publish.categorySheet.findViewById(R.id.left_lv);
        ListView right = publish.categorySheet.findViewById(R.id.right_lv);
        // Left row 1 and then right row 0 are clicked, with Jobs.run between and after, and the
        // field must then read 辐射松锯材.
        Jobs.clickRow(left, null, 1, 0);
        Jobs.run(100);
        Jobs.clickRow(right, null, 0, 0);
        Jobs.run(300);
        assertEquals("辐射松锯材", text(publish, R.id.sp_category_tv));
    }

    /** Another user searches the post's title: its row shows the post, dials its phone and opens the post's page. */
    private static View foundByAnother(TradeType type, String title, String intro, String mobile) {
        // A different user, so the post is found by someone other than its publisher.
        login("13800200507");
        SPListActivity list = Jobs.start(SPListActivity.class, SPJobsTest.listIntent(type, ListMode.SEARCH, title));
        SPListFragment fragment = SPJobsTest.fragment(list);
        until(() -> SPJobsTest.titles(fragment.dataList).contains(title));
        ListView rows = fragment.refreshView.getRefreshableView();
        // Header count plus the title's index in dataList: with one header and the title at index
        // 2, at is 3.
        int at = rows.getHeaderViewsCount() + SPJobsTest.titles(fragment.dataList).indexOf(title);
        View row = Jobs.row(rows, at);
        assertEquals(title, ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(intro, ((TextView) row.findViewById(R.id.intro_tv)).getText().toString());
        // The time field shows today's date as yyyy-MM-dd for a post published within the test.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        click(row.findViewById(R.id.call_iv));
        assertEquals("tel:" + mobile, shadowOf(list).getNextStartedActivity().getDataString());

        // clickRow gets the row view, the position and the list's item id, the values an
        // item-click listener receives.
        Jobs.clickRow(rows, row, at, rows.getItemIdAtPosition(at));
        SPDetailActivity detail = Jobs.next(list, SPDetailActivity.class);
        WebView web = (WebView) ((X5WebView) detail.findViewById(R.id.web_view)).getView();
        String url = detail.info.linkurl;
        assertTrue(String.valueOf(url).startsWith(server().baseUrl() + "/static/"));
        // Waits until the web view last loaded the post's linkurl, checked above to be a static
        // page on the test server.
        until(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        return row;
    }

    /** The legacy home's new products, and the product opened from there. */
    static ProductInfoActivity openFromHome(int id) {
        HomeProductFragment home = new HomeProductFragment();
        FragmentHost host = FragmentHost.show(home);
        GridView grid = home.getView().findViewById(R.id.new_product_gv);
        until(() -> grid.getAdapter().getCount() > 0);
        int at = -1;
        // The loop has no break, so if the id appeared twice the last position would win.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SPInfo) grid.getAdapter().getItem(i)).itemid == id) {
                at = i;
            }
        }
        assertTrue("the product is not listed", at >= 0);
        // Passes at as both the position and the id.
        Jobs.clickRow(grid, null, at, at);
        ProductInfoActivity info = Jobs.next(host, ProductInfoActivity.class);
        // content_layout turns visible once the product has loaded, so callers get a filled page.
        until(() -> info.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return info;
    }
}
