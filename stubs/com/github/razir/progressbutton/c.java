package com.github.razir.progressbutton;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Short name under which the code calls progressbutton's DrawableButtonExtensionsKt: l is
 * showProgress (its params seen through h_2), f is hideProgress with the text to show again.
 */
public final class c {
    private c() {
    }

    public static void l(TextView button, Function1<? super h_2, Unit> params) {
        DrawableButtonExtensionsKt.showProgress(button, progressParams -> params.invoke(new h_2(progressParams)));
    }

    public static void f(TextView button, int newTextRes) {
        DrawableButtonExtensionsKt.hideProgress(button, newTextRes);
    }
}
