package com.lormerix.tvdlite.base;

import android.content.Context;

import androidx.databinding.i_2;
import androidx.lifecycle.c0;
import androidx.lifecycle.u;

import com.lormerix.tvdlite.app.util.context.ContextUtils;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import java.lang.ref.WeakReference;

import m.y.d.k_2;

/**
 * Holds shared services and purchase state for a screen. The view is held through a WeakReference
 * so this model does not keep it reachable.
 */
public abstract class BaseViewModel<N> extends c0 {
    private final Context context;
    private final DownloadRepositoryContract dataManager;
    private final k.a.n.a disposables;
    private final p.c.a.a.f_2 billing;
    private u<Boolean> purchased;
    private WeakReference<N> viewRef;
    private i_2 loadingState;

    public BaseViewModel(Context mContext, DownloadRepositoryContract mDataManager, p.c.a.a.f_2 mBilling) {
        super();
        k_2.e(mContext, "mContext");
        k_2.e(mDataManager, "mDataManager");
        k_2.e(mBilling, "mBilling");
        this.context = mContext;
        this.dataManager = mDataManager;
        this.billing = mBilling;
        this.disposables = new k.a.n.a();
        // Both flags start true, so until updatePurchaseState runs the screen behaves as
        // purchased.
        this.purchased = new u<>(true);
        this.loadingState = new i_2(true);
    }

    public final void clearDisposables() {
        disposables.e();
    }

    protected final k.a.n.a getDisposables() {
        return disposables;
    }

    public final u<Boolean> getPurchased() {
        return purchased;
    }

    public final i_2 getLoadingState() {
        return loadingState;
    }

    public final p.c.a.a.f_2 getBilling() {
        return billing;
    }

    public final DownloadRepositoryContract getDataManager() {
        return dataManager;
    }

    /**
     * Returns null before setView or once the view has been collected.
     */
    public final N getView() {
        WeakReference<N> viewReference = viewRef;
        return viewReference != null ? viewReference.get() : null;
    }

    /**
     * Example: isPurchased false with shouldShowAds true gives false. isPurchased true gives true.
     * shouldShowAds false gives true whatever isPurchased is.
     */
    public final void updatePurchaseState(boolean isPurchased) {
        r.a.a.g("BaseViewModel: isPurchased: " + isPurchased);
        // isTrial is only logged.
        boolean isTrial = (ContextUtils.shouldShowAds(context))? false : true;
        r.a.a.g("BaseViewModel: isTrial: " + isTrial);
        boolean isPurchasedOrTrial = (!isPurchased && ContextUtils.shouldShowAds(context)) ? false : true;
        r.a.a.g("BaseViewModel: isPurchasedOrTrial: " + isPurchasedOrTrial);
        purchased.l(isPurchasedOrTrial);
        loadingState.l(isPurchasedOrTrial);
        dataManager.setEnabledRemovedAds(isPurchasedOrTrial);
        // This check runs last and overrides the result with false in all three places.
        if (dataManager.isAppCorrupt()) {
            r.a.a.g("BaseViewModel: the app is CORRUPT");
            purchased.l(false);
            loadingState.l(false);
            dataManager.setEnabledRemovedAds(false);
        }
    }

    public final void setView(N v) {
        viewRef = new WeakReference<>(v);
    }


}
