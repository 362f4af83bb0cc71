/*
 * Declares the details dialog's views and the state its concrete subclass binds: the download, a
 * Context for formatting, and one click listener per button. The constructor only looks up the ten
 * views by id and passes 0 local fields, since nothing here is observed.
 * DialogDownloadDetailsBindingImpl implements the abstract setters by storing each value and
 * scheduling a rebind. Callers create it through inflate and may then call the setters in any
 * order.
 */
package com.lormerix.tvdlite.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;

/**
 * Binding of dialog_download_details, written by hand: the download's fields, and copy and open
 * buttons for its source link and its user's profile. The mapper builds
 * {@link DialogDownloadDetailsBindingImpl}.
 */
public abstract class DialogDownloadDetailsBinding extends ViewDataBinding {
    public final TextView lblFileName;
    public final TextView lblFileInfo;
    public final TextView lblDate;
    public final TextView lblSourceUrl;
    public final TextView lblUserProfile;
    public final Button btnCopySourceUrl;
    public final Button btnOpenSourceUrl;
    public final Button btnCopyUserProfile;
    public final Button btnOpenUserProfile;
    public final Button btnClose;
    /**
     * Read by the subclass's executeBindings; the labels stay unfilled while this or mContext is
     * null.
     */
    protected DownloadData mDownload;
    /**
     * Needed to format the size and the date; without it the labels are not filled.
     */
    protected Context mContext;
    /**
     * The copy and open listeners come in pairs, one pair for the source link and one for the user
     * profile; a null listener clears that button's click handler when bound.
     */
    protected View.OnClickListener mSourceUrlClickListener;
    protected View.OnClickListener mSourceUrlOpenListener;
    protected View.OnClickListener mUserProfileClickListener;
    protected View.OnClickListener mUserProfileOpenListener;
    protected View.OnClickListener mCloseClickListener;

    protected DialogDownloadDetailsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        lblFileName = root.findViewById(R.id.lbl_file_name);
        lblFileInfo = root.findViewById(R.id.lbl_file_info);
        lblDate = root.findViewById(R.id.lbl_date);
        lblSourceUrl = root.findViewById(R.id.lbl_source_url);
        lblUserProfile = root.findViewById(R.id.lbl_user_profile);
        btnCopySourceUrl = root.findViewById(R.id.btn_copy_source_url);
        btnOpenSourceUrl = root.findViewById(R.id.btn_open_source_url);
        btnCopyUserProfile = root.findViewById(R.id.btn_copy_user_profile);
        btnOpenUserProfile = root.findViewById(R.id.btn_open_user_profile);
        btnClose = root.findViewById(R.id.btn_close);
    }

    public abstract void setDownload(DownloadData download);

    public abstract void setContext(Context context);

    public abstract void setSourceUrlClickListener(View.OnClickListener listener);

    public abstract void setSourceUrlOpenListener(View.OnClickListener listener);

    public abstract void setUserProfileClickListener(View.OnClickListener listener);

    public abstract void setUserProfileOpenListener(View.OnClickListener listener);

    public abstract void setCloseClickListener(View.OnClickListener listener);

    public static DialogDownloadDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the binding DataBindingUtil creates for this layout; with attachToParent false
        // the root is inflated but not added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_download_details, parent, attachToParent);
    }
}
