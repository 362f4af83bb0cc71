package com.lormerix.tvdlite.databinding;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.core.binding.ViewUtils;

/**
 * The expressions the list row and the grid cell share: the file name, then its size, the
 * relative date and, while unfinished, the percentage, and a progress bar while unfinished (red
 * when it is not downloading).
 */
final class DownloadItemViews {
    private DownloadItemViews() {
    }

    static void show(DownloadData item, TextView name, TextView details, ProgressBar progress) {
        if (item == null) {
            return;
        }
        Context context = name.getContext();
        name.setText(item.getFileName());
        StringBuilder text = new StringBuilder(Formatter.formatShortFileSize(context, item.getTotalSize()));
        if (item.getCreatedDate() != null) {
            text.append(" · ").append(DateUtils.getRelativeTimeSpanString(item.getCreatedDate().getTime()));
        }
        boolean unfinished = item.getProgress() < 100;
        if (unfinished) {
            text.append(" · ").append(item.getProgress()).append('%');
        }
        details.setText(text);
        progress.setVisibility(unfinished ? View.VISIBLE : View.GONE);
        progress.setProgress(item.getProgress());
        progress.setProgressTintList(null);
        ViewUtils.setProgressColor(progress, item.getDownloading());
    }
}
