/*
 * Supplies PlayerViewModel objects to Koin. invoke null-checks both arguments, fetches a Context,
 * a DownloadRepositoryContract, an f_2 and the CoroutineScope named "coroutineScopeIO" from the
 * scope, and returns a new view model built from them. Definitions keys this factory under
 * PlayerViewModel.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.player.PlayerViewModel;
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

final class PlayerFactory extends Lambda<PlayerViewModel>
        implements Function2<Scope, DefinitionParameters, PlayerViewModel> {
    public static final PlayerFactory instance = new PlayerFactory();

    PlayerFactory() {
        // Arity 2, the parameter count of Function2.invoke.
        super(2);
    }

    @Override
    public final PlayerViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // parameters is only null-checked, and nothing from it reaches the view model.
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null);
        f_2 billing = (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null);
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        // Looks up CoroutineScope by class and name together, so an unnamed CoroutineScope
        // definition would not satisfy it.
        CoroutineScope ioScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), ioQualifier, null);
        return new PlayerViewModel(context, repository, billing, ioScope);
    }
}
