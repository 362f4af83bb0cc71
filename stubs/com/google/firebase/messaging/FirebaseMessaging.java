package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import h.b.b.c.i.i_2;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging):
 * the messaging service (and the Firebase app it needs) is not here. The token is one random
 * registration token for the process's life, given as a completed Play services Task
 * (play-services-tasks, served). e() is getToken under the short name RemoveAdService calls.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public i_2<String> e() {
        return new i_2<>(getToken());
    }
}
