/*
 * Robolectric tests of the home screen, reached from the launcher past the splash by
 * Screens.mainScreen. MediaRows is registered under MediaStore's authority so that capture and
 * pick rows resolve to file paths. Each button is checked for asking permissions while one is
 * denied, then for the intent it starts, and for opening ShowFrame_Activity on its result with the
 * path as pic and the source as index, 0 for the camera and 1 for the gallery.
 */
package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private Screens.MediaRows media;
    private MainScreen main;

    @Before
    public void setUp() throws Exception {
        // Registered before the screen is built, so every resolver call the screen makes reaches
        // these rows; the instance is kept to read its paths.
        media = Robolectric.setupContentProvider(Screens.MediaRows.class, MediaStore.AUTHORITY);
        Screens.clearSaved();
        main = Screens.mainScreen();
    }

    @After
    public void tearDown() {
        Screens.clearSaved();
    }

    private static void assertOpensEditor(ShadowActivity shadow, String pic, int index) {
        // Takes the next started activity off the queue, so anything started before the editor
        // must be drained first.
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ShowFrame_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(pic, editor.getStringExtra("pic"));
        assertEquals(index, editor.getIntExtra("index", -1));
    }

    @Test
    public void cameraAsksForPermissionsThenCapturesIntoAMediaStoreRow() {
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.camera).performClick();
        // With nothing granted, all three permissions are asked for in one request, in this order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        // Nothing else was started: no capture without the permissions.
        assertNull(shadow.getNextStartedActivity());

        Screens.grantAll();
        main.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // startActivityForResult is also queued as a plain start, so it is drained here and
        // assertOpensEditor below reads the editor intent.
        shadow.getNextStartedActivity();
        Uri row = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri is a row the screen inserted before starting the camera, so it already
        // has a path.
        assertNotNull(media.paths.get(row));

        // The result carries no data, so the editor's path has to come from the row chosen before
        // the capture.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertOpensEditor(shadow, media.paths.get(row), 0);
    }

    @Test
    public void cameraResultReachesAScreenRecreatedMeanwhile() {
        Screens.grantAll();
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
        controller.get().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate destroys this screen and builds a new one from its saved state; the result goes
        // to the new instance, which must still know the row.
        MainScreen recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);
        assertOpensEditor(shadowOf(recreated), media.paths.get(row), 0);
    }

    @Test
    public void eachButtonAsksWhileAPermissionItNeedsIsDenied() {
        // Each button is paired with the one permission denied for it.
        int[] buttons = {R.id.camera, R.id.gallery, R.id.viewfiles};
        String[] denied = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        for (int i = 0; i < buttons.length; i++) {
            // Granting all then denying one leaves only that permission missing, on a freshly
            // built screen.
            Screens.grantAll();
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(denied[i]);
            MainScreen screen = Robolectric.buildActivity(MainScreen.class).setup().get();
            screen.findViewById(buttons[i]).performClick();
            ShadowActivity shadow = shadowOf(screen);
            // contains, since the request may name more permissions than the denied one.
            assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).contains(denied[i]));
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
            assertNull(shadow.getNextStartedActivity());
        }
    }

    @Test
    public void galleryPickOpensTheEditorAndACancelOpensNothing() {
        Screens.grantAll();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadow.getNextStartedActivity();

        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // Nor does a picked row that gives no file path.
        Uri noPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(noPath));
        assertNull(shadow.getNextStartedActivity());

        // An empty insert here is row 1, so MediaRows gives it the path /media/row1.jpg.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpensEditor(shadow, media.paths.get(picked), 1);
    }

    @Test
    public void savedFilesGridListsTheFolderAndOpensTheTappedPicture() throws Exception {
        Screens.grantAll();
        ShowFrame_Activity.saveDirectory = null; // the editor has not been opened since the start
        // AsyncTasks run at once on the calling thread, so the album's file listing is done before
        // its views are checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.viewfiles).performClick();
        Activity album = Screens.next(main);
        // The save folder is empty, so the no-pictures view shows.
        assertEquals(View.VISIBLE, album.findViewById(R.id.noimg).getVisibility());

        File second = Screens.jpeg(new File(Screens.SAVED, "b.jpg"), 8, 8, Color.RED);
        Screens.jpeg(new File(Screens.SAVED, "a.jpg"), 8, 8, Color.BLUE);
        main.findViewById(R.id.viewfiles).performClick();
        album = Screens.next(main);
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(View.GONE, album.findViewById(R.id.noimg).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // The grid's order is read from Album_Activity.imagePaths rather than assumed from the
        // write order.
        int position = Album_Activity.imagePaths.indexOf(second.getAbsolutePath());
        // Position doubles as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ComplatedActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(position, viewer.getIntExtra("pos", -1));
        assertEquals(second.getAbsolutePath(), viewer.getStringExtra("IMG_PATH"));
    }
}
