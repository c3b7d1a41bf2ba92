/*
 * Opens two date pickers in a row for a custom cash book range. The second picker opens only from
 * the first one's callback, so the end is always chosen after the start. Once both are set, the
 * range is shown and applied as "Custom,<start>,<end>" in milliseconds.
 */
package filtering;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_Cashbook_Filter;
import databinding.ActivityExpenseFilterBinding;

/**
 * The Custom filter of the cash book's filter screen: picks the first day (from today), then the
 * last day, and narrows the list to the entries from the first day's 00:00 to the last day's
 * 23:59:59.
 */
public final class CustomFilterClickListener implements View.OnClickListener {
    public final Expense_Cashbook_Filter activity;
    public final SimpleDateFormat dateFormat;
    public final ActivityExpenseFilterBinding binding;
    public final int id;

    public CustomFilterClickListener(Expense_Cashbook_Filter activity, SimpleDateFormat dateFormat, ActivityExpenseFilterBinding binding, int id) {
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The activity's own calendar is changed in place. The chosen start therefore stays on it
        // even if the end picker is cancelled, but the list is filtered only after the second
        // pick.
        Calendar start = activity.getMyCalendar();
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            // Zeroing the time and the milliseconds makes the start the first instant of the day;
            // for example, picking the 3rd gives the 3rd at 00:00:00.000.
            start.set(year, month, day, 0, 0, 0);
            start.set(Calendar.MILLISECOND, 0);
            Calendar end = activity.getCurrentCalendar();
            new DatePickerDialog(activity, (picker2, year2, month2, day2) -> {
                // The end is the day's last millisecond, so picking the 5th covers entries up to
                // the 5th at 23:59:59.999, and both chosen days are included.
                end.set(year2, month2, day2, 23, 59, 59);
                end.set(Calendar.MILLISECOND, 999);
                activity.highlightFilter(binding.customFilter, binding.customTxt, true);
                activity.getViews().showRange(start.getTimeInMillis(), end.getTimeInMillis());
                // TransactionLoader.range splits this text on commas and reads parts 1 and 2 as
                // the bounds.
                activity.applyFilter("Custom," + start.getTimeInMillis() + "," + end.getTimeInMillis());
            }, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH)).show();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }
}
