/*
 * Fills the Koin module with view-model definitions. invoke receives the Module being assembled
 * and appends one factory BeanDefinition per view model, each bound to the module's root scope.
 * Each definition pairs a class key with one of the singleton factory objects in this package, and
 * Koin later calls that object's invoke to build the instance. ViewModelModule passes the shared
 * instance to ModuleKt.module once, when its static field is set, and the untyped invoke bridge is
 * what gets called through Function1.
 */
package com.lormerix.tvdlite.di;

import java.util.List;

import com.lormerix.tvdlite.app.ui.main.MainViewModel;
import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertViewModel;
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkPresenter;
import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpViewModel;
import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleViewModel;
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksViewModel;
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesViewModel;
import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameViewModel;
import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeViewModel;
import com.lormerix.tvdlite.app.ui.main.fragment.recent.RecentViewModel;
import com.lormerix.tvdlite.app.ui.main.fragment.settings.SettingsViewModel;
import com.lormerix.tvdlite.app.ui.player.PlayerViewModel;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

// Adds a factory definition for each view model to the module and marks it as a view model.
final class Definitions extends Lambda implements Function1 {
    /**
     * The one object ViewModelModule hands to ModuleKt.module. It holds no fields, so every call
     * acts only on the Module it is given.
     */
    public static final Definitions instance = new Definitions();

    Definitions() {
        // Arity 1 for the Kotlin Lambda base, matching the single Module parameter of Function1.
        super(1);
    }

    /**
     * Adds twelve definitions, one block per view model, each block running the same steps in the
     * same order. A new view model needs every step, with its own factory instance, its own locals
     * and a class key equal to the type that factory's invoke method returns.
     */
    public final void invoke(Module module) {
        // A null module fails here, before any definition is built, so nothing is half registered.
        Intrinsics.checkNotNullParameter(module, "module");
        // The factory objects are shared singletons. The definition keeps a reference to this
        // object and calls its invoke whenever a MainViewModel has to be built.
        MainActivityFactory mainActivityFactory = MainActivityFactory.instance;
        // Both flags are false in every block, and each block makes its own Options object instead
        // of sharing one.
        Options mainActivityOptions = module.makeOptions(false, false);
        // The module's root scope qualifier becomes the definition's scope qualifier, so each
        // definition belongs to the root scope rather than to a named one.
        Qualifier mainActivityQualifier = module.getRootScope();
        // No secondary types, so each view model is found only under its own class and not under
        // any supertype.
        List mainActivitySecondaryTypes = CollectionsKt.emptyList();
        // This is the primary key Koin matches when a caller asks for MainViewModel.
        kotlin.reflect.KClass mainActivityClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        // Factory kind builds a new instance on each resolution. This one value is reused by all
        // twelve blocks.
        Kind factoryKind = Kind.Factory;
        // The key MainViewModel matches the return type of MainActivityFactory.invoke. Keep the
        // class key and the factory paired whenever a block is edited.
        BeanDefinition mainActivityDefinition = new BeanDefinition<>(mainActivityQualifier, mainActivityClass, null, mainActivityFactory, factoryKind, mainActivitySecondaryTypes, mainActivityOptions, new Properties(new ConcurrentHashMap<>()));
        // Each definition is passed first to addDefinition with module.getDefinitions(), then to
        // setIsViewModel. Every block keeps this order.
        ModuleKt.addDefinition(module.getDefinitions(), mainActivityDefinition);
        // setIsViewModel changes the definition object that was just added, so the stored entry
        // carries the view-model flag.
        ModuleExtKt.setIsViewModel(mainActivityDefinition);
        // PlayerFactory.invoke returns PlayerViewModel, and that class is the key at the end of
        // this block.
        PlayerFactory playerFactory = PlayerFactory.instance;
        Options playerOptions = module.makeOptions(false, false);
        Qualifier playerQualifier = module.getRootScope();
        List playerSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass playerClass = Reflection.getOrCreateKotlinClass(PlayerViewModel.class);
        // Same steps as the block above. A copied block must rename every local, or it would build
        // its definition from another block's options, qualifier or secondary types.
        BeanDefinition playerDefinition = new BeanDefinition<>(playerQualifier, playerClass, null, playerFactory, factoryKind, playerSecondaryTypes, playerOptions, new Properties(new ConcurrentHashMap<>()));
        // addDefinition receives the module's own collection, so the entries build up in the
        // Module passed in rather than in a local list.
        ModuleKt.addDefinition(module.getDefinitions(), playerDefinition);
        ModuleExtKt.setIsViewModel(playerDefinition);
        // The key is HomeViewModel, the type that HomeFragmentFactory.invoke returns.
        HomeFragmentFactory homeFactory = HomeFragmentFactory.instance;
        Options homeOptions = module.makeOptions(false, false);
        Qualifier homeQualifier = module.getRootScope();
        List homeSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass homeClass = Reflection.getOrCreateKotlinClass(HomeViewModel.class);
        BeanDefinition homeDefinition = new BeanDefinition<>(homeQualifier, homeClass, null, homeFactory, factoryKind, homeSecondaryTypes, homeOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), homeDefinition);
        ModuleExtKt.setIsViewModel(homeDefinition);
        // Same pairing rule: RecentFragmentFactory.invoke returns RecentViewModel.
        RecentFragmentFactory recentFactory = RecentFragmentFactory.instance;
        Options recentOptions = module.makeOptions(false, false);
        Qualifier recentQualifier = module.getRootScope();
        List recentSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass recentClass = Reflection.getOrCreateKotlinClass(RecentViewModel.class);
        BeanDefinition recentDefinition = new BeanDefinition<>(recentQualifier, recentClass, null, recentFactory, factoryKind, recentSecondaryTypes, recentOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), recentDefinition);
        ModuleExtKt.setIsViewModel(recentDefinition);
        // RenameDialogFactory returns DownloadRenameViewModel, so that class, not a dialog type,
        // is the key.
        RenameDialogFactory renameFactory = RenameDialogFactory.instance;
        Options renameOptions = module.makeOptions(false, false);
        Qualifier renameQualifier = module.getRootScope();
        List renameSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass renameClass = Reflection.getOrCreateKotlinClass(DownloadRenameViewModel.class);
        BeanDefinition renameDefinition = new BeanDefinition<>(renameQualifier, renameClass, null, renameFactory, factoryKind, renameSecondaryTypes, renameOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), renameDefinition);
        ModuleExtKt.setIsViewModel(renameDefinition);
        // LinksDialogFactory pairs with DownloadLinksViewModel.
        LinksDialogFactory linksFactory = LinksDialogFactory.instance;
        Options linksOptions = module.makeOptions(false, false);
        Qualifier linksQualifier = module.getRootScope();
        List linksSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass linksClass = Reflection.getOrCreateKotlinClass(DownloadLinksViewModel.class);
        BeanDefinition linksDefinition = new BeanDefinition<>(linksQualifier, linksClass, null, linksFactory, factoryKind, linksSecondaryTypes, linksOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), linksDefinition);
        ModuleExtKt.setIsViewModel(linksDefinition);
        // SettingsFragmentFactory pairs with SettingsViewModel.
        SettingsFragmentFactory settingsFactory = SettingsFragmentFactory.instance;
        Options settingsOptions = module.makeOptions(false, false);
        Qualifier settingsQualifier = module.getRootScope();
        List settingsSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass settingsClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        BeanDefinition settingsDefinition = new BeanDefinition<>(settingsQualifier, settingsClass, null, settingsFactory, factoryKind, settingsSecondaryTypes, settingsOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), settingsDefinition);
        ModuleExtKt.setIsViewModel(settingsDefinition);
        // ReleaseDialogFactory pairs with ReleaseNotesViewModel.
        ReleaseDialogFactory releaseFactory = ReleaseDialogFactory.instance;
        Options releaseOptions = module.makeOptions(false, false);
        Qualifier releaseQualifier = module.getRootScope();
        List releaseSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass releaseClass = Reflection.getOrCreateKotlinClass(ReleaseNotesViewModel.class);
        BeanDefinition releaseDefinition = new BeanDefinition<>(releaseQualifier, releaseClass, null, releaseFactory, factoryKind, releaseSecondaryTypes, releaseOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), releaseDefinition);
        ModuleExtKt.setIsViewModel(releaseDefinition);
        // HelpDialogFactory resolves three scope values instead of four, but its definition is
        // built the same way, because this block does not depend on what the factory resolves.
        HelpDialogFactory helpFactory = HelpDialogFactory.instance;
        Options helpOptions = module.makeOptions(false, false);
        Qualifier helpQualifier = module.getRootScope();
        List helpSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass helpClass = Reflection.getOrCreateKotlinClass(TwitterHelpViewModel.class);
        BeanDefinition helpDefinition = new BeanDefinition<>(helpQualifier, helpClass, null, helpFactory, factoryKind, helpSecondaryTypes, helpOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), helpDefinition);
        ModuleExtKt.setIsViewModel(helpDefinition);
        // The key here is FetchLinkPresenter. It is still flagged as a view model like the others,
        // because setIsViewModel runs in every block.
        FetchDialogFactory fetchFactory = FetchDialogFactory.instance;
        Options fetchOptions = module.makeOptions(false, false);
        Qualifier fetchQualifier = module.getRootScope();
        List fetchSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass fetchClass = Reflection.getOrCreateKotlinClass(FetchLinkPresenter.class);
        BeanDefinition fetchDefinition = new BeanDefinition<>(fetchQualifier, fetchClass, null, fetchFactory, factoryKind, fetchSecondaryTypes, fetchOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), fetchDefinition);
        ModuleExtKt.setIsViewModel(fetchDefinition);
        // InstallDialogFactory pairs with InstallModuleViewModel.
        InstallDialogFactory installFactory = InstallDialogFactory.instance;
        Options installOptions = module.makeOptions(false, false);
        Qualifier installQualifier = module.getRootScope();
        List installSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass installClass = Reflection.getOrCreateKotlinClass(InstallModuleViewModel.class);
        BeanDefinition installDefinition = new BeanDefinition<>(installQualifier, installClass, null, installFactory, factoryKind, installSecondaryTypes, installOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), installDefinition);
        ModuleExtKt.setIsViewModel(installDefinition);
        // Last block: AlertDialogFactory with AppAlertViewModel. No two blocks share a class key,
        // so no two definitions have the same type, name and scope.
        AlertDialogFactory alertFactory = AlertDialogFactory.instance;
        Options alertOptions = module.makeOptions(false, false);
        Qualifier alertQualifier = module.getRootScope();
        List alertSecondaryTypes = CollectionsKt.emptyList();
        kotlin.reflect.KClass alertClass = Reflection.getOrCreateKotlinClass(AppAlertViewModel.class);
        BeanDefinition alertDefinition = new BeanDefinition<>(alertQualifier, alertClass, null, alertFactory, factoryKind, alertSecondaryTypes, alertOptions, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), alertDefinition);
        // After this call the module holds all twelve view-model definitions, and the method
        // returns nothing more.
        ModuleExtKt.setIsViewModel(alertDefinition);
    }

    /**
     * Untyped bridge for Function1. A call through the Function1 interface lands here, casts the
     * argument to Module and hands it to the typed invoke.
     */
    @Override
    public Object invoke(Object o) {
        // A non-Module argument throws ClassCastException here, before any definition is added.
        invoke((Module) o);
        // Function1 must return a value, and Unit.INSTANCE stands for the Kotlin lambda's empty
        // result.
        return Unit.INSTANCE;
    }
}
