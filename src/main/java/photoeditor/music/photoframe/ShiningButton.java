/*
 * Button whose background, once it first gets a width, is an endlessly looping animation: one
 * second of a plain base color, then a shine drawable swept across from beyond the left edge to
 * beyond the right edge. Base color, shine drawable and shine width come from the ShiningButton
 * styled attributes. The frames are computed from the width at the first layout only.
 */
package photoeditor.music.photoframe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class ShiningButton extends Button {
    private int shineWidth;
    private Drawable baseDrawable, shineDrawable;

    public ShiningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0, so without a shineBaseColor attribute the base layer is fully transparent.
        final int defaultColor = 0x00FFFFFF;
        final int defaultDimension = 100;
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ShiningButton, 0, 0);
        try {
            // The shine width is in pixels (default 100).
            int baseColor = attributes.getColor(R.styleable.ShiningButton_shineBaseColor, defaultColor);
            shineDrawable = attributes.getDrawable(R.styleable.ShiningButton_shineDrawable);
            shineWidth = attributes.getDimensionPixelSize(R.styleable.ShiningButton_shineWidth, defaultDimension);
            baseDrawable = new ColorDrawable(baseColor);
        } catch (Exception e) {
            Log.e("ShiningButton", "Failed to initialize!");
        } finally {
            // The TypedArray is recycled in finally, so it is released even when reading an
            // attribute throws.
            attributes.recycle();
        }
    }

    /**
     * Needs a laid-out view, since the frame geometry comes from getWidth(); onSizeChanged only
     * calls it once the width is nonzero.
     */
    private void startShineAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(baseDrawable, 1000);

        int width = getWidth();

        // 20 frames moving the shine layer from left of the button to its right edge
        for (int i = 0; i < 20; i++) {
            Drawable[] frames = new Drawable[2];
            frames[0] = baseDrawable;
            frames[1] = shineDrawable;
            LayerDrawable layerDrawable = new LayerDrawable(frames);
            // With shineWidth 100 and width 300, i=0 gives left -100 (shine fully off the left),
            // i=1 gives (int)(400/19 - 100) = -78, and i=19 gives 300 (shine fully past the right
            // edge).
            int left = (int) (1.0F * i * (shineWidth + width) / 19.0F - shineWidth);
            // The right inset width - shineWidth - left keeps the shine layer exactly shineWidth
            // wide in every frame.
            layerDrawable.setLayerInset(1, left, 0, width - shineWidth - left, 0);
            animation.addFrame(layerDrawable, 30);
        }

        // setBackground requires API 16 or later.
        setBackground(animation);
        // oneShot is never set, so the AnimationDrawable repeats: a one-second pause, then the
        // sweep of 20 frames at 30 ms each.
        animation.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only on the change from zero width, so later resizes keep frames computed for the
        // first width.
        if (w != 0 && oldw == 0) startShineAnimation();
    }
}
