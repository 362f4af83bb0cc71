package com.lormerix.tvdlite.app.ui.main.dialog.links;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import m.y.d.l_2;
import m.y.d.u;

/**
 * Resolves a DownloadLinksViewModel for the fragment and forwards the qualifier and producers
 * unchanged. The dialog passes null for all of them except the extras producer, which is its
 * ScopeProvider.
 */
public final class ViewModelProvider extends l_2 implements m.y.c.a {
   final m.y.c.a extrasProducer;
   final m.y.c.a ownerProducer;
   final p.b.c.k.a qualifier;
   final m.y.c.a parametersProducer;
   final Fragment fragment;

   public ViewModelProvider(Fragment fragment, p.b.c.k.a qualifier, m.y.c.a ownerProducer,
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
      return p.b.b.a.e.a.b.a(this.fragment, this.qualifier, this.ownerProducer, this.extrasProducer, u.b(DownloadLinksViewModel.class), this.parametersProducer);
   }
}
