package com.github.razir.progressbutton;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

/**
 * Short name under which the code calls progressbutton's ProgressButtonHolderKt: d is
 * bindProgressButton.
 */
public final class g_2 {
    private g_2() {
    }

    public static void d(LifecycleOwner owner, TextView button) {
        ProgressButtonHolderKt.bindProgressButton(owner, button);
    }
}
