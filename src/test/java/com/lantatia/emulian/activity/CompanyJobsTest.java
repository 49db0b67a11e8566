/*
 * Tests the company introduction and contact way pages. Each field is edited through
 * UserInfoJobsTest.edit, its label on the page is checked, and the stored profile row is then read
 * through UserInfoJobsTest.user. The business mode is picked from a list dialog and waited for on
 * the current user before the row is read. The certificate page is only checked to open with its
 * toolbar shown.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.activity.UserInfoJobsTest.edit;
import static com.lantatia.emulian.activity.UserInfoJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The company introduction and contact way pages, each field saved to the profile, and the certificate page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    @Test
    public void companyIntroductionFieldsAreSavedToTheProfile() {
        User me = Jobs.login("13818000301");
        CompanyIntroductionActivity intro = Jobs.start(CompanyIntroductionActivity.class);
        edit(intro, R.id.company_name, "兴安林业有限公司");
        assertEquals("兴安林业有限公司", text(intro, R.id.company_name_tv));
        edit(intro, R.id.company_business, "樟子松原木");
        edit(intro, R.id.company_introduction, "专营进口原木二十年");
        edit(intro, R.id.company_reg_year, "2001");
        assertEquals("2001", text(intro, R.id.company_reg_year_tv));

        Jobs.click(intro, R.id.company_mode);
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        // The mode text is read from the dialog's adapter at index 1, so the test does not depend
        // on the list's labels.
        String mode = modes.getListView().getAdapter().getItem(1).toString();
        Jobs.clickRow(modes.getListView(), null, 1, 1);
        // Waits until the saved mode appears on the in-memory current user before checking the
        // label and the row.
        until(() -> mode.equals(MainApplication.getCurrentUser().mode));
        assertEquals(mode, text(intro, R.id.company_mode_tv));

        Map<String, Object> row = user(me.userid);
        assertEquals("兴安林业有限公司", row.get("company"));
        assertEquals("樟子松原木", row.get("business"));
        assertEquals("专营进口原木二十年", row.get("introduce"));
        assertEquals("2001", row.get("regyear"));
        assertEquals(mode, row.get("mode"));
    }

    @Test
    public void contactWayFieldsAreSavedToTheProfile() {
        User me = Jobs.login("13818000302");
        ContactWayActivity contact = Jobs.start(ContactWayActivity.class);
        // The address label is hidden before any address is entered, and filled once one is saved.
        assertEquals(View.GONE, contact.findViewById(R.id.company_address_tv).getVisibility());
        edit(contact, R.id.telephone, "0470-6221234");
        edit(contact, R.id.fax_number, "0470-6221235");
        edit(contact, R.id.company_address, "满洲里市木材市场12号");

        assertEquals("0470-6221234", text(contact, R.id.telephone_tv));
        assertEquals("0470-6221235", text(contact, R.id.fax_number_tv));
        assertEquals("满洲里市木材市场12号", text(contact, R.id.company_address_tv));
        Map<String, Object> row = user(me.userid);
        assertEquals("0470-6221234", row.get("telephone"));
        assertEquals("0470-6221235", row.get("fax"));
        assertEquals("满洲里市木材市场12号", row.get("address"));
    }

    @Test
    public void certificatePageOpensFromItsIntent() {
        // Started with no extras at all, the page must not finish at once.
        AttestationShowActivity page = Jobs.start(AttestationShowActivity.class);
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
    }
}
