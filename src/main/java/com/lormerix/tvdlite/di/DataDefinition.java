/*
 * Registers the data-layer singletons in a Koin module: the database, the settings store, the
 * local download repository, the VineApi reader, the GIF converter and checkout repositories, and
 * the DownloadRepositoryContract that combines them. Every block follows one pattern: take a
 * stateless factory, build options with both flags off, and attach the definition to the module's
 * root scope with no qualifier and no secondary types. It then adds the definition to the module's
 * set. DataModule invokes this once while building its module. Instances are created only when
 * requested through scope.get, so the dependencies between factories are settled at lookup time,
 * not by the order of these blocks.
 */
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
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

final class DataDefinition extends Lambda implements Function1 {
    public static final DataDefinition instance = new DataDefinition();

    DataDefinition() {
        // Arity 1, because invoke takes only the Module.
        super(1);
    }

    public final void define(Module module) {
        Intrinsics.checkNotNullParameter(module, "module");

        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        Options databaseOptions = module.makeOptions(false, false);
        Qualifier databaseScope = module.getRootScope();
        List databaseSecondaryTypes = CollectionsKt.emptyList();
        // This class is the key for lookups such as LocalDataSourceFactory's scope.get of
        // AppDatabase.
        kotlin.reflect.KClass databaseClass = Reflection.getOrCreateKotlinClass(AppDatabase.class);
        // All seven definitions use the same Single kind, so each bound type yields one cached
        // instance per Koin container.
        Kind kind = Kind.Single;
        // The null qualifier makes this the unqualified binding that the factories' scope.get(...,
        // null, null) calls resolve.
        BeanDefinition databaseDefinition = new BeanDefinition(databaseScope, databaseClass, null, databaseFactory, kind, databaseSecondaryTypes, databaseOptions, new Properties(new ConcurrentHashMap<>()));
        // Only stores the definition in the module's set, so no database is opened at this point.
        ModuleKt.addDefinition(module.getDefinitions(), databaseDefinition);

        PreferencesFactory preferencesFactory = PreferencesFactory.instance;
        Options preferencesOptions = module.makeOptions(false, false);
        Qualifier preferencesScope = module.getRootScope();
        List preferencesSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass preferencesClass = Reflection.getOrCreateKotlinClass(AppSettings.class);
        // Bound under the AppSettings interface, so lookups must use AppSettings, not the
        // PrefsStore class the factory returns.
        BeanDefinition preferencesDefinition = new BeanDefinition(preferencesScope, preferencesClass, null, preferencesFactory, kind, preferencesSecondaryTypes, preferencesOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), preferencesDefinition);

        LocalDataSourceFactory localDataSourceFactory = LocalDataSourceFactory.instance;
        Options localDataSourceOptions = module.makeOptions(false, false);
        Qualifier localDataSourceScope = module.getRootScope();
        List localDataSourceSecondaryTypes = CollectionsKt.emptyList();
        // Keyed by DownloadRepository, and its factory in turn pulls AppDatabase from the scope.
        kotlin.reflect.KClass localDataSourceClass = Reflection.getOrCreateKotlinClass(DownloadRepository.class);
        BeanDefinition localDataSourceDefinition = new BeanDefinition(localDataSourceScope, localDataSourceClass, null, localDataSourceFactory, kind, localDataSourceSecondaryTypes, localDataSourceOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), localDataSourceDefinition);

        ReaderFactory readerFactory = ReaderFactory.instance;
        Options readerOptions = module.makeOptions(false, false);
        Qualifier readerScope = module.getRootScope();
        List readerSecondaryTypes = CollectionsKt.emptyList();
        // The VineApi binding, whose factory builds a VineDownloader with no injected
        // dependencies.
        kotlin.reflect.KClass readerClass = Reflection.getOrCreateKotlinClass(VineApi.class);
        BeanDefinition readerDefinition = new BeanDefinition(readerScope, readerClass, null, readerFactory, kind, readerSecondaryTypes, readerOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), readerDefinition);

        GifConverterFactory gifConverterFactory = GifConverterFactory.instance;
        Options gifConverterOptions = module.makeOptions(false, false);
        Qualifier gifConverterScope = module.getRootScope();
        List gifConverterSecondaryTypes = CollectionsKt.emptyList();
        // Its factory needs a GifConverterApi to be resolvable from the same container when this
        // type is first requested.
        kotlin.reflect.KClass gifConverterClass = Reflection.getOrCreateKotlinClass(GifConverterRepository.class);
        BeanDefinition gifConverterDefinition = new BeanDefinition(gifConverterScope, gifConverterClass, null, gifConverterFactory, kind, gifConverterSecondaryTypes, gifConverterOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), gifConverterDefinition);

        CheckoutFactory checkoutFactory = CheckoutFactory.instance;
        Options checkoutOptions = module.makeOptions(false, false);
        Qualifier checkoutScope = module.getRootScope();
        List checkoutSecondaryTypes = CollectionsKt.emptyList();
        // Like the GIF binding, its factory needs a CheckoutApi to be resolvable from the same
        // container.
        kotlin.reflect.KClass checkoutClass = Reflection.getOrCreateKotlinClass(CheckoutRepository.class);
        BeanDefinition checkoutDefinition = new BeanDefinition(checkoutScope, checkoutClass, null, checkoutFactory, kind, checkoutSecondaryTypes, checkoutOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), checkoutDefinition);

        RepositoryFactory repositoryFactory = RepositoryFactory.instance;
        Options repositoryOptions = module.makeOptions(false, false);
        Qualifier repositoryScope = module.getRootScope();
        List repositorySecondaryTypes = CollectionsKt.emptyList();
        // RepositoryFactory resolves Context, DownloadRepository, AppSettings, VineApi,
        // GifConverterRepository and CheckoutRepository on first request, so all of those bindings
        // must be present in the container by then.
        kotlin.reflect.KClass repositoryClass = Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class);
        BeanDefinition repositoryDefinition = new BeanDefinition(repositoryScope, repositoryClass, null, repositoryFactory, kind, repositorySecondaryTypes, repositoryOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), repositoryDefinition);
    }

    @Override
    public Object invoke(Object module) {
        // Casts the untyped argument to Module and returns Unit, as Function1 requires.
        define((Module) module);
        return Unit.INSTANCE;
    }
}
