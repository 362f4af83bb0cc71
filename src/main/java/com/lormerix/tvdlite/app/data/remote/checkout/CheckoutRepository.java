package com.lormerix.tvdlite.app.data.remote.checkout;

import com.lormerix.tvdlite.app.data.model.api.PurchaseData;
import com.lormerix.tvdlite.app.data.model.api.PurchaseStatus;
import com.lormerix.tvdlite.app.data.model.api.Result;

import io.reactivex.Observable;
import retrofit2.Response;

public interface CheckoutRepository {
    /**
     * Reports a purchase to the checkout server; the answer's entity holds the purchase's state.
     */
    Observable<Response<Result<PurchaseStatus>>> purchase(PurchaseData purchase);
}
