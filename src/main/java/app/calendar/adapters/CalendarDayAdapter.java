/*
 * Binds one month-grid cell per position from nine parallel string lists and opens a day screen
 * when an in-month cell is tapped. onBindViewHolder fills the Gregorian and Tamil text, shows up
 * to three icons from flag strings, and sets text and background colors. It also stores the cell's
 * date key as the date TextView's tag, or "no" when the cell has no key. The click handler reads
 * that tag back, so binding must run before a tap means anything. The handler also needs listener
 * to be a Main_yearly.DayClickHandler, whose outer activity receives the saved values.
 */
package app.calendar.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import java.util.Calendar;
import java.util.List;

import brinoria.tamilcalender.Main_yearly;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Temp_date_2;

public class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel per-cell lists, all read with the same position, so each must hold at least
     * getItemCount() entries.
     */
    public List<String> gregorianDates;
    public List<String> tamilDates;
    public List<String> dateKeys;
    public List<String> holidayFlags;
    public List<String> remindFlags;
    public List<String> moonFlags;
    public List<String> moonNames;
    public List<String> highlightFlags;
    public List<String> redFlags;
    /**
     * Only checked for null in the holder; onClick casts it to Main_yearly.DayClickHandler, so any
     * other implementation fails at that cast.
     */
    public DayClickListener listener;

    /**
     * RecyclerView.ViewHolder for day items.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView dateText, tamilDateText;
        public ImageView icon1, icon2, icon3;
        /**
         * Kept so onBindViewHolder can set the background of the whole cell.
         */
        public View itemView;

        public DayViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_txt);
            tamilDateText = itemView.findViewById(R.id.tam_date);
            icon1 = itemView.findViewById(R.id.img1);
            icon2 = itemView.findViewById(R.id.img2);
            icon3 = itemView.findViewById(R.id.img3);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.itemView = itemView;
        }


        @Override
        public void onClick(View view) {
            if (listener != null) {
                getLayoutPosition();
                Main_yearly.DayClickHandler handler = (Main_yearly.DayClickHandler) listener;
                TextView dateView = (TextView) view.findViewById(R.id.date_txt);
                // Cells outside the month are tagged "no"
                if (!StringUtils.textTagEquals(dateView, "no")) {
                    Main_yearly activity = handler.outer;
                    // The preference writes and the selected-date save all happen before the
                    // activity starts, so Temp_date_2 can read them when it opens; click_date1
                    // receives the tag, which is the cell's date key.
                    activity.stringHelper.putInt(activity, "click_val", 1);
                    activity.stringHelper.putInt(activity, "OPEN_SHORTCUTS_day", 0);
                    activity.stringHelper.putString(activity, "click_date1",
                            StringUtils.newBuilderFrom("").append(dateView.getTag().toString()).toString());
                    CalendarUtils.saveSelectedDate(activity.dbHelper, dateView.getTag().toString());
                    activity.stringHelper.putInt(activity, "month_click", 1);
                    Intent intent = new Intent(activity, Temp_date_2.class);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                getLayoutPosition();
                return true;
            }
            return false;
        }
    }

    /**
     * Receives the clicks on day items.
     */
    public interface DayClickListener {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getItemViewType();

        DayViewHolder itemHolder = (DayViewHolder) holder;

        // Null entries blank the text rather than leave the text a recycled holder showed before.
        if (gregorianDates.get(position) != null) {
            StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), gregorianDates.get(position), itemHolder.dateText);
        } else {
            itemHolder.dateText.setText("");
        }


        if (tamilDates.get(position) != null) {
            itemHolder.tamilDateText.setText(StringUtils.newBuilderFrom("").append(tamilDates.get(position)).toString());
        } else {
            itemHolder.tamilDateText.setText("");
        }

        // Icon 3 shows "remaind" for "01" and "remaindnr" for "11"; a null or "0" flag hides it
        // with INVISIBLE, keeping its space.
        if (highlightFlags.get(position) != null && !highlightFlags.get(position).equals("0")) {

            if (highlightFlags.get(position).equals("01")) {
                itemHolder.icon3.setVisibility(View.VISIBLE);

                itemHolder.icon3.setImageResource(R.drawable.remaind);


            } else if (highlightFlags.get(position).equals("11")) {
                itemHolder.icon3.setVisibility(View.VISIBLE);

                itemHolder.icon3.setImageResource(R.drawable.remaindnr);

            }

        } else {
            itemHolder.icon3.setVisibility(View.INVISIBLE);

        }


        if (remindFlags.get(position) != null && remindFlags.get(position).equals("1")) {
            itemHolder.icon1.setVisibility(View.VISIBLE);
        } else {
            itemHolder.icon1.setVisibility(View.INVISIBLE);
        }


        // Icon 2 takes the drawable of the first matching name; most checks match a substring, two
        // need the whole name. Unknown names hide it with GONE, dropping its space, while a flag
        // other than "1" uses INVISIBLE. The moonNames entry must be non-null whenever the flag is
        // "1".
        if (moonFlags.get(position) != null && moonFlags.get(position).equals("1")) {

            itemHolder.icon2.setVisibility(View.VISIBLE);

            String moon = moonNames.get(position);

            if (moon.contains("அமாவாசை")) {
                itemHolder.icon2.setImageResource(R.drawable.blackmoon);
            } else if (moon.contains("பௌர்ணமி")) {
                itemHolder.icon2.setImageResource(R.drawable.fullmoon);
            } else if (moon.contains("கிருத்திகை")) {
                itemHolder.icon2.setImageResource(R.drawable.karthigai);
            } else if (moon.contains("ஏகாதசி")) {
                itemHolder.icon2.setImageResource(R.drawable.ekadasi);
            } else if (moon.contains("சஷ்டி")) {
                itemHolder.icon2.setImageResource(R.drawable.shasti);
            } else if (moon.equals("சங்கடஹர சதுர்த்தி")) {
                itemHolder.icon2.setImageResource(R.drawable.sankataharachaturti);
            } else if (moon.contains("சிவராத்திரி")) {
                itemHolder.icon2.setImageResource(R.drawable.shivaratri);
            } else if (moon.contains("பிரதோஷம்")) {
                itemHolder.icon2.setImageResource(R.drawable.pirathoosam);
            } else if (moon.equals("சதுர்த்தி")) {
                itemHolder.icon2.setImageResource(R.drawable.chaturthi);
            } else if (moon.contains("திருவோணம்")) {
                itemHolder.icon2.setImageResource(R.drawable.thiruvona);
            } else {
                itemHolder.icon2.setVisibility(View.GONE);
            }


        } else {
            itemHolder.icon2.setVisibility(View.INVISIBLE);
        }


        // Colors are reset on every bind because holders are recycled; later branches change them
        // only for red, holiday or today cells.
        itemHolder.dateText.setTextColor(Color.BLACK);
        itemHolder.tamilDateText.setTextColor(Color.parseColor("#3A7CEC"));

        if (dateKeys.get(position) != null) {
            itemHolder.dateText.setTag(dateKeys.get(position));
            // redFlags and holidayFlags are compared without a null check here, so their entries
            // must be non-null for every cell that has a date key.
            if (redFlags.get(position).equals("1")) {
                itemHolder.dateText.setTextColor(Color.RED);
            }

            // A holiday cell gets a red background and goes on to the white text, so the holiday
            // case wins over the today check.
            if (holidayFlags.get(position).equals("1")) {

                itemHolder.itemView.setBackgroundColor(Color.RED);


            } else {
                String dtt = dateKeys.get(position);
                Calendar cal = Calendar.getInstance();
                int month = cal.get(Calendar.MONTH);


                int year = cal.get(Calendar.YEAR);

                // Highlight today's date
                if (dtt.equals(StringUtils.newBuilderIntString(cal.get(Calendar.DAY_OF_MONTH), "/").append(month + 1).append("/").append(year).toString())) {
                    itemHolder.itemView.setBackgroundColor(Color.parseColor("#F58634"));
                } else {
                    itemHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Ordinary days return here, so their text keeps the black or red set above;
                    // only holiday and today cells reach the white text below.
                    return;
                }


            }

            itemHolder.dateText.setTextColor(Color.WHITE);
            itemHolder.tamilDateText.setTextColor(Color.WHITE);


        } else {
            // Cells without a key get the "no" tag that onClick skips, and a white background
            // replacing any color left by a recycled holder.
            itemHolder.dateText.setTag("no");

            itemHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }


    @Override
    public int getItemCount() {
        // A null gregorianDates gives zero cells; the other lists play no part in the count.
        return gregorianDates == null ? 0 : gregorianDates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every cell is a DayViewHolder, which onBindViewHolder relies on
        // when it casts.
        View view = StringUtils.inflateView(parent, R.layout.grid_item_new, parent, false);

        return new DayViewHolder(view);

    }


}
