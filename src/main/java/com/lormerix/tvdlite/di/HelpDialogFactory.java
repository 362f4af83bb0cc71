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
     * context, repository and service, with no named scope, so no "coroutineScopeIO" request is
     * made here.
     */
    @Override
    public final TwitterHelpViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new TwitterHelpViewModel((Context) $receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (DownloadRepositoryContract) $receiver.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryContract.class), null, null), (f_2) $receiver.get(Reflection.getOrCreateKotlinClass(f_2.class), null, null));
    }
}
