package photoeditor.music.photoframe;

/**
 * The app's attribute arrays under the names its views read them by. They are the styleables of
 * res/values/attrs.xml, where each array keeps the index order its reader expects.
 */
public final class AppResources {

    public static final class StyleableAttributes {
        /** 0 base color, 1 shine drawable, 2 shine width. */
        public static final int[] ShiningButton = R.styleable.ShiningButton;
        /** 0 image, 1 frame, 2 minScale, 3 maxScale, 4 pan, 5 rotate. */
        public static final int[] FramedImageView = R.styleable.FramedImageView;
        /** 0 android:galleryItemBackground. */
        public static final int[] Gallery1 = R.styleable.Gallery1;
    }
}
