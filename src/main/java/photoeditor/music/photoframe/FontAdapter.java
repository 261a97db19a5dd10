/*
 * Supplies an adapter view with one centred white TextView per font file in assets, each showing
 * the same sample word; getItem gives the asset path and the item id is just the position.
 */
package photoeditor.music.photoframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell per font file in assets: a sample word set in that font. Positions follow fontFiles.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontFiles;

    public FontAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    public int getCount() {
        return fontFiles.length;
    }

    public Object getItem(int position) {
        return fontFiles[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup group) {
        TextView cell = (TextView) view;
        // Styling and text are set only when no cell is recycled; a reused cell keeps them and
        // only its typeface changes.
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 24, 8, 24);
            cell.setTextColor(Color.WHITE);
            cell.setTextSize(22);
            cell.setText("Text");
        }
        // Loads the font from assets again on every call, recycled cell or not.
        cell.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return cell;
    }
}
