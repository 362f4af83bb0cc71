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
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class HomeFragmentFactory extends l_2<HomeViewModel>
        implements p_2<Scope, DefinitionParameters, HomeViewModel> {
    public static final HomeFragmentFactory instance = new HomeFragmentFactory();

    HomeFragmentFactory() {
        super(2);
    }

    /**
     * Builds a new HomeViewModel on every call. The argument order context, repository, service,
     * scope must match the HomeViewModel constructor.
     */
    @Override
    public final HomeViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The scope name "coroutineScopeIO" is shared with every other factory that asks for e0
        // and must be changed together with them.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new HomeViewModel(context, repository, service, ioScope);
    }
}
