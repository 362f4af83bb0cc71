package j.a.a;

import hotchemi.android.rate.StoreType;

/** Short name (MainActivity) of android-rate's StoreType. */
public enum i_2 {
    GOOGLEPLAY(StoreType.GOOGLEPLAY);

    final StoreType storeType;

    i_2(StoreType storeType) {
        this.storeType = storeType;
    }
}
