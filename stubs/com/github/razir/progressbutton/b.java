package com.github.razir.progressbutton;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Short name under which the code calls progressbutton's ButtonTextAnimatorExtensionsKt: i is
 * attachTextChangeAnimator in its default-argument form (bit 1 of mask: default params).
 */
public final class b {
    private b() {
    }

    public static void i(TextView textView, Function1<? super TextChangeAnimatorParams, Unit> params, int mask, Object marker) {
        if ((mask & 1) != 0 || params == null) {
            ButtonTextAnimatorExtensionsKt.attachTextChangeAnimator(textView);
        } else {
            ButtonTextAnimatorExtensionsKt.attachTextChangeAnimator(textView, params);
        }
    }
}
