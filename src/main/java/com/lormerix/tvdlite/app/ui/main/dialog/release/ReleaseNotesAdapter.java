package com.lormerix.tvdlite.app.ui.main.dialog.release;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.ReleaseNote;
import com.lormerix.tvdlite.app.util.text.SpanUtils;
import com.lormerix.tvdlite.databinding.ReleaseNoteItemBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows release notes as RecyclerView rows. ListAdapter compares submitted lists with
 * ReleaseNoteDiffCallback, onCreateViewHolder inflates one ReleaseNoteItemBinding per row, and
 * onBindViewHolder passes the note to ViewHolder.bind and stores it as the row's tag. A note with
 * a body gets a collapsed title that ends in a clickable show-more link, which ShowMoreSpan
 * handles.
 */
public final class ReleaseNotesAdapter extends ListAdapter<ReleaseNote, ReleaseNotesAdapter.ViewHolder> {

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ReleaseNoteItemBinding binding;

        /**
         * A null note leaves the row's earlier text and bound note in place, but pending bindings
         * still run at once, so the layout is brought up to date before the method returns.
         */
        public final ReleaseNoteItemBinding bind(final ReleaseNote note, final int position) {
            final View itemView = this.itemView;
            final ReleaseNoteItemBinding itemBinding = this.binding;
            if (note != null) {
                String titleString = note.getTitle();
                if (note.getBody() != null) {
                    String showMoreString = itemView.getContext().getString(R.string.show_more);
                    Intrinsics.checkNotNullExpressionValue(showMoreString, "context.getString(R.string.show_more)");
                    // For a title "Dark mode" and a show_more string "Show more", the row shows
                    // "Dark mode Show more", and the second part is passed to SpanUtils as the
                    // clickable segment.
                    String full = titleString + " " + showMoreString;
                    TextView titleView = itemBinding.txvTitle;
                    Intrinsics.checkNotNullExpressionValue(titleView, "txvTitle");
                    SpanUtils.setClickableText(titleView, full, showMoreString, new ShowMoreSpan(itemBinding, itemView, this, note));
                } else {
                    // A note without a body gets its title as plain text, which also replaces any
                    // span left from an earlier note when the holder is recycled.
                    TextView titleView = itemBinding.txvTitle;
                    Intrinsics.checkNotNullExpressionValue(titleView, "txvTitle");
                    titleView.setText(titleString);
                }

                itemBinding.setNote(note);
            }

            itemBinding.executePendingBindings();
            return itemBinding;
        }

        public ViewHolder(ReleaseNoteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ReleaseNotesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ReleaseNoteItemBinding itemBinding = ReleaseNoteItemBinding.inflate
                (LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding, "ReleaseNoteItemBinding.i\u2026           parent, false)");
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ReleaseNotesAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ReleaseNote note = this.getItem(position);
        holder.bind(this.getItem(position), position);
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The tag lets code that holds only the row's view get back the note bound to it.
        itemView.setTag(note);
    }

    public ReleaseNotesAdapter() {
        super(new ReleaseNoteDiffCallback());
    }
}
