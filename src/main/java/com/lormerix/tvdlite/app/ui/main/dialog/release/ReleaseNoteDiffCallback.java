/*
 * Tells ListAdapter how to compare two release-note lists: rows match by note number, and a row
 * counts as unchanged only when the two notes are equal.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import androidx.recyclerview.widget.DiffUtil;

import com.lormerix.tvdlite.app.data.model.other.ReleaseNote;

import kotlin.jvm.internal.Intrinsics;

final class ReleaseNoteDiffCallback extends DiffUtil.ItemCallback<ReleaseNote> {
    public ReleaseNoteDiffCallback() {}

    @Override
    public boolean areItemsTheSame(ReleaseNote oldItem, ReleaseNote newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // The dialog numbers notes by their index in the resource array, so notes at the same
        // index in two submitted lists count as the same item.
        return oldItem.getNo() == newItem.getNo();
    }

    @Override
    public boolean areContentsTheSame(ReleaseNote oldItem, ReleaseNote newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
