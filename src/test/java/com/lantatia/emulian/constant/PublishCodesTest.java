/*
 * Checks that PackageType and ProcessMethod turn each option string of the pack_way and
 * process_method arrays into that option's index. An empty string gives -1.
 */
package com.lantatia.emulian.constant;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.baas.tbk884.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The codes a published timber source carries for the options its pickers show. */
@RunWith(RobolectricTestRunner.class)
public class PublishCodesTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void eachPickedOptionIsSentAsItsPlaceInThePicker() {
        String[] packing = res.getStringArray(R.array.pack_way);
        for (int i = 0; i < packing.length; i++) {
            // Passing the option as the message names the failing option. For example, the third
            // entry of pack_way must give 2.
            assertEquals(packing[i], i, PackageType.getCode(packing[i]));
        }
        String[] process = res.getStringArray(R.array.process_method);
        for (int i = 0; i < process.length; i++) {
            assertEquals(process[i], i, ProcessMethod.getCode(process[i]));
        }
        // nothing picked: the field still shows its label
        assertEquals(-1, PackageType.getCode(""));
        // -1 stands for an empty selection, where the field still shows its label and not an
        // option.
        assertEquals(-1, ProcessMethod.getCode(""));
    }
}
