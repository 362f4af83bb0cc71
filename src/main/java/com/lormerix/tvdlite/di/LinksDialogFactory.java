/*
 * Supplies DownloadLinksViewModel objects to Koin. invoke null-checks its two arguments, resolves
 * Context, DownloadRepositoryContract and f_2 by class, resolves the CoroutineScope named
 * "coroutineScopeIO", and constructs a new view model from them. Definitions registers the single
 * instance under the DownloadLinksViewModel key.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksViewModel;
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

final class LinksDialogFactory extends Lambda<DownloadLinksViewModel>
        implements Function2<Scope, DefinitionParameters, DownloadLinksViewModel> {
    public static final LinksDialogFactory instance = new LinksDialogFactory();

    LinksDialogFactory() {
        // Arity 2 for the Kotlin Lambda base, the parameter count of Function2.invoke.
        super(2);
    }

    @Override
    public final DownloadLinksViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // The cast throws ClassCastException if the scope hands back an object that is not a
        // Context.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        // A new view model is built on every call, and no instance is kept between calls.
        return new DownloadLinksViewModel(context, repository, billing, ioScope);
    }
}
