package com.lormerix.tvdlite.app.ui.main.dialog.links;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves a DownloadLinksViewModel for the fragment and forwards the qualifier and producers
 * unchanged. The dialog passes null for all of them except the owner, which is its
 * ViewModelOwnerProvider.
 */
public final class ViewModelProvider extends Lambda implements Function0 {
   final Function0 owner;
   final Function0 state;
   final Qualifier qualifier;
   final Function0 parameters;
   final Fragment fragment;

   public ViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 state,
         Function0 owner, Function0 parameters) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.state = state;
      this.owner = owner;
      this.parameters = parameters;
   }

   @Override
   public final ViewModel invoke() {
      return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.state, this.owner, Reflection.getOrCreateKotlinClass(DownloadLinksViewModel.class), this.parameters);
   }
}
