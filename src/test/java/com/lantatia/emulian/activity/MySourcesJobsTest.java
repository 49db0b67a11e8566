/*
 * Drives the "my sources" screen reached from the business screen, which has two tabs of
 * MySourceListFragment: index 0 holds the sources on sale and index 1 those taken off the shelf.
 * The tests take a source off the shelf and put it back, delete another, edit price, stock, text
 * and video, and check the failure toast when the server has nothing to delete and the error views
 * when offline. Each action is checked both in the fragments' dataList and in the server's
 * "wgoods" rows. The static helpers are shared: openMySources opens the screen, tab reaches a
 * tab's fragment, row finds the on-screen row of a source id and goods reads that source's server
 * row.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.publish.PublishSourceJobsTest;
import com.lantatia.emulian.activity.publish.UpdateSourceActivity;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.fragment.publish.MySourceListFragment;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySourcesJobsTest {

    @Test
    public void takeASourceOffTheShelfPutItBackAndDeleteAnother() {
        login("13800200201");
        // Two sources priced 1800 and 2000; each is later found by its id and never by its list
        // position.
        int kept = Trades.publish("1800");
        int dropped = Trades.publish("2000");
        MySupplyEditListActivity mine = openMySources();
        MySourceListFragment open = tab(mine, 0), off = tab(mine, 1);
        until(() -> open.dataList.size() == 2);
        assertEquals(0, off.dataList.size());
        // Looked up by id because both sources are in the open tab and their order is not assumed.
        View row = row(open, kept);
        assertEquals("锯材 辐射松锯材", text(row, R.id.name_tv));
        assertEquals("1800元/", text(row, R.id.price_tv));
        assertEquals("下架", text(row, R.id.toggle_tv));

        click(row.findViewById(R.id.toggle_tv));
        assertEquals("确定下架这条货源吗？", Purchases.dialogText());
        Purchases.confirm();
        // Taking a source off the shelf moves it across tabs, so both counts are awaited together.
        until(() -> off.dataList.size() == 1 && open.dataList.size() == 1);
        assertEquals("操作成功", toast());
        assertEquals("4", goods(kept).get("status"));

        click(row(open, dropped).findViewById(R.id.delete_tv));
        assertEquals("确定删除这条货源吗？", Purchases.dialogText());
        Purchases.confirm();
        until(() -> open.dataList.isEmpty());
        // Ids are compared as strings because the type the server stores wgoodsId as is not
        // assumed.
        assertTrue(server().rows("wgoods").stream().noneMatch(r -> String.valueOf(dropped).equals(String.valueOf(r.get("wgoodsId")))));

        // The kept source now lives in the off-the-shelf tab, so its row must be looked up there,
        // not in the open tab.
        View offRow = row(off, kept);
        assertEquals("上架", text(offRow, R.id.toggle_tv));
        click(offRow.findViewById(R.id.toggle_tv));
        assertEquals("确定重新上架这条货源吗？", Purchases.dialogText());
        Purchases.confirm();
        until(() -> open.dataList.size() == 1 && off.dataList.isEmpty());
        assertEquals("2", goods(kept).get("status"));
    }

    @Test
    public void editASourceAndGiveItAVideo() throws IOException {
        login("13800200202");
        int id = Trades.publish("1800");
        MySupplyEditListActivity mine = openMySources();
        MySourceListFragment open = tab(mine, 0);
        until(() -> open.dataList.size() == 1);
        click(row(open, id).findViewById(R.id.edit_tv));
        UpdateSourceActivity edit = Jobs.next(mine, UpdateSourceActivity.class);
        // The form fills its fields after loading the source, so the price is awaited before it is
        // read.
        until(() -> !Jobs.text(edit, R.id.update_price_et).isEmpty());
        // The price comes back with two decimals, "1800" being shown as "1800.00".
        assertEquals("1800.00", Jobs.text(edit, R.id.update_price_et));
        assertEquals("500", Jobs.text(edit, R.id.update_stock_et));

        // Clearing the price makes confirm stop with a toast before anything is sent, so the
        // server row stays unchanged at this point.
        Jobs.type(edit, R.id.update_price_et, "");
        click(edit, R.id.update_confirm_tv);
        assertEquals("请填写价格", toast());
        Jobs.type(edit, R.id.update_price_et, "1950.5");
        Jobs.type(edit, R.id.update_stock_et, "420");
        Jobs.type(edit, R.id.update_introduce_et, "现货 可议");
        PublishSourceJobsTest.pickVideo(edit, R.id.update_video_iv);
        click(edit, R.id.update_confirm_tv);
        until(edit::isFinishing);
        assertEquals("修改成功", toast());
        Map<String, Object> g = goods(id);
        assertEquals("1950.50", g.get("price"));
        assertEquals("420", g.get("stockNum"));
        assertEquals("现货 可议", g.get("introduce"));
        // The picked video becomes the first entry of the images list, marked with type "video".
        assertEquals("video", ((Map<?, ?>) ((List<?>) g.get("images")).get(0)).get("type"));
        // the list shows the new price
        until(() -> "1950.5元/".equals(text(row(open, id), R.id.price_tv)));
    }

    @Test
    public void aStaleListOrNoNetworkIsReported() {
        login("13800200203");
        int id = Trades.publish("1800");
        MySupplyEditListActivity mine = openMySources();
        MySourceListFragment open = tab(mine, 0);
        until(() -> open.dataList.size() == 1);
        View row = row(open, id);
        // the source was deleted elsewhere meanwhile: the server has nothing to delete
        Trades.call("del/wgoods.service", "catId", 183001, "wgoodsId", id);
        click(row.findViewById(R.id.delete_tv));
        Purchases.confirm();
        until(() -> "操作失败，请重试".equals(toast()));
        // After the failed delete the row stays in the list; only the toast reports the failure.
        assertEquals(1, open.dataList.size());

        Jobs.offline(() -> {
            MySupplyEditListActivity offline = openMySources();
            MySourceListFragment list = tab(offline, 0);
            until(list.loadingView::isNetErr);
            // The row clicked belongs to the first, online screen, which is why the edit screen is
            // taken from mine and not from the offline screen.
            click(row.findViewById(R.id.edit_tv));
            UpdateSourceActivity edit = Jobs.next(mine, UpdateSourceActivity.class);
            // Offline, the edit screen cannot load the source and shows its error view instead of
            // the form.
            until(() -> edit.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
    }

    /**
     * Goes through the business screen's source button, so each call starts a new business screen
     * and a new list screen.
     */
    static MySupplyEditListActivity openMySources() {
        MyBusinessManageActivity manage = Jobs.start(MyBusinessManageActivity.class);
        click(manage, R.id.to_my_source_btn);
        return Jobs.next(manage, MySupplyEditListActivity.class);
    }

    /** The list of the tab: 0 the open sources, 1 those off the shelf. */
    static MySourceListFragment tab(MySupplyEditListActivity mine, int index) {
        android.support.v4.view.ViewPager pager = mine.findViewById(R.id.view_pager);
        // The pager's adapter is asked for the item at the index to reach that tab's fragment and
        // its dataList.
        return (MySourceListFragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** The row the list shows for the source. */
    static View row(MySourceListFragment list, int wgoodsId) {
        for (int i = 0; i < list.dataList.size(); i++) {
            if (((GoodsInfo) list.dataList.get(i)).wgoodsId == wgoodsId) {
                ListView rows = list.refreshView.getRefreshableView();
                // The position is offset by the list's header count, since ListView positions
                // count headers first.
                return Jobs.row(rows, rows.getHeaderViewsCount() + i);
            }
        }
        // Fails the test when the source is not in that tab's dataList.
        throw new AssertionError("no row for source " + wgoodsId);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Map<String, Object> goods(int wgoodsId) {
        // Reads the source's row from the server's "wgoods" table through Trades.last, matching on
        // wgoodsId.
        return Trades.last(server().rows("wgoods"), "wgoodsId", wgoodsId);
    }
}
