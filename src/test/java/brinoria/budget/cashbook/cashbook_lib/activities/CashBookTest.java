/*
 * Exercises the older cash book activity under Robolectric. The tests cover adding income and
 * expense through the add/edit screen, running balances and totals, the balance tab, the filter
 * screen's result, editing and deleting a row, refusing an empty amount, and the week range under
 * a Monday-first locale. Before each test the AppDatabase and AppExecutors singletons are reset,
 * so each test builds its own database and executors. Tests follow a click to the next started
 * intent and build that activity from it. They poll with waitFor because saves and loads run on
 * executors and post their results back to the main looper.
 */
package brinoria.budget.cashbook.cashbook_lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.cashbook.ui.ExpenseListFragment;
import app.data.transactions.AppExecutors;
import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;
import brinoria.tamilcalender.LibraryScreensTap;
import brinoria.tamilcalender.R;

/** The old cash book as Main_palan's tag "230" opens it: add, edit, delete, balances, filter. */
@RunWith(RobolectricTestRunner.class)
public class CashBookTest {

    @Before
    public void freshSingletons() {
        // Clearing both instances makes getInstance build new ones, so rows and queued work from a
        // previous test do not carry over.
        AppDatabase.instance = null;
        AppExecutors.instance = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about ten seconds. It idles once more after the loop so
        // the final check sees posted work, then asserts with "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    ActivityController<Expense_MainActivity> openCashBook() {
        // Main_palan "230": new Intent(this, Expense_MainActivity.class)
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Expense_MainActivity.class);
        // Returns the controller after setup; the first test keeps it, the others take get()
        // straight away.
        return Robolectric.buildActivity(Expense_MainActivity.class, intent).setup();
    }

    /** Follows the click on a view of the main screen to the add/edit screen and fills it in. */
    Expense_AddExpenseActivity openEditor(Activity from, View clicked) {
        LibraryScreensTap.tap(clicked);
        // The started intent is read back and its class asserted, so the editor is built with
        // exactly the extras the click put in.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Expense_AddExpenseActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Expense_AddExpenseActivity.class, next).setup().get();
    }

    void save(Expense_AddExpenseActivity editor, String amount, String description) {
        editor.amountEditText.setText(amount);
        editor.descriptionEditText.setText(description);
        // Clicking updateButton stores the entry; saveButton is read in these tests only for its
        // label, "SAVE" or "UPDATE".
        editor.updateButton.performClick();
    }

    static ExpenseListFragment list(Expense_MainActivity main) {
        // Assumes the list fragment is the first fragment the manager holds.
        return (ExpenseListFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The list's first row, scrolled to as a user would. */
    static View firstRow(Expense_MainActivity main) {
        RecyclerView rv = list(main).recyclerView;
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null until the row has been laid out, hence the
        // scroll and the idle before it.
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    static int rows(Expense_MainActivity main) {
        RecyclerView rv = list(main).recyclerView;
        // Counts zero when there is no adapter yet or when the list is hidden, which is the state
        // while the empty layout is shown.
        return rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void addIncomeAndExpenseThenBalancesAndFilter() throws Exception {
        ActivityController<Expense_MainActivity> controller = openCashBook();
        Expense_MainActivity main = controller.get();
        // An empty database shows the empty layout once the first load has finished, so this wait
        // also means the initial query is done.
        waitFor(() -> list(main).emptyLayout.getVisibility() == View.VISIBLE);

        Expense_AddExpenseActivity income = openEditor(main, main.findViewById(R.id.lin_income));
        assertEquals("SAVE", income.saveButton.getText().toString());
        save(income, "500", "Salary");
        // A successful save finishes the editor.
        assertTrue(income.isFinishing());
        Expense_AddExpenseActivity expense = openEditor(main, main.findViewById(R.id.lin_expanse));
        save(expense, "200", "Rice");

        waitFor(() -> rows(main) == 2);
        // newest first; the running balance of each row counts the rows below it
        assertEquals("300", list(main).runningBalances.get(0));
        assertEquals("500", list(main).runningBalances.get(1));
        assertEquals("Showing 2 entries", list(main).entriesText.getText().toString());
        AppDatabase db = AppDatabase.getInstance(main);
        // getTotal sums the amounts of one type straight from the DAO, checking what was stored
        // independently of the list.
        assertEquals(500, db.transactionDao().getTotal("Income"));
        assertEquals(200, db.transactionDao().getTotal("Expense"));

        // Balance tab: income, expense and what is left
        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView total = main.findViewById(R.id.totalAmountTextView);
        // The balance tab loads asynchronously and shows 500 income minus 200 expense, which is
        // 300.
        waitFor(() -> total.getText().toString().equals(" \u20B9 300"));

        // filter: the filter screen returns "Income", the list keeps only the income row
        main.viewPager.setCurrentItem(0);
        main.filterButton.performClick();
        // The filter is started for a result, so its intent comes from the for-result queue and
        // its answer is delivered back with receiveResult.
        Intent toFilter = shadowOf(main).getNextStartedActivityForResult().intent;
        Expense_Cashbook_Filter filter = Robolectric.buildActivity(Expense_Cashbook_Filter.class, toFilter).setup().get();
        filter.findViewById(R.id.filter_income).performClick();
        assertTrue(filter.isFinishing());
        // The filter screen reports its choice with result code 100.
        assertEquals(100, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(toFilter, 100, shadowOf(filter).getResultIntent());
        // Only the income row survives the filter, so the count drops from 2 to 1.
        waitFor(() -> rows(main) == 1);
        assertEquals("Income", list(main).adapter.transactions.get(0).transactionType);
        assertEquals(View.GONE, main.bottomLayout.getVisibility());
    }

    @Test
    public void editThenDeleteAnEntry() throws Exception {
        Expense_MainActivity main = openCashBook().get();
        save(openEditor(main, main.findViewById(R.id.lin_expanse)), "120", "Bus");
        waitFor(() -> rows(main) == 1);

        // tapping the row opens it for editing with its values
        Expense_AddExpenseActivity edit = openEditor(main, firstRow(main));
        assertEquals("UPDATE", edit.saveButton.getText().toString());
        assertEquals("120", edit.amountEditText.getText().toString());
        save(edit, "150", "Bus fare");
        // The wait also checks the amount, because the row count is already 1 before the update
        // reaches the list.
        waitFor(() -> rows(main) == 1 && list(main).adapter.transactions.get(0).amount == 150);
        assertEquals("Bus fare", list(main).adapter.transactions.get(0).description);

        Expense_AddExpenseActivity delete = openEditor(main, firstRow(main));
        delete.deleteButton.performClick();
        // Idling lets the confirmation dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes_txt).performClick();
        // The editor finishes only after the delete goes through, so this is polled rather than
        // asserted at once.
        waitFor(() -> delete.isFinishing());
        waitFor(() -> list(main).emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, AppDatabase.getInstance(main).transactionDao().getTotal("Expense"));
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        Expense_MainActivity main = openCashBook().get();
        Expense_AddExpenseActivity editor = openEditor(main, main.findViewById(R.id.lin_income));
        save(editor, "", "Gift");
        // An empty amount sets an error on the TextInputLayout, leaves the editor open and stores
        // nothing.
        assertEquals("Enter Amount", ((com.google.android.material.textfield.TextInputLayout)
                editor.findViewById(R.id.amountTextInputLayout)).getError().toString());
        assertTrue(!editor.isFinishing());
        assertEquals(0, AppDatabase.getInstance(main).transactionDao().getTotal("Income"));
    }

    @Test
    public void theWeekStartsOnThePastSundayWhereWeeksStartOnMonday() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // Switches to the UK locale, where weeks begin on Monday; the finally block restores the
        // previous default so other tests are unaffected.
        java.util.Locale.setDefault(java.util.Locale.UK);
        try {
            Expense_MainActivity main = openCashBook().get();
            main.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            // lets the all-time label of the first load arrive before the week is picked
            java.util.concurrent.CountDownLatch read = new java.util.concurrent.CountDownLatch(1);
            AppExecutors.getInstance().diskIO.execute(read::countDown);
            // await returns once the queued task has run, or after ten seconds without failing.
            read.await(10, java.util.concurrent.TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            ((android.widget.Spinner) main.findViewById(R.id.spinner)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            // The expected start is the latest Sunday on or before today; for example, on a
            // Wednesday it is three days back, and on a Sunday it is today. It is formatted as
            // dd/MM/yyyy.
            String sunday = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY))
                    .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            TextView range = main.findViewById(R.id.dateTextView);
            waitFor(() -> range.getText().toString().startsWith(sunday + " - "));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }
}
