package p.b.b.a;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Short name under which the code writes koin-android's ViewModelOwner
 * (org.koin.androidx.viewmodel.ViewModelOwner), made through its companion c: it carries the real
 * owner, which the view-model lookup (p.b.b.a.e.a) hands to Koin.
 */
public final class a {
    public static final a_2 c = new a_2();

    private final ViewModelOwner owner;

    public a(ViewModelOwner owner) {
        this.owner = owner;
    }

    public ViewModelOwner getOwner() {
        return owner;
    }

    /** ViewModelOwner.Companion */
    public static final class a_2 {
        private a_2() {
        }

        /** from(storeOwner, stateRegistry) */
        public a a(ViewModelStoreOwner storeOwner, SavedStateRegistryOwner stateRegistry) {
            return new a(ViewModelOwner.Companion.from(storeOwner, stateRegistry));
        }
    }
}
