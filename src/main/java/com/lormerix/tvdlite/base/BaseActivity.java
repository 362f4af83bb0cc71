/*
 * Base activity that, in onCreate, makes the subclass's data-binding layout the content view,
 * binds the view model to the subclass's variable id, and then asks for storage permission through
 * easypermissions. Permission results go from onRequestPermissionsResult into EasyPermissions,
 * which calls back onPermissionsGranted or onPermissionsDenied and re-runs needStoragePermission
 * once all are granted. A permanent denial opens an app-settings dialog themed for night mode.
 * Dialog and tag callbacks are empty defaults for subclasses to override.
 */
package com.lormerix.tvdlite.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.ThemeUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel<?>> extends androidx.appcompat.app.AppCompatActivity
        implements BaseDialogFragment.DownloadView, BaseLayoutDialogFragment.BaseLinkDialogActions, com.lormerix.tvdlite.core.ui.base.BaseDialogFragment.DialogActions, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Set only by initBinding, so getBinding throws until onCreate has run.
     */
    private T binding;
    private V viewModel;
    private TagListener tagListener;

    public BaseActivity() {
        // the created live data is not kept
        new MutableLiveData<>(0);
    }

    public abstract int getLayoutId();
    public abstract int getVariableId();
    public abstract V createViewModel();

    public interface TagListener {
        void onTagSelected(String tag);
    }

    public void onAttachFragment() {}
    public void onTagChanged(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    protected final TagListener getTagListener() {
        return tagListener;
    }

    public final void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    public final T getBinding() {
        T t = binding;
        // The throw fires when getBinding is called before onCreate; past this line t is never
        // null.
        if (t == null) Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
        return t;
    }

    /** getBinding under the name MainActivity calls. */
    public final T getViewDataBinding() {
        return getBinding();
    }

    /** A subclass's hook; nothing here calls it. */
    public void onReady() {
    }

    public abstract void onPurchaseChanged(boolean isPurchased);

    @Override
    public void onDialogResult(String tag, Object result, String from) {
        // Empty default apart from rejecting a null tag; the neutral and cancelled callbacks below
        // behave the same way.
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    @Override
    public void onDialogNeutral(String tag, Object result, String from) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    @Override
    public void onDialogCancelled(String tag, String from) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    private void initBinding() {
        // setContentView inflates the layout and makes its root the content view, so it must run
        // after super.onCreate.
        T t = (T) androidx.databinding.DataBindingUtil.setContentView(this, getLayoutId());
        Intrinsics.checkNotNullExpressionValue(t, "DataBindingUtil.setConte\u2026View(this, getLayoutId())");
        binding = t;
        viewModel = viewModel == null ? createViewModel() : viewModel;
        binding.setVariable(getVariableId(), viewModel);
        // Applies the bound variable now instead of at the next frame, so the first layout already
        // shows the model's values.
        binding.executePendingBindings();
    }

    /**
     * easypermissions calls this method again when every permission of request 10001 is granted;
     * it then finds them held and returns, so the request code in the annotation must match the
     * builder's.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(10001)
    public final void needStoragePermission() {
        // READ_EXTERNAL_STORAGE exists from JELLY_BEAN (API 16); older devices are asked only for
        // write access.
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                ? new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When all are already held nothing is shown, so calling this on every onCreate costs
        // nothing.
        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, permissions)) {
            pub.devrel.easypermissions.PermissionRequest.Builder builder = new pub.devrel.easypermissions.PermissionRequest.Builder(
                    this, 10001, permissions
            );
            builder.setRationale(R.string.app_rationale_ask);
            builder.setPositiveButtonText(R.string.grant_permission);
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(builder.build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        needStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the easypermissions library, with this activity receiving the
        // outcome callbacks onPermissionsDenied and onPermissionsGranted.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        // An ordinary denial does nothing here; only a permission marked never-ask-again leads to
        // the settings dialog, since the system prompt can no longer be shown for it.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            pub.devrel.easypermissions.AppSettingsDialog.Builder dialog;
            // Night mode gets the theme from getDialogTheme; the day branch keeps the dialog's
            // default theme.
            if (ThemeUtils.holder.isNightMode(this)) {
                dialog = new pub.devrel.easypermissions.AppSettingsDialog.Builder(this);
                dialog.setThemeResId(ThemeUtils.holder.getDialogTheme());
            } else {
                dialog = new pub.devrel.easypermissions.AppSettingsDialog.Builder(this);
            }
            dialog.setRationale(R.string.app_rationale_ask_again);
            dialog.setPositiveButton(R.string.open_settings);
            dialog.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
    }

    public interface BackPressHandler {
        boolean onBackPressed();
    }
}
