/*
 * Sums the active account's income and expense from the local "myDB1" database and shows both with
 * their difference, recomputing when the spinner changes. show builds one grouped query,
 * optionally narrowed to a date range from TransactionLoader.range, reads one row per transaction
 * type and formats the sums with Expense_ExpenseFragment.money. The database is opened and closed
 * on every call, so nothing is held between selections.
 */
package fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import brinoria.tamilcalender.R;
import filtering.TransactionLoader;

/**
 * The newer cash book's Balance page: income, expense and their difference for the active account,
 * over all its entries, the last seven days or this month as the spinner picks.
 */
public class BalanceFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public TextView incomeText;
    public TextView expenseText;
    public TextView totalText;
    public TextView dateText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expense_fragment_balance, container, false);
        incomeText = view.findViewById(R.id.amountForIncomeTextView);
        expenseText = view.findViewById(R.id.amountForExpenseTextView);
        totalText = view.findViewById(R.id.totalAmountTextView);
        dateText = view.findViewById(R.id.dateTextView);
        Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // Fills the totals at once with the all-entries view, before any spinner selection
        // arrives.
        show(0);
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        show(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** position 0: all entries; 1: the last seven days; 2: this month. */
    public void show(int position) {
        // The subquery picks the account flagged isActive = '1'; when none is, acID = NULL matches
        // nothing and all three totals show 0.00.
        String sql = "select transactionType, total(amount) from transactionTable where acID =(select acID from accountTable where isActive = '1')";
        String[] args = null;
        if (position == 1 || position == 2) {
            // range[0] and range[1] serve both as the bound limits for the date column and as
            // millisecond times for the shown "dd-MM-yyyy" span.
            long[] range = TransactionLoader.range(position == 1 ? "Week" : "Month");
            sql += " and date between ? and ?";
            args = new String[]{String.valueOf(range[0]), String.valueOf(range[1])};
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            dateText.setText(format.format(new Date(range[0])) + " - " + format.format(new Date(range[1])));
        } else {
            dateText.setText("");
        }
        double income = 0;
        double expense = 0;
        SQLiteDatabase database = requireContext().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Grouping by type gives one summed row per type; try-with-resources closes the cursor and
        // finally closes the database even if the query throws.
        try (Cursor cursor = database.rawQuery(sql + " group by transactionType", args)) {
            while (cursor.moveToNext()) {
                // Only the exact type "Income" adds to income; every other type, null included,
                // counts as expense.
                if ("Income".equals(cursor.getString(0))) {
                    income += cursor.getDouble(1);
                } else {
                    expense += cursor.getDouble(1);
                }
            }
        } finally {
            database.close();
        }
        incomeText.setText(" \u20B9 " + Expense_ExpenseFragment.money(income));
        expenseText.setText(" \u20B9 " + Expense_ExpenseFragment.money(expense));
        // The total is income minus expense, e.g. 500 in and 200 out shows 300.00; a negative
        // result keeps its minus sign.
        totalText.setText(" \u20B9 " + Expense_ExpenseFragment.money(income - expense));
    }
}
