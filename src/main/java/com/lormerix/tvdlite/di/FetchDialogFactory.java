package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkPresenter;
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

final class FetchDialogFactory extends l_2<FetchLinkPresenter>
        implements p_2<Scope, DefinitionParameters, FetchLinkPresenter> {
    public static final FetchDialogFactory instance = new FetchDialogFactory();

    FetchDialogFactory() {
        super(2);
    }

    /**
     * Builds a new FetchLinkPresenter on every call from four requested values. The second
     * parameter is passed to k_2.e but otherwise unused.
     */
    @Override
    public final FetchLinkPresenter e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The "coroutineScopeIO" name must stay identical to the one used in every other factory
        // that asks for e0.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new FetchLinkPresenter(context, repository, service, ioScope);
    }
}
