package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class LinksDialogFactory extends l_2<DownloadLinksViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, DownloadLinksViewModel> {
    public static final LinksDialogFactory instance = new LinksDialogFactory();

    LinksDialogFactory() {
        super(2);
    }

    /**
     * Builds a new DownloadLinksViewModel on every call. A wrong type coming back for any of the
     * four requests throws ClassCastException at its cast.
     */
    @Override
    public final DownloadLinksViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // "coroutineScopeIO" is the only qualifier these factories use. A renamed scope must be
        // changed in every factory at once.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new DownloadLinksViewModel(context, repository, service, ioScope);
    }
}
