package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class HelpDialogFactory extends l_2<TwitterHelpViewModel>
        implements p_2<p.b.c.m.a, p.b.c.j.a, TwitterHelpViewModel> {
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
    public final TwitterHelpViewModel e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        return new TwitterHelpViewModel((Context) $receiver.g(u.b(Context.class), null, null), (DownloadRepositoryContract) $receiver.g(u.b(DownloadRepositoryContract.class), null, null), (f_2) $receiver.g(u.b(f_2.class), null, null));
    }
}
