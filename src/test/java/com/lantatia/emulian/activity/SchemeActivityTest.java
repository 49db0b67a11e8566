/*
 * Checks that an emulian-scheme VIEW link resolves to SchemeActivity, then starts it with that
 * same intent and compares the text it shows with each part of the URI.
 */
package com.lantatia.emulian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link of the app's scheme opens SchemeActivity, which shows the link's parts. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Test
    public void aLinkOpensTheSchemeScreenWithItsParts() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("emulian://goods:8080/detail?name=樟子松&page=3"));
        // BROWSABLE narrows the lookup to filters that also declare that category, which is what a
        // link followed from a browser needs.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen takes the link", target);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        SchemeActivity scheme = Jobs.start(SchemeActivity.class, link);
        // The expected text has one "key : value" line per part: scheme, host, port and path
        // first, then the query parameters in the link's order.
        assertEquals("scheme : emulian\nhost : goods\nport : 8080\npath : /detail\nname : 樟子松\npage : 3",
                Jobs.text(scheme, R.id.tv_data));
    }
}
