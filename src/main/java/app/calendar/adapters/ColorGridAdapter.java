/*
 * Supplies a grid with one text cell per entry of dates, each showing dates[position] over the
 * background color color[position], so color must be at least as long as dates. getItem returns
 * null and getItemId returns 0 for every position, so callers cannot look items up through the
 * adapter.
 */
package app.calendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brinoria.tamilcalender.R;

public class ColorGridAdapter extends BaseAdapter {
    public Context context;
    public final String[] dates ;
    public final int[] color ;


    public ColorGridAdapter(Context context, String[] dates, int[] color) {
        this.context = context;
        this.dates = dates;
        this.color = color;
    }

    @Override
    public int getCount() {
        // Only dates sets the count; color is read with the same position, so a shorter color
        // array throws in getView.
        return dates.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Content is bound on fresh inflation; a recycled convertView is rebound to this position.
        if (convertView == null) {

            gridView = new View(context);

            // inflate the header cell
            gridView = inflater.inflate(R.layout.grid_head3, null);

            // set value into textview
            TextView textView = (TextView) gridView
                    .findViewById(R.id.date_txt);

            // White text and the non-clickable state are set only on a fresh inflation; a recycled
            // cell keeps them and gets only new text and background below.
            textView.setTextColor(Color.WHITE);
            textView.setText(dates[position]);
            textView.setBackgroundColor(color[position]);

            gridView.setClickable(false);

        } else {
            gridView = convertView;
            TextView textView = (TextView) gridView
                    .findViewById(R.id.date_txt);
            textView.setText(dates[position]);
            textView.setBackgroundColor(color[position]);
        }

        return gridView;
    }

    }
