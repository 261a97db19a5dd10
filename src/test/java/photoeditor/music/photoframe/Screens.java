package photoeditor.music.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Opens the app's screens the way the app itself does, from its launcher on. */
final class Screens {
    /** The app_file_path folder, where saved pictures go. */
    static final File SAVED = new File("/sdcard/PhotoFrame");

    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    static MainScreen mainScreen() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.skip_ad).performClick();
        return (MainScreen) next(splash);
    }

    /** Starts the activity that from started last, with the intent it was started with. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** The editor, opened by a gallery pick of a picture w x h with the given EXIF orientation. */
    static ShowFrame_Activity editor(int width, int height, int orientation) throws Exception {
        File pic = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg"), width, height, Color.rgb(90, 120, 150));
        ExifInterface exif = new ExifInterface(pic.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFrame_Activity.class)
                .putExtra("pic", pic.getPath()).putExtra("index", 1);
        return Robolectric.buildActivity(ShowFrame_Activity.class, intent).setup().get();
    }

    static File jpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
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
        SAVED.delete();
    }

    private Screens() {
    }
}
