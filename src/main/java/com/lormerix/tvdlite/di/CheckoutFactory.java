package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutApi;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepositoryImpl;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CheckoutFactory extends l_2<CheckoutRepository> implements p_2<Scope, DefinitionParameters, CheckoutRepository> {
    public static final CheckoutFactory instance = new CheckoutFactory();

    CheckoutFactory() {
        super(2);
    }

    @Override
    public final CheckoutRepository e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        CheckoutApi checkoutService = $receiver.get(u.b(CheckoutApi.class), null, null);
        return new CheckoutRepositoryImpl(checkoutService);
    }

}
