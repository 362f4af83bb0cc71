package com.lormerix.tvdlite.app.ui.main.dialog.links;

import androidx.fragment.app.Fragment;

import m.y.d.l_2;

/**
 * Hands the same fragment to the factory in both argument positions.
 */
public final class ScopeProvider extends l_2<p.b.b.a.a> implements m.y.c.a<p.b.b.a.a> {
   final Fragment fragment;

   public ScopeProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final p.b.b.a.a a() {
      p.b.b.a.a.a_2 factory = p.b.b.a.a.c;
      Fragment fragment = this.fragment;
      return factory.a(fragment, fragment);
   }
}
