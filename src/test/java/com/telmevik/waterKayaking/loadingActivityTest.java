/*
 * Follows the path from a fully granted splash to loadingActivity: the intent the splash started
 * is replayed into a new loadingActivity, and the test checks that the first child of the content
 * root is the loadingTemp view from the freeloading layout.
 */
package com.telmevik.waterKayaking;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class loadingActivityTest {

    @Test
    public void splashIntentShowsFreeloading() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With every permission granted and no ad, the latest intent is expected to be the one for
        // loadingActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();

        loadingActivity loading = Robolectric.buildActivity(loadingActivity.class, next).setup().get();
        ViewGroup content = loading.findViewById(android.R.id.content);
        assertEquals(R.id.loadingTemp, content.getChildAt(0).getId());
        // Checking the resource name as well ties the id to loadingTemp itself, not to whatever
        // value R.id.loadingTemp holds.
        assertEquals("loadingTemp", loading.getResources().getResourceEntryName(R.id.loadingTemp));
    }
}
