package com.lormerix.tvdlite.app.ui.main.dialog.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.databinding.DialogAppHelpTwitterBinding;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Help on getting a tweet's link from the Twitter app: a page on copying the link and a page on
 * sharing the tweet to this app, switched by two buttons. Opened from settings and from the home
 * screen's help.
 */
public final class TwitterHelpDialog extends DialogFragment implements TwitterHelpView {
    private final Lazy<TwitterHelpViewModel> viewModel = LazyKt.lazy(() -> {
        KClass<TwitterHelpViewModel> type = Reflection.getOrCreateKotlinClass(TwitterHelpViewModel.class);
        return ViewModelStoreOwnerExtKt.getViewModel(this, null, null, type, null);
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogAppHelpTwitterBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_app_help_twitter, container, false);
        binding.setViewModel(viewModel.getValue());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.getValue().setView(this);
        return binding.getRoot();
    }
}
