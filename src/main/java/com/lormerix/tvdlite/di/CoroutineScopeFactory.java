package com.lormerix.tvdlite.di;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CoroutineScopeFactory extends l_2<CoroutineScope> implements p_2<Scope, DefinitionParameters, CoroutineScope> {
    public static final CoroutineScopeFactory instance = new CoroutineScopeFactory();

    CoroutineScopeFactory() {
        super(2);
    }

    @Override
    public final CoroutineScope e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
}
