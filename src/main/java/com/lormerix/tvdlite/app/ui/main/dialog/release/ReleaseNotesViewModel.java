/*
 * Backs the release-notes dialog's data binding with three observable fields: neverShowChecked
 * starts from the stored preference, progressVisible starts true until the dialog overwrites it,
 * and versionName comes from the data manager. saveAndDismiss saves the never-show flag and the
 * installed version code, then dismisses the attached view.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.base.BaseViewModel;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ReleaseNotesViewModel extends BaseViewModel<ReleaseNotesView> {
    private Context context;
    private CoroutineScope scope;
    private final ObservableBoolean neverShowChecked;
    private final ObservableBoolean progressVisible;
    @NotNull
    private final ObservableField<String> versionName;

    @NotNull
    public final ObservableField<String> getVersionName() {
        return this.versionName;
    }

    public final ObservableBoolean getNeverShowChecked() {
        return this.neverShowChecked;
    }

    public final ObservableBoolean getProgressVisible() {
        return this.progressVisible;
    }

    public final void saveAndDismiss() {
        try {
            DownloadRepositoryContract dataManager = this.getDataManager();
            // Reads the observable when called, so it saves whatever value was last set on it.
            dataManager.setNeverShowReleaseNotes(neverShowChecked.get());
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo info;
            // If no PackageManager is returned, the saved version code is 0. Otherwise
            // getPackageInfo on the app's own package name supplies it, and its
            // NameNotFoundException leaves through rethrow.
            if (packageManager != null) {
                info = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            } else {
                info = null;
            }
            int versionCode = info != null ? info.versionCode : 0;
            this.getDataManager().setCurrentVersion(versionCode);
            // A null view only skips the dismissal; both values have already been saved by this
            // point.
            ReleaseNotesView view = this.getView();
            if (view != null) {
                view.dismiss();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, propagates unchanged; the throw keyword here only
            // satisfies the compiler, because rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    public ReleaseNotesViewModel(@NonNull Context context, @NonNull DownloadRepositoryContract dataManager, @NonNull p.c.a.a.f_2 billing, @NonNull CoroutineScope scope) {
        super(context, dataManager, billing);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(billing, "billing");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.context = context;
        this.scope = scope;
        // Reads the stored preference once, at construction; later changes in the store do not
        // update this field.
        neverShowChecked = new ObservableBoolean(dataManager.isNeverShowReleaseNotes());
        progressVisible = new ObservableBoolean(true);
        versionName = new ObservableField<>(this.getDataManager().getAppVersion());
    }

    // Rethrows checked exceptions such as NameNotFoundException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
