/*
 * Keeps the home screen's views and a HomeViewModel in step in both directions. View events reach
 * the model through the listeners attached in the constructor. Each listener does nothing until
 * setViewModel has supplied a model. Model changes come back through one RebindCallback registered
 * on four observables, which reruns update on the main thread. update then reads all four values
 * and writes the five views it drives. Equality checks on both sides stop a write from one side
 * from echoing back as a fresh change.
 */
package com.lormerix.tvdlite.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeViewModel;

/**
 * Binding of fragment_home (what the data-binding compiler would generate): the URL field bound
 * both ways to the view model's url, the mp4-only switch to mp4Only, the fetch button to postUrl
 * (disabled while a fetch runs), the paste, clear, help and settings buttons to their handlers, the
 * fetch spinner to isLoading, and the button that opens the last finished download to
 * completedProgress. downloadProgress, contentLayout, coordinator and adContainer are driven by the
 * fragment.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinator;
    public final ProgressBar downloadProgress;
    public final View contentLayout;
    public final FrameLayout adContainer;
    public final EditText edtUrl;
    public final Button btnPaste;
    public final Button btnClear;
    public final CompoundButton swMp4Only;
    public final Button btnFetch;
    public final ProgressBar progressLoading;
    public final Button btnOpenCompleted;
    public final Button btnHelp;
    public final Button btnSettings;

    /**
     * Null until setViewModel runs; every listener and update test it first, so events that arrive
     * before then are dropped.
     */
    private HomeViewModel viewModel;
    /**
     * The binding's own strong reference to the update; RebindCallback holds it only weakly, so
     * the callback stays live while this binding is reachable.
     */
    private final Runnable update = this::update;
    /**
     * Must stay below update: field initialisers run top to bottom, so declared first it would
     * wrap null, and RebindCallback would unregister itself at the first change.
     */
    private final RebindCallback callback = new RebindCallback(update);

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        // No local observable fields are given to the base class; changes arrive through callback
        // instead.
        super(component, root, 0);
        coordinator = root.findViewById(R.id.coordinator);
        downloadProgress = root.findViewById(R.id.download_progress);
        contentLayout = root.findViewById(R.id.content_layout);
        adContainer = root.findViewById(R.id.ad_container);
        edtUrl = root.findViewById(R.id.edt_url);
        btnPaste = root.findViewById(R.id.btn_paste);
        btnClear = root.findViewById(R.id.btn_clear);
        swMp4Only = root.findViewById(R.id.sw_mp4_only);
        btnFetch = root.findViewById(R.id.btn_fetch);
        progressLoading = root.findViewById(R.id.progress_loading);
        btnOpenCompleted = root.findViewById(R.id.btn_open_completed);
        btnHelp = root.findViewById(R.id.btn_help);
        btnSettings = root.findViewById(R.id.btn_settings);
        setRootTag(root);

        edtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the write when the text already equals url: update's setText fires this
                // watcher, and without the check the text would be set back into the model and
                // notify the callback again.
                if (viewModel != null && !s.toString().equals(viewModel.getUrl().get())) {
                    viewModel.getUrl().set(s.toString());
                }
            }
        });
        swMp4Only.setOnCheckedChangeListener((button, checked) -> {
            // The same echo guard: when update's setChecked changes the state, this listener sees
            // the model's own value and does nothing.
            if (viewModel != null && viewModel.getMp4Only().get() != checked) {
                viewModel.getMp4Only().set(checked);
            }
        });
        btnFetch.setOnClickListener(v -> { if (viewModel != null) viewModel.postUrl(); });
        btnPaste.setOnClickListener(v -> { if (viewModel != null) viewModel.onPasteClick(); });
        btnClear.setOnClickListener(v -> { if (viewModel != null) viewModel.onClearClick(); });
        btnHelp.setOnClickListener(v -> { if (viewModel != null) viewModel.onHelpClick(); });
        btnSettings.setOnClickListener(v -> { if (viewModel != null) viewModel.onSettingsClick(); });
        btnOpenCompleted.setOnClickListener(v -> {
            if (viewModel != null) viewModel.openCompletedDownload(v.getContext());
        });
    }

    public HomeViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            // One callback serves all four observables, because update redraws every bound view
            // whichever of them changed.
            viewModel.getUrl().addOnPropertyChangedCallback(callback);
            viewModel.getMp4Only().addOnPropertyChangedCallback(callback);
            viewModel.isLoading().addOnPropertyChangedCallback(callback);
            viewModel.getCompletedProgress().addOnPropertyChangedCallback(callback);
        }
        // Runs once right away so the views show the model's current state without waiting for a
        // change; with null it returns and leaves the views as they are.
        update();
    }

    private void update() {
        if (viewModel == null) {
            return;
        }
        String url = viewModel.getUrl().get();
        // A null url is compared as empty, so an empty field under a null url is not rewritten;
        // likewise url "a" over text "a" skips setText, which keeps the watcher above from firing.
        if (!edtUrl.getText().toString().equals(url != null ? url : "")) {
            edtUrl.setText(url);
        }
        swMp4Only.setChecked(viewModel.getMp4Only().get());
        boolean loading = viewModel.isLoading().get();
        // While a fetch runs the spinner shows and the fetch button is disabled, so a click can't
        // start a second postUrl.
        progressLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        btnFetch.setEnabled(!loading);
        // The open button appears only when completedProgress holds a value; null hides it and
        // frees its space (GONE).
        btnOpenCompleted.setVisibility(viewModel.getCompletedProgress().get() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel variable is known: a value of another type fails the cast, and any
        // other id returns false.
        if (variableId == BR.viewModel) {
            setViewModel((HomeViewModel) value);
            return true;
        }
        return false;
    }

    /**
     * Empty because update writes the views directly from callback; with hasPendingBindings false,
     * executePendingBindings has nothing to run.
     */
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

    /**
     * Nothing was registered through the base class, so it never reports a field change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
