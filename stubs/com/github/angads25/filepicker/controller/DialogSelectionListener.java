package h.c.a.h;

/**
 * Short name under which the code writes FilePicker's selection listener (a library not served
 * here; see h.c.a.k.a): told the chosen paths.
 */
public interface a {
    void a(String[] files);
}
