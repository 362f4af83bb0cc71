/*
 * Function object that the progress-button library calls with a ProgressParams when it shows the
 * spinner. invoke applies configure and returns Unit. The dialog creates a new instance on each
 * showProgress call, carrying the status string to display.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import android.graphics.Color;

import com.github.razir.progressbutton.DrawableButton;
import com.github.razir.progressbutton.ProgressParams;
import com.lormerix.tvdlite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProgressButtonStyle extends Lambda<Unit> implements Function1<ProgressParams, Unit> {
    final Integer textRes;

    ProgressButtonStyle(Integer textRes) {
        super(1);
        this.textRes = textRes;
    }

    // Text, colours, gravity and sizes of the progress shown on the button
    public final void configure(ProgressParams params) {
        // From the dialog this value is always set, because showProgress boxes a plain int before
        // passing it here.
        params.setButtonTextRes(this.textRes);
        params.setProgressColors(new int[]{Color.WHITE, Color.MAGENTA, Color.GREEN});
        // The spinner sits after the text and takes its radius, stroke and text margin from
        // dimension resources, so these sizes follow screen density.
        params.setGravity(DrawableButton.GRAVITY_TEXT_END);
        params.setProgressRadiusRes(R.dimen.progressRadius);
        params.setProgressStrokeRes(R.dimen.progressStroke);
        params.setTextMarginRes(R.dimen.textMarginStyled);
    }

    @Override
    public Unit invoke(ProgressParams params) {
        configure(params);
        return Unit.INSTANCE;
    }
}
