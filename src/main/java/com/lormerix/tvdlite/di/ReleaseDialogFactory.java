package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class ReleaseDialogFactory extends l_2<ReleaseNotesViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, ReleaseNotesViewModel> {
    public static final ReleaseDialogFactory instance = new ReleaseDialogFactory();

    ReleaseDialogFactory() {
        super(2);
    }

    /**
     * Builds a new ReleaseNotesViewModel on every call. The requested values are cast straight to
     * their declared types, so a mismatch throws ClassCastException here.
     */
    @Override
    public final ReleaseNotesViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // The name "coroutineScopeIO" must stay in step with every other factory that requests e0,
        // or this request stops matching theirs.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new ReleaseNotesViewModel(context, repository, service, ioScope);
    }
}
