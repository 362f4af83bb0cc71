/*
 * Creates the f_2 singleton from the app Context, which it resolves from the Koin scope, and an
 * anonymous f_2.j_2 implementation.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.util.text.Strings;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import p.c.a.a.f_2;

final class UtilFactory extends Lambda<f_2> implements Function2<Scope, DefinitionParameters, f_2> {
    public static final UtilFactory instance = new UtilFactory();

    UtilFactory() {
        super(2);
    }

    @Override
    public final f_2 invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Context must be resolvable without a qualifier in the same container.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The anonymous j_2 captures nothing. Its d() returns whatever Strings.resolve produces
        // for its fixed arguments, computed again on every call rather than once here.
        return new f_2(context, new f_2.j_2() {
            @Override
            public String d() {
                return Strings.resolve("", 39);
            }
        });
    }

}
