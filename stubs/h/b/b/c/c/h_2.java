package h.b.b.c.c;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Stand-in: the short name (App.java) of Play services' GooglePlayServicesRepairableException
 * (served by play-services-basement); a() is getConnectionStatusCode.
 */
public final class h_2 extends GooglePlayServicesRepairableException {
    public h_2(int connectionStatusCode, String message, Intent intent) {
        super(connectionStatusCode, message, intent);
    }

    public int a() {
        return getConnectionStatusCode();
    }
}
