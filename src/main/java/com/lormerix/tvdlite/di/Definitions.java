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

import m.s;
import m.t.h_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

// Adds a factory definition for each view model to the module and marks it as a view model.
final class Definitions extends l_2 implements m.y.c.l_2 {
    /**
     * The only instance. The class has no instance fields, so sharing it carries no state between
     * module builds.
     */
    public static final Definitions instance = new Definitions();

    Definitions() {
        super(1);
    }

    /**
     * Adds twelve definitions, one block per view model, each block running the same steps in the
     * same order. A new view model needs every step, with its own factory instance, its own locals
     * and a class key equal to the type that factory's e method returns.
     */
    public final void invoke(p.b.c.i.a $receiver) {
        k_2.e($receiver, "$receiver");
        MainActivityFactory mainActivityFactory = MainActivityFactory.instance;
        p.b.c.e.e_2 mainActivityOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.e.c mainActivityScopeKind = p.b.c.e.c.a;
        p.b.c.k.a mainActivityQualifier = $receiver.b();
        List mainActivityList = h_2.d();
        kotlin.reflect.KClass mainActivityClass = u.b(MainViewModel.class);
        // This Factory kind value is shared by all twelve blocks, so every definition here has the
        // same kind. To give one block a different kind, pass it its own value instead of changing
        // this one.
        p.b.c.e.d factoryKind = p.b.c.e.d.Factory;
        // The key MainViewModel matches the return type of MainActivityFactory.e. Keep the class
        // key and the factory paired whenever a block is edited.
        p.b.c.e.a mainActivityDefinition = new p.b.c.e.a<>(mainActivityQualifier, mainActivityClass, null, mainActivityFactory, factoryKind, mainActivityList, mainActivityOptions, null, 128, null);
        // Each definition is passed first to p.b.c.i.b.a with $receiver.a(), then to
        // p.b.b.a.d.a.a. Every block keeps this order.
        p.b.c.i.b.a($receiver.a(), mainActivityDefinition);
        p.b.b.a.d.a.a(mainActivityDefinition);
        PlayerFactory playerFactory = PlayerFactory.instance;
        p.b.c.e.e_2 playerOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a playerQualifier = $receiver.b();
        List playerList = h_2.d();
        kotlin.reflect.KClass playerClass = u.b(PlayerViewModel.class);
        // Same steps as the block above. A copied block must rename every local, or it would build
        // its definition from another block's options, qualifier or list.
        p.b.c.e.a playerDefinition = new p.b.c.e.a<>(playerQualifier, playerClass, null, playerFactory, factoryKind, playerList, playerOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), playerDefinition);
        p.b.b.a.d.a.a(playerDefinition);
        HomeFragmentFactory homeFactory = HomeFragmentFactory.instance;
        p.b.c.e.e_2 homeOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a homeQualifier = $receiver.b();
        List homeList = h_2.d();
        kotlin.reflect.KClass homeClass = u.b(HomeViewModel.class);
        p.b.c.e.a homeDefinition = new p.b.c.e.a<>(homeQualifier, homeClass, null, homeFactory, factoryKind, homeList, homeOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), homeDefinition);
        p.b.b.a.d.a.a(homeDefinition);
        RecentFragmentFactory recentFactory = RecentFragmentFactory.instance;
        p.b.c.e.e_2 recentOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a recentQualifier = $receiver.b();
        List recentList = h_2.d();
        kotlin.reflect.KClass recentClass = u.b(RecentViewModel.class);
        p.b.c.e.a recentDefinition = new p.b.c.e.a<>(recentQualifier, recentClass, null, recentFactory, factoryKind, recentList, recentOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), recentDefinition);
        p.b.b.a.d.a.a(recentDefinition);
        RenameDialogFactory renameFactory = RenameDialogFactory.instance;
        p.b.c.e.e_2 renameOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a renameQualifier = $receiver.b();
        List renameList = h_2.d();
        kotlin.reflect.KClass renameClass = u.b(DownloadRenameViewModel.class);
        p.b.c.e.a renameDefinition = new p.b.c.e.a<>(renameQualifier, renameClass, null, renameFactory, factoryKind, renameList, renameOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), renameDefinition);
        p.b.b.a.d.a.a(renameDefinition);
        LinksDialogFactory linksFactory = LinksDialogFactory.instance;
        p.b.c.e.e_2 linksOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a linksQualifier = $receiver.b();
        List linksList = h_2.d();
        kotlin.reflect.KClass linksClass = u.b(DownloadLinksViewModel.class);
        p.b.c.e.a linksDefinition = new p.b.c.e.a<>(linksQualifier, linksClass, null, linksFactory, factoryKind, linksList, linksOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), linksDefinition);
        p.b.b.a.d.a.a(linksDefinition);
        SettingsFragmentFactory settingsFactory = SettingsFragmentFactory.instance;
        p.b.c.e.e_2 settingsOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a settingsQualifier = $receiver.b();
        List settingsList = h_2.d();
        kotlin.reflect.KClass settingsClass = u.b(SettingsViewModel.class);
        p.b.c.e.a settingsDefinition = new p.b.c.e.a<>(settingsQualifier, settingsClass, null, settingsFactory, factoryKind, settingsList, settingsOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), settingsDefinition);
        p.b.b.a.d.a.a(settingsDefinition);
        ReleaseDialogFactory releaseFactory = ReleaseDialogFactory.instance;
        p.b.c.e.e_2 releaseOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a releaseQualifier = $receiver.b();
        List releaseList = h_2.d();
        kotlin.reflect.KClass releaseClass = u.b(ReleaseNotesViewModel.class);
        p.b.c.e.a releaseDefinition = new p.b.c.e.a<>(releaseQualifier, releaseClass, null, releaseFactory, factoryKind, releaseList, releaseOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), releaseDefinition);
        p.b.b.a.d.a.a(releaseDefinition);
        HelpDialogFactory helpFactory = HelpDialogFactory.instance;
        p.b.c.e.e_2 helpOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a helpQualifier = $receiver.b();
        List helpList = h_2.d();
        // The key is TwitterHelpViewModel even though the factory is named HelpDialogFactory. Keys
        // follow the returned type, not the factory name.
        kotlin.reflect.KClass helpClass = u.b(TwitterHelpViewModel.class);
        p.b.c.e.a helpDefinition = new p.b.c.e.a<>(helpQualifier, helpClass, null, helpFactory, factoryKind, helpList, helpOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), helpDefinition);
        p.b.b.a.d.a.a(helpDefinition);
        FetchDialogFactory fetchFactory = FetchDialogFactory.instance;
        p.b.c.e.e_2 fetchOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a fetchQualifier = $receiver.b();
        List fetchList = h_2.d();
        // FetchLinkPresenter goes through the same definition steps and Factory kind as the view
        // models.
        kotlin.reflect.KClass fetchClass = u.b(FetchLinkPresenter.class);
        p.b.c.e.a fetchDefinition = new p.b.c.e.a<>(fetchQualifier, fetchClass, null, fetchFactory, factoryKind, fetchList, fetchOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), fetchDefinition);
        p.b.b.a.d.a.a(fetchDefinition);
        InstallDialogFactory installFactory = InstallDialogFactory.instance;
        p.b.c.e.e_2 installOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a installQualifier = $receiver.b();
        List installList = h_2.d();
        kotlin.reflect.KClass installClass = u.b(InstallModuleViewModel.class);
        p.b.c.e.a installDefinition = new p.b.c.e.a<>(installQualifier, installClass, null, installFactory, factoryKind, installList, installOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), installDefinition);
        p.b.b.a.d.a.a(installDefinition);
        AlertDialogFactory alertFactory = AlertDialogFactory.instance;
        p.b.c.e.e_2 alertOptions = p.b.c.i.a.f($receiver, false, false, 2, null);
        p.b.c.k.a alertQualifier = $receiver.b();
        List alertList = h_2.d();
        kotlin.reflect.KClass alertClass = u.b(AppAlertViewModel.class);
        p.b.c.e.a alertDefinition = new p.b.c.e.a<>(alertQualifier, alertClass, null, alertFactory, factoryKind, alertList, alertOptions, null, 128, null);
        p.b.c.i.b.a($receiver.a(), alertDefinition);
        p.b.b.a.d.a.a(alertDefinition);
    }

    @Override
    public Object i(Object o) {
        invoke((p.b.c.i.a) o);
        return s.a;
    }
}
