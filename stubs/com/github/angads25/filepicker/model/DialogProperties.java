package h.c.a.i;

import java.io.File;

/**
 * Short name under which the code writes FilePicker's dialog properties (see h.c.a.k.a): a
 * selection mode (0 one path), a selection type (0 files, 1 directories), the root the picker
 * cannot leave, the directory shown when the start one is unusable, the start directory and the
 * file extensions shown (null: all). g and h are two flags the callers set; this stand-in keeps
 * them and acts on neither.
 */
public class a {
    public int a = 0;
    public int b = 0;
    public File c = new File("/");
    public File d = new File("/");
    public File e = new File("/");
    public String[] f = null;
    public boolean g = false;
    public boolean h = false;
}
