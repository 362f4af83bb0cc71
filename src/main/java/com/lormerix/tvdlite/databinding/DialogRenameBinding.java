/*
 * Binds a DownloadRenameViewModel and an observable DownloadForm by hand instead of through the
 * ViewDataBinding machinery, whose hooks here all do nothing. setModel registers the callback on
 * the form and calls update, which copies the form's name, extension, path and message into the
 * views; the callback is built around the same update runnable. Typing in the name field writes
 * into the form, and update calls setText only when field and form differ, which keeps the watcher
 * and update from feeding each other. Taps go to the view model; setVm and setContext only store
 * their value.
 */
package com.lormerix.tvdlite.databinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadForm;
import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameViewModel;

/**
 * Binding of dialog_download_rename (what the data-binding compiler would generate); the layout and
 * its layout-v23 variant each get a subclass. The file name field is bound both ways to the form's
 * name; the extension, the directory and the form's message are shown; a tap on the directory
 * asks the view model for another one, OK renames or downloads, Cancel closes.
 */
public abstract class DialogRenameBinding extends ViewDataBinding {
    public final FrameLayout adFrame;
    public final EditText edtFileName;
    public final TextView txvExtension;
    public final EditText edtDownloadDirectory;
    public final TextView txvMessage;
    public final Button btnOk;
    public final Button btnCancel;

    /**
     * Null until setVm; the directory, OK and Cancel taps do nothing while it is null.
     */
    private DownloadRenameViewModel vm;
    private DownloadForm model;
    private Context context;
    /**
     * Must stay above callback: fields initialize top to bottom, so swapping the two would hand
     * RebindCallback a null runnable.
     */
    private final Runnable update = this::update;
    private final RebindCallback callback = new RebindCallback(update);

    protected DialogRenameBinding(DataBindingComponent component, View root) {
        // 0 local fields, because the form is observed through addOnPropertyChangedCallback, not
        // updateRegistration.
        super(component, root, 0);
        adFrame = root.findViewById(R.id.ad_frame);
        edtFileName = root.findViewById(R.id.edt_file_name);
        txvExtension = root.findViewById(R.id.txv_extension);
        edtDownloadDirectory = root.findViewById(R.id.edt_download_directory);
        txvMessage = root.findViewById(R.id.txv_message);
        btnOk = root.findViewById(R.id.btn_ok);
        btnCancel = root.findViewById(R.id.btn_cancel);
        setRootTag(root);

        edtFileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes only when the text differs from the form's name, so a setText from update
                // does not write the same name back.
                if (model != null && !s.toString().equals(model.getName())) {
                    model.setName(s.toString());
                }
            }
        });
        edtDownloadDirectory.setOnClickListener(v -> { if (vm != null) vm.onSelectDirectory(); });
        btnOk.setOnClickListener(v -> { if (vm != null) vm.onRename(); });
        btnCancel.setOnClickListener(v -> { if (vm != null) vm.dismiss(); });
    }

    public DownloadRenameViewModel getVm() {
        return vm;
    }

    public void setVm(DownloadRenameViewModel vm) {
        this.vm = vm;
    }

    public DownloadForm getModel() {
        return model;
    }

    public void setModel(DownloadForm model) {
        this.model = model;
        if (model != null) {
            model.addOnPropertyChangedCallback(callback);
        }
        // Binds at once; for a null model update returns without touching the views.
        update();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Stored only; update formats through the root view's context, not this one.
        this.context = context;
    }

    private void update() {
        if (model == null) {
            return;
        }
        // If the form's name is clip and the field already shows clip, setText is skipped, which
        // avoids another round through the text watcher.
        if (!edtFileName.getText().toString().equals(model.getName())) {
            edtFileName.setText(model.getName());
        }
        // The extension is passed as the format argument of R.string.file_extension rather than
        // shown raw.
        txvExtension.setText(getRoot().getContext().getString(R.string.file_extension, model.getExtension()));
        edtDownloadDirectory.setText(model.getPath());
        Integer message = model.getMessage();
        // The message is a string resource id; null hides the text view and leaves its old text in
        // place.
        txvMessage.setVisibility(message != null ? View.VISIBLE : View.GONE);
        if (message != null) {
            txvMessage.setText(message);
        }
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
