package com.github.angads25.filepicker.controller;

/**
 * Stand-in for FilePicker's DialogSelectionListener (a library not served here; see
 * FilePickerDialog): told the chosen paths.
 */
public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
