package com.lormerix.tvdlite.di;

public final class UtilModule {
    private static final p.b.c.i.a module = p.b.d.b.b(false, false, UtilDefinition.instance, 3, null);

    public static final p.b.c.i.a getModule() {
        return module;
    }
}
