/*
 * Shows a list of thumbnail images and, when one is tapped, puts the frame image at the same
 * position behind the shared backgroundImage view and then hides the list. Thumbnails and frames
 * are paired only by index, and the row count comes from backgroundItems. A tap also clears
 * savedFile on the ShowFrame_Activity that owns backgroundImage, so that activity must be the
 * view's context.
 */
package photoeditor.music.photoframe;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class BackgroundListAdapter  extends RecyclerView.Adapter {

    /**
     * Indexed in step with backgroundItems: entry n is the thumbnail for frame n, so this list
     * must be at least as long as backgroundItems.
     */
    private List<ThumbItem> imageItems;
    List<FrameItem> backgroundItems;
    private ImageView backgroundImage;
    RecyclerView recyclerView;

    public BackgroundListAdapter(List<ThumbItem> imageItems, ImageView backgroundImage, RecyclerView recyclerView, List<FrameItem> backgroundItems) {
        this.imageItems = imageItems;
        this.backgroundImage = backgroundImage;
        this.recyclerView = recyclerView;
        this.backgroundItems = backgroundItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an ImageViewHolder through
        // inflateRow.
        bindRow((ImageViewHolder) holder, position);
    }

    public ImageViewHolder inflateRow(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.movie_list_row, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindRow(ImageViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException for any position past the end of imageItems, since
        // getItemCount counts only backgroundItems.
        final ThumbItem imageItem = imageItems.get(position);
        final FrameItem backgroundItem = backgroundItems.get(position);
        holder.rowImage.setImageResource(imageItem.getImageResource());

        // A new listener is set on every bind, so a recycled row always applies the frame for its
        // current position.
        holder.rowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBackgroundResource draws the frame behind whatever image the view already
                // holds. The cast below fails with ClassCastException if backgroundImage was
                // inflated in any other context.
                backgroundImage.setBackgroundResource(backgroundItem.getImageResource());
                // The new frame makes the last saved file stale, so the next share saves again.
                ((ShowFrame_Activity) backgroundImage.getContext()).savedFile = null;
                // INVISIBLE still reserves the list's space in the layout, unlike GONE.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Logs the count at ASSERT level on every call, and RecyclerView calls this often.
        Log.println(Log.ASSERT,"movilist",""+backgroundItems.size());
        return backgroundItems.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView rowImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The child is looked up once per holder, so binding does no view search.
            rowImage = (ImageView) itemView.findViewById(R.id.image456);
        }
    }

}
