/*
 * Builds the GifConverterRepository singleton. It resolves a GifConverterApi from the Koin scope
 * and passes it to GifConverterRepositoryImpl, and RepositoryFactory later receives the result as
 * a dependency.
 */
package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.remote.gif.GifConverterApi;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepositoryImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class GifConverterFactory extends Lambda<GifConverterRepository> implements Function2<Scope, DefinitionParameters, GifConverterRepository> {
    /**
     * Shared, stateless instance that DataDefinition uses as this definition's factory.
     */
    public static final GifConverterFactory instance = new GifConverterFactory();

    GifConverterFactory() {
        super(2);
    }

    @Override
    public final GifConverterRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // An unqualified lookup with no parameters, which fails unless a GifConverterApi
        // definition is resolvable in this scope.
        GifConverterApi gifConverterService = (GifConverterApi) scope.get(Reflection.getOrCreateKotlinClass(GifConverterApi.class), null, null);
        return new GifConverterRepositoryImpl(gifConverterService);
    }

}
