package com.lormerix.tvdlite.app.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Gives the field the focus and the soft keyboard while its screen is resumed, and takes the
 * keyboard away when it pauses. The field is held weakly, so the observer does not keep it alive.
 */
class EditTextKeyboardLifecycleObserver(private val editText: WeakReference<EditText>) :
        DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        editText.get()?.apply {
            requestFocus()
            post { inputMethodManager()?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        editText.get()?.apply {
            inputMethodManager()?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun EditText.inputMethodManager() =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
