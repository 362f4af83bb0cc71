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
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class ReleaseDialogFactory extends l_2<ReleaseNotesViewModel>
        implements p_2<Scope, DefinitionParameters, ReleaseNotesViewModel> {
    public static final ReleaseDialogFactory instance = new ReleaseDialogFactory();

    ReleaseDialogFactory() {
        super(2);
    }

    /**
     * Builds a new ReleaseNotesViewModel on every call. The requested values are cast straight to
     * their declared types, so a mismatch throws ClassCastException here.
     */
    @Override
    public final ReleaseNotesViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The name "coroutineScopeIO" must stay in step with every other factory that requests e0,
        // or this request stops matching theirs.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new ReleaseNotesViewModel(context, repository, service, ioScope);
    }
}
