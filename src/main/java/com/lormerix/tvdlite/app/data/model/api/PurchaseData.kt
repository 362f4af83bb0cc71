package com.lormerix.tvdlite.app.data.model.api

/**
 * A purchase as it is reported to the checkout server, with the device and app it was made on.
 */
data class PurchaseData(
    val id: Long,
    val uuid: String,
    val orderId: String?,
    val packageName: String?,
    val productId: String?,
    val purchaseDate: String?,
    val purchaseToken: String?,
    val signature: String?,
    val isAutoRenewing: Boolean,
    val androidId: String?,
    val appVersionName: String?,
    val appVersionCode: String?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val firebaseToken: String?,
    val deviceName: String?
)
