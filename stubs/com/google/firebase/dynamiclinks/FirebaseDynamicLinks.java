package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): the service
 * (and the Firebase app it needs) is not here. A dynamic link resolves to the link in its own
 * "link" query parameter; a URI without one, or no URI, resolves to none (a null result, as
 * Firebase gives when there is no link). The answer is a completed Play services Task
 * (play-services-tasks, served), whose listeners run on the main thread.
 */
public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The link that opened an activity is the intent's data. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent != null ? intent.getData() : null);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
        String link = dynamicLink != null && dynamicLink.isHierarchical()
                ? dynamicLink.getQueryParameter("link") : null;
        return Tasks.forResult(link == null || link.isEmpty() ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
