/*
 * Supplies a grid of header cells, each a grid_head5 layout showing dates[position] as white text
 * on a fixed dark background. The count comes from the array, while getItem gives null and
 * getItemId gives 0 for every position.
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

public class HeadGridBlueAdapter extends BaseAdapter {
    public Context context;
    public final String[] dates ;


    public HeadGridBlueAdapter(Context context, String[] dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        // The count follows the array passed to the constructor; each position up to length minus
        // one indexes it directly in getView.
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

        // Text and colors are applied when a new cell is inflated; a recycled convertView gets
        // this position's text.
        if (convertView == null) {

            gridView = new View(context);

            // inflate the header cell
            gridView = inflater.inflate(R.layout.grid_head5, null);

            // set value into textview
            TextView textView = (TextView) gridView
                    .findViewById(R.id.date_txt);

            textView.setTextColor(Color.WHITE);
            textView.setText(dates[position]);
            // The background goes on the whole inflated cell, not only the TextView; like the text
            // color, it is applied only on inflation and a recycled cell keeps it.
            gridView.setBackgroundColor(Color.parseColor("#002769"));
            gridView.setClickable(false);

        } else {
            gridView = convertView;
            ((TextView) gridView.findViewById(R.id.date_txt)).setText(dates[position]);
        }

        return gridView;
    }

    }
