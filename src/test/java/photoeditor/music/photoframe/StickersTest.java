/*
 * Exercises the editor's stickers under Robolectric with native graphics, so bitmaps hold real
 * pixels. It covers text stickers from the add-text dialog, emoji stickers from the emoji list,
 * dragging with a border, and saving and sharing. Each test opens ShowFrame_Activity on a
 * generated 120×60 picture and finds stickers as TextStickerView children of the picture layout. A
 * sticker's image is read from its first child. The main looper is idled after clicks so posted
 * work finishes before asserting, and tearDown clears the saved folder after every test.
 */
package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {

    @After
    public void tearDown() {
        Screens.clearSaved();
    }

    /**
     * Only direct children are checked, in the layout's child order, so index 0 is the earliest
     * child among the stickers.
     */
    private static List<TextStickerView> stickers(ShowFrame_Activity editor) {
        ViewGroup area = editor.findViewById(R.id.galleryImageLayout);
        List<TextStickerView> found = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof TextStickerView) {
                found.add((TextStickerView) area.getChildAt(i));
            }
        }
        return found;
    }

    private static Bitmap picture(TextStickerView sticker) {
        // Expects the first child to be an ImageView holding a BitmapDrawable; any other child or
        // drawable type throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** Opens the text dialog, types the text and taps the font at that position. */
    private static Dialog addText(ShowFrame_Activity editor, String text, int font) {
        editor.findViewById(R.id.iv_addText1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        GridView fonts = dialog.findViewById(R.id.list);
        // The view is null and position and id are both the font index, so the item listener can
        // only act on that index.
        fonts.performItemClick(null, font, font);
        // Runs whatever the click posted to the main looper before the caller looks at the dialog
        // or the stickers.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; the event goes straight to
        // the view, so x and y are in that view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void textStickerIsTheTypedTextInThePickedColourAndFont() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        editor.findViewById(R.id.iv_addText1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The font grid offers 14 entries.
        assertEquals(14, ((GridView) dialog.findViewById(R.id.list)).getAdapter().getCount());

        // The picker opens on black; a touch at the top right of its square picks pure red.
        dialog.findViewById(R.id.bcolor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // x equal to the square's width and y 0 is its top-right corner.
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.findViewById(R.id.edtText);
        // The picked colour lands on the text field, which is checked again in the sticker's
        // pixels below.
        assertEquals(Color.RED, input.getCurrentTextColor());

        input.setText("Hello");
        ((GridView) dialog.findViewById(R.id.list)).performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers(editor).size());
        Bitmap text = picture(stickers(editor).get(0));
        Paint paint = new Paint();
        paint.setTextSize(100);
        // The expected width is rebuilt from the same font file at text size 100, then rounded by
        // adding 0.5 and truncating; a measured 231.6, for example, gives 232.
        paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), editor.fontFiles[3]));
        assertEquals((int) (paint.measureText("Hello") + 0.5f), text.getWidth());
        // Only pixels exactly equal to Color.RED count, so the test asks for a positive count
        // rather than every glyph pixel.
        int red = 0;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                red += text.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue(red > 0);

        // A second sticker with the same text but font 5 is added beside the first, not in place
        // of it.
        addText(editor, "Hello", 5);
        assertEquals(2, stickers(editor).size());

        // Dragging shows the border and moves the sticker; a tap on the picture hides the borders.
        TextStickerView sticker = stickers(editor).get(0);
        // A non-null background after the down event is the border.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        assertNotNull(sticker.getBackground());
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 40);
        // The expected 50 and 30 are the drag deltas, 60−10 and 40−10, which match a sticker
        // starting at x 0, y 0.
        assertEquals(50f, sticker.getX(), 0.01f);
        assertEquals(30f, sticker.getY(), 0.01f);
        editor.findViewById(R.id.framed_image_view).performClick();
        assertNull(sticker.getBackground());
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        // Empty text still closes the dialog on a font tap but adds no sticker.
        Dialog dialog = addText(editor, "", 0);
        assertFalse(dialog.isShowing());
        assertEquals(0, stickers(editor).size());
    }

    @Test
    public void emojiStickerIsAddedAndSaved() throws Exception {
        ShowFrame_Activity editor = Screens.editor(Screens.picture(120, 60, 1));
        editor.findViewById(R.id.iv_addEmogies).performClick();
        // 100 simulated ms lets the list lay out, so view holders exist for the positions clicked
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = editor.findViewById(R.id.rvclre11);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The emoji list holds 13 items.
        assertEquals(13, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking an emoji hides the list again as INVISIBLE, which keeps its space, and adds one
        // sticker.
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(1, stickers(editor).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        editor.findViewById(R.id.save).performClick();
        // listFiles order is not fixed, so this reads whichever file comes first; the save must
        // have written at least one.
        File[] saved = Screens.SAVED.listFiles();
        int emoji = BitmapFactory.decodeResource(editor.getResources(), R.drawable.emoj2).getPixel(16, 16);
        int written = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(16, 16);
        // The emoji resource and the written file are compared at pixel (16,16), channel by
        // channel, with 12 of slack because the written file need not keep colours exactly.
        assertEquals(Color.red(emoji), Color.red(written), 12);
        assertEquals(Color.green(emoji), Color.green(written), 12);
        assertEquals(Color.blue(emoji), Color.blue(written), 12);

        // A sticker added after the save, emoji or text, makes the next share save again.
        saved[0].delete();
        editor.findViewById(R.id.iv_addEmogies).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Position 1 picks a different emoji from the first one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        File shared = Screens.shared(editor);
        assertTrue(shared.exists());
        // Deleting the shared file before adding text means the next check passes only if the
        // share writes it again.
        shared.delete();
        addText(editor, "Hi", 0);
        assertTrue(Screens.shared(editor).exists());
    }
}
