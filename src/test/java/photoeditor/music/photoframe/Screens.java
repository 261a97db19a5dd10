/*
 * Test helpers that reach the app's screens the way a user would: launch finds the launcher
 * activity from the manifest, mainScreen taps past the splash, and next builds whatever activity
 * was started last from its own intent. MediaRows stands in for MediaStore so picked and captured
 * rows have file paths, picture and jpeg write solid-colour JPEG files, and shared and clearSaved
 * handle what the editor's save and share buttons write.
 */
package photoeditor.music.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Opens the app's screens the way the app itself does, from its launcher on. */
final class Screens {
    /**
     * MediaStore's rows, which Robolectric does not have: each inserted row keeps the DATA path it
     * is given, or gets one.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Row Uri to file path; package-private so tests can look up the path a row was given.
         */
        final Map<Uri, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids count up from 1 in insert order whatever the base Uri: the first insert under
            // the images Uri gets .../1.
            Uri row = ContentUris.withAppendedId(uri, paths.size() + 1);
            String data = values.getAsString(MediaStore.Images.ImageColumns.DATA);
            // With no DATA, the first row gets /media/row1.jpg.
            paths.put(row, data != null ? data : "/media/row" + row.getLastPathSegment() + ".jpg");
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row for any Uri, and an unknown row gets a null path; the projection must name
            // DATA.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            row[Arrays.asList(projection).indexOf(MediaStore.Images.ImageColumns.DATA)] = paths.get(uri);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The app_file_path folder, where saved pictures go. */
    static final File SAVED = new File("/sdcard/PhotoFrame");

    static Activity launch() throws Exception {
        // The launcher query is limited to this app's package, and its first match is the splash.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup runs create, start and resume and makes the activity visible, with the launcher
        // intent as its own.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    static MainScreen mainScreen() throws Exception {
        Activity splash = launch();
        // Skipping the ad makes the splash start MainScreen, which next then builds.
        splash.findViewById(R.id.skip_ad).performClick();
        return (MainScreen) next(splash);
    }

    /** Starts the activity that from started last, with the intent it was started with. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, so only explicit intents can be followed.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the new activity posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A JPEG picture w x h, all (90, 120, 150), with the given EXIF orientation. */
    static File picture(int width, int height, int orientation) throws Exception {
        // Always the same cache file, so each call overwrites the last picture.
        File pic = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg"), width, height, Color.rgb(90, 120, 150));
        ExifInterface exif = new ExifInterface(pic.getPath());
        // Compressing a Bitmap writes no EXIF, so the orientation tag is added to the written file
        // afterwards.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return pic;
    }

    /** The editor, opened from MainScreen by a gallery pick of the picture. */
    static ShowFrame_Activity editor(File pic) throws Exception {
        // Registers a fresh MediaRows each time, before the screens that query it are built.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        MainScreen main = mainScreen();
        // Granted after the home screen is up and before the gallery tap, so the tap starts the
        // picker instead of asking.
        grantAll();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, pic.getPath());
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        main.findViewById(R.id.gallery).performClick();
        // Answers the picker with the inserted row, whose DATA is the picture's path.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        return (ShowFrame_Activity) next(main);
    }

    /** Taps the editor's share button and returns the file that the chooser's intent streams. */
    static File shared(ShowFrame_Activity editor) {
        editor.findViewById(R.id.share).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
    }

    static File jpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 lets colours drift a little, which the editor tests' tolerances allow
            // for.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void clearSaved() {
        File[] files = SAVED.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        // The folder goes once its files are gone; listFiles is null when it does not exist.
        SAVED.delete();
    }

    private Screens() {
    }
}
