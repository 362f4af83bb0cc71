/*
 * Supplies InstallModuleViewModel objects to Koin through the same steps as the other factories
 * here. Both arguments are null-checked, four values are fetched from the scope, and a new view
 * model is constructed. Definitions pairs the shared instance with the InstallModuleViewModel
 * class key, so the two must change together.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleViewModel;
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

final class InstallDialogFactory extends Lambda<InstallModuleViewModel>
        implements Function2<Scope, DefinitionParameters, InstallModuleViewModel> {
    public static final InstallDialogFactory instance = new InstallDialogFactory();

    InstallDialogFactory() {
        super(2);
    }

    /**
     * Builds a new InstallModuleViewModel on every call from four requested values, all passed to
     * the constructor in the order context, repository, billing, scope.
     */
    @Override
    public final InstallModuleViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // parameters is checked for null but never read, so values supplied where the view model
        // is requested have no effect on the result.
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        // The named qualifier is built again on each call. Changing the string here alone would
        // send this lookup to a different key from the one the other factories use.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        return new InstallModuleViewModel(context, repository, billing, ioScope);
    }
}
