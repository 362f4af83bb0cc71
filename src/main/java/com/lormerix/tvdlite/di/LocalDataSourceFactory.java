package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepositoryImpl;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class LocalDataSourceFactory extends l_2<DownloadRepository> implements p_2<Scope, DefinitionParameters, DownloadRepository> {
    public static final LocalDataSourceFactory instance = new LocalDataSourceFactory();

    LocalDataSourceFactory() {
        super(2);
    }

    @Override
    public final DownloadRepository e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        AppDatabase db = $receiver.get(u.b(AppDatabase.class), null, null);
        return new DownloadRepositoryImpl(db);
    }

}
