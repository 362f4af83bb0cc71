package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.session.VineApi;

import java.util.List;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

final class DataDefinition extends Lambda implements Function1 {
    public static final DataDefinition instance = new DataDefinition();

    DataDefinition() {
        super(1);
    }

    public final void define(Module $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");

        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        Options databaseOptions = $receiver.makeOptions(false, false);
        Definitions databaseKind = Definitions.INSTANCE;
        Qualifier databaseScope = $receiver.getRootScope();
        List databaseParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass databaseClass = Reflection.getOrCreateKotlinClass(AppDatabase.class);
        Kind singleKind;
        Kind kind = singleKind = Kind.Single;
        BeanDefinition databaseDefinition = new BeanDefinition(databaseScope, databaseClass, null, databaseFactory, singleKind, databaseParameters, databaseOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), databaseDefinition);

        PreferencesFactory preferencesFactory = PreferencesFactory.instance;
        Options preferencesOptions = $receiver.makeOptions(false, false);
        Qualifier preferencesScope = $receiver.getRootScope();
        List preferencesParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass preferencesClass = Reflection.getOrCreateKotlinClass(AppSettings.class);
        BeanDefinition preferencesDefinition = new BeanDefinition(preferencesScope, preferencesClass, null, preferencesFactory, kind, preferencesParameters, preferencesOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), preferencesDefinition);

        LocalDataSourceFactory localDataSourceFactory = LocalDataSourceFactory.instance;
        Options localDataSourceOptions = $receiver.makeOptions(false, false);
        Qualifier localDataSourceScope = $receiver.getRootScope();
        List localDataSourceParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass localDataSourceClass = Reflection.getOrCreateKotlinClass(DownloadRepository.class);
        BeanDefinition localDataSourceDefinition = new BeanDefinition(localDataSourceScope, localDataSourceClass, null, localDataSourceFactory, kind, localDataSourceParameters, localDataSourceOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), localDataSourceDefinition);

        ReaderFactory readerFactory = ReaderFactory.instance;
        Options readerOptions = $receiver.makeOptions(false, false);
        Qualifier readerScope = $receiver.getRootScope();
        List readerParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass readerClass = Reflection.getOrCreateKotlinClass(VineApi.class);
        BeanDefinition readerDefinition = new BeanDefinition(readerScope, readerClass, null, readerFactory, kind, readerParameters, readerOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), readerDefinition);

        GifConverterFactory gifConverterFactory = GifConverterFactory.instance;
        Options gifConverterOptions = $receiver.makeOptions(false, false);
        Qualifier gifConverterScope = $receiver.getRootScope();
        List gifConverterParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass gifConverterClass = Reflection.getOrCreateKotlinClass(GifConverterRepository.class);
        BeanDefinition gifConverterDefinition = new BeanDefinition(gifConverterScope, gifConverterClass, null, gifConverterFactory, kind, gifConverterParameters, gifConverterOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), gifConverterDefinition);

        CheckoutFactory checkoutFactory = CheckoutFactory.instance;
        Options checkoutOptions = $receiver.makeOptions(false, false);
        Qualifier checkoutScope = $receiver.getRootScope();
        List checkoutParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass checkoutClass = Reflection.getOrCreateKotlinClass(CheckoutRepository.class);
        BeanDefinition checkoutDefinition = new BeanDefinition(checkoutScope, checkoutClass, null, checkoutFactory, kind, checkoutParameters, checkoutOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), checkoutDefinition);

        RepositoryFactory repositoryFactory = RepositoryFactory.instance;
        Options repositoryOptions = $receiver.makeOptions(false, false);
        Qualifier repositoryScope = $receiver.getRootScope();
        List repositoryParameters = CollectionsKt.emptyList();
        kotlin.reflect.KClass repositoryClass = Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class);
        BeanDefinition repositoryDefinition = new BeanDefinition(repositoryScope, repositoryClass, null, repositoryFactory, kind, repositoryParameters, repositoryOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), repositoryDefinition);
    }

    @Override
    public Object invoke(Object module) {
        define((Module) module);
        return Unit.INSTANCE;
    }
}
