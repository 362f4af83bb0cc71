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
 * unchanged. The dialog passes null for all of them except the extras producer, which is its
 * ScopeProvider.
 */
public final class ViewModelProvider extends Lambda implements Function0 {
   final Function0 extrasProducer;
   final Function0 ownerProducer;
   final Qualifier qualifier;
   final Function0 parametersProducer;
   final Fragment fragment;

   public ViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 ownerProducer,
         Function0 extrasProducer, Function0 parametersProducer) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.ownerProducer = ownerProducer;
      this.extrasProducer = extrasProducer;
      this.parametersProducer = parametersProducer;
   }

   @Override
   public final ViewModel invoke() {
      return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.ownerProducer, this.extrasProducer, Reflection.getOrCreateKotlinClass(DownloadLinksViewModel.class), this.parametersProducer);
   }
}
