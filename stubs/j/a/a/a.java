package j.a.a;

import android.app.Activity;
import android.content.Context;

import hotchemi.android.rate.AppRate;

/**
 * Short name (MainActivity) of android-rate's AppRate (com.github.hotchemi:android-rate): each
 * member hands on to the real library. u = with, m = setStoreType, h = setInstallDays,
 * i = setLaunchTimes, k = setRemindInterval, l = setShowLaterButton, g = setDebug,
 * f = setCancelable, j = setOnClickButtonListener, q = setTitle, n = setTextLater,
 * o = setTextNever, p = setTextRateNow, e = monitor, t = showRateDialogIfMeetsConditions.
 */
public final class a {
    private final AppRate appRate;

    private a(AppRate appRate) {
        this.appRate = appRate;
    }

    public static a u(Context context) {
        return new a(AppRate.with(context));
    }

    public static boolean t(Activity activity) {
        return AppRate.showRateDialogIfMeetsConditions(activity);
    }

    public a m(i_2 storeType) {
        appRate.setStoreType(storeType.storeType);
        return this;
    }

    public a h(int days) {
        appRate.setInstallDays(days);
        return this;
    }

    public a i(int times) {
        appRate.setLaunchTimes(times);
        return this;
    }

    public a k(int days) {
        appRate.setRemindInterval(days);
        return this;
    }

    public a l(boolean show) {
        appRate.setShowLaterButton(show);
        return this;
    }

    public a g(boolean debug) {
        appRate.setDebug(debug);
        return this;
    }

    public a f(boolean cancelable) {
        appRate.setCancelable(cancelable);
        return this;
    }

    public a j(e_2 listener) {
        appRate.setOnClickButtonListener(listener::a);
        return this;
    }

    public a q(int resId) {
        appRate.setTitle(resId);
        return this;
    }

    public a n(int resId) {
        appRate.setTextLater(resId);
        return this;
    }

    public a o(int resId) {
        appRate.setTextNever(resId);
        return this;
    }

    public a p(int resId) {
        appRate.setTextRateNow(resId);
        return this;
    }

    public void e() {
        appRate.monitor();
    }
}
