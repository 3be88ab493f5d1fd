/*
 * Adapter for the text dialog's font list, with one row per typeface, each showing the same text.
 */
package solnenor.crazysnapeffect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import solnenor.crazysnapeffect.R;

/**
 * Font list of the text dialog: each row shows the same sample text in its own typeface.
 */
public class FontList_Adapter extends BaseAdapter {

    Context context;
    private ArrayList<Typeface> fonts;
    private String text;

    public FontList_Adapter(Context context, ArrayList<Typeface> fonts, String text) {
        this.context = context;
        this.fonts = fonts;
        this.text = text;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused as it is, so the root of font_item must be a TextView, or the cast
        // throws ClassCastException.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(R.layout.font_item, parent, false);
        }
        // Both the text and the typeface are set on every bind, so a reused row never keeps the
        // font of the item it showed before.
        row.setText(text);
        row.setTypeface(fonts.get(position));
        return row;
    }
}
