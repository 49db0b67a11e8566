/*
 * Robolectric tests for the two-page location picker opened from the merchant form in add mode.
 * The first page of the ViewPager lists the provinces sent by the server. Picking a province turns
 * the pager to the city page, and picking a city closes the dialog, writes the names into the
 * address field and stores the picked items as that field's tag. The static pick helper selects a
 * row by its name and is also used by BOMerchantEditJobsTest.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.view.LoadingView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The BO location dialog of the merchant form: province, then city, from the server's area tree. */
@RunWith(RobolectricTestRunner.class)
public class BOLocationDialogJobsTest {

    @Test
    public void pickingAProvinceAndACityFillsTheMerchantsAddress() {
        Jobs.login("13800190601");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BOMerchantInfoEditActivity.class);
        // The title asserted in BOMerchantEditJobsTest shows that this extra opens the form in add
        // mode.
        intent.putExtra("from_type_id", "添加商户");
        BOMerchantInfoEditActivity edit = Jobs.start(BOMerchantInfoEditActivity.class, intent);
        click(edit, R.id.bo_merchant_adress_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pages = (ViewPager) dialog.findViewById(R.id.view_pager);
        // The pager creates its pages only after the areas load, and the province list holds two
        // entries.
        until(() -> pages.getChildCount() > 0 && ((ListView) pages.getChildAt(0)).getAdapter().getCount() == 2);

        pick((ListView) pages.getChildAt(0), "江苏");
        // Picking a province turns the pager to the city page at index 1.
        until(() -> pages.getCurrentItem() == 1);
        pick((ListView) pages.getChildAt(1), "太仓");
        assertFalse(dialog.isShowing());
        // Each picked name is followed by one space, so "江苏" and "太仓" become "江苏 太仓 ".
        assertEquals("江苏 太仓 ", Jobs.text(edit, R.id.bo_merchant_adress_tv));
        @SuppressWarnings("unchecked")
        List<BOMerchantLocationInfo> picked = (List<BOMerchantLocationInfo>) edit.findViewById(R.id.bo_merchant_adress_tv).getTag();
        assertEquals("CN-JS-TC", picked.get(1).mark);
    }

    @Test
    public void withoutNetworkTheDialogShowsTheErrorViewAndRetryLoadsTheAreas() {
        Jobs.login("13800190602");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BOMerchantInfoEditActivity.class);
        intent.putExtra("from_type_id", "添加商户");
        BOMerchantInfoEditActivity edit = Jobs.start(BOMerchantInfoEditActivity.class, intent);
        // A one-element array lets the lambda set the dialog, because Java lambdas only capture
        // effectively final locals.
        Dialog[] dialog = new Dialog[1];
        Jobs.offline(() -> {
            click(edit, R.id.bo_merchant_adress_tv);
            dialog[0] = ShadowDialog.getLatestDialog();
            until(() -> ((LoadingView) dialog[0].findViewById(R.id.loading_view)).isNetErr());
        });
        click(dialog[0].findViewById(R.id.loading_view).findViewById(R.id.loading_view_err_tv));
        ViewPager pages = (ViewPager) dialog[0].findViewById(R.id.view_pager);
        until(() -> pages.getChildCount() > 0 && ((ListView) pages.getChildAt(0)).getAdapter().getCount() == 2);
        // The "取消" button closes the dialog without picking anything.
        click(Jobs.words(dialog[0].getWindow().getDecorView(), "取消"));
        assertFalse(dialog[0].isShowing());
    }

    /**
     * Scans the adapter for the first item whose name equals the given one, taps that row and then
     * calls Jobs.run(300) before returning. If no item matches, it throws an AssertionError naming
     * the missing area, so a changed area list fails with a clear message.
     */
    static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((BOMerchantLocationInfo) list.getAdapter().getItem(i)).name)) {
                Jobs.clickRow(list, null, i, i);
                Jobs.run(300);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
