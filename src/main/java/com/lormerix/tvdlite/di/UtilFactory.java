package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.util.text.Strings;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class UtilFactory extends l_2<f_2> implements p_2<Scope, DefinitionParameters, f_2> {
    public static final UtilFactory instance = new UtilFactory();

    UtilFactory() {
        super(2);
    }

    @Override
    public final f_2 e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        return new f_2(context, new f_2.j_2() {
            @Override
            public String d() {
                return Strings.resolve("", 39);
            }
        });
    }

}
