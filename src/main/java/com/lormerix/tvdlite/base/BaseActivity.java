package com.lormerix.tvdlite.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.u;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.ThemeUtils;

import java.util.List;

import m.y.d.k_2;

/**
 * Base activity that inflates a data-binding layout, binds its view model to it, and asks for
 * storage permission on every onCreate.
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel<?>> extends androidx.appcompat.app.c
        implements BaseDialogFragment.DownloadView, BaseDialogFragment2.BaseLinkDialogActions, pub.devrel.easypermissions.c.a {

    private T binding;
    private V viewModel;
    private TagListener dialogListener;

    public BaseActivity() {
        // the created live data is not kept
        new u<>(0);
    }

    public abstract int getLayoutId2();
    public abstract int getVariableId();
    public abstract V createViewModel();

    public interface TagListener {
        void onTagSelected(String tag);
    }

    public void onAttachFragment() {}
    public void onTagChanged(String tag) {
        k_2.e(tag, "tag");
    }

    protected final TagListener getDialogListener() {
        return dialogListener;
    }

    public final void setDialogListener(TagListener tagListener) {
        this.dialogListener = tagListener;
    }

    /**
     * binding is set only in initBinding, so this is usable only after onCreate has run.
     */
    public final T getBinding() {
        T t = binding;
        if (t == null) k_2.p("mViewDataBinding");
        return t;
    }

    public abstract void onPurchaseChanged(boolean isPurchased);

    @Override
    public void onDialogResult(String tag, Object result, String from) {
        k_2.e(tag, "tag");
    }

    @Override
    public void onDialogNeutral(String tag, Object result, String from) {
        k_2.e(tag, "tag");
    }

    @Override
    public void onDialogCancelled(String tag, String from) {
        k_2.e(tag, "tag");
    }

    /**
     * Binding comes first because the view model is set on the binding created here.
     */
    private void initBinding() {
        T t = (T) androidx.databinding.f_2.g(this, getLayoutId2());
        k_2.d(t, "DataBindingUtil.setConte\u2026View(this, getLayoutId())");
        binding = t;
        // createViewModel is called only when no view model is held yet.
        viewModel = viewModel == null ? createViewModel() : viewModel;
        binding.T(getVariableId(), viewModel);
        binding.A();
    }

    /**
     * The request code 10001 appears both here and in the request below. Keep the two equal.
     */
    @pub.devrel.easypermissions.a(10001)
    public final void needStoragePermission() {
        // On API 16 and up, READ_EXTERNAL_STORAGE is requested as well. Below that, only
        // WRITE_EXTERNAL_STORAGE is asked for.
        String[] permissions = (Build.VERSION.SDK_INT >= 16)
                ? new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!pub.devrel.easypermissions.c.a(this, permissions)) {
            pub.devrel.easypermissions.d.b builder = new pub.devrel.easypermissions.d.b(
                    this, 10001, permissions
            );
            builder.c(R.string.app_rationale_ask);
            builder.b(R.string.grant_permission);
            pub.devrel.easypermissions.c.e(builder.a());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        // Runs after initBinding on every onCreate, including recreation.
        needStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        k_2.e(permissions, "permissions");
        k_2.e(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the easypermissions library, with this activity receiving the
        // outcome callbacks s and w.
        pub.devrel.easypermissions.c.d(requestCode, permissions, grantResults, this);
    }

    @Override
    public void s(int requestCode, List<String> perms) {
        k_2.e(perms, "perms");
        if (pub.devrel.easypermissions.c.g(this, perms)) {
            pub.devrel.easypermissions.b.b_2 dialog;
            // The dialog theme is set only in night mode. Otherwise the library's own theme is
            // used.
            if (ThemeUtils.holder.isNightMode(this)) {
                dialog = new pub.devrel.easypermissions.b.b_2(this);
                dialog.d(ThemeUtils.holder.getDialogTheme());
            } else {
                dialog = new pub.devrel.easypermissions.b.b_2(this);
            }
            dialog.c(R.string.app_rationale_ask_again);
            dialog.b(R.string.open_settings);
            dialog.a().d();
        }
    }

    @Override
    public void w(int requestCode, List<String> perms) {
        k_2.e(perms, "perms");
    }

    public interface BackPressHandler {
        boolean onBackPressed();
    }
}
