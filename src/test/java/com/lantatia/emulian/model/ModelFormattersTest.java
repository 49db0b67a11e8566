/*
 * Checks the formatters that map stored codes to the names the screens show. Certificate and
 * account types must round-trip from each name in the string arrays to a distinct code and back.
 * Payment type, payment way, credit status and gender each turn known codes into fixed names and
 * unknown ones into an empty string, except that gender 0 shows 未设置.
 */
package com.lantatia.emulian.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The codes the auth, order, credit and profile screens store, and the names they show for them. */
@RunWith(RobolectricTestRunner.class)
public class ModelFormattersTest {

    /**
     * The resources come from the Robolectric application, so the names checked are the same
     * arrays the pickers display.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void aPickedCertOrAccountTypeIsStoredAsACodeThatShowsAsThePickedName() {
        // Collecting codes in a set catches two names that map to one code: the set would end
        // smaller than the array.
        Set<String> codes = new HashSet<>();
        for (String name : res.getStringArray(R.array.cert_type)) {
            String code = CertTypeNames.nameToType(name);
            codes.add(code);
            assertEquals(name, CertTypeNames.getName(code));
        }
        assertEquals(res.getStringArray(R.array.cert_type).length, codes.size());
        codes.clear();
        for (String name : res.getStringArray(R.array.cor_account_type)) {
            String code = CorAccountTypeFormatter.nameToType(name);
            codes.add(code);
            assertEquals(name, CorAccountTypeFormatter.format(code));
        }
        assertEquals(res.getStringArray(R.array.cor_account_type).length, codes.size());
        // nothing picked yet: no code (the screens check for it) and no name
        assertNull(CertTypeNames.nameToType("请选择"));
        // The placeholder entry yields null rather than a code.
        assertNull(CorAccountTypeFormatter.nameToType("请选择"));
        assertEquals("", CertTypeNames.getName(null));
        // A code with no matching name formats as an empty string rather than null.
        assertEquals("", CorAccountTypeFormatter.format("9"));
    }

    @Test
    public void theOrderNamesItsSettleAndPublishPayment() {
        // payment_settle 0 is the earnest, as the pay screen's "支付定金" button takes it
        assertEquals("定金", PayType.getName(0));
        assertEquals("全款", PayType.getName(1));
        // Any settle value other than 0 or 1 gets no name.
        assertEquals("", PayType.getName(2));
        assertEquals("线上支付", PayWay.getName(0));
        assertEquals("线下支付", PayWay.getName(1));
        // Payment way uses the same rule as payment type: only 0 and 1 have names.
        assertEquals("", PayWay.getName(-1));
    }

    @Test
    public void aCreditOrderShowsTheNameOfItsStatus() {
        assertEquals("已放款", CreditStatusUtils.getStatusName(CreOrderInfo.ALREADY_LOAN));
        assertEquals("已逾期", CreditStatusUtils.getStatusName(CreOrderInfo.ALREADY_OVERDUE));
        assertEquals("已还款", CreditStatusUtils.getStatusName(CreOrderInfo.ALREADY_PAYMENT));
        // A status outside the three named constants gets an empty name.
        assertEquals("", CreditStatusUtils.getStatusName("APPLYING"));
    }

    @Test
    public void theGenderPickedShowsAsTheOptionPicked() {
        // the profile's gender dialog saves option i as gender i + 1
        assertEquals(res.getString(R.string.male), GenderFormatter.format(1));
        assertEquals(res.getString(R.string.female), GenderFormatter.format(2));
        // Gender 0, never set, gets a visible label instead of the empty string the other
        // formatters return.
        assertEquals("未设置", GenderFormatter.format(0));
    }
}
