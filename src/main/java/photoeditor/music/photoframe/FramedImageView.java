package photoeditor.music.photoframe;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Implements a view which displays a frame image over an image that the view
 * can rotate, pan, and zoom.
 */
public final class FramedImageView extends View implements ScaleGestureDetector.OnScaleGestureListener,
		RotationGestureDetector.OnRotationListener {

	/**
	 * The image is drawn under the frame. The frame is stretched over frameRect, which always
	 * equals the measured size.
	 */
	private Bitmap frame;
	private Bitmap image;
	private PointF offset;
	private PointF rotationCenter;
	/**
	 * baseScale is the scale applied to the canvas. scale is the zoom relative to the fitted size,
	 * clamped to the range minScale to maxScale.
	 */
	private float baseScale;
	private float scale;
	private float minScale = 0.25f;
	private float maxScale = 5f;
	private float rotationAngle = 0f;
	private float lastRotation = 0f;
	private boolean panEnabled;
	private boolean rotateEnabled;
	/**
	 * -1 means no finger is being tracked.
	 */
	private int activePointerId = -1;
	private float touchX, touchY;
	private int viewWidth, viewHeight;

	private ScaleGestureDetector scaleDetector;
	private RotationGestureDetector rotateDetector;
	private Rect frameRect = new Rect();

	/**
	 * {@inheritDoc}
	 */
	public FramedImageView(Context context) {
		super(context);

		offset = new PointF();
		rotationCenter = new PointF();
		scale = baseScale = 1f;
		readAttributes(context, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public FramedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		offset = new PointF();
		rotationCenter = new PointF();
		scale = baseScale = 1f;
		readAttributes(context, attrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public FramedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		offset = new PointF();
		rotationCenter = new PointF();
		scale = baseScale = 1f;
		readAttributes(context, attrs);
	}

	/**
	 * {@inheritDoc}
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FramedImageView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		offset = new PointF();
		rotationCenter = new PointF();
		scale = baseScale = 1f;
		readAttributes(context, attrs);
	}

	/**
	 * Fits the image in the available space.
	 */
	public void fitImage() {
		  
		if (null != image) {

			float imageWidth = (float) image.getWidth();
			float imageHeight = (float) image.getHeight();

			// Uses the smaller ratio so the whole image fits, centered. For example, a 1000x800
			// view with a 2000x1000 image gives baseScale 0.5, a drawn size of 1000x500, and an
			// offset of (0, 150).
			baseScale = Math.min((viewWidth / imageWidth),
					(viewHeight / imageHeight));
			// The fitted scale now sits in baseScale, so the user zoom resets to 1.
			scale = 1f;

			offset.x = (viewWidth - (imageWidth * baseScale)) / 2f;
			offset.y = (viewHeight - (imageHeight * baseScale)) / 2f;

			rotationAngle = 0f;
		}
	}

	/**
	 * Reads any custom values from the XML tag.
	 *
	 * @param context
	 *            The context of the view.
	 * @param attrs
	 *            A collection of attributes, as found associated with a tag in
	 *            an XML document. May be null.
	 */
	protected void readAttributes(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray a = context
					.getTheme()
					.obtainStyledAttributes(
							attrs,
							R.styleable.FramedImageView,
							0, 0);
			int resId = a.getResourceId(R.styleable.FramedImageView_framedImage, -1);
			if (-1 != resId) {
				// Before the first measure the view size is 0, so baseScale is 0 until onMeasure
				// calls fitImage again.
				setImage(resId);
			}
			resId = a.getResourceId(R.styleable.FramedImageView_framedFrame, -1);
			if (-1 != resId) {
				setFrame(resId);
			}
			minScale = a.getFloat(R.styleable.FramedImageView_framedMinScale, minScale);
			maxScale = a.getFloat(R.styleable.FramedImageView_framedMaxScale, maxScale);
			panEnabled = a.getBoolean(R.styleable.FramedImageView_framedPan, panEnabled);
			rotateEnabled = a.getBoolean(R.styleable.FramedImageView_framedRotate, rotateEnabled);
			a.recycle();
		}
		// The detectors are created even when attrs is null, because onTouchEvent always uses
		// them.
		scaleDetector = new ScaleGestureDetector(context, this);
		rotateDetector = new RotationGestureDetector(this);
	}

	@Override
	public void onRotate(RotationGestureDetector detector) {
		if (rotateEnabled) {
			// Only the change since the last callback is added. lastRotation is reset to 0 on
			// ACTION_UP, so each gesture starts from zero.
			rotationAngle += detector.getAngle() - lastRotation;
			lastRotation = detector.getAngle();

			rotationCenter.x = touchX;
			rotationCenter.y = touchY;

			invalidate();
		}
	}

	/**
	 * Returns the offset into the image for where the frame is.
	 *
	 * @return The offset, with the x and y components divided by the view's
	 *         width and height.
	 */
	public PointF getOffset() {
		// Before the first measure the size is 0, so these components become infinite or NaN.
		return new PointF(offset.x / viewWidth, offset.y / viewHeight);
	}

	/**
	 * Gets the current rotation of the image, in degrees.
	 *
	 * @return The current rotation of the image, in degrees.
	 */
	@Override
	public float getRotation() {
		// The sign is negated to match the canvas.rotate(-rotationAngle) used in onDraw.
		return -rotationAngle;
	}

	/**
	 * If the image is rotated, this is the location of the center of the
	 * rotation. If there is no rotation, this value is undefined.
	 *
	 * @return The location of the center of the rotation if there is one.
	 */
	public PointF getRotationCenter() {
		return new PointF(rotationCenter.x / viewWidth, rotationCenter.y
				/ viewHeight);
	}

	/**
	 * Gets the scale of the image.
	 *
	 * @return The scale of the image.
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (null != image) {
			canvas.save();

			// The order is rotate, then translate, then scale. So rotationCenter and offset are in
			// view pixels, and scaling is about the image origin.
			if (rotateEnabled) {
				canvas.rotate(-rotationAngle, rotationCenter.x,
						rotationCenter.y);
			}

			if (panEnabled) {
				canvas.translate(offset.x, offset.y);
			}

			canvas.scale(baseScale, baseScale);
			canvas.drawBitmap(image, 0, 0, null);

			canvas.restore();
		}

		if (null != frame) {
			// Drawn after restore, so pan, zoom and rotation never move the frame.
			canvas.drawBitmap(frame, null, frameRect, null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		if (frame != null) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			float frameWidth = (float) frame.getWidth();
			float frameHeight = (float) frame.getHeight();

			// An UNSPECIFIED mode gives a size of 0, so the frame's own size is used instead.
			if (widthMode == MeasureSpec.UNSPECIFIED) {
				viewWidth = (int) frameWidth;
			}

			if (heightMode == MeasureSpec.UNSPECIFIED) {
				viewHeight = (int) frameHeight;
			}

			// Shrinks the view to the frame's aspect ratio. For example, 1080x1920 offered with a
			// 600x800 frame gives a scale of 1.8 and a view of 1080x1440.
			float scale = Math.min(
					(float) viewWidth / frameWidth,
					(float) viewHeight / frameHeight);

			viewWidth = (int) (scale * frameWidth);
			viewHeight = (int) (scale * frameHeight);
		}

		// Every measure pass refits the image, discarding any user zoom, pan and rotation.
		fitImage();

		frameRect.right = viewWidth;
		frameRect.bottom = viewHeight;

		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean onScale(ScaleGestureDetector detector) {
		float gestureScale = detector.getScaleFactor();
		// The ratio baseScale/scale is the fitted scale and is kept constant. For example, with
		// baseScale 0.5 and scale 1, a pinch of 2 gives scale 2 and baseScale 1.0.
		float totalScale = (baseScale / scale);
		scale = Math.max(minScale, Math.min(gestureScale * scale, maxScale));
		baseScale = scale * totalScale;
		invalidate();

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Both detectors see every event, before the pan handling below.
		scaleDetector.onTouchEvent(ev);
		rotateDetector.onTouchEvent(ev);

		super.onTouchEvent(ev);
		try {
			int action = ev.getAction();
			// Masking strips the pointer index bits, so secondary-pointer actions match
			// ACTION_POINTER_UP.
			final int actionCode = action & MotionEvent.ACTION_MASK;
			switch (actionCode) {
			case MotionEvent.ACTION_DOWN: {
				activePointerId = ev.getPointerId(0);
				touchX = ev.getX(activePointerId);
				touchY = ev.getY(activePointerId);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(pointerIndex);
				final float y = ev.getY(pointerIndex);

				if (panEnabled) {
					// The rotation center moves with the pan so the pivot stays on the same spot
					// of the image.
					offset.x += x - touchX;
					offset.y += y - touchY;

					rotationCenter.x += x - touchX;
					rotationCenter.y += y - touchY;

					invalidate();
				}

				// The last touch point is updated even when panning is off, so turning panning on
				// later does not cause a jump.
				touchX = x;
				touchY = y;

				break;
			}
			case MotionEvent.ACTION_UP: {
				activePointerId = -1;
				lastRotation = 0f;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);

				if (pointerId == activePointerId) {
					// If the tracked finger lifts, tracking moves to the other pointer (index 1 if
					// index 0 lifted, otherwise 0), so panning continues without a jump.
					final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
					touchX = ev.getX(newPointerIndex);
					touchY = ev.getY(newPointerIndex);
					activePointerId = ev.getPointerId(newPointerIndex);
				}
				break;
			}
			default:
				return false;
			}

			return true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Sets the frame of the view to the given resource.
	 *
	 * @param resource
	 *            The resource with which to set the frame of the view.
	 */
	public void setFrame(int resource) {
		Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(),
				resource);
		setFrame(imageBitmap);
	}

	/**
	 * Sets the frame of the view to the given bitmap.
	 *
	 * @param bitmap
	 *            The bitmap with which to set the frame of the view.
	 */
	public void setFrame(Bitmap bitmap) {
		frame = bitmap;
		// Layout is requested because the frame's size decides the measured size.
		requestLayout();
	}

	/**
	 * Sets the image of the view to the given resource.
	 *
	 * @param resource
	 *            The resource with which to set the image of the view.
	 */
	public void setImage(int resource) {
		Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(),
				resource);
		setImage(imageBitmap);
	}

	/**
	 * Sets the image of the view to the given bitmap.
	 *
	 * @param bitmap
	 *            The bitmap with which to set the image of the view.
	 */
	public void setImage(Bitmap bitmap) {
		image = bitmap;
		// A new image needs only a refit and a redraw, since the view size depends on the frame,
		// not the image.
		fitImage();
		invalidate();
	}
}
