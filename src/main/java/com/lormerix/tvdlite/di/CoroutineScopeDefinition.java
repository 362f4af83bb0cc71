/*
 * Registers one singleton CoroutineScope definition in a Koin module under the name qualifier
 * coroutineScopeIO, and CoroutineScopeFactory creates its instance. CoroutineScopeModule passes
 * the shared instance to the module builder, which calls invoke, and through it define, while that
 * module is being built.
 */
package com.lormerix.tvdlite.di;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

final class CoroutineScopeDefinition extends Lambda implements Function1 {
    public static final CoroutineScopeDefinition instance = new CoroutineScopeDefinition();

    CoroutineScopeDefinition() {
        // Arity 1 matches invoke's single Module argument.
        super(1);
    }

    public final void define(Module module) {
        Intrinsics.checkNotNullParameter(module, "module");
        // Consumers must request CoroutineScope with this same name qualifier, because an
        // unqualified request does not match this definition.
        StringQualifier qualifier = QualifierKt.named("coroutineScopeIO");
        CoroutineScopeFactory factory = CoroutineScopeFactory.instance;
        // Both option flags are off, as in the package's other definitions.
        Options options = module.makeOptions(false, false);
        Qualifier scope = module.getRootScope();
        List secondaryTypes = CollectionsKt.emptyList();
        // Kind.Single caches the first scope created for the container. The empty secondary types
        // mean it resolves only as CoroutineScope.
        BeanDefinition beanDefinition = new BeanDefinition(scope, Reflection.getOrCreateKotlinClass(CoroutineScope.class), qualifier, factory, Kind.Single, secondaryTypes, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition);
    }

    @Override
    public Object invoke(Object module) {
        // Casts the untyped argument to Module and returns Unit, as Function1 requires.
        define((Module) module);
        return Unit.INSTANCE;
    }
}
