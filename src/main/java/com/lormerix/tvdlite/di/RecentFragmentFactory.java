/*
 * Supplies RecentViewModel objects to Koin. invoke checks both arguments for null, resolves four
 * dependencies from the given scope in a fixed order, and constructs a new view model on every
 * call. Definitions registers the shared instance under the RecentViewModel class key, so the
 * return type here and that key must stay the same.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.fragment.recent.RecentViewModel;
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

final class RecentFragmentFactory extends Lambda<RecentViewModel>
        implements Function2<Scope, DefinitionParameters, RecentViewModel> {
    public static final RecentFragmentFactory instance = new RecentFragmentFactory();

    RecentFragmentFactory() {
        // Passes arity 2 to the Kotlin Lambda base, as a Function2 needs.
        super(2);
    }

    /**
     * Builds a new RecentViewModel on every call. Context, repository and billing are requested by
     * class alone; only the scope adds a name.
     */
    @Override
    public final RecentViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        // The f_2 value is resolved by class with no parameters and is passed third to the
        // constructor.
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        // Nothing is cached between calls, so two requests give two distinct RecentViewModel
        // objects.
        return new RecentViewModel(context, repository, billing, ioScope);
    }
}
