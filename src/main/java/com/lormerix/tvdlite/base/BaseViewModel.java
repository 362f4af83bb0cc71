/*
 * Holds a screen's shared dependencies and its purchase gate. updatePurchaseState folds the
 * billing result, the ad setting and the repository's corruption flag into one value, published
 * both as LiveData for observers and as an ObservableBoolean for data binding, and pushed to the
 * repository's ad switch. The view is held weakly, so the model does not keep a finished screen
 * alive.
 */
package com.lormerix.tvdlite.base;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lormerix.tvdlite.app.util.context.ContextUtils;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public abstract class BaseViewModel<N> extends ViewModel {
    private final Context context;
    private final DownloadRepositoryContract dataManager;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final p.c.a.a.f_2 billing;
    private MutableLiveData<Boolean> purchased;
    /**
     * Null until setView; getView also returns null after the view has been collected.
     */
    private WeakReference<N> viewRef;
    private ObservableBoolean loadingState;

    public BaseViewModel(Context mContext, DownloadRepositoryContract mDataManager, p.c.a.a.f_2 mBilling) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mDataManager, "mDataManager");
        Intrinsics.checkNotNullParameter(mBilling, "mBilling");
        this.context = mContext;
        this.dataManager = mDataManager;
        this.billing = mBilling;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        // Both states start true and hold until the first updatePurchaseState call.
        this.purchased = new MutableLiveData<>(true);
        this.loadingState = new ObservableBoolean(true);
    }

    public final void clearDisposables() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable for new ones.
        disposables.clear();
    }

    protected final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    public final MutableLiveData<Boolean> getPurchased() {
        return purchased;
    }

    public final ObservableBoolean getLoadingState() {
        return loadingState;
    }

    public final p.c.a.a.f_2 getBilling() {
        return billing;
    }

    public final DownloadRepositoryContract getDataManager() {
        return dataManager;
    }

    public final N getView() {
        WeakReference<N> viewReference = viewRef;
        return viewReference != null ? viewReference.get() : null;
    }

    public final void updatePurchaseState(boolean isPurchased) {
        r.a.a.g("BaseViewModel: isPurchased: " + isPurchased);
        boolean isTrial = (ContextUtils.shouldShowAds(context))? false : true;
        r.a.a.g("BaseViewModel: isTrial: " + isTrial);
        // True when purchased or when ads are not to be shown: not purchased with ads shown gives
        // false, not purchased with ads hidden gives true.
        boolean isPurchasedOrTrial = (!isPurchased && ContextUtils.shouldShowAds(context)) ? false : true;
        r.a.a.g("BaseViewModel: isPurchasedOrTrial: " + isPurchasedOrTrial);
        // postValue delivers on the main thread later, while the ObservableBoolean changes at
        // once.
        purchased.postValue(isPurchasedOrTrial);
        loadingState.set(isPurchasedOrTrial);
        dataManager.setEnabledRemovedAds(isPurchasedOrTrial);
        // A corrupt app overrides everything with false; the later postValue makes false the final
        // LiveData value.
        if (dataManager.isAppCorrupt()) {
            r.a.a.g("BaseViewModel: the app is CORRUPT");
            purchased.postValue(false);
            loadingState.set(false);
            dataManager.setEnabledRemovedAds(false);
        }
    }

    public final void setView(N v) {
        viewRef = new WeakReference<>(v);
    }

    // The name under which HomeViewModel calls getView.

    public final N getNavigator() {
        return getView();
    }

    /** The purchase state a screen's own billing check found, through the same gate. */
    public final void setPurchased(boolean isPurchased) {
        updatePurchaseState(isPurchased);
    }


}
