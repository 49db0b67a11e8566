/*
 * Three tests drive dialogs with taps, as a user would: a quantity sheet opened from a source
 * detail page, an avatar action sheet, and an area picker on the new-address form. Each test
 * checks what the dialog shows, and then what reaches the server rows or which activity was
 * started. ShadowDialog.getLatestDialog is read right after the click that opens a dialog, so that
 * it returns that dialog. The helper shown reads a dialog's text. The helper choose clicks an area
 * by name in the picker's current level and then lets the app run.
 */
package com.lantatia.emulian.view.dialog;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.AvatarShowAndEditActivity;
import com.lantatia.emulian.activity.NewAddressActivity;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.bean.User;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The bottom sheets and the area picker the order and address jobs rest on, worked as the user does. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void theQuantityStepsWithPlusAndMinusAndTheChosenOneGoesToTheOrderList() {
        // The goods are published before the second login, and the cart line is later looked up by
        // this second account's userid.
        login("13800880101");
        int id = Trades.publish("1600");
        login("13800880102");
        User buyer = Trades.realName("数木");
        // startNewTask only fires an intent at the application; Robolectric records it, and the
        // next line builds the activity from that recorded intent.
        SourceDetailActivity.startNewTask(RuntimeEnvironment.getApplication(), 183001, id);
        SourceDetailActivity detail = Jobs.start(SourceDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The sheet is opened only once the loading view is gone, so the detail page has finished
        // loading when add-to-cart is tapped.
        until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        click(detail, R.id.source_add_cart_tv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet opens with a quantity of 1.
        assertEquals("1", shown(sheet, R.id.confirm_num_et));
        // it never goes below nothing, and nothing is not ordered
        click(sheet.findViewById(R.id.confirm_num_minus_tv));
        // The second minus tap starts from 0 and leaves it at 0, which shows the count is floored
        // at zero.
        click(sheet.findViewById(R.id.confirm_num_minus_tv));
        assertEquals("0", shown(sheet, R.id.confirm_num_et));
        // Confirming a quantity of 0 only raises a toast; the sheet stays in use for the taps
        // below.
        click(sheet.findViewById(R.id.confirm_num_ok_tv));
        assertEquals("数量不能为0", toast());
        // From 0, three plus taps give 3.
        for (int i = 0; i < 3; i++) {
            click(sheet.findViewById(R.id.confirm_num_plus_tv));
        }
        assertEquals("3", shown(sheet, R.id.confirm_num_et));
        click(sheet.findViewById(R.id.confirm_num_ok_tv));
        // A valid quantity closes the sheet at once; the success toast comes later, hence the wait
        // on the next line.
        assertFalse(sheet.isShowing());
        until(() -> "商品已成功添加到采购单".equals(toast()));
        // Trades.last picks the buyer's row from the cart table.
        Map<String, Object> line = Trades.last(server().rows("cartwgoods"), "userId", buyer.userid);
        assertEquals(String.valueOf(id), String.valueOf(line.get("wgoodsId")));
        // The quantity is parsed from its string form, so a stored number or a numeric string
        // compares the same.
        assertEquals(3.0, Double.parseDouble(String.valueOf(line.get("quantity"))), 0);
    }

    @Test
    public void cancellingTheAvatarSheetPicksNothing() {
        login("13800880103");
        AvatarShowAndEditActivity avatar = Jobs.start(AvatarShowAndEditActivity.class);
        // The avatar sheet is opened through the options menu item, not through a view click.
        shadowOf(avatar).clickMenuItem(R.id.action_takephoto);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(avatar.getString(R.string.modify_avatar), shown(sheet, R.id.action_sheet_first_tv));
        click(sheet.findViewById(R.id.action_sheet_cancel_tv));
        assertFalse(sheet.isShowing());
        // After cancel, no activity has been started for either sheet choice.
        assertNull(shadowOf(avatar).getNextStartedActivity());
    }

    @Test
    public void anAreaLevelTappedInThePickerIsChosenAgainAndTheNewAreaIsSaved() {
        User me = login("13800880104");
        // The name, phone and address are filled first, so the area is the only field set through
        // the picker.
        NewAddressActivity form = Jobs.start(NewAddressActivity.class);
        Jobs.type(form, R.id.name_et, "冯九");
        Jobs.type(form, R.id.phone_et, "13912340000");
        Jobs.type(form, R.id.address_et, "建国路1号");

        click(form, R.id.area_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView areas = picker.findViewById(R.id.city_pick_lv);
        TabLayout levels = picker.findViewById(R.id.city_pick_tabs);
        // The first level of areas loads asynchronously; choose needs rows in the adapter.
        until(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        choose(areas, "江苏省");
        choose(areas, "苏州市");
        // Each chosen level becomes a tab titled with its name.
        assertEquals("江苏省", levels.getTabAt(0).getText().toString());
        assertEquals("苏州市", levels.getTabAt(1).getText().toString());

        // back to the province: the city and what came after it are dropped
        click(((ViewGroup) levels.getChildAt(0)).getChildAt(0));
        assertEquals(1, levels.getTabCount());
        // Province, city and district are chosen in turn. After the third level the picker closes
        // itself, and the form shows the three names joined with nothing between them.
        choose(areas, "北京市");
        choose(areas, "北京市");
        choose(areas, "朝阳区");
        assertFalse(picker.isShowing());
        assertEquals("北京市北京市朝阳区", text(form, R.id.area_tv));

        click(form, R.id.save_btn);
        until(form::isFinishing);
        Map<String, Object> saved = Trades.last(server().rows("address"), "userId", me.userid);
        assertEquals("冯九", saved.get("truename"));
        // areaid is compared through String.valueOf, so a numeric or a string value in the row
        // both match.
        assertEquals("110105", String.valueOf(saved.get("areaid")));
    }

    private static String shown(Dialog dialog, int id) {
        // The id must name a TextView inside the dialog; any other view type throws
        // ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the area of the shown level. */
    private static void choose(ListView areas, String name) {
        // Only the level the picker shows at this moment is searched, so a name from another level
        // is not found.
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if (name.equals(((AreaInfo) areas.getAdapter().getItem(i)).areaname)) {
                // The row index is passed both as position and as id.
                Jobs.clickRow(areas, Jobs.row(areas, i), i, i);
                // Lets 100 ms of the app run, so the picker can load the next level before the
                // next choose.
                Jobs.run(100);
                return;
            }
        }
        // Fails the test with the missing name, rather than timing out.
        throw new AssertionError("no area " + name);
    }
}
