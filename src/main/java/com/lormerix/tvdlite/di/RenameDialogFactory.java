package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameViewModel;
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

final class RenameDialogFactory extends l_2<DownloadRenameViewModel>
        implements p_2<Scope, DefinitionParameters, DownloadRenameViewModel> {
    public static final RenameDialogFactory instance = new RenameDialogFactory();

    RenameDialogFactory() {
        super(2);
    }

    /**
     * Builds a new DownloadRenameViewModel on every call. The second parameter is handed to k_2.e
     * and not read anywhere else.
     */
    @Override
    public final DownloadRenameViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // The scope is requested by class plus the name "coroutineScopeIO". That name has to be
        // kept identical across all the factories that request e0.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new DownloadRenameViewModel(context, repository, service, ioScope);
    }
}
