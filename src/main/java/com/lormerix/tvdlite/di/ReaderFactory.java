/*
 * Supplies the VineApi binding as a new VineDownloader. It reads nothing from the scope or the
 * parameters, and the Single definition in DataDefinition keeps the first instance.
 */
package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.session.VineApi;
import com.lormerix.tvdlite.session.VineDownloader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ReaderFactory extends Lambda<VineApi> implements Function2<Scope, DefinitionParameters, VineApi> {
    public static final ReaderFactory instance = new ReaderFactory();

    ReaderFactory() {
        super(2);
    }

    @Override
    public final VineApi invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // No dependencies are injected into this instance.
        return new VineDownloader();
    }
}
