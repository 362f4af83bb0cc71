package com.lormerix.tvdlite.prefs;

/**
 * Read and write access to user settings. Values persist across launches, except the pending flag.
 */
public abstract interface AppSettings {

   public abstract void clearVerification(boolean paramBoolean);

   /**
    * Returns -1 when the setting was never chosen.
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
    * Falls back to the public Downloads path, which may be null.
    */
   public abstract String getSelectDirectory();

   public abstract String getSelectDirectorySummary();

   public abstract boolean getSelectDirectoryAsk();

   public abstract boolean getSelectListView();

   public abstract boolean getQuickDownload();

   public abstract boolean getSmartDownload();

   public abstract boolean getUseInbuiltPlayer();

   /**
    * Not persisted, so it reverts to false whenever a new settings object is created.
    */
   public abstract boolean isPendingFlag();

   public abstract boolean isVerified();

   public abstract void setAdsServerVerification(boolean paramBoolean);

   public abstract void setAppVersion(String value);

   public abstract void setCurrentVersion(int int_);

   public abstract void setDownloadAsMp4(boolean paramBoolean);

   public abstract void setEnabledRemovedAds(boolean paramBoolean);

   public abstract void setFirebaseKey(String string);

   public abstract void setFixCodec(boolean paramBoolean);

   public abstract void setFixCodecNeverShow(boolean paramBoolean);

   public abstract void setPendingFlag(boolean paramBoolean);

   public abstract void setQuickDownload(boolean paramBoolean);

   public abstract void setSelectDirectory(String string);

   public abstract void setSelectDirectorySummary(String string);

   public abstract void setSelectListView(boolean paramBoolean);
}
