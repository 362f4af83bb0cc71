package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DatabaseFactory extends l_2<AppDatabase> implements p_2<Scope, DefinitionParameters, AppDatabase> {
    public static final DatabaseFactory instance = new DatabaseFactory();

    DatabaseFactory() {
        super(2);
    }

    @Override
    public final AppDatabase e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        String databaseName = "tweet-vine-downloader-db";
        return AppDatabase.Companion.getDatabase(context, databaseName);
    }
}
