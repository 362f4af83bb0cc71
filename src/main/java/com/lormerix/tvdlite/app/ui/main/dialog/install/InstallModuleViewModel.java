/*
 * Holds the install dialog's bound state and carries out the user's choice with Play Core split
 * install. The dialog fills the observable fields from its arguments and registers itself as the
 * view. onOk then reports completion at once, requests a module download, or schedules a deferred
 * uninstall. During a download, Task listeners handle rejection of the request, and a
 * session-state listener feeds progress text and the final outcome back through
 * InstallModuleCallback. Each call through getView is null-checked, so a missing view just skips
 * that update.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.context.FileUtils;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.base.BaseViewModel;

import java.util.Arrays;

import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

public final class InstallModuleViewModel extends BaseViewModel<InstallModuleCallback> {
    private int sessionId;
    private Context context;
    private CoroutineScope scope;
    private final ObservableField<String> moduleData;
    private final ObservableField<String> titleData;
    private final ObservableField<String> messageData;
    private final ObservableBoolean installFlag;
    private final ObservableBoolean neutralFlag;
    private final SplitInstallManager splitInstallManager;

    public InstallModuleViewModel(Context context, DownloadRepositoryContract dataManager, p.c.a.a.f_2 billing, CoroutineScope scope) {
        super(context, dataManager, billing);
        this.context = context;
        this.scope = scope;
        moduleData = new ObservableField<>();
        titleData = new ObservableField<>();
        messageData = new ObservableField<>();
        installFlag = new ObservableBoolean();
        neutralFlag = new ObservableBoolean();
        // This manager handles every install, deferred uninstall and installed-module lookup in
        // this model.
        splitInstallManager = SplitInstallManagerFactory.create(this.context);
    }

    /**
     * Starts an install request for a single module and links its outcome back to the view. The
     * Task reports whether the request itself was accepted. Progress and the final installed,
     * failed or cancelled state arrive through the session listener registered below.
     */
    private final void downloadModule(String module) {
        Timber.d("InstallModuleViewModel: downloadModule: module " + module);

        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        builder.addModule(module);
        SplitInstallRequest request = builder.build();

        Task<Integer> task = splitInstallManager.startInstall(request);
        task.addOnCompleteListener(result -> {
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                Timber.i("HomExceptioneFragment: Exception: " + e.getMessage());
                // When the request is rejected, a toast names the module by its display name, and
                // setInstalled(false) returns the button to its install label.
                Toast.makeText(getContext(),
                        getContext().getString(R.string.unable_to_install_module, FileUtils.toDisplayName(module)),
                        Toast.LENGTH_LONG).show();
                InstallModuleCallback callback = getView();
                if (callback != null) {
                    callback.setInstalled(false);
                }
            }
        });
        task.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public final void onSuccess(Integer id) {
                sessionId = id;
            }
        });

        // A new listener is registered on each call, and unregistered when its session ends.
        // Pending through installing only change the button's progress text. Installed, failed
        // and cancelled end the flow through setInstalled. Any other status is only logged.
        splitInstallManager.registerListener(new SplitInstallStateUpdatedListener() {
            @Override
            public final void onStateUpdate(SplitInstallSessionState state) {
                InstallModuleCallback callback;
                int textRes;
                // 1 pending, 2 downloading, 3 downloaded, 4 installing, 5 installed, 6 failed,
                // 7 cancelled
                switch (state.status()) {
                    // Each progress status chooses its status string and breaks out to the shared
                    // showProgress call. Without a view it returns early, because callback would
                    // be null at that call.
                    case 1:
                        callback = getView();
                        if (callback != null) {
                            textRes = R.string.please_wait;
                            break;
                        }
                        return;
                    case 2:
                        callback = getView();
                        if (callback != null) {
                            textRes = R.string.downloading;
                            break;
                        }
                        return;
                    case 3:
                        callback = getView();
                        if (callback != null) {
                            textRes = R.string.downloaded;
                            break;
                        }
                        return;
                    case 4:
                        callback = getView();
                        if (callback != null) {
                            textRes = R.string.installing;
                            break;
                        }
                        return;
                    case 5: {
                        // On success, setInstalled(true) leaves the button disabled and reading
                        // installed, and the dialog closes one second later.
                        splitInstallManager.unregisterListener(this);
                        InstallModuleCallback installedCallback = getView();
                        if (installedCallback != null) {
                            installedCallback.setInstalled(true);
                        }
                        return;
                    }
                    case 6:
                    case 7: {
                        // Failed and cancelled share one path. It shows a toast with the display
                        // name, then calls setInstalled(false), which re-enables the button with
                        // the install label before the delayed close.
                        splitInstallManager.unregisterListener(this);
                        Toast.makeText(getContext(),
                                getContext().getString(R.string.unable_to_install_module, FileUtils.toDisplayName(module)),
                                Toast.LENGTH_LONG).show();
                        InstallModuleCallback failedCallback = getView();
                        if (failedCallback != null) {
                            failedCallback.setInstalled(false);
                        }
                        return;
                    }
                    default:
                        Timber.d("InstallModuleViewModel: SplitInstallSessionStatus: default");
                        return;
                }
                // Only the four progress cases reach this line, and each of them has set textRes
                // and found a non-null callback.
                callback.showProgress(textRes);
            }
        });
    }

    public final Context getContext() {
        return context;
    }

    public final ObservableBoolean getNeutralFlag() {
        return neutralFlag;
    }

    public final ObservableBoolean getInstallFlag() {
        return installFlag;
    }

    public final ObservableField<String> getMessageData() {
        return messageData;
    }

    public final ObservableField<String> getModuleData() {
        return moduleData;
    }

    public final ObservableField<String> getTitleData() {
        return titleData;
    }

    /**
     * Forwards a cancel to the view, which reports the dismissal and closes the dialog.
     */
    public final void onCancel() {
        InstallModuleCallback callback = getView();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Closes with the current installFlag value and does not touch split install.
     */
    public final void complete() {
        InstallModuleCallback callback = getView();
        if (callback != null) {
            callback.onComplete(installFlag.get());
        }
    }

    public final void onOk() {
        Timber.d("InstallModuleViewModel: onOK");

        boolean install = installFlag.get();
        String module = moduleData.get();

        Timber.d("InstallModuleViewModel: onOK, install: " + install);
        Timber.d("InstallModuleViewModel: onOK, module: " + module);

        // The module is considered present only if the installed-modules set reported by the
        // manager contains its name.
        boolean alreadyInstalled = splitInstallManager.getInstalledModules().contains(module);

        Timber.d("InstallModuleViewModel: onOK, alreadyInstalled: " + alreadyInstalled);

        // There are four outcomes. Install with the module present reports true at once. Install
        // with the module absent starts a download, whose result arrives later through
        // setInstalled. Install with a null module does nothing. Uninstall always reports false,
        // and first schedules a deferred uninstall only when the module is installed.
        if (install) {
            if (alreadyInstalled) {
                InstallModuleCallback callback = getView();
                if (callback != null) {
                    callback.onComplete(true);
                }
            } else if (module != null) {
                downloadModule(module);
            }
        } else { //uninstall
            if (alreadyInstalled) {
                // deferredUninstall only schedules the removal, so the toast tells the user the
                // uninstall is delayed and names the module by its display name.
                splitInstallManager.deferredUninstall(Arrays.asList(module));
                Toast.makeText(this.context,
                        this.context.getString(R.string.delay_module_uninstall,
                                module != null ? FileUtils.toDisplayName(module) : null, Integer.valueOf(24)),
                        Toast.LENGTH_LONG).show();
            }
            // This runs whether or not an uninstall was scheduled, so the dialog always closes
            // with false on this branch.
            InstallModuleCallback callback = getView();
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }
}
