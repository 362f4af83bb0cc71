package com.github.razir.progressbutton;

/**
 * Short name under which the code writes progressbutton's ProgressParams: its setters hand on to
 * the real params that showProgress (c.l) is building.
 */
public final class h_2 {
    private final ProgressParams params;

    h_2(ProgressParams params) {
        this.params = params;
    }

    /** setButtonTextRes */
    public void f(Integer textRes) {
        params.setButtonTextRes(textRes);
    }

    /** setGravity (DrawableButton.GRAVITY_*) */
    public void g(int gravity) {
        params.setGravity(gravity);
    }

    /** setTextMarginRes */
    public void h(int dimenRes) {
        params.setTextMarginRes(dimenRes);
    }

    /** setProgressColors */
    public void p(int[] colors) {
        params.setProgressColors(colors);
    }

    /** setProgressRadiusRes */
    public void q(int dimenRes) {
        params.setProgressRadiusRes(dimenRes);
    }

    /** setProgressStrokeRes */
    public void r(int dimenRes) {
        params.setProgressStrokeRes(dimenRes);
    }
}
