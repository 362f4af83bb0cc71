package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's AppCompatEditText (appcompat-v7 22, not served here), which MaterialEditText
 * (com.rengwuxian.materialedittext) extends: AndroidX's AppCompatEditText under the old name.
 */
public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
