/*
 * Robolectric tests of the photo editor, each opened as the app opens it through Screens.editor
 * with a generated 120 x 60 JPEG and a chosen EXIF orientation. Hand-built MotionEvents drive
 * FramedImageView's drag, pinch and two-finger turn, rows of the shared list rvclre11 are tapped
 * for frames and effects, and views are drawn into bitmaps so pixels can be compared. Save, share,
 * album and rate are checked through the files written and the intents Robolectric records.
 */
package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Advanced by 10 before each event, so the first event is at 10 and times only grow; a new
     * instance per test restarts it at 0.
     */
    private long eventTime;

    @After
    public void tearDown() {
        // Deletes what the save and share buttons wrote, so the save test can expect exactly one
        // file.
        Screens.clearSaved();
    }

    /** A touch event with one pointer per x, y pair; pointer 1 goes down or up with POINTER_* actions. */
    private MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        // Down time 0, the event time bumped first, no meta or button state, precision 1 and a
        // touchscreen source.
        return MotionEvent.obtain(0, eventTime += 10, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * ACTION_POINTER_DOWN with pointer index 1 packed into the index bits, so getActionMasked
     * gives POINTER_DOWN and getActionIndex gives 1.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** Two fingers: the first stays at (x, y), the second goes down at from and moves to each point. */
    private void twoFingers(View view, float x, float y, float[] from, float[]... to) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(SECOND_DOWN, x, y, from[0], from[1]));
        for (float[] point : to) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, point[0], point[1]));
        }
        // The gesture ends with a one-pointer ACTION_UP and no POINTER_UP, so each call starts
        // from a fresh ACTION_DOWN.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    private static Bitmap drawn(View view) {
        // The view must be laid out, since its size sets the bitmap's; native graphics mode makes
        // draw put real pixels in it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static RecyclerView shownList(ShowFrame_Activity editor, int buttonId) {
        editor.findViewById(buttonId).performClick();
        // Runs main-thread tasks due within 100 ms, so whatever the button posts is done before
        // the list's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = editor.findViewById(R.id.rvclre11);
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    private static void assertColor(int expected, int actual) {
        // Six levels of slack per channel absorb JPEG loss; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 6);
        assertEquals(Color.green(expected), Color.green(actual), 6);
        assertEquals(Color.blue(expected), Color.blue(actual), 6);
    }

    @Test
    public void editorShowsThePictureUprightAndPansZoomsAndRotates() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 6));
        FramedImageView view = editor.findViewById(R.id.framed_image_view);
        // Neither side of the view is twice the other, so a 60 x 120 picture meets the height
        // before the width.
        assertTrue(view.getHeight() < 2 * view.getWidth() && view.getWidth() < 2 * view.getHeight());
        // Turned upright, the 60 x 120 picture is fitted to the height and centred across.
        PointF fitted = view.getOffset();
        assertEquals(0f, fitted.y, 0.001f);
        assertTrue(fitted.x > 0f);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 140));
        // The drag moves 40 px down, and the offset is in fractions of the view height, so y grows
        // by 40 / height.
        assertEquals(fitted.y + 40f / view.getHeight(), view.getOffset().y, 0.001f);

        twoFingers(view, 0, 100, new float[] {300, 100}, new float[] {350, 100}, new float[] {700, 100});
        // As the next test's counts show, the ratio runs from the first move: 700 / 350 = 2.
        assertEquals(2f, view.getScale(), 0.01f);

        // The second finger turns a quarter clockwise round the first.
        twoFingers(view, 0, 100, new float[] {300, 100}, new float[] {300, 101}, new float[] {0, 400});
        // Relative to the first finger the line goes from (300, 0) to (0, 300), atan2 0 to 90
        // degrees with y pointing down.
        assertEquals(90f, view.getRotation(), 1f);
    }

    @Test
    public void pinchIsClampedAndRotationFollowsAcrossTheLeftAxis() throws Exception {
        FramedImageView view = Screens.editor(Screens.picture(120, 60, 1)).findViewById(R.id.framed_image_view);
        // A tenfold pinch out stops at maxScale (5), a 1/34 pinch in at minScale (0.25).
        twoFingers(view, 0, 100, new float[] {300, 100}, new float[] {350, 100}, new float[] {3500, 100});
        assertEquals(5f, view.getScale(), 0f);
        twoFingers(view, 0, 100, new float[] {6900, 100}, new float[] {6850, 100}, new float[] {200, 100});
        assertEquals(0.25f, view.getScale(), 0f);

        // From 170 to 190 degrees (-170 as atan2 gives it): a 20 degree turn clockwise, not 340 back.
        float x = 500, y = 500;
        // Points 300 px from (500, 500) at 170 and 190 degrees; the 170 point is also the first
        // move, so the turn starts there.
        float[] at170 = {x + 300 * (float) Math.cos(Math.toRadians(170)), y + 300 * (float) Math.sin(Math.toRadians(170))};
        float[] at190 = {x + 300 * (float) Math.cos(Math.toRadians(190)), y + 300 * (float) Math.sin(Math.toRadians(190))};
        twoFingers(view, x, y, at170, at170, at190);
        // The detector gets 170 - (-170) = 340, which its -180..180 wrap turns into -20, the 20
        // degree turn expected here.
        assertEquals(20f, view.getRotation(), 0.5f);
    }

    @Test
    public void exifOrientationTurnsThePictureUpright() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        // Each row is orientation, then upright width and height: 3 is a half turn and keeps the
        // size, 6 and 8 are quarter turns and swap it.
        int[][] expected = {{1, 120, 60}, {3, 120, 60}, {6, 60, 120}, {8, 60, 120}};
        for (int[] turn : expected) {
            String path = Screens.picture(120, 60, turn[0]).getPath();
            for (Bitmap b : new Bitmap[] {editor.loadOrientedBitmap(path), editor.loadScaledBitmap(path)}) {
                assertEquals("orientation " + turn[0], turn[1], b.getWidth());
                assertEquals("orientation " + turn[0], turn[2], b.getHeight());
            }
        }
    }

    @Test
    public void sampleSizesKeepTheDecodedPictureAboveTheRequest() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 16 is the largest power of two that keeps 4000 x 3000 at or above 150 x 120, giving 250
        // x 187; 32 would give 125 x 93.
        assertEquals(16, ShowFrame_Activity.calculateInSampleSize(options, 150, 120));
        assertEquals(1, ShowFrame_Activity.calculateInSampleSize(options, 4000, 3000));

        // Written beside the save folder, not in it, so clearSaved leaves it alone and it is
        // deleted by hand.
        File big = Screens.jpeg(new File(Screens.SAVED.getParentFile(), "big.jpg"), 400, 300, Color.GRAY);
        Bitmap sampled = ComplatedActivity.decodeSampledBitmap(big.getPath(), 80, 60);
        big.delete();
        // 400 x 300 sampled by 4 is 100 x 75, still at or above 80 x 60; 8 would give 50 x 37.
        assertEquals(100, sampled.getWidth());
        assertEquals(75, sampled.getHeight());
    }

    @Test
    public void frameListSetsTheTappedFrameAndHides() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        RecyclerView list = shownList(editor, R.id.frame);
        // 20 frame rows; position 2 is the third, whose drawable is frame3.
        assertEquals(20, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Bitmap frame = ((BitmapDrawable) editor.findViewById(R.id.imageViewFrame).getBackground()).getBitmap();
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame3)));
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void effectsApplyToTheWholePicture() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        FramedImageView view = editor.findViewById(R.id.framed_image_view);
        RecyclerView list = shownList(editor, R.id.effect);
        assertEquals(16, list.getAdapter().getItemCount());

        // Sepia: the grey average (120), red + 40, green + 20.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // From (90, 120, 150) that rule gives (160, 140, 120); the view's centre lies inside the
        // fitted picture.
        assertColor(Color.rgb(160, 140, 120), drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2));

        // Row 15 is off screen, and findViewHolderForAdapterPosition gives null for rows not laid
        // out, so the list scrolls and the looper runs first.
        list.scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(15).itemView.performClick();
        int grey = drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
        assertColor(Color.rgb(Color.red(grey), Color.red(grey), Color.red(grey)), grey);
        assertEquals(116, Color.red(grey), 6);
    }

    @Test
    public void saveWritesTheFrameAreaAndShareReusesItUntilAnEffect() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        View area = editor.findViewById(R.id.galleryImageLayout);
        // The name is 8 digits, an underscore, 6 digits, then _Image.jpg; the size matches
        // galleryImageLayout, the area the frame covers.
        editor.findViewById(R.id.save).performClick();
        File[] saved = Screens.SAVED.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}_Image\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(area.getWidth(), written.getWidth());
        assertEquals(area.getHeight(), written.getHeight());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent whose stream is the file just
        // saved.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(saved[0]), stream);

        // Shared again with no change, the file is not written again; after an effect or a new
        // frame it is.
        saved[0].delete();
        // The Uri is the same and the deleted file is not brought back, so share reused the
        // earlier save.
        assertEquals(stream, Uri.fromFile(Screens.shared(editor)));
        assertFalse(saved[0].exists());
        shownList(editor, R.id.effect).findViewHolderForAdapterPosition(1).itemView.performClick();
        File after = Screens.shared(editor);
        // An effect tap makes share write a new file; the frame tap below does the same after it
        // is deleted.
        assertTrue(after.exists());
        after.delete();
        shownList(editor, R.id.frame).findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(Screens.shared(editor).exists());

        editor.findViewById(R.id.album_frame).performClick();
        assertEquals(Album_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // With read storage denied, the album button asks for it instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.album_frame).performClick();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        editor.findViewById(R.id.rate_frame).performClick();
        Intent rate = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }
}
