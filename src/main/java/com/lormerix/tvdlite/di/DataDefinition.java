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
import java.util.concurrent.ConcurrentHashMap;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

final class DataDefinition extends l_2 implements m.y.c.l_2 {
    public static final DataDefinition instance = new DataDefinition();

    DataDefinition() {
        super(1);
    }

    public final void define(Module $receiver) {
        k_2.e($receiver, "$receiver");

        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        Options databaseOptions = $receiver.makeOptions(false, false);
        Definitions databaseKind = Definitions.INSTANCE;
        Qualifier databaseScope = $receiver.getRootScope();
        List databaseParameters = h_2.d();
        kotlin.reflect.KClass databaseClass = u.b(AppDatabase.class);
        Kind singleKind;
        Kind kind = singleKind = Kind.Single;
        BeanDefinition databaseDefinition = new BeanDefinition(databaseScope, databaseClass, null, databaseFactory, singleKind, databaseParameters, databaseOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), databaseDefinition);

        PreferencesFactory preferencesFactory = PreferencesFactory.instance;
        Options preferencesOptions = $receiver.makeOptions(false, false);
        Qualifier preferencesScope = $receiver.getRootScope();
        List preferencesParameters = h_2.d();
        kotlin.reflect.KClass preferencesClass = u.b(AppSettings.class);
        BeanDefinition preferencesDefinition = new BeanDefinition(preferencesScope, preferencesClass, null, preferencesFactory, kind, preferencesParameters, preferencesOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), preferencesDefinition);

        LocalDataSourceFactory localDataSourceFactory = LocalDataSourceFactory.instance;
        Options localDataSourceOptions = $receiver.makeOptions(false, false);
        Qualifier localDataSourceScope = $receiver.getRootScope();
        List localDataSourceParameters = h_2.d();
        kotlin.reflect.KClass localDataSourceClass = u.b(DownloadRepository.class);
        BeanDefinition localDataSourceDefinition = new BeanDefinition(localDataSourceScope, localDataSourceClass, null, localDataSourceFactory, kind, localDataSourceParameters, localDataSourceOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), localDataSourceDefinition);

        ReaderFactory readerFactory = ReaderFactory.instance;
        Options readerOptions = $receiver.makeOptions(false, false);
        Qualifier readerScope = $receiver.getRootScope();
        List readerParameters = h_2.d();
        kotlin.reflect.KClass readerClass = u.b(VineApi.class);
        BeanDefinition readerDefinition = new BeanDefinition(readerScope, readerClass, null, readerFactory, kind, readerParameters, readerOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), readerDefinition);

        GifConverterFactory gifConverterFactory = GifConverterFactory.instance;
        Options gifConverterOptions = $receiver.makeOptions(false, false);
        Qualifier gifConverterScope = $receiver.getRootScope();
        List gifConverterParameters = h_2.d();
        kotlin.reflect.KClass gifConverterClass = u.b(GifConverterRepository.class);
        BeanDefinition gifConverterDefinition = new BeanDefinition(gifConverterScope, gifConverterClass, null, gifConverterFactory, kind, gifConverterParameters, gifConverterOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), gifConverterDefinition);

        CheckoutFactory checkoutFactory = CheckoutFactory.instance;
        Options checkoutOptions = $receiver.makeOptions(false, false);
        Qualifier checkoutScope = $receiver.getRootScope();
        List checkoutParameters = h_2.d();
        kotlin.reflect.KClass checkoutClass = u.b(CheckoutRepository.class);
        BeanDefinition checkoutDefinition = new BeanDefinition(checkoutScope, checkoutClass, null, checkoutFactory, kind, checkoutParameters, checkoutOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), checkoutDefinition);

        RepositoryFactory repositoryFactory = RepositoryFactory.instance;
        Options repositoryOptions = $receiver.makeOptions(false, false);
        Qualifier repositoryScope = $receiver.getRootScope();
        List repositoryParameters = h_2.d();
        kotlin.reflect.KClass repositoryClass = u.b(DownloadRepositoryContract.class);
        BeanDefinition repositoryDefinition = new BeanDefinition(repositoryScope, repositoryClass, null, repositoryFactory, kind, repositoryParameters, repositoryOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), repositoryDefinition);
    }

    @Override
    public Object i(Object module) {
        define((Module) module);
        return s.a;
    }
}
