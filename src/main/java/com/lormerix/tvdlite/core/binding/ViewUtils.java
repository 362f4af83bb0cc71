/*
 * Static helpers that push values into Android views. They hold no state and need no order of
 * calls. Most return without touching the view when given a null or empty value, though an empty
 * image URL clears the image instead. Theme attributes and resources are read through the view's
 * own context.
 */
package com.lormerix.tvdlite.core.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.context.ContextUtils;
import com.lormerix.tvdlite.app.util.context.ImageLoader;

public final class ViewUtils {

    public static final void setProgressColor(ProgressBar progressBar, boolean isDownloaded) {
        if (!isDownloaded) {
            // Below Lollipop there is no progress tint, so the drawable is mutated first; that way
            // the color filter stays on this bar and does not reach other views sharing the same
            // drawable state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setProgressTintList(ColorStateList.valueOf(progressBar.getResources().getColor(R.color.light_red)));
            } else {
                Drawable drawable = progressBar.getProgressDrawable().mutate();
                drawable.setColorFilter(progressBar.getResources().getColor(R.color.light_red), PorterDuff.Mode.SRC_OVER);
                progressBar.setProgressDrawable(drawable);
                // With the default maximum of 100, this shows the whole bar in red.
                progressBar.setProgress(100);
            }
        }
    }

    public static final void setLoading(CircularProgressButton circularProgressButton, boolean loading) {
        if (loading) {
            circularProgressButton.startAnimation();
        } else {
            circularProgressButton.revertAnimation();
        }
    }

    public static final void loadImage(ImageView view, String url, ProgressBar progressBar) {
        // For a null or empty URL the image becomes transparent, and the progress bar's visibility
        // is left as it was.
        if (!(url == null || url.length() == 0)) {
            progressBar.setVisibility(View.VISIBLE);
            ImageLoader.load(view, url, progressBar);
        } else {
            view.setImageResource(android.R.color.transparent);
        }
    }

    public static final void setTextColorByIndex(EditText editText, Integer colorIndex) {
        if (colorIndex != null) {
            Context context = editText.getContext();
            int resourceIdFromAttr = ContextUtils.getResourceIdFromAttr(context, R.attr.download_list_color_array, new TypedValue(), true);
            int[] intArray = context.getResources().getIntArray(resourceIdFromAttr);
            // The index wraps around the themed color array; for example, index 7 with 5 colors
            // picks color 2.
            editText.setTextColor(intArray[colorIndex % intArray.length]);
            editText.setHintTextColor(intArray[colorIndex % intArray.length]);
        }
    }

    public static final void setTextAtEnd(EditText editText, String text) {
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the last character of the new text.
            editText.setSelection(text.length());
        }
    }

    public static final void setUnderline(TextView textView, String text) {
        // Only adds the underline flag, so null or empty text leaves any earlier underline in
        // place.
        if (text != null && !TextUtils.isEmpty(text)) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
