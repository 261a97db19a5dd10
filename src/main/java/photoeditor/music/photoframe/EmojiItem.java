package photoeditor.music.photoframe;

/**
 * An emoji drawable, shown as a row of the emoji list and added as a sticker when tapped.
 */
public class EmojiItem extends ThumbItem {

    public EmojiItem(int imageResource) {
        super(imageResource);
    }
}
