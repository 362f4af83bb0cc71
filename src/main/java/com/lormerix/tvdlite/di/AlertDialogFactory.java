package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertViewModel;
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

final class AlertDialogFactory extends l_2<AppAlertViewModel>
        implements p_2<Scope, DefinitionParameters, AppAlertViewModel> {
    public static final AlertDialogFactory instance = new AlertDialogFactory();

    AlertDialogFactory() {
        super(2);
    }

    /**
     * Builds a new AppAlertViewModel on every call. Its dependencies are identical to the other
     * view model factories, so a change to one set should be checked against the rest.
     */
    @Override
    public final AppAlertViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The scope is requested with the "coroutineScopeIO" name, which must stay the same string
        // across all factories.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new AppAlertViewModel(context, repository, service, ioScope);
    }
}
