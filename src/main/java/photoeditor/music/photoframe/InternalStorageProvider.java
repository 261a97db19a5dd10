package photoeditor.music.photoframe;

import android.net.Uri;

/**
 * The app's own storage, for when no external storage is mounted.
 */
public class InternalStorageProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://photoeditor.music.photoframe.internal/");
}
