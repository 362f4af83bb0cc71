package com.lormerix.tvdlite.databinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkForm;
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkPresenter;

/**
 * dialog_fetch_link bound to its FetchLinkForm and FetchLinkPresenter: the link field is bound both
 * ways to the form's link and shows its error; download and queue are enabled while the link is
 * valid; the paste button, shown while the clipboard holds a link that differs from the field's,
 * names that link and asks the presenter to show it. Cancel, queue and download call the
 * presenter's dismiss, onQueueClicked and onDownloadClicked.
 */
public class DialogFetchLinkBindingImpl extends DialogFetchLinkBinding {

    public DialogFetchLinkBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 1);
        setRootTag(root);
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLinkForm != null && !s.toString().equals(mLinkForm.getLink())) {
                    mLinkForm.setLink(s.toString());
                }
            }
        });
        btnPaste.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onShowLinkRequested();
        });
        btnCancel.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.dismiss();
        });
        btnQueue.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onQueueClicked();
        });
        btnDownload.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onDownloadClicked();
        });
    }

    @Override
    public void setPresenter(FetchLinkPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
        executeBindings();
    }

    @Override
    public void setLinkForm(FetchLinkForm linkForm) {
        mLinkForm = linkForm;
        updateRegistration(0, linkForm);
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        FetchLinkForm form = mLinkForm;
        if (form == null) {
            return;
        }
        String link = form.getLink();
        if (!link.equals(String.valueOf(edtName.getText()))) {
            edtName.setText(link);
        }
        Integer error = form.getErrorResId();
        edtName.setError(error != null && mContext != null ? mContext.getString(error) : null);
        btnQueue.setEnabled(form.isLinkValid());
        btnDownload.setEnabled(form.isLinkValid());
        btnPaste.setVisibility(form.getClipboardIgnored() ? View.GONE : View.VISIBLE);
        btnPaste.setText(btnPaste.getContext().getString(R.string.paste_link, form.getClipboardText()));
    }

    /** A property of the form changed: the views follow at once. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        executeBindings();
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
