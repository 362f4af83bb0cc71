package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class HelpDialogFactory extends l_2<TwitterHelpViewModel>
        implements p_2<Scope, DefinitionParameters, TwitterHelpViewModel> {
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
    public final TwitterHelpViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        return new TwitterHelpViewModel((Context) $receiver.get(u.b(Context.class), null, null), (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null), (f_2) $receiver.get(u.b(f_2.class), null, null));
    }
}
