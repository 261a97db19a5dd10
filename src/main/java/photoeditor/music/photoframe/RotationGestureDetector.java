package photoeditor.music.photoframe;

import android.view.MotionEvent;

/**
 * Follows the line through the first two fingers. getAngle() is the number of degrees by which
 * that line has turned since the gesture began, positive when it turns counter-clockwise on
 * screen, so that canvas.rotate(-angle) turns a picture with the fingers. A second finger that is
 * lifted and put down again goes on from the angle reached, as FramedImageView counts changes
 * from the last angle until the gesture ends.
 */
public class RotationGestureDetector {

    public interface OnRotationListener {
        void onRotate(RotationGestureDetector detector);
    }

    private final OnRotationListener listener;
    private boolean rotating;
    private float startAngle, angle;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                angle = 0f;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    rotating = true;
                    startAngle = lineAngle(event) + angle;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating) {
                    // Kept within -180..180, so crossing the negative x axis does not jump.
                    angle = (startAngle - lineAngle(event)) % 360f;
                    if (angle > 180f) {
                        angle -= 360f;
                    } else if (angle < -180f) {
                        angle += 360f;
                    }
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifted finger stops the turn until a second finger is down again.
                rotating = false;
                break;
        }
        return true;
    }

    /** Screen angle, in degrees, of the line from the first finger to the second. */
    private static float lineAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }
}
