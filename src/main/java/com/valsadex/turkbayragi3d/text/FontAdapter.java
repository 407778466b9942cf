/*
 * Adapts a list of typefaces for a list view. Row count and items come from the fonts list, while
 * each row's text is taken from TextDefaults.sampleTexts at the same index. sampleTexts therefore
 * needs at least as many entries as there are fonts.
 */
package com.valsadex.turkbayragi3d.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsadex.turkbayragi3d.R;

import java.util.ArrayList;

/**
 * Rows of the font list: each shows TextDefaults.sampleTexts' entry for its position in that
 * position's typeface.
 */
public class FontAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Typeface> fonts;

    public FontAdapter(Context context, ArrayList<Typeface> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the typefaces carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The root of row_font must be a TextView, or the cast
        // fails.
        TextView row = (TextView) (convertView != null ? convertView : this.inflater.inflate(R.layout.row_font, parent, false));
        row.setText(TextDefaults.sampleTexts[position]);
        row.setTypeface(this.fonts.get(position));
        return row;
    }
}
