package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleViewModel;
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

final class InstallDialogFactory extends l_2<InstallModuleViewModel>
        implements p_2<Scope, DefinitionParameters, InstallModuleViewModel> {
    public static final InstallDialogFactory instance = new InstallDialogFactory();

    InstallDialogFactory() {
        super(2);
    }

    /**
     * Builds a new InstallModuleViewModel on every call from four requested values, all passed to
     * the constructor in the order context, repository, service, scope.
     */
    @Override
    public final InstallModuleViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The scope is requested by class and by the name "coroutineScopeIO". That string must
        // match, character for character, the one used in the other factories.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new InstallModuleViewModel(context, repository, service, ioScope);
    }
}
