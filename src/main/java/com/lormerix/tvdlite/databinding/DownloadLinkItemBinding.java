/*
 * Fills a link row directly in setItem rather than in executeBindings, so the views change as soon
 * as an item is set and the binding never has pending work. A resolved link shows its name and a
 * details line formatted from R.string.link_details with the content type and the short file size.
 * An unresolved one shows its description, clears the details and disables sharing. setItem never
 * touches the download button.
 */
package com.lormerix.tvdlite.databinding;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.DownloadLink;

/**
 * Binding of download_link_item (what the data-binding compiler would generate): a link's label
 * (its description when it is unresolved) and its content type and size, with the share and
 * download buttons that LinkAdapter wires.
 */
public class DownloadLinkItemBinding extends ViewDataBinding {
    public final TextView txvName;
    public final TextView txvDetails;
    public final Button btnShare;
    public final Button btnDownload;

    /**
     * Set by setItem and read back through getItem; setting null leaves the row showing what the
     * previous item put there.
     */
    private DownloadLink item;

    public DownloadLinkItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        txvName = root.findViewById(R.id.txv_name);
        txvDetails = root.findViewById(R.id.txv_details);
        btnShare = root.findViewById(R.id.btn_share);
        btnDownload = root.findViewById(R.id.btn_download);
        setRootTag(root);
    }

    public static DownloadLinkItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.download_link_item, parent, attachToParent);
    }

    public DownloadLink getItem() {
        return item;
    }

    public void setItem(DownloadLink item) {
        this.item = item;
        if (item == null) {
            return;
        }
        if (item.getResolved()) {
            txvName.setText(item.getName());
            // The size passes through Formatter.formatShortFileSize first, so a byte count becomes
            // a short readable size before it fills the format string.
            txvDetails.setText(getRoot().getContext().getString(R.string.link_details, item.getContentType(),
                    Formatter.formatShortFileSize(getRoot().getContext(), item.getSize())));
        } else {
            txvName.setText(item.getDescription());
            // Clearing matters when the binding is reused: otherwise the previous link's details
            // would stay on screen.
            txvDetails.setText(null);
        }
        // Share is enabled only for a resolved link, matching which of the two text branches ran.
        btnShare.setEnabled(item.getResolved());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
