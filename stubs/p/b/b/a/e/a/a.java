package p.b.b.a.e.a;

import android.content.ComponentCallbacks;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;

/**
 * Short name under which the code calls koin-android's view-model lookup for an activity
 * (getViewModel(qualifier, state, owner, clazz, parameters)): hands on to the real library, in the
 * component's Koin scope. With no owner the component owns the view model, with no state none is
 * given.
 */
public final class a {
    private a() {
    }

    public static <T extends ViewModel> T a(ComponentActivity activity, p.b.c.k.a qualifier, Function0<Bundle> state,
            Function0<? extends p.b.b.a.a> owner, KClass<T> clazz, Function0<? extends p.b.c.j.a> parameters) {
        return get(activity, activity, activity, qualifier, state, owner, clazz, parameters);
    }

    static <T extends ViewModel> T get(ComponentCallbacks component, ViewModelStoreOwner storeOwner,
            SavedStateRegistryOwner stateRegistry, p.b.c.k.a qualifier, Function0<Bundle> state,
            Function0<? extends p.b.b.a.a> owner, KClass<T> clazz, Function0<? extends p.b.c.j.a> parameters) {
        return ScopeExtKt.getViewModel(ComponentCallbackExtKt.getDefaultScope(component), p.b.c.k.a.of(qualifier),
                state == null ? ScopeExtKt.emptyState() : state,
                owner == null ? () -> ViewModelOwner.Companion.from(storeOwner, stateRegistry) : () -> owner.invoke().getOwner(),
                clazz, parameters == null ? null : () -> parameters.invoke().getParameters());
    }
}
