package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.fragment.recent.RecentViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class RecentFragmentFactory extends l_2<RecentViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, RecentViewModel> {
    public static final RecentFragmentFactory instance = new RecentFragmentFactory();

    RecentFragmentFactory() {
        super(2);
    }

    /**
     * Builds a new RecentViewModel on every call. Context, repository and service are requested by
     * class alone; only the scope adds a name.
     */
    @Override
    public final RecentViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // "coroutineScopeIO" must be the same string in every factory, otherwise this request no
        // longer matches the one the other factories make.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new RecentViewModel(context, repository, service, ioScope);
    }
}
