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
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class RecentFragmentFactory extends l_2<RecentViewModel>
        implements p_2<Scope, DefinitionParameters, RecentViewModel> {
    public static final RecentFragmentFactory instance = new RecentFragmentFactory();

    RecentFragmentFactory() {
        super(2);
    }

    /**
     * Builds a new RecentViewModel on every call. Context, repository and service are requested by
     * class alone; only the scope adds a name.
     */
    @Override
    public final RecentViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // "coroutineScopeIO" must be the same string in every factory, otherwise this request no
        // longer matches the one the other factories make.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new RecentViewModel(context, repository, service, ioScope);
    }
}
