/*
 * Displays daily panchangam data as an expandable list. Header rows, type 1000, show three date
 * texts and a waning-moon icon. Child rows, type 1001, show thithi, star, yogam, neram and an
 * optional lucknum, each after a fixed Tamil label. The constructor shares the entry list with the
 * base class and makes only headers visible. Bind and create pick the holder by view type, and the
 * arrow reflects isExpanded.
 */
package app.calendar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class PanchangamListAdapter extends ExpandableRecyclerAdapter {

    public static class PanchangamEntry extends ExpandableItem {
        public String title, englishDate, weekDay, waningFlag, thithi, star, yogam, neram, lucknum;

        /**
         * Parameter names do not match the fields they fill. The first argument goes to title, the
         * second to englishDate, the third to weekDay and the fourth to waningFlag, which bind
         * compares with "1".
         */
        public PanchangamEntry(String solarDate, String lunarDate, String event, String weekDay) {
            super(1000);
            this.title = solarDate;
            this.englishDate = lunarDate;
            this.weekDay = event;
            this.waningFlag = weekDay;
        }

        public PanchangamEntry(String thithi, String star, String yogam, String neram, String lucknum) {
            super(1001);
            this.thithi = thithi;
            this.star = star;
            this.yogam = yogam;
            this.neram = neram;
            this.lucknum = lucknum;
        }
    }

    public List<PanchangamEntry> entries;

    public PanchangamListAdapter(Context ctx, List<PanchangamEntry> people) {

        super(ctx);
        entries = people;
        // entries and items refer to one shared list.
        items = people;

        ArrayList<ExpandableItem> visible = new ArrayList<>();
        // Clears any earlier expansion state. visiblePositions then maps each visible row to its
        // index in entries; for example, headers at indexes 0 and 6 give [0, 6].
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
            PanchangamHeaderHolder commentHolder = (PanchangamHeaderHolder) itemHolder;
            commentHolder.arrowView.setRotation(isExpanded(position) ? 90f : 0f);
            // title, englishDate and weekDay fill, in that order, the views named for English
            // date, weekday and Tamil date.
            commentHolder.engDateText.setText(((PanchangamEntry) visibleItems.get(position)).title);
            commentHolder.weekDayText.setText(((PanchangamEntry) visibleItems.get(position)).englishDate);
            commentHolder.tamDateText.setText(((PanchangamEntry) visibleItems.get(position)).weekDay);
            // Only the exact string "1" shows the icon. Any other value sets it to INVISIBLE, so
            // the icon still keeps its space in the header.
            boolean b = ((PanchangamEntry) visibleItems.get(position)).waningFlag.equals("1");
            commentHolder.waningMoonIcon.setVisibility(b ? View.VISIBLE : View.INVISIBLE);


        } else {
            PanchangamItemHolder nickHolder = (PanchangamItemHolder) itemHolder;

            // Each line is a fixed label, a colon and the field's value. Concatenation prints a
            // null field as "null".
            nickHolder.thithiText.setText("\u0ba4\u0bbf\u0ba4\u0bbf : " + ((PanchangamEntry) visibleItems.get(position)).thithi);
            nickHolder.starText.setText("\u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd : " + ((PanchangamEntry) visibleItems.get(position)).star);
            nickHolder.yogamText.setText("\u0baf\u0bcb\u0b95\u0bae\u0bcd : " + ((PanchangamEntry) visibleItems.get(position)).yogam);
            nickHolder.neramText.setText("\u0ba8\u0bc7\u0bb0\u0bae\u0bcd : " + ((PanchangamEntry) visibleItems.get(position)).neram);
            // lucknum is shown only when it is longer than three characters. For example, "12"
            // hides the row with GONE, while "1234" shows it.
            if (((PanchangamEntry) visibleItems.get(position)).lucknum.length() > 3) {
                nickHolder.lucknumText.setText("\u0bb2\u0b95\u0bcd\u0ba9\u0bae\u0bcd : " + ((PanchangamEntry) visibleItems.get(position)).lucknum);
                // Visibility is set in both branches because a recycled holder keeps the
                // visibility from the row it showed before.
                nickHolder.lucknumText.setVisibility(View.VISIBLE);
            } else {
                nickHolder.lucknumText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
            return new PanchangamHeaderHolder(v);
        } else {
            // PanchangamItemHolder looks up txt_thithi, txt_star, txt_yokam, txt_neram and
            // txt_lucknum, so all of them must exist in item_person.
            View v = LayoutInflater.from(context).inflate(R.layout.item_person, parent, false);
            return new PanchangamItemHolder(v);
        }
    }

    public class PanchangamItemHolder extends ItemHolder {
        public TextView thithiText, starText, yogamText, neramText, lucknumText;

        public PanchangamItemHolder(View v) {
            super(v);
            thithiText = v.findViewById(R.id.txt_thithi);
            starText = v.findViewById(R.id.txt_star);
            yogamText = v.findViewById(R.id.txt_yokam);
            neramText = v.findViewById(R.id.txt_neram);
            lucknumText = v.findViewById(R.id.txt_lucknum);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


        }
    }

    /**
     * Uses the same item_header layout and passes its arrow view to ToggleHolder. Here all four
     * views are filled.
     */
    public class PanchangamHeaderHolder extends ToggleHolder {
        public TextView engDateText, weekDayText, tamDateText;
        public ImageView waningMoonIcon;



        public PanchangamHeaderHolder(View v) {
            super(v, v.findViewById(R.id.item_arrow));
            engDateText = v.findViewById(R.id.eng_date);
            weekDayText = v.findViewById(R.id.week_day);
            tamDateText = v.findViewById(R.id.tam_date);
            waningMoonIcon = v.findViewById(R.id.waning_moon);

        }
    }
}
