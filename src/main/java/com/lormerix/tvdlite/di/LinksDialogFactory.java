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
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class LinksDialogFactory extends l_2<DownloadLinksViewModel>
        implements p_2<Scope, DefinitionParameters, DownloadLinksViewModel> {
    public static final LinksDialogFactory instance = new LinksDialogFactory();

    LinksDialogFactory() {
        super(2);
    }

    /**
     * Builds a new DownloadLinksViewModel on every call. A wrong type coming back for any of the
     * four requests throws ClassCastException at its cast.
     */
    @Override
    public final DownloadLinksViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // "coroutineScopeIO" is the only qualifier these factories use. A renamed scope must be
        // changed in every factory at once.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new DownloadLinksViewModel(context, repository, service, ioScope);
    }
}
