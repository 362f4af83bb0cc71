package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.fragment.settings.SettingsViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class SettingsFragmentFactory extends l_2<SettingsViewModel>
        implements p_2<Scope, DefinitionParameters, SettingsViewModel> {
    public static final SettingsFragmentFactory instance = new SettingsFragmentFactory();

    SettingsFragmentFactory() {
        super(2);
    }

    /**
     * Builds a new SettingsViewModel on every call from four requested values, passed in the order
     * context, repository, service, scope.
     */
    @Override
    public final SettingsViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The scope request is the only one with a name. "coroutineScopeIO" must match the string
        // used in all other factories that ask for e0.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new SettingsViewModel(context, repository, service, ioScope);
    }
}
