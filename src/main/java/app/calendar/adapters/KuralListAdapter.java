/*
 * Shows an expandable list of Kural sections. Header rows, view type 1000, carry a title; child
 * rows, type 1001, carry adhikaram, iyal and pal. The constructor shares the entry list with the
 * base class and makes only headers visible. Bind and create switch on the view type to use
 * KuralHeaderHolder or KuralItemHolder. Tapping a child row stores its three strings in the "pref"
 * shared preferences and then opens Main_kural1.
 */
package app.calendar.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.Main_kural1;
import brinoria.tamilcalender.R;

public class KuralListAdapter extends ExpandableGridAdapter {

    /**
     * Type code 1000 marks a header and 1001 a child row. The checks in bind and create tell rows
     * apart only by this number.
     */
    public static class KuralEntry extends ExpandableItem {
        public String title, adhikaram, iyal, pal;

        public KuralEntry(String adhikaram, String iyal, String pal) {
            super(1001);
            this.adhikaram = adhikaram;
            this.iyal = iyal;
            this.pal = pal;
        }

        public KuralEntry(String title) {
            super(1000);
            this.title = title;
        }
    }

    public List<KuralEntry> entries;

    public KuralListAdapter(Context ctx, List<KuralEntry> people) {

        super(ctx);
        entries = people;
        // entries and the base items field point at the same list, so a change made through one is
        // seen through the other.
        items = people;

        ArrayList<ExpandableItem> visible = new ArrayList<>();
        // These are cleared so no expansion state survives. Afterwards visiblePositions holds, for
        // each visible row, its index in entries; for example, headers at indexes 0 and 3 give [0,
        // 3].
        expandedStates.clear();
        visiblePositions.clear();

        // Only header rows are visible initially
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).viewType == 1000) {
                visiblePositions.add(i);
                visible.add(entries.get(i));
            }
        }

        visibleItems = visible;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        if (((ExpandableItem) visibleItems.get(position)).viewType == 1000) {
            KuralHeaderHolder commentHolder = (KuralHeaderHolder) itemHolder;
            // The arrow turns 90 degrees while this header's group is expanded, as reported by
            // isExpanded for the visible position.
            commentHolder.arrowView.setRotation(isExpanded(position) ? 90f : 0f);
            commentHolder.engDateText.setText(((KuralEntry) visibleItems.get(position)).title);

            // The shared item_header layout also has date and moon views. A Kural header uses only
            // the title, so those views are hidden.
            commentHolder.weekDayText.setVisibility(View.GONE);
            commentHolder.tamDateText.setVisibility(View.GONE);
            commentHolder.waningMoonIcon.setVisibility(View.GONE);

        } else {
            KuralItemHolder nickHolder = (KuralItemHolder) itemHolder;

            nickHolder.titleText.setText("" + ((KuralEntry) visibleItems.get(position)).adhikaram);
            // The visible position is stored as a string tag. The click listener is created once
            // per holder, so it reads this tag to learn which entry the row shows now.
            nickHolder.titleText.setTag(position + "");


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
            return new KuralHeaderHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_person1, parent, false);
            return new KuralItemHolder(v);
        }
    }

    public class KuralItemHolder extends ItemHolder {
        public TextView titleText;
        public CardView cardView;

        public KuralItemHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.txt_thithi);
            cardView = v.findViewById(R.id.txt_card);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is parsed back into a visible position. String concatenation turns a
                    // null field into the text "null" instead of throwing.
                    String iyal = "" + ((KuralEntry) visibleItems.get(Integer.parseInt(titleText.getTag().toString()))).iyal;
                    context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("iyal", iyal).commit();
                    String pal = "" + ((KuralEntry) visibleItems.get(Integer.parseInt(titleText.getTag().toString()))).pal;
                    context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("pal", pal).commit();
                    String adhikarm = "" + ((KuralEntry) visibleItems.get(Integer.parseInt(titleText.getTag().toString()))).adhikaram;
                    context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("adhikarm", adhikarm).commit();
                    // All three values are committed synchronously before the activity is started.
                    Intent i = new Intent(context, Main_kural1.class);
                    context.startActivity(i);
                }
            });
        }
    }

    public class KuralHeaderHolder extends ToggleHolder {
        public TextView engDateText, weekDayText, tamDateText;
        public ImageView waningMoonIcon;



        public KuralHeaderHolder(View v) {
            super(v, v.findViewById(R.id.item_arrow));
            engDateText = v.findViewById(R.id.eng_date);
            weekDayText = v.findViewById(R.id.week_day);
            tamDateText = v.findViewById(R.id.tam_date);
            waningMoonIcon = v.findViewById(R.id.waning_moon);

        }
    }
}
