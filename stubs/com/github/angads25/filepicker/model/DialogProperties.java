package com.github.angads25.filepicker.model;

import java.io.File;

/**
 * Stand-in for FilePicker's DialogProperties (see FilePickerDialog): a
 * selection mode (0 one path), a selection type (0 files, 1 directories), the root the picker
 * cannot leave, the directory shown when the start one is unusable, the start directory and the
 * file extensions shown (null: all). g and h are two flags the callers set; this stand-in keeps
 * them and acts on neither.
 */
public class DialogProperties {
    public int selection_mode = 0;
    public int selection_type = 0;
    public File root = new File("/");
    public File error_dir = new File("/");
    public File offset = new File("/");
    public String[] extensions = null;
    public boolean g = false;
    public boolean h = false;
}
