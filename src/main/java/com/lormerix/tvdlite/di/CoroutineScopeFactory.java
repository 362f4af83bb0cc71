package com.lormerix.tvdlite.di;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;

final class CoroutineScopeFactory extends l_2<CoroutineScope> implements p_2<p.b.c.m.a, p.b.c.j.a, CoroutineScope> {
    public static final CoroutineScopeFactory instance = new CoroutineScopeFactory();

    CoroutineScopeFactory() {
        super(2);
    }

    @Override
    public final CoroutineScope e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
}
