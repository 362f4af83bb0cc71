package com.lormerix.tvdlite.app.ui.main.dialog.install;

import com.github.razir.progressbutton.h_2;
import com.lormerix.tvdlite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Progress style for the dialog's button while work runs. textRes is the text shown beside the
 * indicator; as an Integer it may be null.
 */
final class ProgressButtonStyle extends Lambda<Unit> implements Function1<h_2, Unit> {
    final Integer textRes;

    ProgressButtonStyle(Integer textRes) {
        super(1);
        this.textRes = textRes;
    }

    // Text, colours, gravity and sizes of the progress shown on the button
    public final void configure(h_2 params) {
        params.f(this.textRes);
        params.p(new int[]{-1, -65281, -16711936});
        params.g(1);
        params.q(R.dimen.progressRadius);
        params.r(R.dimen.progressStroke);
        params.h(R.dimen.textMarginStyled);
    }

    @Override
    public Unit invoke(h_2 params) {
        // The Function1 entry point only applies the style; its result is always Unit.
        configure(params);
        return Unit.INSTANCE;
    }
}
