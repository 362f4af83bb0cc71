/*
 * Declares the fetch-link dialog's five views and the three values its subclass binds: a presenter
 * for the buttons, a Context for error text, and the observable FetchLinkForm. The constructor
 * takes localFieldCount from the subclass, which registers the form in slot 0 and passes 1, and
 * only looks up views by id.
 */
package com.lormerix.tvdlite.databinding;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkForm;
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkPresenter;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binding of dialog_fetch_link (written by hand, as the data-binding compiler would): the views the
 * layout binds. DialogFetchLinkBindingImpl, which DataBinderMapperImpl builds, does the binding.
 */
public abstract class DialogFetchLinkBinding extends ViewDataBinding {
    public final MaterialEditText edtName;
    public final Button btnPaste;
    public final Button btnCancel;
    public final Button btnQueue;
    public final Button btnDownload;
    protected FetchLinkPresenter mPresenter;
    /**
     * Used to resolve the form's error resource id; while it is null, the subclass shows no error
     * on the field.
     */
    protected Context mContext;
    protected FetchLinkForm mLinkForm;

    /**
     * Does not call setRootTag; the subclass does that after this constructor returns.
     */
    protected DialogFetchLinkBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        edtName = root.findViewById(R.id.edt_name);
        btnPaste = root.findViewById(R.id.btn_paste);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnQueue = root.findViewById(R.id.btn_queue);
        btnDownload = root.findViewById(R.id.btn_download);
    }

    public abstract void setPresenter(FetchLinkPresenter presenter);

    public abstract void setContext(Context context);

    public abstract void setLinkForm(FetchLinkForm linkForm);
}
