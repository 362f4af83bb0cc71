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
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class MainActivityFactory extends l_2<MainViewModel>
        implements p_2<Scope, DefinitionParameters, MainViewModel> {
    public static final MainActivityFactory instance = new MainActivityFactory();

    MainActivityFactory() {
        super(2);
    }

    /**
     * Builds a new MainViewModel on every call from context, repository, service and the named
     * scope. Each cast throws ClassCastException if the returned object has another type.
     */
    @Override
    public final MainViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // Any rename of "coroutineScopeIO" must be made in every factory that requests e0.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new MainViewModel(context, repository, service, ioScope);
    }
}
