/*
 * Supplies a ViewPager with one ImageView page per file path, built on demand in instantiateItem
 * and removed in destroyItem. Each file is decoded through ComplatedActivity.decodeSampledBitmap
 * with the screen's pixel size as the requested size.
 */
package photoeditor.music.photoframe;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A page per picture path, showing that file scaled down to the screen.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> imagePaths;

    public ImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The screen's width and height are the size the sampled decode must stay at or above.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ImageView page = new ImageView(context);
        page.setImageBitmap(ComplatedActivity.decodeSampledBitmap(imagePaths.get(position),
                metrics.widthPixels, metrics.heightPixels));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
