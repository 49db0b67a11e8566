package com.lantatia.emulian.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What an amount or quantity field lets the user type. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    private static EditText field(InputFilter filter) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        return field;
    }

    /** Types the keys one by one at the cursor, as a keyboard does. */
    private static String type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            int at = field.getSelectionEnd() < 0 ? field.length() : field.getSelectionEnd();
            field.getText().replace(at, at, String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void anAmountTakesOneDotAndTwoDecimalsUpToTheMaximum() {
        EditText amount = field(new DecimalInputFilter());
        assertEquals("12.34", type(amount, "12.345"));
        assertEquals("12.34", type(amount, "."));
        // deleting is always allowed
        amount.getText().delete(4, 5);
        assertEquals("12.3", amount.getText().toString());
        // a key that replaces a selection is checked on the whole result
        amount.getText().replace(0, 2, "9");
        assertEquals("9.3", amount.getText().toString());

        EditText big = field(new DecimalInputFilter());
        assertEquals("999999999", type(big, "9999999999"));
        // text put in at once is checked as a whole
        big.setText("1a");
        assertEquals("", big.getText().toString());
    }

    @Test
    public void aQuantityTakesItsOwnDecimalsAndMaximum() {
        EditText quantity = field(new DecimalInputFilter(999999.9999, 4));
        assertEquals("1.2345", type(quantity, "1.23456"));
        EditText large = field(new DecimalInputFilter(999999.9999, 4));
        assertEquals("100000", type(large, "1000000"));
    }
}
