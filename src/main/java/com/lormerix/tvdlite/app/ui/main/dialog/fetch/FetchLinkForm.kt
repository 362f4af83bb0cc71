/*
 * Holds a link-entry form for data binding: the typed link, an error string resource and the
 * clipboard text offered for pasting. The link setter recomputes errorResId and clipboardIgnored,
 * and setClipboardText recomputes clipboardIgnored. Both then notify the same set of properties,
 * so bound views re-read derived getters such as isLinkValid.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.fetch

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lormerix.tvdlite.BR
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.util.context.isValidUrl
import timber.log.Timber

data class FetchLinkForm(
    private var _link: String = ""
): BaseObservable() {
    /**
     * Null means valid; only the link setter assigns it, so a new form shows no error, while
     * isLinkValid stays false because the link is empty.
     */
    var errorResId: Int? = null
        private set

    private var _clipboardText: String = ""
    private var _clipboardIgnored: Boolean = true

    val clipboardText: String
        get() = _clipboardText

    val clipboardIgnored: Boolean
        get() = _clipboardIgnored

    @get:Bindable
    val isLinkValid: Boolean
        get() = _link.isNotEmpty() && errorResId == null

    @get:Bindable
    var link: String
        get() = _link
        set(value) {
            Timber.d("FetchLinkForm: setting link")
            Timber.d("FetchLinkForm: value $value")
            Timber.d("FetchLinkForm: clipboardText $_clipboardText")
            Timber.d("FetchLinkForm: _clipboardText $_clipboardIgnored")
            _link = value
            // Blank is checked before URL validity, so "  " yields tweet_url_required rather than
            // invalid_url.
            errorResId = when {
                _link.isBlank() -> R.string.tweet_url_required
                !value.isValidUrl() -> R.string.invalid_url
                else -> null
            }
            _clipboardIgnored = _clipboardText.isBlank() or (_clipboardText == value)

            notifyPropertyChanged(BR.link)
            notifyPropertyChanged(BR.pasteLabel)
            notifyPropertyChanged(BR.linkValid)
            notifyPropertyChanged(BR.clipboardIgnored)
            notifyPropertyChanged(BR.error)
        }

    fun setClipboardText(value: String) {
        Timber.d("FetchLinkForm: setting clipboard")
        Timber.d("FetchLinkForm: value $value")
        Timber.d("FetchLinkForm: link $_link")
        Timber.d("FetchLinkForm: link $_link")
        _clipboardText = value
        _clipboardIgnored = value.trim().isBlank() or (value == _link)
        notifyPropertyChanged(BR.clipboardIgnored)
        notifyPropertyChanged(BR.error)
        notifyPropertyChanged(BR.link)
        notifyPropertyChanged(BR.pasteLabel)
        notifyPropertyChanged(BR.linkValid)
    }
}
