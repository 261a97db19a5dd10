/*
 * Runs the saved-picture flow end to end: it writes three solid-colour JPEGs to Screens.SAVED,
 * then opens the album from the main screen and taps a grid item to open the viewer. The viewer's
 * buttons then set the wallpaper, share the picture and delete it. The static
 * Album_Activity.imagePaths list ties the tapped grid position to a file on disk, and the expected
 * colour is taken from that file's name. Dialogs are reached through confirm and press, which idle
 * the main looper after each click, and tearDown empties the saved folder.
 */
package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    @After
    public void tearDown() {
        Screens.clearSaved();
    }

    private static AlertDialog confirm(Activity viewer, int button) {
        viewer.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the click open its dialog, so the latest AlertDialog is the one this
        // button produced.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewerSetsWallpaperSharesAndDeletesTheTappedPicture() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // Each file is named by its index into colors, 0.jpg to 2.jpg, so a name leads back to
            // its colour.
            Screens.jpeg(new File(Screens.SAVED, i + ".jpg"), 64, 64, colors[i]);
        }
        // Any AsyncTask the screens start runs at once on the calling thread, so its work is done
        // before the next step reads the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainScreen main = Screens.mainScreen();
        Screens.grantAll();
        main.findViewById(R.id.viewfiles).performClick();
        Activity album = Screens.next(main);
        GridView grid = album.findViewById(R.id.gridview);
        // Taps the second grid item; position and id are both 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity viewer = Screens.next(album);
        String path = Album_Activity.imagePaths.get(1);
        // The listing order need not follow the write order, so the colour comes from the file
        // name. A path ending in 2.jpg, for example, picks colors[2], blue; reading one character
        // works only for names 0 to 9.
        int color = colors[Integer.parseInt(new File(path).getName().substring(0, 1))];
        // The viewer opens on the tapped position.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        press(confirm(viewer, R.id.done_setwallpaper), DialogInterface.BUTTON_POSITIVE);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The centre pixel is sampled and each channel may differ by 8, since JPEG encoding and
        // any scaling need not keep the colour exact.
        int pixel = wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
        assertEquals(Color.red(color), Color.red(pixel), 8);
        assertEquals(Color.green(color), Color.green(pixel), 8);
        assertEquals(Color.blue(color), Color.blue(pixel), 8);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.done_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // The share button starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        // The stream is a file URI for the same path the album listed at position 1.
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The dialog's NO (its positive button) keeps the file; YES deletes it and lists the folder again.
        press(confirm(viewer, R.id.done_delete), DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(path).exists());
        press(confirm(viewer, R.id.done_delete), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(new File(path).exists());
        // Confirming the delete also finishes the album beneath the viewer, so that stale list is
        // not returned to.
        assertTrue(album.isFinishing());
        assertTrue(viewer.isFinishing());
        Activity refreshed = Screens.next(viewer);
        assertEquals(Album_Activity.class, refreshed.getClass());
        // The viewer's new album lists only the two files that remain.
        assertEquals(2, ((GridView) refreshed.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
