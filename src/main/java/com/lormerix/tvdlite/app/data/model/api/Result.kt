package com.lormerix.tvdlite.app.data.model.api

/**
 * A server answer: whether the request succeeded, and its entity when there is one.
 */
data class Result<T>(val success: Boolean, val entity: T?)
