package j.a.a;

import android.app.Activity;
import android.content.Context;

import hotchemi.android.rate.AppRate;

/**
 * Short name under which the code calls android-rate's AppRate (hotchemi.android.rate.AppRate):
 * each member hands on to the real library.
 */
public final class a {
    private final AppRate rate;

    private a(AppRate rate) {
        this.rate = rate;
    }

    /** with(context) */
    public static a u(Context context) {
        return new a(AppRate.with(context));
    }

    /** showRateDialogIfMeetsConditions(activity) */
    public static boolean t(Activity activity) {
        return AppRate.showRateDialogIfMeetsConditions(activity);
    }

    /** monitor() */
    public void e() {
        rate.monitor();
    }

    /** setCancelable */
    public a f(boolean cancelable) {
        rate.setCancelable(cancelable);
        return this;
    }

    /** setDebug */
    public a g(boolean debug) {
        rate.setDebug(debug);
        return this;
    }

    /** setInstallDays */
    public a h(int days) {
        rate.setInstallDays(days);
        return this;
    }

    /** setLaunchTimes */
    public a i(int times) {
        rate.setLaunchTimes(times);
        return this;
    }

    /** setOnClickButtonListener */
    public a j(e_2 listener) {
        rate.setOnClickButtonListener(listener::a);
        return this;
    }

    /** setRemindInterval */
    public a k(int days) {
        rate.setRemindInterval(days);
        return this;
    }

    /** setShowLaterButton */
    public a l(boolean show) {
        rate.setShowLaterButton(show);
        return this;
    }

    /** setStoreType */
    public a m(i_2 store) {
        rate.setStoreType(store.storeType);
        return this;
    }

    /** setTextLater */
    public a n(int resourceId) {
        rate.setTextLater(resourceId);
        return this;
    }

    /** setTextNever */
    public a o(int resourceId) {
        rate.setTextNever(resourceId);
        return this;
    }

    /** setTextRateNow */
    public a p(int resourceId) {
        rate.setTextRateNow(resourceId);
        return this;
    }

    /** setTitle */
    public a q(int resourceId) {
        rate.setTitle(resourceId);
        return this;
    }
}
