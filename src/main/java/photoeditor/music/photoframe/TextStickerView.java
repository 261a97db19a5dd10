package photoeditor.music.photoframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker over the picture: an ImageView that shows a border while it is touched and follows
 * one finger when dragged. textImage is the ImageView of the sticker built last, so the caller
 * sets the sticker's picture through it right after new.
 */
public class TextStickerView extends FrameLayout {
    public static ImageView textImage;
    private final GradientDrawable border = new GradientDrawable();
    private float touchX, touchY;

    public TextStickerView(Context context) {
        super(context);
        border.setStroke(3, Color.WHITE, 12, 6);
        textImage = new ImageView(context);
        addView(textImage);
    }

    public void hideBorder() {
        setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackground(border);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - touchX);
                setY(getY() + event.getRawY() - touchY);
                break;
        }
        // Raw screen points, since the view's own coordinates move with it.
        touchX = event.getRawX();
        touchY = event.getRawY();
        super.onTouchEvent(event);
        return true;
    }
}
