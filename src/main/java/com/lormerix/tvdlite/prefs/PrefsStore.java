/*
 * Stores the app's settings in Android SharedPreferences behind AppSettings. Most values live in
 * the default preferences file, which androidx preference screens use by default, under keys read
 * once from string resources in the constructor; the rest use fixed literal keys. The Firebase key
 * and the verification flag sit in a second private file, and one flag is kept only in a field.
 * Getters supply a default when a key is missing, and setters write with apply(), so no call order
 * is needed beyond constructing the store first.
 */
package com.lormerix.tvdlite.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.lormerix.tvdlite.R;

import java.io.File;
import timber.log.Timber;

public final class PrefsStore implements AppSettings {

   /**
    * Kept for the resource lookups that isNeverShowReleaseNotes, setNeverShowReleaseNotes and
    * isResumeEnabled do on each call.
    */
   private final Context context;
   /**
    * A private file apart from prefs; only the Firebase key and verification methods use it.
    */
   private SharedPreferences firebasePrefs;
   /**
    * Resource-based keys are resolved once in the constructor, so changing one of those string
    * resources moves the setting to a new entry and the value stored under the old key is no
    * longer read.
    */
   private final String autoDownloadKey;
   private final String autoGifDownloadKey;
   /**
    * The default preferences file for the context; most getters and setters below use it.
    */
   private SharedPreferences prefs;
   private final String appVersionKey;
   private final String currentVersionKey;
   private final String downloadAsMp4Key;
   private final String enabledRemovedAdsKey;
   private final String fixCodecKey;
   private final String fixCodecNeverShowKey;
   private final String quickDownloadKey;
   private final String selectDirectoryKey;
   private final String selectDirectoryAskKey;
   private final String selectDirectorySummaryKey;
   private final String selectListViewKey;
   private final String smartDownloadKey;
   private final String useInbuiltPlayerKey;
   // Held in memory only
   private boolean pendingFlag;

   /**
    * Every key string is resolved here before any accessor runs; Context.getString throws if a
    * resource id cannot be found.
    */
   public PrefsStore(Context context, String prefFileName) {
     this.context = context;
     context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
     prefs = PreferenceManager.getDefaultSharedPreferences(context);
     firebasePrefs = context.getSharedPreferences("com.example.tvdlite.Firebase", Context.MODE_PRIVATE);
     selectDirectoryKey = context.getString(R.string.key_select_directory);
     selectDirectorySummaryKey = context.getString(R.string.key_select_directory_summary);
     quickDownloadKey = context.getString(R.string.key_quick_download);
     downloadAsMp4Key = context.getString(R.string.key_download_as_mp4);
     autoDownloadKey = context.getString(R.string.key_auto_download);
     autoGifDownloadKey = context.getString(R.string.key_auto_gif_download);
     selectDirectoryAskKey = context.getString(R.string.key_select_directory_ask);
     // These keys are looked up but not kept
     context.getString(R.string.key_concurrent_download_limit);
     context.getString(R.string.key_fast_download);
     context.getString(R.string.key_auto_retry);
     context.getString(R.string.key_auto_delete_failed);
     useInbuiltPlayerKey = context.getString(R.string.key_use_inbuilt_player);
     appVersionKey = context.getString(R.string.key_app_version);
     selectListViewKey = context.getString(R.string.key_select_list_view);
     enabledRemovedAdsKey = context.getString(R.string.key_is_purchased);
     currentVersionKey = context.getString(R.string.key_current_version);
     fixCodecKey = context.getString(R.string.key_fix_codec);
     fixCodecNeverShowKey = context.getString(R.string.key_fix_codec_never_show);
     context.getString(R.string.key_never_show_release_notes);
     smartDownloadKey = context.getString(R.string.key_smart_download);
   }

   // Public Downloads directory, created if missing
   private String getDefaultDirPath() {
     Timber.d("getDefDirPath()");
     File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
     if (dir != null && !dir.exists()) {
        // mkdir makes only the last path element, and the path is returned whether or not it
        // succeeds.
        dir.mkdir();
     }

     return dir != null ? dir.getPath() : null;
   }

   @Override
   public void setFixCodecNeverShow(boolean flag) {
     // apply() updates the in-memory values at once and writes to disk in the background, so a
     // getter called straight after sees the new value even before the write finishes.
     prefs.edit().putBoolean(fixCodecNeverShowKey, flag).apply();
   }

   @Override
   public boolean getEnabledRemovedAds() {
      // A missing key reads as false; each call logs the value read.
      boolean enabledRemovedAds = prefs.getBoolean(enabledRemovedAdsKey, false);
     Timber.d("getEnabledRemovedAds: " + enabledRemovedAds);
      return enabledRemovedAds;
   }

   @Override
   public boolean getDownloadAsMp4() {
      return prefs.getBoolean(downloadAsMp4Key, false);
   }

   @Override
   public void setSelectListView(boolean flag) {
     prefs.edit().putBoolean(selectListViewKey, flag).apply();
   }

   @Override
   public void setQuickDownload(boolean flag) {
     prefs.edit().putBoolean(quickDownloadKey, flag).apply();
   }

   @Override
   public void setPendingFlag(boolean flag) {
     pendingFlag = flag;
   }

   @Override
   public boolean getUseInbuiltPlayer() {
      // Unset means true, as for the list view, smart download, codec fix and directory prompt
      // settings below.
      return prefs.getBoolean(useInbuiltPlayerKey, true);
   }

   @Override
   public void setAdsServerVerification(boolean flag) {
     prefs.edit().putBoolean("ADS_SERVER_VERIFICATION", flag).apply();
   }

   @Override
   public String getFirebaseKey() {
      // Read from the separate Firebase file; null until setFirebaseKey stores a value.
      return firebasePrefs.getString("PREF_FIREBASE_KEY", null);
   }

   @Override
   public String getAppVersion() {
      return prefs.getString(appVersionKey, null);
   }

   @Override
   public void setFixCodec(boolean flag) {
     prefs.edit().putBoolean(fixCodecKey, flag).apply();
   }

   @Override
   public void setFirebaseKey(String token) {
     firebasePrefs.edit().putString("PREF_FIREBASE_KEY", token).apply();
   }

   @Override
   public int getAutoDownload() {
     // The setting is stored as a string and parsed here: "3" gives 3, an unset key gives -1, and
     // a non-numeric string makes Integer.parseInt throw NumberFormatException to the caller.
     String result = prefs.getString(autoDownloadKey, "-1");
      return result != null ? Integer.parseInt(result) : Integer.parseInt("-1");
   }

   @Override
   public void setCurrentVersion(int currentVersion) {
     // Stored with putInt so getCurrentVersion can read it back with getInt; if another type were
     // stored under this key, getInt would throw ClassCastException.
     prefs.edit().putInt(currentVersionKey, currentVersion).apply();
   }

   @Override
   public void setEnabledRemovedAds(boolean isEnabled) {
     Timber.d("setEnabledRemovedAds: " + isEnabled);
     prefs.edit().putBoolean(enabledRemovedAdsKey, isEnabled).apply();
   }

   @Override
   public boolean isPendingFlag() {
      return pendingFlag;
   }

   @Override
   public boolean getSelectListView() {
      return prefs.getBoolean(selectListViewKey, true);
   }

   @Override
   public void setSelectDirectory(String directory) {
     // A null directory removes the key, so getSelectDirectory falls back to the Downloads path
     // again.
     prefs.edit().putString(selectDirectoryKey, directory).apply();
   }

   // The argument is ignored; the flag is always reset to false
   @Override
   public void clearVerification(boolean clear) {
     firebasePrefs.edit().putBoolean("PREF_VERIFICATION_KEY", false).apply();
   }

   @Override
   public boolean getFixCodecNeverShow() {
      return prefs.getBoolean(fixCodecNeverShowKey, false);
   }

   @Override
   public boolean getSmartDownload() {
      return prefs.getBoolean(smartDownloadKey, true);
   }

   @Override
   public String getSelectDirectorySummary() {
      return prefs.getString(selectDirectorySummaryKey, null);
   }

   @Override
   public void setAppVersion(String versionCode) {
     prefs.edit().putString(appVersionKey, versionCode).apply();
   }

   @Override
   public int getCurrentVersion() {
      // Gives 0 when no version has been stored yet.
      return prefs.getInt(currentVersionKey, 0);
   }

   @Override
   public int getAutoDownloadValue() {
     // Same parsing as getAutoDownload, but read from the auto GIF download key.
     String result = prefs.getString(autoGifDownloadKey, "-1");
      return result != null ? Integer.parseInt(result) : Integer.parseInt("-1");
   }

   @Override
   public String getSelectDirectory() {
      // Java evaluates the default argument first, so getDefaultDirPath runs, and may create the
      // Downloads folder, on every call even when a directory is stored.
      return prefs.getString(selectDirectoryKey, getDefaultDirPath());
   }

   @Override
   public void setSelectDirectorySummary(String directorySummary) {
     prefs.edit().putString(selectDirectorySummaryKey, directorySummary).apply();
   }

   @Override
   public boolean getQuickDownload() {
      return prefs.getBoolean(quickDownloadKey, false);
   }

   @Override
   public boolean getFixCodec() {
      return prefs.getBoolean(fixCodecKey, true);
   }

   @Override
   public boolean isVerified() {
      // Read from the Firebase file, which clearVerification writes; false when unset.
      return firebasePrefs.getBoolean("PREF_VERIFICATION_KEY", false);
   }

   @Override
   public boolean getSelectDirectoryAsk() {
      return prefs.getBoolean(selectDirectoryAskKey, true);
   }

   @Override
   public void setDownloadAsMp4(boolean flag) {
     prefs.edit().putBoolean(downloadAsMp4Key, flag).apply();
   }

   @Override
   public boolean isNeverShowReleaseNotes() {
     // The key is resolved from resources on each call; the setter below resolves the same
     // resource, so both touch one entry.
     return prefs.getBoolean(context.getString(R.string.key_never_show_release_notes), false);
   }

   @Override
   public void setNeverShowReleaseNotes(boolean neverShow) {
     prefs.edit().putBoolean(context.getString(R.string.key_never_show_release_notes), neverShow).apply();
   }

   @Override
   public void setUseInbuiltPlayer(boolean useInbuiltPlayer) {
     prefs.edit().putBoolean(useInbuiltPlayerKey, useInbuiltPlayer).apply();
   }

   @Override
   public boolean isResumeEnabled() {
     // Stored under the auto-retry setting's resource key; unset means true.
     return prefs.getBoolean(context.getString(R.string.key_auto_retry), true);
   }

   @Override
   public String getDefaultFileName() {
     // Also null after saveFileName(null), since putString with a null value removes the key.
     return prefs.getString("PREF_DEFAULT_FILE_NAME", null);
   }

   @Override
   public void saveFileName(String fileName) {
     prefs.edit().putString("PREF_DEFAULT_FILE_NAME", fileName).apply();
   }

   // The settings below have no preference screen entry: each is kept under its own key.

   @Override
   public void setWifiOnly(boolean wifiOnly) {
     prefs.edit().putBoolean("PREF_WIFI_ONLY", wifiOnly).apply();
   }

   @Override
   public boolean isWifiOnly() {
     // Only setWifiOnly writes this key in this class; unset means false, as for every literal-key
     // boolean here.
     return prefs.getBoolean("PREF_WIFI_ONLY", false);
   }

   @Override
   public boolean isDarkTheme() {
     return prefs.getBoolean("PREF_DARK_THEME", false);
   }

   @Override
   public void setDarkTheme(boolean darkTheme) {
     prefs.edit().putBoolean("PREF_DARK_THEME", darkTheme).apply();
   }

   @Override
   public void setNotifications(boolean notifications) {
     prefs.edit().putBoolean("PREF_NOTIFICATIONS", notifications).apply();
   }

   @Override
   public boolean isAutoDownload() {
     return prefs.getBoolean("PREF_AUTO_DOWNLOAD", false);
   }

   @Override
   public void setAnalyticsEnabled(boolean enabled) {
     prefs.edit().putBoolean("PREF_ANALYTICS_ENABLED", enabled).apply();
   }

   @Override
   public String getUserId() {
     return prefs.getString("PREF_USER_ID", null);
   }

   @Override
   public String getUserName() {
     return prefs.getString("PREF_USER_NAME", null);
   }

   @Override
   public void setRated(boolean rated) {
     // isRated reads this same key.
     prefs.edit().putBoolean("PREF_RATED", rated).apply();
   }

   @Override
   public void setToken(String token) {
     prefs.edit().putString("PREF_TOKEN", token).apply();
   }

   @Override
   public int getLaunchCount() {
     // Int values under literal keys read 0 when unset.
     return prefs.getInt("PREF_LAUNCH_COUNT", 0);
   }

   @Override
   public void setDownloadLimit(int count) {
     prefs.edit().putInt("PREF_DOWNLOAD_LIMIT", count).apply();
   }

   @Override
   public void setSubscribed(boolean subscribed) {
     // isPremium reads this same key, so storing true here makes isPremium return true.
     prefs.edit().putBoolean("PREF_SUBSCRIBED", subscribed).apply();
   }

   @Override
   public boolean hasStoragePermission() {
     return prefs.getBoolean("PREF_STORAGE_PERMISSION", false);
   }

   @Override
   public boolean isPremium() {
     // Reads the value setSubscribed writes; false until it has been set.
     return prefs.getBoolean("PREF_SUBSCRIBED", false);
   }

   @Override
   public void setCustomDirectory(String directory) {
     prefs.edit().putString("PREF_CUSTOM_DIRECTORY", directory).apply();
   }

   @Override
   public void setDebugMode(boolean enabled) {
     prefs.edit().putBoolean("PREF_DEBUG_MODE", enabled).apply();
   }

   @Override
   public boolean isRegistered() {
     return prefs.getBoolean("PREF_REGISTERED", false);
   }

   @Override
   public String getDeviceId() {
     return prefs.getString("PREF_DEVICE_ID", null);
   }

   @Override
   public void setAccessToken(String accessToken) {
     prefs.edit().putString("PREF_ACCESS_TOKEN", accessToken).apply();
   }

   @Override
   public int getRetryCount() {
     return prefs.getInt("PREF_RETRY_COUNT", 0);
   }

   @Override
   public int getDownloadCount() {
     return prefs.getInt("PREF_DOWNLOAD_COUNT", 0);
   }

   @Override
   public boolean isTutorialSeen() {
     return prefs.getBoolean("PREF_TUTORIAL_SEEN", false);
   }

   @Override
   public boolean isRated() {
     return prefs.getBoolean("PREF_RATED", false);
   }

   @Override
   public boolean isCrashReportingEnabled() {
     return prefs.getBoolean("PREF_CRASH_REPORTING", false);
   }

   @Override
   public boolean isMigrated() {
     return prefs.getBoolean("PREF_MIGRATED", false);
   }

   @Override
   public void setMigrated(boolean migrated) {
     // Pairs with isMigrated under one key.
     prefs.edit().putBoolean("PREF_MIGRATED", migrated).apply();
   }
}
