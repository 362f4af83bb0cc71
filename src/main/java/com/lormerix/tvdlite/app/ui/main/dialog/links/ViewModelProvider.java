package com.lormerix.tvdlite.app.ui.main.dialog.links;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import m.y.d.l_2;
import m.y.d.u;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves a DownloadLinksViewModel for the fragment and forwards the qualifier and producers
 * unchanged. The dialog passes null for all of them except the extras producer, which is its
 * ScopeProvider.
 */
public final class ViewModelProvider extends l_2 implements m.y.c.a {
   final m.y.c.a extrasProducer;
   final m.y.c.a ownerProducer;
   final Qualifier qualifier;
   final m.y.c.a parametersProducer;
   final Fragment fragment;

   public ViewModelProvider(Fragment fragment, Qualifier qualifier, m.y.c.a ownerProducer,
         m.y.c.a extrasProducer, m.y.c.a parametersProducer) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.ownerProducer = ownerProducer;
      this.extrasProducer = extrasProducer;
      this.parametersProducer = parametersProducer;
   }

   @Override
   public final ViewModel a() {
      return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.ownerProducer, this.extrasProducer, u.b(DownloadLinksViewModel.class), this.parametersProducer);
   }
}
