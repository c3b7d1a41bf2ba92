/*
 * Shows income, expense and balance totals and per-category totals for the period chosen in a
 * spinner: position 0 covers all transactions, 1 the current Sunday-to-Saturday week, 2 the
 * current calendar month. The summary methods work out a date range and show it in dateText. They
 * then read totals through transactionDao on the diskIO executor into the shared income, expense
 * and balance fields, and post a runnable to the mainThread executor that formats them into the
 * TextViews. refreshCategoryList fills the seven category fields and rebuilds categories from the
 * nonzero ones. It does this directly or through loadWeekTotals and loadMonthTotals. onCreateView
 * assigns database and the TextViews, so it must run before any loader.
 */
package app.cashbook.ui;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.room.RoomSQLiteQuery;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.data.transactions.AppExecutors;
import app.cashbook.expense.core.summary.CategorySummary;
import app.util.StringUtils;
import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;
import brinoria.tamilcalender.R;

public class BalanceFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Rebuilt on the diskIO executor by refreshCategoryList; holds one CategorySummary per
     * category whose total is nonzero, in the fixed order Food, Travel, Clothes, Movies, Health,
     * Grocery, Other.
     */
    public ArrayList<CategorySummary> categories;

    public Spinner filterSpinner;

    /**
     * Category totals for the last loaded range, written on a background thread; they keep their
     * previous values when a load throws or the spinner reports a position other than 0, 1 or 2.
     */
    public int foodTotal;
    public int travelTotal;
    public int clothesTotal;
    public int moviesTotal;
    public int healthTotal;
    public int groceryTotal;
    public int otherTotal;

    public AppDatabase database;

    /**
     * Shared by all three ranges: whichever load wrote last decides what the posted setText
     * runnables display.
     */
    public int income;
    public int expense;
    public int balance;

    public TextView totalText;
    public TextView incomeText;
    public TextView expenseText;
    public TextView dateText;

    /**
     * Start of the all-time range in epoch milliseconds, taken from min(date) over
     * transactionTable; 0 when the cursor returns no row.
     */
    public long firstDate;
    public ProgressDialog progressDialog;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 means all time, 1 this week and 2 this month; any other position leaves
        // totals and list unchanged.
        if (parent.getSelectedItemPosition() == 0) {
            refreshSummary();
            refreshCategoryList();
        } else if (parent.getSelectedItemPosition() == 1) {
            // If loadWeekSummary throws ParseException, refreshCategoryList is skipped because it
            // sits after the throwing call in the same try block.
            try {
                loadWeekSummary();
                refreshCategoryList();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (parent.getSelectedItemPosition() == 2) {
            try {
                loadMonthSummary();
                refreshCategoryList();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View expense_fragment_balance = inflater.inflate(R.layout.expense_fragment_balance, container, false);
        filterSpinner = (Spinner) expense_fragment_balance.findViewById(R.id.spinner);
        filterSpinner.setOnItemSelectedListener(this);

        database = AppDatabase.getInstance(getContext());

        totalText = (TextView) expense_fragment_balance.findViewById(R.id.totalAmountTextView);
        expenseText = (TextView) expense_fragment_balance.findViewById(R.id.amountForExpenseTextView);
        incomeText = (TextView) expense_fragment_balance.findViewById(R.id.amountForIncomeTextView);
        dateText = (TextView) expense_fragment_balance.findViewById(R.id.dateTextView);

        categories = new ArrayList<>();

        // onResume and the spinner's first selection run it again on first display; each call
        // shows and dismisses its own dialog.
        refreshSummary();
        refreshCategoryList();

        return expense_fragment_balance;
    }

    /**
     * Two independent paths run here. The date label is read on diskIO and set on mainThread.
     * Meanwhile a blocking dialog is shown, and a new thread waits about 1 second, dismisses it
     * and hands the totals query to diskIO. The dialog stays up for about a second however long
     * the queries take, and neither path waits for the other.
     */
    public final void refreshSummary() {

        Runnable getFirstDate = new Runnable() {
            @Override
            public void run() {
                // Zero bind arguments; the SQL takes the smallest date over every row. It runs on
                // diskIO because Room rejects queries on the main thread by default.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select min(date) from transactionTable ", 0);
                Cursor cursor = database.query(query);
                long first;
                try {
                    // moveToFirst is false when the cursor has no row, giving 0; the finally block
                    // closes the cursor and releases the pooled query even if getLong throws.
                    first = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                } finally {
                    cursor.close();
                    query.release();
                }
                firstDate = first;

                Runnable setDateText = new Runnable() {
                    @Override
                    public void run() {
                        // Day, month and four-digit year in the default locale; the end is the
                        // current moment, so the label reads earliest-transaction day, a spaced
                        // dash, then today.
                        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        String startDate = df.format(new Date(firstDate));
                        String endDate = df.format(Calendar.getInstance().getTime());

                        String range = StringUtils.concatThreeStrings(startDate, " - ", endDate);

                        dateText.setText(range);
                    }
                };

                AppExecutors.getInstance().mainThread.execute(setDateText);
            }
        };

        AppExecutors.getInstance().diskIO.execute(getFirstDate);

        // The final local, not the field, is what the worker thread below captures; the field is
        // overwritten by every call.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        progressDialog = dialog;
        progressDialog.setMessage("Loading please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancelable, so back presses and outside taps do not close it; only the worker's
        // dismiss does.
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The worker thread dismisses the dialog of its own call (each call shows one).
                dialog.dismiss();

                Runnable getTotals = new Runnable() {
                    @Override
                    public void run() {
                        income = database.transactionDao().getTotal("Income");
                        expense = database.transactionDao().getTotal("Expense");

                        // Example: income 5000 and expense 3200 give balance 1800; expense above
                        // income gives a negative balance such as -300.
                        balance = income - expense;
                    }
                };

                Runnable setText = new Runnable() {
                    @Override
                    public void run() {
                        // Each label is a space, the rupee sign U+20B9, a space and the integer,
                        // so 1800 shows as " ₹ 1800" and -300 as " ₹ -300".
                        totalText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(balance)).toString());
                        incomeText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(income)).toString());
                        expenseText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(expense)).toString());
                    }
                };

                // TextViews may only be changed on the main thread, so the text update is posted
                // there once the totals are read.
                AppExecutors.getInstance().diskIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        getTotals.run();
                        AppExecutors.getInstance().mainThread.execute(setText);
                    }
                });

            }
        }).start();
    }

    /**
     * Date work and the dateText update happen on the calling thread, so it must be the main
     * thread; only the totals queries go to diskIO. With Sunday as first day of the week, setting
     * DAY_OF_WEEK to Sunday moves to this week's Sunday, e.g. three days back from a Wednesday.
     * Formatting then reparsing drops the time of day, so start is local midnight at the start of
     * that Sunday.
     */
    public final void loadWeekSummary() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startDate = df.format(calendar.getTime());
        long start = df.parse(startDate).getTime();
        // Six days after Sunday is Saturday; add rolls over month and year ends. end, reparsed
        // like start, is midnight at the start of that Saturday.
        calendar.add(Calendar.DATE, 6);
        String endDate = df.format(calendar.getTime());
        long end = df.parse(endDate).getTime();

        String range = StringUtils.concatThreeStrings(startDate, " - ", endDate);

        dateText.setText(range);

        Runnable getTotals = new Runnable() {
            @Override
            public void run() {
                income = database.transactionDao().getTotalBetween("Income", start, end);
                expense = database.transactionDao().getTotalBetween("Expense", start, end);

                balance = income - expense;
            }
        };

        Runnable setText = new Runnable() {
            @Override
            public void run() {
                totalText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(balance)).toString());
                incomeText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(income)).toString());
                expenseText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(expense)).toString());
            }
        };

        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                getTotals.run();
                AppExecutors.getInstance().mainThread.execute(setText);
            }
        });

    }

    /**
     * Same flow as loadWeekSummary over the current month: day 1 gives start and getActualMaximum
     * the last day, e.g. 30 in a 30-day month or 29 for February in a leap year. Both bounds are
     * reparsed to local midnight, so end is the start of the last day.
     */
    public final void loadMonthSummary() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = df.format(calendar.getTime());

        long start = df.parse(startDate).getTime();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDate = df.format(calendar.getTime());
        long end = df.parse(endDate).getTime();

        String range = StringUtils.concatThreeStrings(startDate, " - ", endDate);

        dateText.setText(range);

        Runnable getTotals = new Runnable() {
            @Override
            public void run() {
                income = database.transactionDao().getTotalBetween("Income", start, end);
                expense = database.transactionDao().getTotalBetween("Expense", start, end);

                balance = income - expense;
            }
        };

        Runnable setText = new Runnable() {
            @Override
            public void run() {
                totalText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(balance)).toString());
                incomeText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(income)).toString());
                expenseText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(expense)).toString());
            }
        };

        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                getTotals.run();
                AppExecutors.getInstance().mainThread.execute(setText);
            }
        });

    }

    /**
     * The body runs on diskIO, including the read of the spinner position. Position 0 reads
     * all-time totals per category, while 1 and 2 delegate to the static loaders with this
     * fragment. Other positions keep the previous totals. categories is then cleared and refilled
     * from the seven fields.
     */
    public final void refreshCategoryList() {

        Runnable getCategoryTotals = new Runnable() {
            @Override
            public void run() {
                if (filterSpinner.getSelectedItemPosition() == 0) {
                    foodTotal = database.transactionDao().getCatTotal("Food");
                    travelTotal = database.transactionDao().getCatTotal("Travel");
                    clothesTotal = database.transactionDao().getCatTotal("Clothes");
                    moviesTotal = database.transactionDao().getCatTotal("Movies");
                    healthTotal = database.transactionDao().getCatTotal("Health");
                    groceryTotal = database.transactionDao().getCatTotal("Grocery");
                    otherTotal = database.transactionDao().getCatTotal("Other");

                } else if (filterSpinner.getSelectedItemPosition() == 1) {
                    try {

                        // A ParseException is printed and swallowed; the list below is then
                        // rebuilt from the totals left by the previous load.
                        loadWeekTotals(BalanceFragment.this);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (filterSpinner.getSelectedItemPosition() == 2) {
                    try {
                        loadMonthTotals(BalanceFragment.this);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Only nonzero totals are added, so negative ones are kept and zero ones dropped;
                // e.g. Food 0, Travel 450, Other 120 gives the list Travel, Other.
                categories.clear();
                if (foodTotal != 0) {
                    categories.add(new CategorySummary("Food", foodTotal));
                }
                if (travelTotal != 0) {
                    categories.add(new CategorySummary("Travel", travelTotal));
                }
                if (clothesTotal != 0) {
                    categories.add(new CategorySummary("Clothes", clothesTotal));
                }
                if (moviesTotal != 0) {
                    categories.add(new CategorySummary("Movies", moviesTotal));
                }
                if (healthTotal != 0) {
                    categories.add(new CategorySummary("Health", healthTotal));
                }
                if (groceryTotal != 0) {
                    categories.add(new CategorySummary("Grocery", groceryTotal));
                }
                if (otherTotal != 0) {
                    categories.add(new CategorySummary("Other", otherTotal));
                }
            }
        };

        AppExecutors.getInstance().diskIO.execute(getCategoryTotals);

        Runnable setCategoryList = new Runnable() {
            @Override
            public void run() {
            }
        };

        AppExecutors.getInstance().mainThread.execute(setCategoryList);

    }

    /**
     * Recomputes the Sunday-to-Saturday bounds of loadWeekSummary and writes the seven category
     * totals into the given fragment, whose database must already be set; called from
     * refreshCategoryList's diskIO runnable, so its DAO calls run off the main thread.
     */
    public static void loadWeekTotals(BalanceFragment fragment) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startDate = df.format(calendar.getTime());

        long start = df.parse(startDate).getTime();
        calendar.add(Calendar.DATE, 6);
        String endDate = df.format(calendar.getTime());
        long end = df.parse(endDate).getTime();

        fragment.foodTotal = fragment.database.transactionDao().getCatTotalBetween("Food", start, end);
        fragment.travelTotal = fragment.database.transactionDao().getCatTotalBetween("Travel", start, end);
        fragment.clothesTotal = fragment.database.transactionDao().getCatTotalBetween("Clothes", start, end);
        fragment.moviesTotal = fragment.database.transactionDao().getCatTotalBetween("Movies", start, end);
        fragment.healthTotal = fragment.database.transactionDao().getCatTotalBetween("Health", start, end);
        fragment.groceryTotal = fragment.database.transactionDao().getCatTotalBetween("Grocery", start, end);
        fragment.otherTotal = fragment.database.transactionDao().getCatTotalBetween("Other", start, end);

    }

    /**
     * Month counterpart of loadWeekTotals: bounds are local midnight of day 1 and of the month's
     * last day, and the seven totals go into the given fragment.
     */
    public static void loadMonthTotals(BalanceFragment fragment) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = df.format(calendar.getTime());

        long start = df.parse(startDate).getTime();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDate = df.format(calendar.getTime());
        long end = df.parse(endDate).getTime();

        fragment.foodTotal = fragment.database.transactionDao().getCatTotalBetween("Food", start, end);
        fragment.travelTotal = fragment.database.transactionDao().getCatTotalBetween("Travel", start, end);
        fragment.clothesTotal = fragment.database.transactionDao().getCatTotalBetween("Clothes", start, end);
        fragment.moviesTotal = fragment.database.transactionDao().getCatTotalBetween("Movies", start, end);
        fragment.healthTotal = fragment.database.transactionDao().getCatTotalBetween("Health", start, end);
        fragment.groceryTotal = fragment.database.transactionDao().getCatTotalBetween("Grocery", start, end);
        fragment.otherTotal = fragment.database.transactionDao().getCatTotalBetween("Other", start, end);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the header totals for the range the spinner shows are refreshed here. The
        // category list is not reloaded.
        int position = filterSpinner.getSelectedItemPosition();
        try {
            if (position == 1) {
                loadWeekSummary();
            } else if (position == 2) {
                loadMonthSummary();
            } else {
                // Reached for position 0 and for any other position, including -1 when nothing is
                // selected.
                refreshSummary();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
