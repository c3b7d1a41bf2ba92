/*
 * Renders a vertical list of months. Each row has a header with the Gregorian and Tamil month
 * names above a seven-column grid of days, and that grid is backed by a nested CalendarDayAdapter.
 * Binding copies the MonthData's day lists into the inner adapter and refreshes it. Each inner
 * grid keeps its own scroll, so its first visible item is saved in scrollPositions when a row is
 * recycled. That value is restored the next time the same adapter position is bound.
 */
package app.calendar.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CalendarUtils;
import app.model.MonthData;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

/**
 * Adapter for the monthly calendar grid.
 */
public class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder. The MonthViewHolder constructor reads it to build
     * its layout manager, so it must be assigned before a holder is created.
     */
    public Context context;
    public ArrayList<MonthData> months;

    /** Maps adapter position to the first visible item position, for scroll restoration. */
    public SparseIntArray scrollPositions = new SparseIntArray();

    /**
     * Each holder copies this into its inner day adapter only when the holder is constructed. It
     * has to be set before the list creates holders; holders built earlier keep the value they
     * copied.
     */
    public CalendarDayAdapter.DayClickListener dayClickListener;


    public MonthAdapter(ArrayList<MonthData> monDetList) {
        this.months = monDetList;
    }

    @Override
    public int getItemCount() {
        return months == null ? 0 : months.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.section_ex2_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int adapterPosition) {
        switch (holder.getItemViewType()) {
            default:
                MonthViewHolder monthHolder = (MonthViewHolder) holder;

                // The header background follows the current theme color and is applied again on
                // every bind.
                monthHolder.dateLayout.setBackgroundColor(CalendarUtils.getThemeColor(context));
                monthHolder.monthText.setText(months.get(adapterPosition).month);
                monthHolder.tamilMonthText.setText(months.get(adapterPosition).tamilMonth);

                // These lists are passed by reference under new names: weekdays becomes redFlags,
                // festivalFlags and festivalNames become moonFlags and moonNames, and
                // auspiciousFlags becomes remindFlags.
                List<String> gregorianDates = months.get(adapterPosition).days;
                List<String> dateKeys = months.get(adapterPosition).dates;
                List<String> tamilDates = months.get(adapterPosition).tamilDays;
                List<String> holidayFlags = months.get(adapterPosition).leaveFlags;
                List<String> remindFlags = months.get(adapterPosition).auspiciousFlags;
                List<String> moonFlags = months.get(adapterPosition).festivalFlags;
                List<String> moonNames = months.get(adapterPosition).festivalNames;
                List<String> highlightFlags = months.get(adapterPosition).noteFlags;
                List<String> redFlags = months.get(adapterPosition).weekdays;

                CalendarDayAdapter dayAdapter = monthHolder.dayAdapter;
                dayAdapter.gregorianDates = gregorianDates;
                dayAdapter.dateKeys = dateKeys;
                dayAdapter.holidayFlags = holidayFlags;
                dayAdapter.remindFlags = remindFlags;
                dayAdapter.moonFlags = moonFlags;
                dayAdapter.moonNames = moonNames;
                dayAdapter.highlightFlags = highlightFlags;
                dayAdapter.redFlags = redFlags;
                dayAdapter.tamilDates = tamilDates;
                // A full refresh is needed because a recycled holder's grid may still show a
                // different month.
                dayAdapter.notifyDataSetChanged();

                // Restore the saved scroll position for this row
                int scrollPos = scrollPositions.get(adapterPosition, 0);
                // A position that was never recycled has no entry and gets 0, the top of the grid.
                // findFirstVisibleItemPosition returns -1 when nothing is visible, and this check
                // skips that value.
                if (scrollPos >= 0) {
                    monthHolder.layoutManager.scrollToPositionWithOffset(scrollPos, 0);
                }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Save the current scroll position before the view is recycled
        int adapterPosition = holder.getAdapterPosition();
        // layoutManager is the GridLayoutManager built in the holder, so this is the index of the
        // first visible day cell.
        int scrollPos = ((MonthViewHolder) holder).layoutManager.findFirstVisibleItemPosition();
        scrollPositions.put(adapterPosition, scrollPos);
        super.onViewRecycled(holder);
    }


    public class MonthViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView monthText, tamilMonthText;
        public LinearLayoutManager layoutManager;
        public CalendarDayAdapter dayAdapter;
        public LinearLayout dateLayout;

        public MonthViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view_list);
            monthText = itemView.findViewById(R.id.month_txt);
            tamilMonthText = itemView.findViewById(R.id.tam_month);
            dateLayout = itemView.findViewById(R.id.date_lay);

            recyclerView.setHasFixedSize(true);
            // Seven spans, one per weekday, make each row of the grid a week.
            layoutManager = new GridLayoutManager(context, 7);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            dayAdapter = new CalendarDayAdapter();
            dayAdapter.listener = dayClickListener;
            recyclerView.setAdapter(dayAdapter);
            recyclerView.setNestedScrollingEnabled(false);

            new StartSnapHelper().attachToRecyclerView(recyclerView);
        }
    }
}
