package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the loading button of br.com.simplepass:loading-button-android (not served): a
 * button that startAnimation puts into its loading state, disabled with an ellipsis for text, and
 * revertAnimation gives back its text and enabled state.
 */
public class CircularProgressButton extends AppCompatButton {
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        if (idleText == null) {
            idleText = getText();
            setEnabled(false);
            setText("\u2026");
        }
    }

    public void revertAnimation() {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
            setEnabled(true);
        }
    }
}
