package p.b.c.e;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

/**
 * Short name under which the code writes Koin 2.2's BeanDefinition, built with its 8 arguments
 * (the last three are Kotlin's default mask and marker). handOn registers it in a real Koin 3.1
 * module the way Koin 3.1's single {} and factory {} do: a real BeanDefinition whose function
 * receives the real scope and parameters, under the key of its class, qualifier and scope.
 */
public final class a<T> {
    private final p.b.c.k.a scopeQualifier;
    private final KClass<?> primaryType;
    private final p.b.c.k.a qualifier;
    private final Function2<? super p.b.c.m.a, ? super p.b.c.j.a, ? extends T> definition;
    private final d kind;
    private final List<? extends KClass<?>> secondaryTypes;
    private final e_2 options;

    public a(p.b.c.k.a scopeQualifier, KClass<?> primaryType, p.b.c.k.a qualifier,
            Function2<? super p.b.c.m.a, ? super p.b.c.j.a, ? extends T> definition, d kind,
            List<? extends KClass<?>> secondaryTypes, e_2 options, Object properties, int defaults, Object marker) {
        this.scopeQualifier = scopeQualifier;
        this.primaryType = primaryType;
        this.qualifier = qualifier;
        this.definition = definition;
        this.kind = kind;
        this.secondaryTypes = secondaryTypes;
        this.options = options;
    }

    /** Registers this definition in the real module. */
    public void handOn(Module module) {
        Qualifier scope = p.b.c.k.a.of(scopeQualifier);
        Qualifier named = p.b.c.k.a.of(qualifier);
        BeanDefinition<T> bean = new BeanDefinition<>(scope, primaryType, named,
                (realScope, parameters) -> definition.invoke(new p.b.c.m.a(realScope), new p.b.c.j.a(parameters)),
                kind.kind, secondaryTypes);
        InstanceFactory<T> factory = kind == d.Single ? new SingleInstanceFactory<>(bean) : new FactoryInstanceFactory<>(bean);
        module.saveMapping(BeanDefinitionKt.indexKey(primaryType, named, scope), factory, options.override);
        for (KClass<?> type : secondaryTypes) {
            module.saveMapping(BeanDefinitionKt.indexKey(type, named, scope), factory, options.override);
        }
        if (kind == d.Single && options.createdAtStart) {
            module.getEagerInstances().add((SingleInstanceFactory<?>) factory);
        }
    }
}
