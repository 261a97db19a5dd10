/*
 * Fills a RecyclerView with one ImageView row per EmojiItem and turns a tap into a new sticker on
 * stickerLayout. The tap relies on TextStickerView's static textImage, which each new
 * TextStickerView replaces with its own ImageView, so the picture is set between building the
 * sticker and adding it. The context is cast to ShowFrame_Activity to clear its savedFile, which
 * the editor reuses for sharing while the picture is unchanged.
 */
package photoeditor.music.photoframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Each row shows an emoji. Tapping it adds that emoji as a sticker to stickerLayout and hides the
 * list.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
    private final Context context;
    private final List<EmojiItem> emojiItems;
    private final RecyclerView recyclerView;
    private final RelativeLayout stickerLayout;

    public EmojiAdapter(Context context, List<EmojiItem> emojiItems, RecyclerView recyclerView, RelativeLayout stickerLayout) {
        this.context = context;
        this.emojiItems = emojiItems;
        this.recyclerView = recyclerView;
        this.stickerLayout = stickerLayout;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        final int imageResource = emojiItems.get(position).getImageResource();
        holder.rowImage.setImageResource(imageResource);
        // Set again on each bind, since holders are recycled; the listener captures this
        // position's resource, not the holder's first one.
        holder.rowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextStickerView sticker = new TextStickerView(context);
                // Must follow the constructor directly: textImage now names this sticker's
                // ImageView and would name another after the next new.
                TextStickerView.textImage.setImageResource(imageResource);
                stickerLayout.addView(sticker);
                ((ShowFrame_Activity) context).savedFile = null;
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojiItems.size();
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView rowImage;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            rowImage = (ImageView) itemView.findViewById(R.id.image456);
        }
    }
}
