/*
 * Supplies ReleaseNotesViewModel objects to Koin. invoke null-checks both arguments, resolves a
 * Context, a DownloadRepositoryContract and an f_2 by class, adds the CoroutineScope named
 * "coroutineScopeIO", and passes all four to a new view model. Definitions registers the single
 * instance under the ReleaseNotesViewModel key.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesViewModel;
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

final class ReleaseDialogFactory extends Lambda<ReleaseNotesViewModel>
        implements Function2<Scope, DefinitionParameters, ReleaseNotesViewModel> {
    public static final ReleaseDialogFactory instance = new ReleaseDialogFactory();

    ReleaseDialogFactory() {
        // Arity 2 for the Kotlin Lambda base, matching Function2.
        super(2);
    }

    @Override
    public final ReleaseNotesViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // parameters is only null-checked and is never used to build the view model.
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        // The name "coroutineScopeIO" must stay in step with every other factory that requests CoroutineScope,
        // or this request stops matching theirs.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        // The third argument to scope.get is null, so no DefinitionParameters are passed on to the
        // CoroutineScope's own definition.
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        // Each call returns a new ReleaseNotesViewModel, with arguments in the order context,
        // repository, f_2, scope that the constructor takes.
        return new ReleaseNotesViewModel(context, repository, billing, ioScope);
    }
}
