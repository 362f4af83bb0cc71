/*
 * Shows the module install or uninstall dialog and hands the user's choice to
 * InstallModuleViewModel. The dialog reads its navigation arguments, copies them into the view
 * model, and registers itself as that model's callback. While a download runs, the OK button shows
 * a spinner with status text. setInstalled restores the button and closes the dialog one second
 * later, while onComplete and onCancel close it at once. Each exit reports through
 * getDialogActions with this dialog's tag: onCancel reports before closing, and the other paths
 * close first.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavArgsLazy;

import com.github.razir.progressbutton.ButtonTextAnimatorExtensionsKt;
import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.github.razir.progressbutton.ProgressButtonHolderKt;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.core.ui.base.BaseDialogFragment;
import com.lormerix.tvdlite.databinding.InstallModuleBinding;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class InstallModuleDialog extends BaseDialogFragment implements InstallModuleCallback {
    private Button button;
    public SplitInstallManager splitInstallManager;
    private HashMap viewCache;
    private final String tag;
    private final Lazy<ViewModel> viewModel;
    private final NavArgsLazy<InstallModuleDialogArgs> args;

    /**
     * The view model and the arguments are both lazy, so neither is resolved until onCreateView
     * first reads them, when the fragment already has its arguments.
     */
    public InstallModuleDialog() {
        tag = "InstallModuleDialog";
        InstallModuleViewModelOwnerProvider owner = new InstallModuleViewModelOwnerProvider(this);
        viewModel = LazyKt.lazy(new InstallModuleViewModelProvider(this, null, null, owner, null));
        args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(InstallModuleDialogArgs.class),
                new InstallModuleDialogArgsProvider(this));
    }

    /**
     * Posts to a Handler on the calling thread's looper. After 1000 ms it closes the dialog and
     * reports the install result with this dialog's tag.
     */
    private final void dismissDelayed(boolean install) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                InstallModuleDialog.this.dismissDialog();
                BaseDialogFragment.DialogActions actions = InstallModuleDialog.this.getDialogActions();
                if (actions != null) {
                    BaseDialogFragment.DialogActions.DefaultImpls.onWarningDismiss$default(actions,
                            InstallModuleDialog.this.getDialogTag(), install, null, 4, null);
                }
            }
        }, 1000L);
    }

    private final InstallModuleDialogArgs getArgs() {
        return args.getValue();
    }

    private final InstallModuleViewModel getViewModel() {
        return (InstallModuleViewModel) viewModel.getValue();
    }

    /**
     * Replaces the button text with a spinner and the given status string, and disables the button
     * so a second tap cannot start another install while one is running.
     */
    private final void applyProgress(Button button, Integer textRes) {
        DrawableButtonExtensionsKt.showProgress(button, new ProgressButtonStyle(textRes));
        button.setEnabled(false);
    }

    @Override
    public void showProgress(int textRes) {
        // Requires onCreateView to have already stored the OK button in button.
        applyProgress(button, textRes);
    }

    @Override
    public void onCancel() {
        // Reports the dismissal before closing, which is the reverse of the order onComplete uses.
        BaseDialogFragment.DialogActions actions = getDialogActions();
        if (actions != null) {
            BaseDialogFragment.DialogActions.DefaultImpls.onWarningDismiss$default(actions, getDialogTag(), null, 2, null);
        }
        dismissDialog();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public String getDialogTag() {
        return tag;
    }

    public int getLayoutId() {
        return R.layout.dialog_install_module;
    }

    /**
     * Method that runs on onCreate method of fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splitInstallManager = SplitInstallManagerFactory.create(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InstallModuleBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View view = binding.getRoot();
        binding.setViewModel(getViewModel());
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Copies each navigation argument into the view model's observable fields, which the
        // layout binds to. getArgs throws if the bundle is null or if a required string is missing
        // or null.
        getViewModel().getModuleData().set(getArgs().getModule());
        getViewModel().getTitleData().set(getArgs().getTitle());
        getViewModel().getMessageData().set(getArgs().getMessage());
        getViewModel().getInstallFlag().set(getArgs().getInstall());
        getViewModel().getNeutralFlag().set(getArgs().getHasNeutral());

        // Registers this dialog as the view the model calls back from onOk and from its install
        // listeners.
        getViewModel().setView(this);

        // The button is kept so showProgress and setInstalled can restyle the same button.
        // bindProgressButton ties its progress drawable to this fragment's lifecycle, and
        // attachTextChangeAnimator animates its text changes.
        button = binding.btnOk;
        ProgressButtonHolderKt.bindProgressButton(this, binding.btnOk);
        ButtonTextAnimatorExtensionsKt.attachTextChangeAnimator(binding.btnOk);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Turning off touch-outside cancel stops a stray tap from closing the dialog during an
            // install.
            dialog.setCanceledOnTouchOutside(false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void setInstalled(boolean isInstalled) {
        // When true, the button reads installed and stays disabled. When false, it reads install
        // and is enabled again. Either way, hideProgress removes the spinner, and the dialog
        // closes one second later, reporting the flag.
        int res = isInstalled ? R.string.installed : R.string.install;
        button.setEnabled(!isInstalled);
        DrawableButtonExtensionsKt.hideProgress(button, res);
        dismissDelayed(isInstalled);
    }

    @Override
    public void onComplete(boolean install) {
        // Closes immediately and passes the given flag on. The view model supplies either
        // installFlag or the result of its own installed-module check.
        dismissDialog();
        BaseDialogFragment.DialogActions actions = getDialogActions();
        if (actions != null) {
            BaseDialogFragment.DialogActions.DefaultImpls.onWarningDismiss$default(actions, getDialogTag(), install, null, 4, null);
        }
    }
}
