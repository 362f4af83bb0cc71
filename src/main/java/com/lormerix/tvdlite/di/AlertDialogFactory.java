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

final class AlertDialogFactory extends l_2<AppAlertViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, AppAlertViewModel> {
    public static final AlertDialogFactory instance = new AlertDialogFactory();

    AlertDialogFactory() {
        super(2);
    }

    /**
     * Builds a new AppAlertViewModel on every call. Its dependencies are identical to the other
     * view model factories, so a change to one set should be checked against the rest.
     */
    @Override
    public final AppAlertViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // The scope is requested with the "coroutineScopeIO" name, which must stay the same string
        // across all factories.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new AppAlertViewModel(context, repository, service, ioScope);
    }
}
