package com.lormerix.tvdlite.app.ui.main.dialog.release;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Given to ViewModelFactory in its owner slot. It passes the same fragment as both arguments.
 */
public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment fragment;

    public ViewModelOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        return ViewModelOwner.Companion.from(this.fragment, this.fragment);
    }
}
