/*
 * Builds the CheckoutRepository singleton for the data module: each call resolves a CheckoutApi
 * from the Koin scope and wraps it in a CheckoutRepositoryImpl.
 */
package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutApi;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepositoryImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CheckoutFactory extends Lambda<CheckoutRepository> implements Function2<Scope, DefinitionParameters, CheckoutRepository> {
    /**
     * Shared, stateless instance that DataDefinition hands over as this definition's factory.
     */
    public static final CheckoutFactory instance = new CheckoutFactory();

    CheckoutFactory() {
        // Arity 2 matches invoke's two arguments, the scope and the definition parameters.
        super(2);
    }

    @Override
    public final CheckoutRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // This is an unqualified lookup with no parameters, so a CheckoutApi definition must be
        // resolvable from this scope or creation fails here.
        CheckoutApi checkoutService = (CheckoutApi) scope.get(Reflection.getOrCreateKotlinClass(CheckoutApi.class), null, null);
        return new CheckoutRepositoryImpl(checkoutService);
    }

}
