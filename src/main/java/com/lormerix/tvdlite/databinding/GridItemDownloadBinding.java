/*
 * Declares the grid cell's views, each found once by id, and the two values a cell carries: a
 * click listener and its DownloadData. What setting those values does is left to the subclass;
 * this class only keeps them for the getters. inflate is the way in: DataBindingUtil inflates the
 * layout and returns the binding that the app's mapper creates for it, cast to this type.
 */
package com.lormerix.tvdlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;

/**
 * Binding of grid_item_download (a cell of the recent grid), written by hand: the views the
 * adapter reads and its two variables. The mapper builds {@link GridItemDownloadBindingImpl}.
 */
public abstract class GridItemDownloadBinding extends ViewDataBinding {
    public final View container;
    public final CheckBox chkDownload;
    public final ImageView imgThumbnail;
    public final ImageView imgOverview;
    public final TextView lblFileName;
    public final TextView lblDetails;
    public final ProgressBar prgDownload;
    public final Button btnShare;
    public final Button btnDelete;
    /**
     * Written by the subclass's setters and read by the getters below; both stay null until set.
     */
    protected View.OnClickListener mClickListener;
    protected DownloadData mItem;

    protected GridItemDownloadBinding(DataBindingComponent component, View root) {
        // Zero local fields: the cell observes nothing, so a change only shows when setItem is
        // called.
        super(component, root, 0);
        container = root.findViewById(R.id.container);
        chkDownload = root.findViewById(R.id.chk_download);
        imgThumbnail = root.findViewById(R.id.img_thumbnail);
        imgOverview = root.findViewById(R.id.img_overview);
        lblFileName = root.findViewById(R.id.lbl_file_name);
        lblDetails = root.findViewById(R.id.lbl_details);
        prgDownload = root.findViewById(R.id.prg_download);
        btnShare = root.findViewById(R.id.btn_share);
        btnDelete = root.findViewById(R.id.btn_delete);
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setItem(DownloadData item);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public DownloadData getItem() {
        return mItem;
    }

    /**
     * With attachToParent false, the parent only supplies layout parameters and the caller adds
     * the view itself.
     */
    public static GridItemDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.grid_item_download, parent, attachToParent);
    }
}
