/*
 * Creates the CoroutineScope registered as coroutineScopeIO on the IO dispatcher, using nothing
 * from the Koin scope or the definition parameters.
 */
package com.lormerix.tvdlite.di;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CoroutineScopeFactory extends Lambda<CoroutineScope> implements Function2<Scope, DefinitionParameters, CoroutineScope> {
    public static final CoroutineScopeFactory instance = new CoroutineScopeFactory();

    CoroutineScopeFactory() {
        super(2);
    }

    @Override
    public final CoroutineScope invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // No Job is passed in, so CoroutineScope() adds a fresh one, and coroutines launched in
        // this scope run on Dispatchers.IO.
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
}
