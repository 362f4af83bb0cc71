package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import p.c.a.a.f_2;

final class RenameDialogFactory extends Lambda<DownloadRenameViewModel>
        implements Function2<Scope, DefinitionParameters, DownloadRenameViewModel> {
    public static final RenameDialogFactory instance = new RenameDialogFactory();

    RenameDialogFactory() {
        super(2);
    }

    /**
     * Builds a new DownloadRenameViewModel on every call. The second parameter is handed to Intrinsics.checkNotNullParameter
     * and not read anywhere else.
     */
    @Override
    public final DownloadRenameViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        // The scope is requested by class plus the name "coroutineScopeIO". That name has to be
        // kept identical across all the factories that request CoroutineScope.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        return new DownloadRenameViewModel(context, repository, billing, ioScope);
    }
}
