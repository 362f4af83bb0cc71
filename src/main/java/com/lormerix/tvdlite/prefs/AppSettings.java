/*
 * Declares the app's settings as paired getters and setters: download options, the save directory,
 * version and release-note markers, verification and purchase flags, and a set of stand-alone
 * account and usage values. PrefsStore is the implementation in this document, and it keeps most
 * values in shared preferences. A few differently named methods read and write the same stored
 * value, and one flag lives only in memory. So which getter sees a setter's value depends on the
 * stored key, not on the method names.
 */
package com.lormerix.tvdlite.prefs;

public abstract interface AppSettings {

   public abstract void clearVerification(boolean clear);

   /**
    * In PrefsStore this and getAutoDownloadValue each parse a different string setting to int,
    * giving -1 when unset, while isAutoDownload is a third, boolean value.
    */
   public abstract int getAutoDownload();

   public abstract int getAutoDownloadValue();

   public abstract int getCurrentVersion();

   public abstract boolean getDownloadAsMp4();

   public abstract boolean getEnabledRemovedAds();

   public abstract boolean getFixCodec();

   public abstract boolean getFixCodecNeverShow();

   public abstract String getAppVersion();

   public abstract String getFirebaseKey();

   /**
    * PrefsStore falls back to the public Downloads folder path when nothing is stored.
    */
   public abstract String getSelectDirectory();

   public abstract String getSelectDirectorySummary();

   public abstract boolean getSelectDirectoryAsk();

   public abstract boolean getSelectListView();

   public abstract boolean getQuickDownload();

   public abstract boolean getSmartDownload();

   public abstract boolean getUseInbuiltPlayer();

   /**
    * PrefsStore keeps this only in memory, so a new instance reads false again.
    */
   public abstract boolean isPendingFlag();

   /**
    * PrefsStore reads this from a separate preference file, shared with the Firebase key, not from
    * the default settings file.
    */
   public abstract boolean isVerified();

   public abstract void setAdsServerVerification(boolean flag);

   public abstract void setAppVersion(String value);

   public abstract void setCurrentVersion(int currentVersion);

   public abstract void setDownloadAsMp4(boolean flag);

   public abstract void setEnabledRemovedAds(boolean isEnabled);

   public abstract void setFirebaseKey(String token);

   public abstract void setFixCodec(boolean flag);

   public abstract void setFixCodecNeverShow(boolean flag);

   public abstract void setPendingFlag(boolean flag);

   public abstract void setQuickDownload(boolean flag);

   public abstract void setSelectDirectory(String directory);

   public abstract void setSelectDirectorySummary(String directorySummary);

   public abstract void setSelectListView(boolean flag);

   public abstract boolean isNeverShowReleaseNotes();

   public abstract void setNeverShowReleaseNotes(boolean neverShow);

   public abstract void setUseInbuiltPlayer(boolean useInbuiltPlayer);

   /**
    * Whether a link that was downloaded before reuses its record (resumes, or shows the finished
    * file) instead of starting a new download.
    */
   public abstract boolean isResumeEnabled();

   /**
    * The file name last saved with saveFileName, or null.
    */
   public abstract String getDefaultFileName();

   public abstract void saveFileName(String fileName);

   // Settings the repository hands on; each has its own key and no preference screen entry.

   public abstract void setWifiOnly(boolean wifiOnly);

   public abstract boolean isWifiOnly();

   public abstract boolean isDarkTheme();

   public abstract void setDarkTheme(boolean darkTheme);

   public abstract void setNotifications(boolean notifications);

   public abstract boolean isAutoDownload();

   public abstract void setAnalyticsEnabled(boolean enabled);

   public abstract String getUserId();

   public abstract String getUserName();

   public abstract void setRated(boolean rated);

   public abstract void setToken(String token);

   public abstract int getLaunchCount();

   public abstract void setDownloadLimit(int count);

   /**
    * Whether the checkout server reported the purchase as active.
    */
   public abstract void setSubscribed(boolean subscribed);

   public abstract boolean hasStoragePermission();

   /**
    * Reads the same stored value that setSubscribed writes in PrefsStore.
    */
   public abstract boolean isPremium();

   public abstract void setCustomDirectory(String directory);

   public abstract void setDebugMode(boolean enabled);

   public abstract boolean isRegistered();

   public abstract String getDeviceId();

   public abstract void setAccessToken(String accessToken);

   public abstract int getRetryCount();

   public abstract int getDownloadCount();

   public abstract boolean isTutorialSeen();

   public abstract boolean isRated();

   public abstract boolean isCrashReportingEnabled();

   public abstract boolean isMigrated();

   public abstract void setMigrated(boolean migrated);
}
