package photoeditor.music.photoframe;

/**
 * A row of the frame list: the drawable resource that the row shows.
 */
public class ThumbItem {
    private final int imageResource;

    public ThumbItem(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getImageResource() {
        return imageResource;
    }
}
