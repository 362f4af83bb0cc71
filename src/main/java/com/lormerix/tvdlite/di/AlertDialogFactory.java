/*
 * Builds AppAlertViewModel objects for Koin. invoke resolves a Context, a
 * DownloadRepositoryContract and an f_2 from the scope by class alone, then a CoroutineScope by
 * class plus the name "coroutineScopeIO", and passes all four to the constructor. Definitions
 * registers the single instance under the AppAlertViewModel class key.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertViewModel;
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

final class AlertDialogFactory extends Lambda<AppAlertViewModel>
        implements Function2<Scope, DefinitionParameters, AppAlertViewModel> {
    public static final AlertDialogFactory instance = new AlertDialogFactory();

    AlertDialogFactory() {
        // The 2 is the arity given to the Kotlin Lambda base, matching the two parameters of
        // Function2.invoke.
        super(2);
    }

    @Override
    public final AppAlertViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        // Without the name this lookup would target an unnamed CoroutineScope definition, which is
        // a different key from the named one.
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        return new AppAlertViewModel(context, repository, billing, ioScope);
    }
}
