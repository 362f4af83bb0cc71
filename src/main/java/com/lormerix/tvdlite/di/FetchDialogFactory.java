package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkPresenter;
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

final class FetchDialogFactory extends Lambda<FetchLinkPresenter>
        implements Function2<Scope, DefinitionParameters, FetchLinkPresenter> {
    public static final FetchDialogFactory instance = new FetchDialogFactory();

    FetchDialogFactory() {
        super(2);
    }

    /**
     * Builds a new FetchLinkPresenter on every call from four requested values. The second
     * parameter is passed to Intrinsics.checkNotNullParameter but otherwise unused.
     */
    @Override
    public final FetchLinkPresenter invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        // The "coroutineScopeIO" name must stay identical to the one used in every other factory
        // that asks for CoroutineScope.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        return new FetchLinkPresenter(context, repository, billing, ioScope);
    }
}
