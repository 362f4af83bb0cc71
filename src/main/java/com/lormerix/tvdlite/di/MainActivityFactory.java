package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.MainViewModel;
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

final class MainActivityFactory extends Lambda<MainViewModel>
        implements Function2<Scope, DefinitionParameters, MainViewModel> {
    public static final MainActivityFactory instance = new MainActivityFactory();

    MainActivityFactory() {
        super(2);
    }

    /**
     * Builds a new MainViewModel on every call from context, repository, billing and the named
     * scope. Each cast throws ClassCastException if the returned object has another type.
     */
    @Override
    public final MainViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        // Any rename of "coroutineScopeIO" must be made in every factory that requests CoroutineScope.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        return new MainViewModel(context, repository, billing, ioScope);
    }
}
