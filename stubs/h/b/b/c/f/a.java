package h.b.b.c.f;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import h.b.b.c.c.g_2;
import h.b.b.c.c.h_2;

/**
 * Stand-in: the short name (App.java) of Play services' ProviderInstaller (served by
 * play-services-basement); a(context) is installIfNeeded, its two failures given under their short
 * names.
 */
public final class a {
    private a() {
    }

    public static void a(Context context) throws h_2, g_2 {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            throw new h_2(e.getConnectionStatusCode(), e.getMessage(), e.getIntent());
        } catch (GooglePlayServicesNotAvailableException e) {
            throw new g_2(e.errorCode);
        }
    }
}
