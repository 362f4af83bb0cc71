/*
 * Supplies Koin with the owner for a view model lookup, built from the one fragment given to the
 * constructor, and only when invoke is called.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.links;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Hands the same fragment to the factory in both argument positions.
 */
public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
   final Fragment fragment;

   public ViewModelOwnerProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelOwner invoke() {
      // Nothing is cached: each invoke calls the factory again for a new owner.
      return ViewModelOwner.Companion.from(this.fragment, this.fragment);
   }
}
