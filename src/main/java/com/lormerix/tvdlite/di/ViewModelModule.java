package com.lormerix.tvdlite.di;

// Koin module that registers the app's view models.
public final class ViewModelModule {
    /**
     * Built once when the class loads; getModule returns this same object every time.
     */
    private static final p.b.c.i.a module = p.b.d.b.b(false, false, Definitions.instance, 3, null);

    public static final p.b.c.i.a getModule() {
        return module;
    }
}
