package p.b.b.a.e.a;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Short name under which the code calls koin-android's view-model lookup for a Fragment
 * (getViewModel(qualifier, state, owner, clazz, parameters)): hands on to the real library
 * through a.
 */
public final class b {
    private b() {
    }

    public static <T extends ViewModel> T a(Fragment fragment, p.b.c.k.a qualifier, Function0<Bundle> state,
            Function0<? extends p.b.b.a.a> owner, KClass<T> clazz, Function0<? extends p.b.c.j.a> parameters) {
        return a.get(fragment, fragment, fragment, qualifier, state, owner, clazz, parameters);
    }
}
