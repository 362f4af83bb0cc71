package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepositoryImpl;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

final class LocalDataSourceFactory extends l_2<DownloadRepository> implements p_2<p.b.c.m.a, p.b.c.j.a, DownloadRepository> {
    public static final LocalDataSourceFactory instance = new LocalDataSourceFactory();

    LocalDataSourceFactory() {
        super(2);
    }

    @Override
    public final DownloadRepository e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        AppDatabase db = $receiver.g(u.b(AppDatabase.class), null, null);
        return new DownloadRepositoryImpl(db);
    }

}
