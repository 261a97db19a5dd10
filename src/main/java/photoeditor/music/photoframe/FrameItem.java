package photoeditor.music.photoframe;

/**
 * A frame drawable, paired by index with the ThumbItem that shows it in the list.
 */
public class FrameItem extends ThumbItem {

    public FrameItem(int imageResource) {
        super(imageResource);
    }
}
