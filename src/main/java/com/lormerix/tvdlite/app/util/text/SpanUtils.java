package com.lormerix.tvdlite.app.util.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * Text with a clickable part.
 */
public final class SpanUtils {
    private SpanUtils() {
    }

    /**
     * Shows fullText with its last occurrence of clickablePart as a link that calls span. A part
     * that fullText lacks leaves the text plain.
     */
    public static void setClickableText(TextView textView, String fullText, String clickablePart, ClickableSpan span) {
        SpannableString text = new SpannableString(fullText);
        int start = fullText.lastIndexOf(clickablePart);
        if (start >= 0) {
            text.setSpan(span, start, start + clickablePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
