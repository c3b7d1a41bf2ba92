/*
 * Supplies a grid of header cells, each a grid_head3 layout showing dates[position] as black text
 * on a white background. The count comes from the array, while getItem gives null and getItemId
 * gives 0 for every position.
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

public class HeadGridAdapter extends BaseAdapter {
    public Context context;
    public final String[] dates ;


    public HeadGridAdapter(Context context, String[] dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        // The field is final, so the adapter always reads the array passed to the constructor;
        // changes to its elements appear on the next getView.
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

        // Text and colors are set when a new cell is inflated; a recycled convertView gets this
        // position's text.
        if (convertView == null) {

            gridView = new View(context);

            // inflate the header cell
            gridView = inflater.inflate(R.layout.grid_head3, null);

            // set value into textview
            TextView textView = (TextView) gridView
                    .findViewById(R.id.date_txt);

            // Text color, background and the non-clickable state are applied only here, on
            // inflation; recycled cells keep them and change only their text, so every cell looks
            // the same.
            textView.setTextColor(Color.BLACK);
            textView.setText(dates[position]);
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            gridView.setClickable(false);

        } else {
            gridView = convertView;
            ((TextView) gridView.findViewById(R.id.date_txt)).setText(dates[position]);
        }

        return gridView;
    }

    }
