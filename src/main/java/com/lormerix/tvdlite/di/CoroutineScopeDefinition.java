package com.lormerix.tvdlite.di;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import m.s;
import m.t.h_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import java.util.concurrent.ConcurrentHashMap;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

final class CoroutineScopeDefinition extends l_2 implements m.y.c.l_2 {
    public static final CoroutineScopeDefinition instance = new CoroutineScopeDefinition();

    CoroutineScopeDefinition() {
        super(1);
    }

    public final void define(Module $receiver) {
        k_2.e($receiver, "$receiver");
        StringQualifier qualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScopeFactory factory = CoroutineScopeFactory.instance;
        Options options = $receiver.makeOptions(false, false);
        Definitions kind = Definitions.INSTANCE;
        Qualifier scope = $receiver.getRootScope();
        List parameters = h_2.d();
        BeanDefinition beanDefinition = new BeanDefinition(scope, u.b(CoroutineScope.class), qualifier, factory, Kind.Single, parameters, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition);
    }

    @Override
    public Object i(Object module) {
        define((Module) module);
        return s.a;
    }
}
