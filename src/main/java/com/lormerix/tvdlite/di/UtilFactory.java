package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.util.text.Strings;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

import p.c.a.a.f_2;

final class UtilFactory extends l_2<f_2> implements p_2<p.b.c.m.a, p.b.c.j.a, f_2> {
    public static final UtilFactory instance = new UtilFactory();

    UtilFactory() {
        super(2);
    }

    @Override
    public final f_2 e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        return new f_2(context, new f_2.j_2() {
            @Override
            public String d() {
                return Strings.resolve("", 39);
            }
        });
    }

}
