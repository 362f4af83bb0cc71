package com.lormerix.tvdlite.app.ui.main.dialog.release;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Given to ViewModelFactory in its parameters slot. It passes the same fragment as both arguments.
 */
public final class ScopeProvider extends Lambda<p.b.b.a.a> implements Function0<p.b.b.a.a> {
    final Fragment fragment;

    public ScopeProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final p.b.b.a.a invoke() {
        p.b.b.a.a.a_2 companion = p.b.b.a.a.c;
        Fragment fragment = this.fragment;
        return companion.a(fragment, fragment);
    }
}
