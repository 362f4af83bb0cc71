package com.lormerix.tvdlite.app.ui.main.fragment.settings

import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference

/**
 * Shared summary updater that always returns true, so every change is accepted.
 */
object SummaryUpdateListener: Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference?, value: Any): Boolean {
        val stringValue = value.toString()

        preference?.apply {
            // A list value missing from the entries gives index -1 and clears the summary.
            val summary: CharSequence? = if (this is ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                val index: Int = this.findIndexOfValue(stringValue)

                // Set the summary to reflect the new value.
                if (index >= 0) this.entries[index] else null
            } else if (this is EditTextPreference && this.key != "key_gallery_name") {
                return true
            } else {
                // Other types show the raw string, e.g. a Boolean true shows "true".
                stringValue
            }
            this.summary = summary
        }
        return true
    }

}
