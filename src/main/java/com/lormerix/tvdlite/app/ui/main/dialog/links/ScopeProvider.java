package com.lormerix.tvdlite.app.ui.main.dialog.links;

import androidx.fragment.app.Fragment;

import m.y.d.l_2;
import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Hands the same fragment to the factory in both argument positions.
 */
public final class ScopeProvider extends l_2<ViewModelOwner> implements m.y.c.a<ViewModelOwner> {
   final Fragment fragment;

   public ScopeProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelOwner a() {
      ViewModelOwner.Companion factory = ViewModelOwner.Companion;
      Fragment fragment = this.fragment;
      return factory.from(fragment, fragment);
   }
}
