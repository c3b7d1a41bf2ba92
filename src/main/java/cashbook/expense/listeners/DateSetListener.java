/*
 * Copies the date picked in the dialog into the activity's calendar, then has the activity refresh
 * its date text.
 */
package cashbook.expense.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Expense_AddExpenseActivity activity;

    public DateSetListener(Expense_AddExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        activity.calendar.set(Calendar.YEAR, year);
        // DatePicker and Calendar both count months from zero, so the month is passed on
        // unchanged.
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        activity.updateDateText();
    }
}
