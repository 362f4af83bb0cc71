/*
 * Implements CheckoutRepository by passing each purchase straight to the CheckoutApi given to its
 * constructor. The Observable comes back unchanged, so subscribing, threading and error handling
 * are left to the caller.
 */
package com.lormerix.tvdlite.app.data.remote.checkout;

import com.lormerix.tvdlite.app.data.model.api.PurchaseData;
import com.lormerix.tvdlite.app.data.model.api.PurchaseStatus;
import com.lormerix.tvdlite.app.data.model.api.Result;

import io.reactivex.Observable;
import retrofit2.Response;

public final class CheckoutRepositoryImpl implements CheckoutRepository {
    private final CheckoutApi api;

    public CheckoutRepositoryImpl(CheckoutApi api) {
        this.api = api;
    }

    @Override
    public Observable<Response<Result<PurchaseStatus>>> purchase(PurchaseData purchase) {
        return api.purchase(purchase);
    }
}
