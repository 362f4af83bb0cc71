package com.lormerix.tvdlite.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    @Test
    public void givesDefaultsAndKeepsWhatIsSet() {
        Application app = ApplicationProvider.getApplicationContext();
        AppSettings prefs = new PrefsStore(app, "tweet-vine-downloader-prefs");
        assertEquals(-1, prefs.getAutoDownload());
        assertEquals(-1, prefs.getAutoDownloadValue());
        assertTrue(prefs.getUseInbuiltPlayer());
        assertFalse(prefs.getDownloadAsMp4());
        assertFalse(prefs.getEnabledRemovedAds());
        assertNull(prefs.getSelectDirectorySummary());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                prefs.getSelectDirectory());

        prefs.setDownloadAsMp4(true);
        prefs.setSelectDirectory("/sdcard/Movies");
        prefs.setCurrentVersion(7);
        prefs.setPendingFlag(true);

        AppSettings reopened = new PrefsStore(app, "tweet-vine-downloader-prefs");
        assertTrue(reopened.getDownloadAsMp4());
        assertEquals("/sdcard/Movies", reopened.getSelectDirectory());
        assertEquals(7, reopened.getCurrentVersion());
        assertTrue(prefs.isPendingFlag());
        assertFalse(reopened.isPendingFlag());
    }
}
