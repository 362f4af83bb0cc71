package com.lormerix.tvdlite.base

/**
 * The layout a data-binding screen inflates and the variable its view model is bound to, as Kotlin
 * screens give them (`override val layoutId`, `override val bindingVariable`). BaseFragment reads
 * them under its own names, getLayoutResId and getLayoutId3.
 */
interface BindingLayout {
    val layoutId: Int
    val bindingVariable: Int
}
