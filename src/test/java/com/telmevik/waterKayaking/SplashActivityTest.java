/*
 * Drives SplashActivity under Robolectric through its permission check, its ad callbacks and the
 * back key. launch() grants the given permissions before setup, so each test chooses which of them
 * are missing. The helpers read started intents from the shadow and remove them as they go, so
 * each read sees only intents not read before. The ad classes on the test classpath answer every
 * request with onNoAD; the first test relies on this to see loading open right after launch.
 */
package com.telmevik.waterKayaking;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static ActivityController<SplashActivity> launch(String... granted) {
        // The grants must be in place before setup(), so the checks the splash makes while
        // starting see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** The intents the splash started since the last call, the permission request's among them. */
    private static List<Intent> started(SplashActivity splash) {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }

    private static boolean openedLoading(SplashActivity splash) {
        // Consumes the started intents through started(), so a later call sees only newer ones.
        for (Intent intent : started(splash)) {
            if (intent.getComponent() != null
                    && loadingActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpensLoading(SplashActivity splash) {
        assertTrue(openedLoading(splash));
        // Both must hold: the next screen is started and the splash itself finishes.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedLaunchFetchesAdAndNoAdOpensLoading() {
        SplashActivity splash = launch(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION).get();
        assertNotNull(splash.vivoSplashAd);
        assertOpensLoading(splash);
    }

    @Test
    public void lackingPermissionsAreRequestedAndGrantedAnswerGoesOn() {
        SplashActivity splash = launch(READ_PHONE_STATE).get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request code the splash uses; the answer below must repeat it.
        assertEquals(1024, request.requestCode);
        // Only the permissions not yet granted are asked for, in this order, since launch already
        // granted READ_PHONE_STATE.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        // Nothing moves on while the request is unanswered.
        assertFalse(openedLoading(splash));

        splash.onRequestPermissionsResult(1024, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertOpensLoading(splash);
    }

    @Test
    public void deniedAnswerOpensSettingsAndFinishes() {
        SplashActivity splash = launch().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A single denial among the three answers is expected to take the settings path.
        splash.onRequestPermissionsResult(1024, asked, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});

        assertNotNull(ShadowToast.getLatestToast());
        List<Intent> intents = started(splash);
        Intent settings = intents.get(0); // the latest comes first
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data names the app's own package, so settings opens this app's details page.
        assertEquals(Uri.parse("package:com.telmevik.waterKayaking"), settings.getData());
        assertFalse(openedLoading(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dismissedAdOpensLoadingOnlyInForeground() {
        SplashActivity foreground = launch().get();
        foreground.onADDismissed();
        assertOpensLoading(foreground);

        // pause() after setup leaves the splash created but not in the foreground when the ad is
        // dismissed.
        ActivityController<SplashActivity> controller = launch().pause();
        SplashActivity paused = controller.get();
        paused.onADDismissed();
        assertFalse(openedLoading(paused));
        // Resuming is expected to carry out the jump to loading that was held back.
        controller.resume();
        assertOpensLoading(paused);
    }

    @Test
    public void backKeyIsSwallowed() {
        SplashActivity splash = launch().get();
        // true means the key was consumed, and the splash must not finish on back.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }
}
