/*
 * Process-wide Application whose onCreate sets up logging, the Koin container, the Twitter SDK,
 * ads, preference values and two services, then starts tracking whether the app is in the
 * foreground. The preference steps each open a PrefsStore on the same preference name and run in a
 * fixed sequence: app version first, then directory defaults, then the quick-download switch.
 * Foreground state is a static flag that ProcessLifecycleOwner's ON_START and ON_STOP events set
 * and clear, and that isAppInForeground and Companion.isForeground read. The class also supplies
 * WorkManager's configuration when asked.
 */
package com.lormerix.tvdlite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.lormerix.tvdlite.app.service.ClipboardMonitorService;
import com.lormerix.tvdlite.app.service.RemoveAdService;
import com.lormerix.tvdlite.app.util.LogTree;
import com.lormerix.tvdlite.app.util.context.ContextUtils;
import com.lormerix.tvdlite.core.SourceList;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.prefs.PrefsStore;
import com.lormerix.tvdlite.di.CoroutineScopeModule;
import com.lormerix.tvdlite.di.DataModule;
import com.lormerix.tvdlite.di.RemoteServiceModule;
import com.lormerix.tvdlite.di.UtilModule;
import com.lormerix.tvdlite.di.ViewModelModule;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.reactivex.plugins.RxJavaPlugins;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;
import timber.log.Timber;

public final class App extends SplitCompatApplication implements LifecycleObserver, androidx.work.Configuration.Provider {

  /**
   * Companion holder whose only behaviour is isForeground, which reads the same static flag as
   * isAppInForeground.
   */
  public static final Companion companion = new Companion(null);
  /**
   * False from process start until the first ON_START, because the observer is only registered at
   * the end of onCreate; written only by the two lifecycle callbacks below.
   */
  private static boolean appInForeground;

  public static final class Companion {

    private Companion() {
    }

    /**
     * The static initializer passes null here; the marker is ignored and construction delegates to
     * the private constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final boolean isForeground() {
      return App.isAppInForeground();
    }
  }

  /** WorkManager starts on demand with this (the database's creation enqueues its seeding). */
  @Override
  public androidx.work.Configuration getWorkManagerConfiguration() {
    // Builder defaults only: no custom worker factory or executor is set, so WorkManager creates
    // workers with its default factory.
    return new androidx.work.Configuration.Builder().build();
  }

  public static final boolean isAppInForeground() {
    return appInForeground;
  }

  /**
   * Saves the installed package's versionName only when it differs from the stored one. Example:
   * stored A, installed B gives setAppVersion(B); stored B, installed B writes nothing.
   */
  private final void initAppVersion(AppSettings appSettings) {
    try {
      Timber.d("MainApp: initAppVersion");
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      if (!Intrinsics.areEqual(appSettings.getAppVersion(), pInfo.versionName)) {
        appSettings.setAppVersion(pInfo.versionName);
      }
    } catch (Throwable throwable) {
      // A NameNotFoundException from getPackageInfo, or any other throwable, escapes unchecked and
      // aborts onCreate; the throw keyword only satisfies the compiler, since sneakyThrow never
      // returns.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Acts only while no directory summary is stored. It writes the directory back, or an empty
   * string when none is set, and copies that value into the summary. Example: directory D with a
   * null summary makes the summary D; both null makes both empty.
   */
  private final void initDefaultPrefs(AppSettings settingsPref) {
    if (settingsPref.getSelectDirectorySummary() == null) {
      String selectDirectory = settingsPref.getSelectDirectory();
      if (selectDirectory == null) {
        selectDirectory = "";
      }
      settingsPref.setSelectDirectory(selectDirectory);
      settingsPref.setSelectDirectorySummary(settingsPref.getSelectDirectory());
    }
  }

  /**
   * Brings ClipboardMonitorService's running state in line with the quick-download preference, but
   * only when SourceList reports legacy storage; otherwise nothing is started or stopped.
   * Preference on and service stopped means start it; preference off and service running means
   * stop it; any other combination is left alone.
   */
  private final void startQuickDownload(AppSettings settingsPref) {
    Timber.d("MainApp: startQuickDownload");
    if (SourceList.INSTANCE.isLegacyStorage()) {
      if (settingsPref.getQuickDownload()) {
        if (!ContextUtils.isServiceRunning(this, ClipboardMonitorService.class)) {
          // From API 26 a service started while the app may be in the background must go through
          // startForegroundService, and the service then has to call startForeground promptly or
          // the system raises an error.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ClipboardMonitorService.class));
          } else {
            startService(new Intent(this, ClipboardMonitorService.class));
          }
        }
      } else if (ContextUtils.isServiceRunning(this, ClipboardMonitorService.class)) {
        stopService(new Intent(this, ClipboardMonitorService.class));
      }
    }
  }

  /**
   * Started on every process start with no running check, using the same API 26 split as
   * startQuickDownload.
   */
  private final void startRemoveAdService() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(new Intent(this, RemoveAdService.class));
    } else {
      startService(new Intent(this, RemoveAdService.class));
    }
  }

  /**
   * Runs synchronously on the main thread during onCreate. A repairable failure also posts Play
   * services' error notification so the user can update; the other failures are only logged.
   */
  private final void installSecurityProvider(Context context) {
    // Only below Lollipop (API 21). Every failure is caught and logged so startup continues.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      try {
        ProviderInstaller.installIfNeeded(context);
      } catch (GooglePlayServicesRepairableException repairableException) {
        Timber.e("ProviderInstaller: Google Play Services is out of date!: " + repairableException.getMessage());
        GoogleApiAvailability.getInstance().showErrorNotification(context, repairableException.getConnectionStatusCode());
      } catch (GooglePlayServicesNotAvailableException unavailableException) {
        Timber.e("ProviderInstaller: Google Play Services is unavailable!: " + unavailableException.getMessage());
      } catch (Exception exception) {
        Timber.e("ProviderInstaller: " + exception.getMessage());
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Planted before every other step so the Timber.d calls in the helpers below are logged.
    Timber.plant(new LogTree());

    // Configures the dependency container with the app context and its modules.
    final class ModuleSetup extends Lambda implements Function1 {
      ModuleSetup() {
        super(1);
      }

      /**
       * Koin calls this with the KoinApplication under construction; all five modules are
       * registered in a single modules call.
       */
      public final void configure(KoinApplication receiver) {
        // Below ERROR, Koin 2.2.3 times its work with kotlin.time in its Kotlin 1.5 binary form
        // (TimeMark a class), which throws IncompatibleClassChangeError with the Kotlin 1.9 runtime.
        KoinExtKt.androidLogger(receiver, Level.ERROR);
        // Registers App as the Android context, so definitions in the modules can resolve a
        // Context or Application.
        KoinExtKt.androidContext(receiver, App.this);
        receiver.modules(CollectionsKt.listOf(new Module[]{CoroutineScopeModule.getModule(), ViewModelModule.getModule(),
            RemoteServiceModule.getModule(), UtilModule.getModule(), DataModule.getModule()}));
      }

      /**
       * The Function1 entry point Koin invokes; it forwards to configure and returns Unit, as a
       * (KoinApplication) -> Unit lambda must.
       */
      @Override
      public Object invoke(Object o) {
        configure((KoinApplication) o);
        return Unit.INSTANCE;
      }
    }

    // Started before the SDK, preference and service steps, so the container already exists when
    // the services below start.
    GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, new ModuleSetup());

    // The consumer key and secret come from string resources and go into the Twitter SDK's auth
    // config.
    TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
        getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));

    TwitterConfig.Builder config = new TwitterConfig.Builder(this);
    config.twitterAuthConfig(twitterAuthConfig);
    config.debug(true);
    Twitter.initialize(config.build());

    // AdInitListener does nothing on completion, so nothing here waits for ads to be ready.
    MobileAds.initialize(this, AdInitListener.INSTANCE);

    // All three stores here use the same preference name, and each serves exactly one step, in
    // this order.
    AppSettings appSettings = new PrefsStore(this, "tweet-vine-downloader-prefs");

    initAppVersion(appSettings);

    AppSettings directorySettings = new PrefsStore(this, "tweet-vine-downloader-prefs");

    initDefaultPrefs(directorySettings);

    AppSettings quickDownloadSettings = new PrefsStore(this, "tweet-vine-downloader-prefs");

    startQuickDownload(quickDownloadSettings);

    startRemoveAdService();
    installSecurityProvider(this);

    // From here on, ON_START and ON_STOP drive appInForeground; ProcessLifecycleOwner sends
    // ON_START when the first activity starts and ON_STOP shortly after the last one stops.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    // Routes RxJava errors that have no subscriber to receive them to AppErrorHandler; it is
    // installed last, so such errors during the earlier steps get RxJava's default handling.
    RxJavaPlugins.setErrorHandler(AppErrorHandler.INSTANCE);
  }

  /**
   * Driven by the whole-process lifecycle, not by any single activity, so moving between
   * activities does not clear the flag.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onMoveToBackground() {
    appInForeground = false;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onMoveToForeground() {
    appInForeground = true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure turns the cast to T into a no-op, so the original throwable propagates unchanged;
    // the RuntimeException return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
