/*
 * Supplies a fragment's arguments Bundle on demand as a no-argument Kotlin function, which the
 * links dialog hands to NavArgsLazy. When the arguments are null, it throws IllegalStateException
 * naming the fragment instead of returning null.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.links;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
   final Fragment fragment;

   public ArgumentsProvider(Fragment fragment) {
      // Arity 0 matches Function0.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Bundle invoke() {
      Bundle arguments = this.fragment.getArguments();
      if (arguments != null) {
         return arguments;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Fragment ");
         message.append(this.fragment);
         message.append(" has null arguments");
         throw new IllegalStateException(message.toString());
      }
   }
}
