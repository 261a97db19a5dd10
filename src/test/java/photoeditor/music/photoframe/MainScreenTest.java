package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /** MediaStore's rows, which Robolectric does not have: each inserted row gets a DATA path. */
    public static class MediaRows extends ContentProvider {
        final Map<Uri, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, paths.size() + 1);
            paths.put(row, "/media/row" + (paths.size() + 1) + ".jpg");
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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

    private MediaRows media;
    private MainScreen main;

    @Before
    public void setUp() throws Exception {
        media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        Screens.clearSaved();
        main = Screens.mainScreen();
    }

    @After
    public void tearDown() {
        Screens.clearSaved();
    }

    private void grantAll() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void assertOpensEditor(ShadowActivity shadow, String pic, int index) {
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ShowFrame_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(pic, editor.getStringExtra("pic"));
        assertEquals(index, editor.getIntExtra("index", -1));
    }

    @Test
    public void cameraAsksForPermissionsThenCapturesIntoAMediaStoreRow() {
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.camera).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        grantAll();
        main.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        shadow.getNextStartedActivity();
        Uri row = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(media.paths.get(row));

        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertOpensEditor(shadow, media.paths.get(row), 0);
    }

    @Test
    public void galleryPickOpensTheEditorAndACancelOpensNothing() {
        grantAll();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadow.getNextStartedActivity();

        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpensEditor(shadow, media.paths.get(picked), 1);
    }

    @Test
    public void savedFilesGridListsTheFolderAndOpensTheTappedPicture() throws Exception {
        grantAll();
        ShowFrame_Activity.saveDirectory = null; // the editor has not been opened since the start
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.viewfiles).performClick();
        Activity album = Screens.next(main);
        assertEquals(View.VISIBLE, album.findViewById(R.id.noimg).getVisibility());

        File second = Screens.jpeg(new File(Screens.SAVED, "b.jpg"), 8, 8, Color.RED);
        Screens.jpeg(new File(Screens.SAVED, "a.jpg"), 8, 8, Color.BLUE);
        main.findViewById(R.id.viewfiles).performClick();
        album = Screens.next(main);
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(View.GONE, album.findViewById(R.id.noimg).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        int position = Album_Activity.imagePaths.indexOf(second.getAbsolutePath());
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ComplatedActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(position, viewer.getIntExtra("pos", -1));
        assertEquals(second.getAbsolutePath(), viewer.getStringExtra("IMG_PATH"));
    }
}
