/*
 * Walks the app's screens in one Robolectric run. It resolves the launcher activity, sets it up,
 * and then loops; each pass moves on to an activity that the current one started inside the app's
 * own package. The intent and info variables carry this state from one pass to the next. The loop
 * ends when a screen starts no activity that resolves in the package. listViews prints views by
 * their resource entry names, depth first.
 */
package com.telmevik.waterKayaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with Robolectric as the host: it launches the manifest's
 * MAIN/LAUNCHER activity, allows each permission the app asks for, follows every activity the app
 * starts and prints each screen reached. Not a test (it asserts nothing); the README's start
 * command runs it: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to the console, so log lines show between the screen
        // lines.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity matches, and reading activityInfo then
        // throws NullPointerException.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        while (info != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            StringBuilder views = new StringBuilder();
            // android.R.id.content is the parent of the layout set by setContentView; listViews
            // leaves its own id out.
            listViews(activity.findViewById(android.R.id.content), views);
            System.out.println("== screen: " + info.name + ", views:" + views);

            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                System.out.println("== allowing " + Arrays.toString(request.requestedPermissions));
                // Grants in the shadow first, so checkSelfPermission agrees with the results
                // passed next.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }

            // A finishing screen is torn down before moving on; a screen that stays open is left
            // as it is.
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
            // Cleared so the loop ends unless a started intent resolves within the app's package.
            info = null;
            // Drains every started intent, and when several qualify the last one drained wins;
            // intents that resolve outside the package, such as a settings page, are skipped.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(started, 0);
                if (resolved != null && app.getPackageName().equals(resolved.activityInfo.packageName)) {
                    intent = started;
                    info = resolved.activityInfo;
                }
            }
        }
    }

    private static void listViews(View view, StringBuilder out) {
        // Views without an id are skipped, but their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
