/*
 * Shows a list of strings as list rows, one inflated row per string. The count comes from the list
 * size, while getItem and getItemId both return the position itself rather than the string.
 */
package app.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringUtils;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class NumberListAdapter extends BaseAdapter {
    public ArrayList<String> items = new ArrayList<>();
    public Context context;
    /**
     * Refers to the title view of whichever row was bound last.
     */
    public TextView cardTitle;

    public NumberListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflter = LayoutInflater.from(context);

        // A new row is inflated on every call, and the passed-in view is not reused.
        view = inflter.inflate(R.layout.enkanitham_adapterlayout_numlib, viewGroup, false);
        CardView cardview = view.findViewById(R.id.cardview2);
        RoundedImageView montfv = view.findViewById(R.id.iv_look);
        cardTitle = view.findViewById(R.id.cardview_txt2);

        StringBuilder sb = StringUtils.newBuilderFrom("");
        // Passes the row's string, together with a builder started from an empty string, to
        // StringUtils along with the title view.
        StringUtils.setTextAppended(sb, items.get(position), cardTitle);

        return view;
    }
}
