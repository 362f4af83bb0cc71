package com.lormerix.tvdlite.di;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import m.s;
import m.t.h_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

final class CoroutineScopeDefinition extends l_2 implements m.y.c.l_2 {
    public static final CoroutineScopeDefinition instance = new CoroutineScopeDefinition();

    CoroutineScopeDefinition() {
        super(1);
    }

    public final void define(p.b.c.i.a $receiver) {
        k_2.e($receiver, "$receiver");
        p.b.c.k.c qualifier = p.b.c.k.b.b("coroutineScopeIO");
        CoroutineScopeFactory factory = CoroutineScopeFactory.instance;
        p.b.c.e.e_2 options = $receiver.e(false, false);
        p.b.c.e.c kind = p.b.c.e.c.a;
        p.b.c.k.a scope = $receiver.b();
        List parameters = h_2.d();
        p.b.c.e.a beanDefinition = new p.b.c.e.a(scope, u.b(CoroutineScope.class), qualifier, factory, p.b.c.e.d.Single, parameters, options, null, 128, null);
        p.b.c.i.b.a($receiver.a(), beanDefinition);
    }

    @Override
    public Object i(Object module) {
        define((p.b.c.i.a) module);
        return s.a;
    }
}
