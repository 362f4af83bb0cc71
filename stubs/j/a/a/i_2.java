package j.a.a;

import hotchemi.android.rate.StoreType;

/**
 * Short name under which the code writes android-rate's StoreType (hotchemi.android.rate.StoreType):
 * each constant carries the real one.
 */
public enum i_2 {
    GOOGLEPLAY(StoreType.GOOGLEPLAY);

    final StoreType storeType;

    i_2(StoreType storeType) {
        this.storeType = storeType;
    }
}
