package h.b.b.c.c;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in: the short name (App.java) of Play services' GoogleApiAvailability (served by
 * play-services-base); n() is getInstance and p(context, code) showErrorNotification, handed on.
 */
public final class e_2 {
    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    public static e_2 n() {
        return INSTANCE;
    }

    public void p(Context context, int errorCode) {
        GoogleApiAvailability.getInstance().showErrorNotification(context, errorCode);
    }
}
