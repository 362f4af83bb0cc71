package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.session.VineApi;
import com.lormerix.tvdlite.session.VineDownloader;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ReaderFactory extends l_2<VineApi> implements p_2<Scope, DefinitionParameters, VineApi> {
    public static final ReaderFactory instance = new ReaderFactory();

    ReaderFactory() {
        super(2);
    }

    @Override
    public final VineApi e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        return new VineDownloader();
    }
}
