package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import p.c.a.a.f_2;

final class HelpDialogFactory extends Lambda<TwitterHelpViewModel>
        implements Function2<Scope, DefinitionParameters, TwitterHelpViewModel> {
    public static final HelpDialogFactory instance = new HelpDialogFactory();

    HelpDialogFactory() {
        super(2);
    }

    /**
     * Builds a new TwitterHelpViewModel on every call. Unlike the other factories it takes only
     * context, repository and billing, with no named scope, so no "coroutineScopeIO" request is
     * made here.
     */
    @Override
    public final TwitterHelpViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        return new TwitterHelpViewModel((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (DownloadRepositoryContract) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null), (f_2) scope.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null));
    }
}
