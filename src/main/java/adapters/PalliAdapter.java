/*
 * Binds three parallel lists (titles, left and right values) by position into a three-text row,
 * choosing one layout from the "fess_title" preference. In the second mode a tap on a title writes
 * that title into "fess_title" and opens PalliLists again. That screen's adapter then reads the
 * tapped title as its mode, and a title matching neither mode string gets the third layout.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import melveren.activity.PalliLists;

/**
 * PalliLists' rows (activity_design2), laid out by the stored "fess_title" as palli_lists lays
 * them: a body part with its right and left side, a weekday that opens its directions, or a
 * direction with its omen.
 */
public final class PalliAdapter extends RecyclerView.Adapter<PalliAdapter.ItemHolder> {
    public final PalliLists activity;
    public final ArrayList<String> titles;
    public final ArrayList<String> leftValues;
    public final ArrayList<String> rightValues;
    private final String mode;

    public PalliAdapter(PalliLists activity, ArrayList<String> titles, ArrayList<String> leftValues, ArrayList<String> rightValues) {
        this.activity = activity;
        this.titles = titles;
        this.leftValues = leftValues;
        this.rightValues = rightValues;
        // Read once: the mode stays fixed for this adapter even after a tap rewrites "fess_title".
        this.mode = activity.getSharedPreference().getString(activity, "fess_title");
    }

    @Override
    public int getItemCount() {
        // Only titles gives the count; leftValues and rightValues must be at least as long in the
        // modes that read them.
        return titles.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_design2, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        PreferenceStore prefs = activity.getSharedPreference();

        holder.text1.setText(titles.get(position));
        if (mode.equals("பல்லி விழும் பலன்கள்")) {
            holder.text2.setText(rightValues.get(position));
            holder.text3.setText(leftValues.get(position));
        } else if (mode.equals("பல்லி சொல்லும் பலன்கள்")) {
            // No branch makes these views visible again; that holds because mode is final, so
            // every row of one adapter takes the same branch.
            holder.text2.setVisibility(View.GONE);
            holder.text3.setVisibility(View.GONE);
            // the weekday reaches the next list only through "fess_title"
            holder.text1.setOnClickListener(v -> {
                prefs.putString(activity, "fess_title", titles.get(position));
                activity.startActivity(new Intent(activity, PalliLists.class));
            });
        } else {
            // The third layout puts leftValues in text2, the slot that holds the right side in the
            // first mode.
            holder.text2.setText(leftValues.get(position));
            holder.text3.setVisibility(View.GONE);
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView text1;
        public final TextView text2;
        public final TextView text3;

        public ItemHolder(View view) {
            super(view);
            text1 = view.findViewById(R.id.txt1);
            text2 = view.findViewById(R.id.txt2);
            text3 = view.findViewById(R.id.txt3);
        }
    }
}
