/*
 * Turns every setter into a deferred rebind: each stores its value, marks the binding dirty and
 * calls requestRebind, so several setters called in a row are applied in one executeBindings pass.
 * executeBindings clears the dirty flag, sets all five button listeners on every pass, and fills
 * the labels only once both a download and a Context are set. hasPendingBindings reports that
 * flag, so it is true from construction until the first pass. Variables by id and observable
 * fields are not used, so setVariable and onFieldChange return false.
 */
package com.lormerix.tvdlite.databinding;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.core.binding.ViewUtils;

/**
 * What dialog_download_details' expressions do: the download's name, type, size, resolution,
 * length and date, its source link and its user (underlined), and the five buttons' listeners.
 */
public class DialogDownloadDetailsBindingImpl extends DialogDownloadDetailsBinding {
    private boolean dirty = true;

    public DialogDownloadDetailsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        // Clears the root's plain tag; setRootTag then stores this binding under the data-binding
        // key.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setDownload(DownloadData download) {
        mDownload = download;
        invalidateAll();
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
        invalidateAll();
    }

    @Override
    public void setSourceUrlClickListener(View.OnClickListener listener) {
        mSourceUrlClickListener = listener;
        invalidateAll();
    }

    @Override
    public void setSourceUrlOpenListener(View.OnClickListener listener) {
        mSourceUrlOpenListener = listener;
        invalidateAll();
    }

    @Override
    public void setUserProfileClickListener(View.OnClickListener listener) {
        mUserProfileClickListener = listener;
        invalidateAll();
    }

    @Override
    public void setUserProfileOpenListener(View.OnClickListener listener) {
        mUserProfileOpenListener = listener;
        invalidateAll();
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Listeners are set before the null checks, so the buttons work even while the download or
        // context is still missing.
        btnCopySourceUrl.setOnClickListener(mSourceUrlClickListener);
        btnOpenSourceUrl.setOnClickListener(mSourceUrlOpenListener);
        btnCopyUserProfile.setOnClickListener(mUserProfileClickListener);
        btnOpenUserProfile.setOnClickListener(mUserProfileOpenListener);
        btnClose.setOnClickListener(mCloseClickListener);
        DownloadData download = mDownload;
        if (download == null || mContext == null) {
            return;
        }
        lblFileName.setText(download.getFileName());
        // Builds "type · size", then adds " · resolution" when it is non-null and " · length" when
        // the duration is positive.
        StringBuilder info = new StringBuilder();
        info.append(download.getFileType()).append(" · ")
                .append(Formatter.formatShortFileSize(mContext, download.getTotalSize()));
        if (download.getResolution() != null) {
            info.append(" · ").append(download.getResolution());
        }
        if (download.getDuration() > 0) {
            // The duration is divided by SECOND_IN_MILLIS, so 125000 becomes 125 seconds, which
            // formatElapsedTime shows as 02:05.
            info.append(" · ").append(DateUtils.formatElapsedTime(download.getDuration() / DateUtils.SECOND_IN_MILLIS));
        }
        lblFileInfo.setText(info);
        // A missing creation date clears the label instead of leaving an earlier value.
        lblDate.setText(download.getCreatedDate() == null ? null : DateUtils.formatDateTime(mContext,
                download.getCreatedDate().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        lblSourceUrl.setText(download.getSourceUrl());
        ViewUtils.setUnderline(lblSourceUrl, download.getSourceUrl());
        // Shows @ plus the screen name when there is one, else the raw user id; the underline call
        // below is given the user id in both cases.
        lblUserProfile.setText(download.getScreenName() != null ? "@" + download.getScreenName() : download.getUserId());
        ViewUtils.setUnderline(lblUserProfile, download.getUserId());
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // requestRebind schedules executePendingBindings instead of binding at once; that pass
        // then runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
