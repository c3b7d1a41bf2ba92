/*
 * Tests the newer cash book's add/edit activity against the myDB1 SQLite database opened through
 * DatabaseHelper. The seed inserts two expense reasons, two income reasons and two accounts, of
 * which only "Shop" is active. Each test opens the screen with a "from" extra that picks adding or
 * editing income or expense. It then drives the reason spinner, the amount and description fields
 * and the update or delete button. Finally it checks the latest toast and the rows in
 * transactionTable with raw queries.
 */
package brinoria.budget.cashbook.cashbook_lib_new.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import brinoria.tamilcalender.R;
import storage.DatabaseHelper;

/** The newer cash book's add/edit screen, started with the "from" extra its main screen sends. */
@RunWith(RobolectricTestRunner.class)
public class NewCashBookEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same database the screen writes to, so the queries here see its rows directly.
     */
    private SQLiteDatabase db;

    /** myDB1 as the cash book leaves it: its reasons and one active account. */
    @Before
    public void seed() {
        db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL("insert into ReasonTable (Reason, Reasontype) values (?, ?)", new Object[]{"OTHERS", "EXPENSE"});
        db.execSQL("insert into ReasonTable (Reason, Reasontype) values (?, ?)", new Object[]{"Food", "EXPENSE"});
        db.execSQL("insert into ReasonTable (Reason, Reasontype) values (?, ?)", new Object[]{"OTHERS", "INCOME"});
        db.execSQL("insert into ReasonTable (Reason, Reasontype) values (?, ?)", new Object[]{"Salary", "INCOME"});
        // Home is inactive and Shop active; as the second row inserted, Shop gets id 2, which is
        // the acID a saved entry carries.
        db.execSQL("insert into accountTable (ac_name, isActive) values (?, ?)", new Object[]{"Home", 0});
        db.execSQL("insert into accountTable (ac_name, isActive) values (?, ?)", new Object[]{"Shop", 1});
    }

    private Expense_AddExpenseActivity open(Intent intent) {
        Expense_AddExpenseActivity screen = Robolectric.buildActivity(Expense_AddExpenseActivity.class, intent).setup().get();
        // Idling lets the spinner adapter and other work posted during setup finish.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Setting the selection and then idling fires the spinner's item selected listener.
     */
    private void pickReason(Expense_AddExpenseActivity screen, int position) {
        ((Spinner) screen.findViewById(R.id.categorySpinner1)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(Expense_AddExpenseActivity screen, String amount, String description) {
        ((EditText) screen.findViewById(R.id.amountTextInputEditText)).setText(amount);
        ((EditText) screen.findViewById(R.id.descriptionTextInputEditText)).setText(description);
    }

    private int rows() {
        // Try-with-resources closes the cursor after the single count(*) value is read.
        try (Cursor c = db.rawQuery("select count(*) from transactionTable", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void addingAnExpenseStoresItUnderTheActiveAccountWithItsReason() {
        Expense_AddExpenseActivity screen = open(new Intent(context, Expense_AddExpenseActivity.class).putExtra("from", "addExpense"));
        assertEquals("Add Expense", screen.getTitle().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.deleteButton).getVisibility());
        // only the expense reasons are offered
        assertEquals(2, ((Spinner) screen.findViewById(R.id.categorySpinner1)).getCount());
        pickReason(screen, 1);
        // The apostrophe checks that a quote in the description is stored exactly as typed.
        type(screen, "250", "Tea's");
        screen.findViewById(R.id.updateButton).performClick();
        assertEquals("Transaction Added", ShadowToast.getTextOfLatestToast());

        try (Cursor c = db.rawQuery("select amount, category, description, transactionType, Reason, acID from transactionTable", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(250.0, c.getDouble(0), 0.001);
            assertEquals("Expense", c.getString(1));
            assertEquals("Tea's", c.getString(2));
            assertEquals("Expense", c.getString(3));
            assertEquals("Food", c.getString(4));
            // Position 1 maps to "Food", the second expense reason, and acID "2" is the active
            // Shop account.
            assertEquals("2", c.getString(5));
            assertFalse(c.moveToNext());
        }
        // The screen finishes after a short delay, so the looper is advanced 150 ms before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReasonTypedInTheAddNewReasonDialogIsStoredPickedAndSaved() {
        // With this third expense reason, position 2 is "ADD NEW REASON", and picking it opens the
        // dialog for a new reason name.
        db.execSQL("insert into ReasonTable (Reason, Reasontype) values (?, ?)", new Object[]{"ADD NEW REASON", "EXPENSE"});
        Expense_AddExpenseActivity screen = open(new Intent(context, Expense_AddExpenseActivity.class).putExtra("from", "addExpense"));
        pickReason(screen, 2);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_reason)).setText("Tea");
        dialog.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The new reason is stored under the screen's type, EXPENSE.
        try (Cursor c = db.rawQuery("select Reasontype from ReasonTable where Reason = ?", new String[]{"Tea"})) {
            assertTrue(c.moveToFirst());
            assertEquals("EXPENSE", c.getString(0));
        }
        // After the dialog confirms, the spinner holds and selects the new reason.
        assertEquals("Tea", ((Spinner) screen.findViewById(R.id.categorySpinner1)).getSelectedItem());
        type(screen, "30", "Evening");
        screen.findViewById(R.id.updateButton).performClick();
        try (Cursor c = db.rawQuery("select Reason from transactionTable", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Tea", c.getString(0));
        }
    }

    @Test
    public void editingShowsTheEntryUpdatesItAndDeleteRemovesIt() {
        // A fixed epoch value in milliseconds, so the stored date can be compared exactly after
        // the update.
        long date = 1700000000000L;
        db.execSQL("insert into transactionTable (id, amount, category, description, date, transactionType, Reason, acID) values (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{5, 1200.5, "Income", "June", date, "Income", "Salary", "2"});
        Intent edit = new Intent(context, Expense_AddExpenseActivity.class).putExtra("from", "editIncome")
                .putExtra("id", 5).putExtra("amount", "1200.5").putExtra("description", "June")
                .putExtra("Reason", "Salary").putExtra("date", String.valueOf(date));
        Expense_AddExpenseActivity screen = open(edit);
        assertEquals("Edit Income", screen.getTitle().toString());
        // The amount extra "1200.5" is shown with two decimals.
        assertEquals("1200.50", ((EditText) screen.findViewById(R.id.amountTextInputEditText)).getText().toString());
        assertEquals("June", ((EditText) screen.findViewById(R.id.descriptionTextInputEditText)).getText().toString());
        // Position 1 is "Salary", the second income reason.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.categorySpinner1)).getSelectedItemPosition());
        // The label uses dd-MM-yyyy in the default time zone, so the expected text is formatted
        // the same way.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(date)),
                ((TextView) screen.findViewById(R.id.dateTextView)).getText().toString());

        ((EditText) screen.findViewById(R.id.amountTextInputEditText)).setText("1300");
        screen.findViewById(R.id.updateButton).performClick();
        assertEquals("Transaction Updated", ShadowToast.getTextOfLatestToast());
        try (Cursor c = db.rawQuery("select amount, category, Reason, date from transactionTable where id = 5", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1300.0, c.getDouble(0), 0.001);
            assertEquals("Income", c.getString(1));
            assertEquals("Salary", c.getString(2));
            // The update keeps the original date.
            assertEquals(date, c.getLong(3));
        }

        // A new screen is opened from the same intent, because the first one may already be
        // finishing after the update.
        Expense_AddExpenseActivity again = open(edit);
        again.findViewById(R.id.deleteButton).performClick();
        assertEquals("Transaction Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aZeroAmountOrAnEmptyDescriptionIsRefused() {
        Expense_AddExpenseActivity screen = open(new Intent(context, Expense_AddExpenseActivity.class).putExtra("from", "addIncome"));
        pickReason(screen, 1);
        // "0" is refused just like an empty amount; the description check is reached only once the
        // amount passes.
        type(screen, "0", "rent");
        screen.findViewById(R.id.updateButton).performClick();
        assertEquals("Amount cannot be empty or zero", ShadowToast.getTextOfLatestToast());

        // A single space counts as an empty description.
        type(screen, "75", " ");
        screen.findViewById(R.id.updateButton).performClick();
        assertEquals("Write some description", ShadowToast.getTextOfLatestToast());

        // Neither refusal stores a row, and the screen stays open.
        assertEquals(0, rows());
        assertFalse(screen.isFinishing());
    }
}
