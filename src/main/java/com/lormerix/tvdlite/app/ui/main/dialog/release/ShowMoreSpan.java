/*
 * Click handler for a release note's show-more link. A click replaces the row's title text with
 * the title followed by the note's body, and the link is drawn in the app's blue colour without an
 * underline.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.ReleaseNote;
import com.lormerix.tvdlite.databinding.ReleaseNoteItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ShowMoreSpan extends ClickableSpan {
    final ReleaseNoteItemBinding binding;
    final View itemView;
    final ReleaseNote note;

    ShowMoreSpan(ReleaseNoteItemBinding binding, View itemView,
                 ReleaseNotesAdapter.ViewHolder holder, ReleaseNote note) {
        this.binding = binding;
        this.itemView = itemView;
        this.note = note;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        TextView titleView = this.binding.txvTitle;
        Intrinsics.checkNotNullExpressionValue(titleView, "txvTitle");
        // Setting plain text drops the span, so clicking cannot collapse the title again;
        // rebinding the row restores the collapsed title.
        titleView.setText(note.getTitle() + " " + note.getBody());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        // The colour is read through the row's context, so it follows that context's resources.
        ds.setColor(ContextCompat.getColor(this.itemView.getContext(), R.color.twitterBlue));
        ds.setUnderlineText(false);
    }
}
