package h.b.d.f;

import android.content.Intent;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import h.b.b.c.i.i_2;

/**
 * Stand-in: the short name (GifViewerActivity) of Firebase Dynamic Links' FirebaseDynamicLinks;
 * d() is getInstance and b(intent) getDynamicLink, handed on to the FirebaseDynamicLinks stand-in.
 */
public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b d() {
        return INSTANCE;
    }

    public i_2<PendingDynamicLinkData> b(Intent intent) {
        return new i_2<>(FirebaseDynamicLinks.getInstance().getDynamicLink(intent));
    }
}
