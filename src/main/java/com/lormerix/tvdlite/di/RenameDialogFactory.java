package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class RenameDialogFactory extends l_2<DownloadRenameViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, DownloadRenameViewModel> {
    public static final RenameDialogFactory instance = new RenameDialogFactory();

    RenameDialogFactory() {
        super(2);
    }

    /**
     * Builds a new DownloadRenameViewModel on every call. The second parameter is handed to k_2.e
     * and not read anywhere else.
     */
    @Override
    public final DownloadRenameViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // The scope is requested by class plus the name "coroutineScopeIO". That name has to be
        // kept identical across all the factories that request e0.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new DownloadRenameViewModel(context, repository, service, ioScope);
    }
}
