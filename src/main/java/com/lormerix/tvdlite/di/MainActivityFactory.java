package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.MainViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class MainActivityFactory extends l_2<MainViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, MainViewModel> {
    public static final MainActivityFactory instance = new MainActivityFactory();

    MainActivityFactory() {
        super(2);
    }

    /**
     * Builds a new MainViewModel on every call from context, repository, service and the named
     * scope. Each cast throws ClassCastException if the returned object has another type.
     */
    @Override
    public final MainViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.g(u.b(f_2.class), null, null);
        // Any rename of "coroutineScopeIO" must be made in every factory that requests e0.
        p.b.c.k.c ioQualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.g(u.b(CoroutineScope.class), ioQualifier, null);
        return new MainViewModel(context, repository, service, ioScope);
    }
}
