package com.lormerix.tvdlite.di;

import java.util.List;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

import p.c.a.a.f_2;

final class UtilDefinition extends Lambda implements Function1 {
    public static final UtilDefinition instance = new UtilDefinition();

    UtilDefinition() {
        super(1);
    }

    public final void define(Module $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        UtilFactory factory = UtilFactory.instance;
        Options options = $receiver.makeOptions(false, false);
        Definitions kind = Definitions.INSTANCE;
        Qualifier scope = $receiver.getRootScope();
        List parameters = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(scope, Reflection.getOrCreateKotlinClass(f_2.class), null, factory, Kind.Single, parameters, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition);
    }

    @Override
    public Object invoke(Object module) {
        define((Module) module);
        return Unit.INSTANCE;
    }
}
