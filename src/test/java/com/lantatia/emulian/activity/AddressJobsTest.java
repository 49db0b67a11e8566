package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Area 7: the delivery addresses of 我的生意 → 我的地址. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Test
    public void anAddressIsMadeTheDefaultAndAnotherDeleted() {
        User me = login("13800220201");
        // Trades.address returns the new row's itemid, and both seeded rows get area 320585. The
        // two ids are what the server rows are looked up by below, after the list has reordered.
        int home = address("家");
        int office = address("公司");

        AddressListActivity list = openAddresses();
        ListView rows = list.findViewById(R.id.listView);
        until(() -> rows.getAdapter().getCount() == 2);
        // Tapping default_tv on the second row makes 公司 the default. The server rows checked below
        // pin which row that is: office ends with isdefault 1, home with 0.
        click(row(rows, 1).findViewById(R.id.default_tv));
        assertEquals("设置成功", Jobs.toast());
        // Once the default is set, the list closes itself with RESULT_OK rather than refreshing.
        // That is why a fresh list is opened afterwards.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        assertEquals(1L, Trades.num(Trades.last(server().rows("address"), "itemid", office).get("isdefault")));
        assertEquals(0L, Trades.num(Trades.last(server().rows("address"), "itemid", home).get("isdefault")));

        AddressListActivity again = openAddresses();
        ListView rows2 = again.findViewById(R.id.listView);
        until(() -> rows2.getAdapter().getCount() == 2);
        // In the reopened list the new default 公司 comes first, so the second row is 家, and that is
        // the row deleted next.
        assertTrue(shown(row(rows2, 0), R.id.name_tv).contains("公司"));
        click(row(rows2, 1).findViewById(R.id.delete_tv));
        // The delete asks first. Nothing is removed until the positive button of this dialog is
        // clicked.
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除地址？", shadowOf(sure).getMessage().toString());
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> rows2.getAdapter().getCount() == 1);
        // The check goes against the server, not only the adapter. Exactly the 公司 row must remain
        // for this user.
        assertEquals(1, mine(me).size());
        assertEquals("公司", mine(me).get(0).get("truename"));
    }

    @Test
    public void aNewAddressIsFilledFromContactsAndTheCityDialog() {
        // Permissions are granted up front, and the fake phone book is registered under the real
        // contacts authority. This lets the picker's result URI resolve to the Contacts provider
        // below.
        grantAll();
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        User me = login("13800220202");
        AddressListActivity list = openAddresses();
        // With no addresses yet, the test waits until the loading view stays shown and has stopped
        // loading before tapping new.
        until(() -> list.loadingView.getVisibility() == View.VISIBLE && !list.loadingView.isLoading());
        click(list, R.id.new_btn);
        ShadowActivity.IntentForResult forNew = shadowOf(list).getNextStartedActivityForResult();
        // The form is started from the intent the list asked a result for. That intent is kept so
        // its result can be handed back to the list at the end.
        NewAddressActivity form = Jobs.start(NewAddressActivity.class, forNew.intent);

        click(form, R.id.contacts_tv);
        ShadowActivity.IntentForResult forContact = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, forContact.intent.getAction());
        // The picked contact's URI ends in 7, but Contacts.query ignores the URI. Whatever is
        // picked, the one row 郑十 / 139-1234 5678 comes back.
        shadowOf(form).receiveResult(forContact.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        assertEquals("郑十", text(form, R.id.name_et));
        // The number arrives from the provider as "139-1234 5678" and the form shows it as
        // 13912345678. The dash and the space are dropped on the way in.
        assertEquals("13912345678", text(form, R.id.phone_et));

        click(form, R.id.area_tv);
        // The city picker is a plain Dialog whose list is refilled one level at a time: province,
        // then city, then district.
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView areas = cities.findViewById(R.id.city_pick_lv);
        until(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        choose(areas, "江苏省");
        choose(areas, "苏州市");
        // Each choose waits briefly after tapping, so the next level is in the list before the
        // following name is searched.
        choose(areas, "太仓市");
        assertEquals("江苏省苏州市太仓市", text(form, R.id.area_tv));
        type(form, R.id.address_et, "浏河镇8号");
        click(form, R.id.save_btn);
        until(() -> form.isFinishing());
        assertEquals("保存地址成功", Jobs.toast());

        Map<String, Object> saved = mine(me).get(0);
        assertEquals("郑十", saved.get("truename"));
        assertEquals("13912345678", saved.get("mobile"));
        // 江苏省苏州市太仓市 is saved as areaid 320585, the same area Trades.address seeds. areaid is
        // compared as text because the row may hold it as a number.
        assertEquals("320585", String.valueOf(saved.get("areaid")));
        // In this environment the list does not get the form's result by itself. It is handed back
        // with the form's own result code, and only then does the list reload to one row.
        shadowOf(list).receiveResult(forNew.intent, shadowOf(form).getResultCode(), null);
        ListView rows = list.findViewById(R.id.listView);
        until(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void anAddressIsEditedAndTheFormChecksItsFields() {
        User me = login("13800220203");
        int home = address("家");
        AddressListActivity list = openAddresses();
        ListView rows = list.findViewById(R.id.listView);
        until(() -> rows.getAdapter().getCount() == 1);
        click(row(rows, 0).findViewById(R.id.edit_tv));
        NewAddressActivity form = Jobs.next(list, NewAddressActivity.class);
        // The edit form fills in after it opens, so the test waits for the seeded name before
        // checking or typing anything.
        until(() -> "家".equals(text(form, R.id.name_et)));
        // For the seeded area 320585, the edit form's area field shows only 苏州市太仓市.
        assertEquals("苏州市太仓市", text(form, R.id.area_tv));

        // A name of a single space counts as missing, so the check trims before testing for
        // emptiness.
        type(form, R.id.name_et, " ");
        click(form, R.id.save_btn);
        assertEquals("请输入收货人", Jobs.toast());
        type(form, R.id.name_et, "新家");
        // The name is now valid and the detail is cleared, so the next refusal must come from the
        // address check alone.
        type(form, R.id.address_et, "");
        click(form, R.id.save_btn);
        assertEquals("请输入详细地址", Jobs.toast());
        type(form, R.id.address_et, "陆渡镇1号");
        click(form, R.id.save_btn);
        until(() -> form.isFinishing());
        assertEquals("保存地址成功", Jobs.toast());
        Map<String, Object> row = Trades.last(server().rows("address"), "itemid", home);
        assertEquals("新家", row.get("truename"));
        assertEquals("陆渡镇1号", row.get("address"));
        // Editing updates the row with the same itemid rather than adding one, so this user still
        // has a single address.
        assertEquals(1, mine(me).size());

        // a new address without an area is not sent
        NewAddressActivity blank = Jobs.start(NewAddressActivity.class);
        type(blank, R.id.name_et, "仓库");
        type(blank, R.id.phone_et, "13800000000");
        click(blank, R.id.save_btn);
        assertEquals("请选择所在地区", Jobs.toast());
        // Refused forms send nothing: the user's address count is unchanged.
        assertEquals(1, mine(me).size());
    }

    @Test
    public void theListShowsTheErrorViewWithoutNetworkAndTheServersRefusal() {
        User me = login("13800220204");
        int home = address("家");
        AddressListActivity[] list = new AddressListActivity[1];
        // Only the list's first load happens offline. The retry tap below runs with the network
        // back.
        Jobs.offline(() -> {
            list[0] = openAddresses();
            until(() -> list[0].loadingView.isNetErr());
        });
        // loading_view_err_tv is the error view's retry. Tapping it reloads the list, which then
        // shows the one seeded address.
        click(list[0].loadingView.findViewById(R.id.loading_view_err_tv));
        ListView rows = list[0].findViewById(R.id.listView);
        until(() -> rows.getAdapter().getCount() == 1);

        // deleted meanwhile elsewhere: the server refuses and the row stays
        Trades.call("del/address.service", "mid", "16", "aid", home);
        click(row(rows, 0).findViewById(R.id.delete_tv));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting the stale row from the list gets the server's 记录不存在. The adapter keeps its row
        // even though the server has no address left.
        until(() -> "记录不存在".equals(Jobs.toast()));
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(mine(me).isEmpty());
    }

    /** 我的生意 → 我的地址. */
    private static AddressListActivity openAddresses() {
        // Goes through the manage screen's button rather than starting the list directly, so the
        // list opens from the same intent a user's tap produces.
        MyBusinessManageActivity manage = Jobs.start(MyBusinessManageActivity.class);
        click(manage, R.id.to_my_address_btn);
        return Jobs.next(manage, AddressListActivity.class);
    }

    private static List<Map<String, Object>> mine(User me) {
        return server().rows("address").stream().filter(a -> Trades.num(a.get("userId")) == me.userid)
                .collect(Collectors.toList());
    }

    private static View row(ListView rows, int position) {
        return Jobs.row(rows, position);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches the list that is showing now and taps the first row matching the name. It fails if
     * none matches, so a level that has not loaded yet shows up as "no area".
     */
    private static void choose(ListView areas, String name) {
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            View v = Jobs.row(areas, i);
            // Rows that are TextViews match on their exact text. Any other row matches when the
            // adapter item's string contains the name or its areaname equals it.
            if (v instanceof TextView ? name.equals(((TextView) v).getText().toString())
                    : String.valueOf(areas.getAdapter().getItem(i)).contains(name) || labelOf(areas.getAdapter().getItem(i)).equals(name)) {
                // The tap passes the row's index as both its position and its id.
                Jobs.clickRow(areas, v, i, i);
                // A short run after the tap gives the dialog time to load the next level before
                // the caller chooses again.
                Jobs.run(100);
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    private static String labelOf(Object area) {
        try {
            // Reads a public areaname field by reflection. Any item without it, or that fails to
            // read, gives "", which never equals a real name.
            return String.valueOf(area.getClass().getField("areaname").get(area));
        } catch (Exception e) {
            return "";
        }
    }

    /** The phone book the picker returns a contact from. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its URI or selection, returns one row. The row has two values,
            // so the projection asked for must have exactly two columns, or MatrixCursor refuses
            // the row; the form treats them as name, then number.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"郑十", "139-1234 5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
