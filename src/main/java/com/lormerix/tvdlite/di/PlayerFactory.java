package com.lormerix.tvdlite.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.lormerix.tvdlite.app.ui.player.PlayerViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class PlayerFactory extends l_2<PlayerViewModel>
        implements p_2<Scope, DefinitionParameters, PlayerViewModel> {
    public static final PlayerFactory instance = new PlayerFactory();

    PlayerFactory() {
        super(2);
    }

    /**
     * Builds a new PlayerViewModel on every call. Each requested value is cast to the type asked
     * for, and a mismatch throws ClassCastException here.
     */
    @Override
    public final PlayerViewModel e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "it");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        DownloadRepositoryContract repository = (DownloadRepositoryContract) $receiver.get(u.b(DownloadRepositoryContract.class), null, null);
        f_2 service = (f_2) $receiver.get(u.b(f_2.class), null, null);
        // Only the scope carries a name, "coroutineScopeIO". The other three are requested with
        // null.
        StringQualifier ioQualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScope ioScope = (CoroutineScope) $receiver.get(u.b(CoroutineScope.class), ioQualifier, null);
        return new PlayerViewModel(context, repository, service, ioScope);
    }
}
