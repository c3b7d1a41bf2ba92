/*
 * Holds the filter activity and a date format so that a custom range can be written into the
 * binding's customViewTxt.
 */
package filtering;

import java.text.SimpleDateFormat;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_Cashbook_Filter;

/** Shows the chosen custom date range under the filter screen's chips. */
public class ExpenseFilterViews {
    public final Expense_Cashbook_Filter activity;
    public final SimpleDateFormat dateFormat;

    public ExpenseFilterViews(Expense_Cashbook_Filter activity, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.dateFormat = dateFormat;
    }

    public void showRange(long start, long end) {
        // Both ends go through the same format and are joined as "<start> to <end>"; the format's
        // pattern decides how much of the time shows.
        activity.getBinding().customViewTxt.setText(dateFormat.format(start) + " to " + dateFormat.format(end));
    }
}
