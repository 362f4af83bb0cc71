package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class HomeFragmentFactory extends l_2<HomeViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, HomeViewModel> {
    public static final HomeFragmentFactory instance = new HomeFragmentFactory();

    HomeFragmentFactory() {
        super(2);
    }

    /**
     * Builds a new HomeViewModel on every call. The argument order context, repository, service,
     * scope must match the HomeViewModel constructor.
     */
    @Override
    public final HomeViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // The scope name "coroutineScopeIO" is shared with every other factory that asks for e0
        // and must be changed together with them.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new HomeViewModel(context, repository, service, ioScope);
    }
}
