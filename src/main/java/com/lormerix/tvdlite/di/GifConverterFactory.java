package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.remote.gif.GifConverterApi;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepositoryImpl;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class GifConverterFactory extends l_2<GifConverterRepository> implements p_2<Scope, DefinitionParameters, GifConverterRepository> {
    public static final GifConverterFactory instance = new GifConverterFactory();

    GifConverterFactory() {
        super(2);
    }

    @Override
    public final GifConverterRepository e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        GifConverterApi gifConverterService = $receiver.get(u.b(GifConverterApi.class), null, null);
        return new GifConverterRepositoryImpl(gifConverterService);
    }

}
