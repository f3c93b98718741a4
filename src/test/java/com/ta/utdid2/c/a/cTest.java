/*
 * Runs under Robolectric with writable external storage and checks values written through c
 * against two views read directly: the app's SharedPreferences named prefs, through local(), and
 * the prefs file in the utdid folder on external storage, through external() with d and b. The
 * tests expect commits and removals to show in both views, a wiped local copy to be filled again
 * from the external one, the keys "t" and "" to be refused, and read-only storage to leave the
 * external file untouched.
 */
package com.ta.utdid2.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class cTest {
    private static final String DIR = "utdid";
    private static final String NAME = "prefs";
    private Context context;

    @Before
    public void mountStorage() {
        context = RuntimeEnvironment.getApplication();
        // Each test starts with mounted storage; readOnlyStorageTakesWritesOnlyLocally overrides
        // this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static File dir() {
        return new File(Environment.getExternalStorageDirectory(), DIR);
    }

    private static b external() {
        // A new b on each call reads the file as it is at that moment; d ignores the mode
        // argument.
        return new d(dir().getPath()).a(NAME, 0);
    }

    private SharedPreferences local() {
        return context.getSharedPreferences(NAME, 0);
    }

    private c open(boolean secondary) {
        return new c(context, DIR, NAME, true, secondary);
    }

    @Test
    public void putRemoveCommitStandLocallyAndExternally() {
        c store = open(false);
        store.putString("k", "v");
        store.putString("gone", "x");
        assertTrue(store.commit());
        store.remove("gone");
        assertTrue(store.commit());

        c reopened = open(false);
        assertEquals("v", reopened.getString("k"));
        // A missing key is expected to read back as an empty string, not null.
        assertEquals("", reopened.getString("gone"));
        assertFalse(local().contains("gone"));
        assertEquals("v", external().getString("k", null));
        assertFalse(external().getAll().containsKey("gone"));

        // a deleted external file is written again before the next change
        assertTrue(new File(dir(), NAME).delete());
        reopened.putString("k2", "v2");
        // Getting k back, and not only k2, shows that the whole store is expected to be rewritten.
        assertEquals("v", external().getString("k", null));
    }

    @Test
    public void wipedLocalPreferencesAreRestoredFromExternalCopy() {
        c first = open(false);
        first.putString("k", "v");
        first.commit();
        open(false);
        // Empties only the local preferences; the external file still holds k, which the next open
        // should copy back.
        local().edit().clear().commit();

        open(false);
        assertEquals("v", local().getString("k", null));
    }

    @Test
    public void reservedAndEmptyKeysAreRefused() {
        c store = open(false);
        store.putString("t", "x");
        store.putString("", "y");
        store.commit();
        assertFalse(external().getAll().containsKey("t"));
        assertFalse(external().getAll().containsKey(""));
        assertFalse(local().contains(""));
    }

    private void seed(long localStamp, long extStamp) {
        local().edit().clear().putLong("t2", localStamp).putString("k", "local").commit();
        // The folder must exist first, because write() opens the file with FileOutputStream, which
        // fails without its parent folder.
        dir().mkdirs();
        b.a_2 editor = external().a();
        // Clears old external keys so only t2 and k remain after commit.
        editor.b();
        editor.a("t2", extStamp);
        editor.a("k", "ext");
        assertTrue(editor.commit());
    }

    @Test
    public void secondaryModeKeepsTheSmallerNonzeroStamp() {
        // The local stamp 100 is the smaller one, so the local k should overwrite the external
        // one.
        seed(100L, 200L);
        open(true);
        assertEquals("local", external().getString("k", null));

        // Now the external 200 is smaller than the local 300, so the external k should win
        // locally.
        seed(300L, 200L);
        open(true);
        assertEquals("ext", local().getString("k", null));
    }

    @Test
    public void readOnlyStorageTakesWritesOnlyLocally() {
        // Overrides the mount from mountStorage for this test only.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        c store = open(false);
        store.putString("k", "v");
        assertTrue(store.commit());
        assertEquals("v", local().getString("k", null));
        // The external file gets no k, so getString falls back to its null default.
        assertNull(external().getString("k", null));
    }
}
