/*
 * Base preference screen that builds its preferences from getLayoutResId and tells a BaseActivity
 * host it has attached, clearing its cache when the view is destroyed.
 */
package com.lormerix.tvdlite.base;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavController;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public abstract class BasePreferenceFragment<V extends BaseViewModel<?>> extends androidx.preference.PreferenceFragmentCompat {
    private HashMap cache;

    public abstract int getLayoutResId();

    /** The screen's view model. */
    public abstract V getInitViewModel();

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // A null rootKey loads the whole XML; a key roots the screen at the nested
        // PreferenceScreen with that key.
        setPreferencesFromResource(getLayoutResId(), rootKey);
    }

    public void clearCache() {
        HashMap viewCache = this.cache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // Unlike BaseFragment, any other host is accepted silently and not stored.
        if(context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity<?, ?>) context;
            baseActivity.onAttachFragment();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected final NavController findNavController() {
        NavController navigation = null;
        try {
            // Any failure to find a nav controller is logged and returns null, so callers must
            // check.
            navigation = androidx.navigation.fragment.NavHostFragment.findNavController(this);
        } catch (Exception e) {
            Timber.i("An error occurred: " + e.getMessage());
        }
        return navigation;
    }
}
