package com.lormerix.tvdlite.app.data.model.api

/**
 * The checkout server's state for a reported purchase; 1 is an active purchase.
 */
data class PurchaseStatus(val state: Int)
