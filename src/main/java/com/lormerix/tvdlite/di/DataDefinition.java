package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.session.VineApi;

import java.util.List;

import m.s;
import m.t.h_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

final class DataDefinition extends l_2 implements m.y.c.l_2 {
    public static final DataDefinition instance = new DataDefinition();

    DataDefinition() {
        super(1);
    }

    public final void define(p.b.c.i.a $receiver) {
        k_2.e($receiver, "$receiver");

        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        p.b.c.e.e_2 databaseOptions = $receiver.e(false, false);
        p.b.c.e.c databaseKind = p.b.c.e.c.a;
        p.b.c.k.a databaseScope = $receiver.b();
        List databaseParameters = h_2.d();
        kotlin.reflect.KClass databaseClass = u.b(AppDatabase.class);
        p.b.c.e.d singleKind;
        p.b.c.e.d kind = singleKind = p.b.c.e.d.Single;
        p.b.c.e.a databaseDefinition = new p.b.c.e.a(databaseScope, databaseClass, null, databaseFactory, singleKind, databaseParameters, databaseOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), databaseDefinition);

        PreferencesFactory preferencesFactory = PreferencesFactory.instance;
        p.b.c.e.e_2 preferencesOptions = $receiver.e(false, false);
        p.b.c.k.a preferencesScope = $receiver.b();
        List preferencesParameters = h_2.d();
        kotlin.reflect.KClass preferencesClass = u.b(AppSettings.class);
        p.b.c.e.a preferencesDefinition = new p.b.c.e.a(preferencesScope, preferencesClass, null, preferencesFactory, kind, preferencesParameters, preferencesOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), preferencesDefinition);

        LocalDataSourceFactory localDataSourceFactory = LocalDataSourceFactory.instance;
        p.b.c.e.e_2 localDataSourceOptions = $receiver.e(false, false);
        p.b.c.k.a localDataSourceScope = $receiver.b();
        List localDataSourceParameters = h_2.d();
        kotlin.reflect.KClass localDataSourceClass = u.b(DownloadRepository.class);
        p.b.c.e.a localDataSourceDefinition = new p.b.c.e.a(localDataSourceScope, localDataSourceClass, null, localDataSourceFactory, kind, localDataSourceParameters, localDataSourceOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), localDataSourceDefinition);

        ReaderFactory readerFactory = ReaderFactory.instance;
        p.b.c.e.e_2 readerOptions = $receiver.e(false, false);
        p.b.c.k.a readerScope = $receiver.b();
        List readerParameters = h_2.d();
        kotlin.reflect.KClass readerClass = u.b(VineApi.class);
        p.b.c.e.a readerDefinition = new p.b.c.e.a(readerScope, readerClass, null, readerFactory, kind, readerParameters, readerOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), readerDefinition);

        GifConverterFactory gifConverterFactory = GifConverterFactory.instance;
        p.b.c.e.e_2 gifConverterOptions = $receiver.e(false, false);
        p.b.c.k.a gifConverterScope = $receiver.b();
        List gifConverterParameters = h_2.d();
        kotlin.reflect.KClass gifConverterClass = u.b(GifConverterRepository.class);
        p.b.c.e.a gifConverterDefinition = new p.b.c.e.a(gifConverterScope, gifConverterClass, null, gifConverterFactory, kind, gifConverterParameters, gifConverterOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), gifConverterDefinition);

        CheckoutFactory checkoutFactory = CheckoutFactory.instance;
        p.b.c.e.e_2 checkoutOptions = $receiver.e(false, false);
        p.b.c.k.a checkoutScope = $receiver.b();
        List checkoutParameters = h_2.d();
        kotlin.reflect.KClass checkoutClass = u.b(CheckoutRepository.class);
        p.b.c.e.a checkoutDefinition = new p.b.c.e.a(checkoutScope, checkoutClass, null, checkoutFactory, kind, checkoutParameters, checkoutOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), checkoutDefinition);

        RepositoryFactory repositoryFactory = RepositoryFactory.instance;
        p.b.c.e.e_2 repositoryOptions = $receiver.e(false, false);
        p.b.c.k.a repositoryScope = $receiver.b();
        List repositoryParameters = h_2.d();
        kotlin.reflect.KClass repositoryClass = u.b(DownloadRepositoryContract.class);
        p.b.c.e.a repositoryDefinition = new p.b.c.e.a(repositoryScope, repositoryClass, null, repositoryFactory, kind, repositoryParameters, repositoryOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), repositoryDefinition);
    }

    @Override
    public Object i(Object module) {
        define((p.b.c.i.a) module);
        return s.a;
    }
}
