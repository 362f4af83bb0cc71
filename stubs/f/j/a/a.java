package f.j.a;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * Short name under which the code uses AndroidX's DocumentFile
 * (androidx.documentfile.provider.DocumentFile): a wrapper whose members hand on to the real one.
 */
public final class a {
    private final DocumentFile file;

    private a(DocumentFile file) {
        this.file = file;
    }

    private static a wrap(DocumentFile file) {
        return file == null ? null : new a(file);
    }

    /** fromTreeUri(context, treeUri) */
    public static a e(Context context, Uri treeUri) {
        return wrap(DocumentFile.fromTreeUri(context, treeUri));
    }

    /** findFile(displayName) */
    public a d(String displayName) {
        return wrap(file.findFile(displayName));
    }

    /** exists() */
    public boolean c() {
        return file.exists();
    }

    /** getUri() */
    public Uri g() {
        return file.getUri();
    }

    /** isDirectory() */
    public boolean h() {
        return file.isDirectory();
    }

    /** renameTo(displayName) */
    public boolean k(String displayName) {
        return file.renameTo(displayName);
    }
}
