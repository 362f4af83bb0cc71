package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

final class DatabaseFactory extends l_2<AppDatabase> implements p_2<p.b.c.m.a, p.b.c.j.a, AppDatabase> {
    public static final DatabaseFactory instance = new DatabaseFactory();

    DatabaseFactory() {
        super(2);
    }

    @Override
    public final AppDatabase e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        String databaseName = "tweet-vine-downloader-db";
        return AppDatabase.Companion.getDatabase(context, databaseName);
    }
}
