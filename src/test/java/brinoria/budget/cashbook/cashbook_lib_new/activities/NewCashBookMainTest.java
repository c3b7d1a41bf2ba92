/*
 * Drives the newer cash book's main activity, opened with a "toolbarTitle" extra, together with
 * its filter and add screens, while reading and writing the myDB1 database directly. The helpers
 * insert transactions under an account id, locate the list fragment, count its visible rows, add
 * accounts through the add-account dialog and tap a named row in the account sheet. The tests
 * cover per-account lists with running balances and the balance tab, adding, renaming and deleting
 * accounts, and filtering by date range, type and account. They also cover PDF and CSV export,
 * pinning a shortcut, and moving rows from a former transactionTable_new table on the first start.
 */
package brinoria.budget.cashbook.cashbook_lib_new.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import brinoria.tamilcalender.R;
import fragments.Expense_ExpenseFragment;

/**
 * The newer cash book as the app search opens it (Expense_MainActivity with "toolbarTitle"):
 * entries and balance per account, accounts, the filter screen and export.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCashBookMainTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper; most helpers call it after a click so that
     * dialogs, toasts and reloads have happened.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Expense_MainActivity openCashBook() {
        Intent intent = new Intent(context, Expense_MainActivity.class).putExtra("toolbarTitle", "Cash Book");
        // setup() takes the activity to resumed, and the idle that follows lets its first load
        // land.
        Expense_MainActivity main = Robolectric.buildActivity(Expense_MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static SQLiteDatabase db(Activity activity) {
        // Opens the same myDB1 file the activity uses, so inserted rows appear on the next reload.
        return activity.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
    }

    private static long day(int year, int month, int dayOfMonth) {
        // Noon on the given day in the default time zone keeps each entry well inside its day for
        // the date-range filters. The month is zero-based, like the Calendar constants passed in.
        return new GregorianCalendar(year, month, dayOfMonth, 12, 0).getTimeInMillis();
    }

    private static void entry(SQLiteDatabase db, double amount, String type, String description, long date, String acID) {
        // The type fills both category and transactionType, and the reason is always "OTHERS".
        // acID picks the account: "1" is the default account, "2" the next one added.
        db.execSQL("insert into transactionTable (amount, category, description, date, transactionType, Reason, acID) values (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{amount, type, description, date, type, "OTHERS", acID});
    }

    private static Expense_ExpenseFragment list(androidx.fragment.app.FragmentActivity activity) {
        // Assumes the list fragment is the first fragment of the activity; used for both the main
        // and the filter screens.
        return (Expense_ExpenseFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static int shown(androidx.fragment.app.FragmentActivity activity) {
        RecyclerView rv = list(activity).recyclerView;
        // A hidden list counts as zero rows, whatever its adapter holds.
        return rv.getVisibility() != View.VISIBLE ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void addAccount(Expense_MainActivity main, String name) {
        // Clicking add_new_ac opens a dialog; the name typed into acTxt is confirmed with
        // addNewAc, and the idle lets the toast or reload happen.
        main.findViewById(R.id.add_new_ac).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.acTxt)).setText(name);
        dialog.findViewById(R.id.addNewAc).performClick();
        idle();
    }

    /** Opens the account sheet with button and taps the view (id) of the named account's row. */
    private static void onAccount(View button, String name, int id) {
        button.performClick();
        idle();
        // The rows of account_list are walked as inflated child views and matched on their
        // account_name text. The last match wins, and a name that is absent leaves row null, which
        // fails the test at the click.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.account_list);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.account_name).equals(name)) {
                row = rows.getChildAt(i);
            }
        }
        row.findViewById(id).performClick();
        idle();
    }

    private static void chooseAccount(Activity screen, View button, String name) {
        // The screen argument is not used; the account is chosen by tapping its name.
        onAccount(button, name, R.id.account_name);
    }

    @Test
    public void entriesAndBalancesAreShownPerAccount() {
        Expense_MainActivity main = openCashBook();
        // the first start makes the default account and shows its empty list
        assertEquals("Expense Manager", main.getBinding().toolbarTitle.getText().toString());
        assertEquals(0, shown(main));
        // The filter button is dimmed to half opacity while the list is empty.
        assertEquals(0.5f, main.getBinding().filterBtn.getAlpha(), 0.001);

        // Cash In opens the add screen; back on the main screen the list reloads
        main.findViewById(R.id.lin_income).performClick();
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("addIncome", add.getStringExtra("from"));
        Expense_AddExpenseActivity editor = Robolectric.buildActivity(Expense_AddExpenseActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.amountTextInputEditText)).setText("1000");
        ((EditText) editor.findViewById(R.id.descriptionTextInputEditText)).setText("salary");
        editor.findViewById(R.id.updateButton).performClick();
        // The editor's own result is never read. A cancelled result is delivered so the main
        // screen reloads, and the saved income shows up anyway.
        shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, shown(main));
        assertEquals(1f, main.getBinding().filterBtn.getAlpha(), 0.001);

        // Dated one second ahead, this expense is newer than the income and sorts first.
        entry(db(main), 250, "Expense", "tea", System.currentTimeMillis() + 1000, "1");
        // A newly added account becomes active and, as the second account, gets id 2, so the sale
        // below belongs to it.
        addAccount(main, "Shop");
        entry(db(main), 75, "Income", "sale", System.currentTimeMillis(), "2");

        // Switching back to the default account reloads that account's list.
        chooseAccount(main, main.findViewById(R.id.choose_new_ac), "Expense Manager");
        assertEquals("Expense Manager", main.getBinding().toolbarTitle.getText().toString());
        Expense_ExpenseFragment expenses = list(main);
        assertEquals(2, shown(main));
        // newest first, each with the balance after it
        assertEquals("tea", expenses.rows.get(0).get("description"));
        // Worked example: income 1000, then expense 250. The newest row shows 1000 - 250 = 750,
        // and the income row shows 1000.
        assertEquals("750.00", expenses.runningBalances.get(0));
        assertEquals("1000.00", expenses.runningBalances.get(1));
        assertEquals(" \u20B9 1000.00", expenses.incomeText.getText().toString());
        assertEquals(" \u20B9 250.00", expenses.expenseText.getText().toString());

        main.getBinding().mainViewPager.setCurrentItem(1);
        idle();
        // Once the pager has moved to it, the balance tab's fragment is the second one the manager
        // holds.
        View balance = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(" \u20B9 750.00", text(balance, R.id.totalAmountTextView));

        chooseAccount(main, main.findViewById(R.id.choose_new_ac), "Shop");
        main.getBinding().mainViewPager.setCurrentItem(1);
        idle();
        balance = main.getSupportFragmentManager().getFragments().get(1).getView();
        // Shop holds only the 75 of income, so its balance is 75.00.
        assertEquals(" \u20B9 75.00", text(balance, R.id.totalAmountTextView));
    }

    @Test
    public void aNewAccountBecomesActiveAndEmptyOrTakenNamesAreRefused() {
        Expense_MainActivity main = openCashBook();
        entry(db(main), 40, "Expense", "bus", System.currentTimeMillis(), "1");

        // A name made only of spaces is refused as empty, and the default account's name is
        // refused as already taken.
        addAccount(main, "  ");
        assertEquals("Enter the account name", ShadowToast.getTextOfLatestToast());
        addAccount(main, "Expense Manager");
        assertEquals("Account already exists", ShadowToast.getTextOfLatestToast());

        addAccount(main, "Farm");
        assertEquals("Account Added", ShadowToast.getTextOfLatestToast());
        assertEquals("Farm", main.getBinding().toolbarTitle.getText().toString());
        // The new account has no entries, since the bus entry belongs to account 1.
        assertEquals(0, shown(main));
        assertEquals("Use Cash In / Cash Out to \nadd your first entry", text(list(main).getView(), R.id.no_data_txt));
        // The menu layout stays visible while at least one account exists.
        assertEquals(View.VISIBLE, main.getBinding().layoutMenu.getVisibility());
    }

    @Test
    public void anAccountIsRenamedAndDeletedWithItsEntriesFromTheSheet() {
        Expense_MainActivity main = openCashBook();
        addAccount(main, "Shop");
        entry(db(main), 75, "Income", "sale", System.currentTimeMillis(), "2");
        View chooser = main.findViewById(R.id.choose_new_ac);

        onAccount(chooser, "Shop", R.id.account_edit);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.acTxt)).setText("Expense Manager");
        rename.findViewById(R.id.addNewAc).performClick();
        assertEquals("Account already exists", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.acTxt)).setText("Shop 2");
        rename.findViewById(R.id.addNewAc).performClick();
        idle();
        assertEquals("Shop 2", main.getBinding().toolbarTitle.getText().toString());
        // The renamed account stays active and keeps its single entry.
        assertEquals(1, shown(main));

        onAccount(chooser, "Shop 2", R.id.account_delete);
        assertEquals("Expense Manager", main.getBinding().toolbarTitle.getText().toString());
        assertEquals(0, shown(main));
        // Deleting the active account falls back to "Expense Manager" and removes every entry with
        // acID 2.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db(main), "transactionTable", "acID = '2'"));

        // the last account gone: the empty screen offers to add one
        onAccount(chooser, "Expense Manager", R.id.account_delete);
        // With no account left, the empty layout shows and the title falls back to the
        // "toolbarTitle" extra.
        assertEquals(View.VISIBLE, main.getBinding().layoutEmpty.getVisibility());
        assertEquals(View.GONE, main.getBinding().layoutMenu.getVisibility());
        assertEquals("Cash Book", main.getBinding().toolbarTitle.getText().toString());
    }

    @Test
    public void theFilterScreenNarrowsTheListByDateRangeAndTypeAndSwitchesTheAccount() {
        // The controller is kept so the main screen can be paused and resumed after the filter
        // screen changes the account.
        org.robolectric.android.controller.ActivityController<Expense_MainActivity> controller = Robolectric.buildActivity(Expense_MainActivity.class,
                new Intent(context, Expense_MainActivity.class).putExtra("toolbarTitle", "Cash Book")).setup();
        Expense_MainActivity main = controller.get();
        idle();
        SQLiteDatabase db = db(main);
        // As the second account row, "Other" gets id 2 and so owns the "other book" entry.
        db.execSQL("insert into accountTable (ac_name, isActive) values (?, '0')", new Object[]{"Other"});
        entry(db, 500, "Income", "march rent", day(2020, Calendar.MARCH, 5), "1");
        entry(db, 120, "Expense", "march fuel", day(2020, Calendar.MARCH, 31), "1");
        entry(db, 90, "Expense", "april fuel", day(2020, Calendar.APRIL, 1), "1");
        entry(db, 60, "Expense", "other book", day(2020, Calendar.MARCH, 10), "2");

        main.findViewById(R.id.filter_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Expense_Cashbook_Filter filter = Robolectric.buildActivity(Expense_Cashbook_Filter.class, next).setup().get();
        idle();
        assertEquals("Expense Manager", filter.getBinding().toolbarTitle.getText().toString());
        // The filter screen starts on the active account's three entries; the other account's
        // entry is left out.
        assertEquals(3, shown(filter));

        // custom_filter opens a from-date picker, and confirming it opens a to-date picker.
        filter.findViewById(R.id.custom_filter).performClick();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        from.updateDate(2020, Calendar.MARCH, 1);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        to.updateDate(2020, Calendar.MARCH, 31);
        to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The range 1 to 31 March keeps account 1's two March entries: noon on the 31st is inside
        // the range, and 1 April is outside it.
        assertEquals(2, shown(filter));
        // "march fuel", dated the 31st, is newer than the rent and comes first.
        assertEquals("march fuel", list(filter).rows.get(0).get("description"));
        assertEquals("01-03-2020 to 31-03-2020", filter.getBinding().customViewTxt.getText().toString());
        assertEquals(View.VISIBLE, filter.getBinding().pdfBtn.getVisibility());

        // The cash-in filter drops the date range, clears its label and keeps only income.
        filter.findViewById(R.id.cashin_filter).performClick();
        idle();
        assertEquals(1, shown(filter));
        assertEquals("march rent", list(filter).rows.get(0).get("description"));
        assertEquals("", filter.getBinding().customViewTxt.getText().toString());

        // no entry of this account today: "NO DATA" and no export
        filter.findViewById(R.id.today_filter).performClick();
        idle();
        assertEquals(0, shown(filter));
        assertEquals("NO DATA", text(list(filter).getView(), R.id.no_data_txt));
        assertEquals(View.GONE, filter.getBinding().pdfBtn.getVisibility());

        // another account chosen here is the main screen's too when it comes back
        onAccount(filter.findViewById(R.id.add_new_ac), "Other", R.id.account_name);
        assertEquals("Other", filter.getBinding().toolbarTitle.getText().toString());
        assertEquals(1, shown(filter));
        assertEquals(View.VISIBLE, filter.getBinding().pdfBtn.getVisibility());
        // Pausing and resuming makes the main screen read the active account again.
        controller.pause().resume();
        idle();
        assertEquals("Other", main.getBinding().toolbarTitle.getText().toString());
        assertEquals("other book", list(main).rows.get(0).get("description"));
    }

    @Test
    public void exportWritesTheShownEntriesAsPdfAndCsv() throws Exception {
        Expense_MainActivity main = openCashBook();
        entry(db(main), 300, "Income", "gift (cash)", day(2026, Calendar.MAY, 2), "1");
        entry(db(main), 45.5, "Expense", "milk", day(2026, Calendar.MAY, 3), "1");
        // The rows were inserted directly into the database, so refreshData reloads the list
        // before the export reads it.
        list(main).refreshData();

        main.findViewById(R.id.pdf_btn).performClick();
        // The export menu is a PopupWindow, reached through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.exportPDF).performClick();
        assertFalse(popup.isShowing());
        // The exported files are looked up in the "Expense Manager" folder under getFilesDir.
        File dir = new File(main.getFilesDir(), "Expense Manager");
        File[] pdfs = dir.listFiles((d, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        // ISO-8859-1 maps every byte to one character, so the file can be searched without
        // decoding errors.
        String pdf = new String(Files.readAllBytes(pdfs[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        // PDF string literals escape parentheses with a backslash.
        assertTrue(pdf.contains("gift \\(cash\\)"));
        // Expenses are written with a minus sign and two decimals.
        assertTrue(pdf.contains("-45.50"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        main.findViewById(R.id.pdf_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.exportExcel).performClick();
        File[] csvs = dir.listFiles((d, name) -> name.endsWith(".csv"));
        assertEquals(1, csvs.length);
        String csv = new String(Files.readAllBytes(csvs[0].toPath()), StandardCharsets.UTF_8);
        // Worked example, newest first: the milk row's balance is 300.00 - 45.50 = 254.50. Income
        // carries "+" and expense "-", every field is quoted, and each line ends in CRLF.
        assertEquals("\"Date\",\"Reason\",\"Description\",\"Amount\",\"Balance\"\r\n"
                + "\"03-05-2026\",\"OTHERS\",\"milk\",\"-45.50\",\"254.50\"\r\n"
                + "\"02-05-2026\",\"OTHERS\",\"gift (cash)\",\"+300.00\",\"300.00\"\r\n", csv);
    }

    @Test
    public void theShortcutButtonPinsACashBookIconThatOpensThisScreen() {
        Expense_MainActivity main = openCashBook();
        android.content.pm.ShortcutManager shortcuts = main.getSystemService(android.content.pm.ShortcutManager.class);
        // Pin requests are accepted only once the shadow reports that pinning is supported.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        main.findViewById(R.id.shortcut_btn).performClick();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        android.content.pm.ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // The pinned label matches the "toolbarTitle" extra the screen was opened with.
        assertEquals("Cash Book", pinned.getShortLabel().toString());
        assertEquals(Expense_MainActivity.class.getName(), pinned.getIntent().getComponent().getClassName());
    }

    @Test
    public void entriesOfTheFormerTableMoveToTheDefaultAccountOnFirstStart() {
        // The table is created through the application context before the activity exists, so it
        // is already there on the first start.
        SQLiteDatabase db = context.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // This former table has no acID column; the move is expected to place its rows under the
        // default account.
        db.execSQL("CREATE TABLE transactionTable_new (id INTEGER PRIMARY KEY NOT NULL,amount REAL Not null,category TEXT,description TEXT,date INTEGER,transactionType TEXT,Reason TEXT)");
        db.execSQL("insert into transactionTable_new values (7, 80, 'Expense', 'old entry', ?, 'Expense', 'Fuel')", new Object[]{day(2025, 0, 9)});
        Expense_MainActivity main = openCashBook();
        assertEquals(1, shown(main));
        assertEquals("old entry", list(main).rows.get(0).get("description"));
        assertEquals("Fuel", list(main).rows.get(0).get("Reason"));
        assertEquals(2, context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("changeDatabase_1", 0));
    }

    @Test
    public void anEntryOfTheFormerTableKeepsItsPaiseWhenItMoves() {
        SQLiteDatabase db = context.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE transactionTable_new (id INTEGER PRIMARY KEY NOT NULL,amount REAL Not null,category TEXT,description TEXT,date INTEGER,transactionType TEXT,Reason TEXT)");
        // The value 80.5 checks that the fractional part survives the move.
        db.execSQL("insert into transactionTable_new values (7, 80.5, 'Expense', 'old entry', ?, 'Expense', 'Fuel')", new Object[]{day(2025, 0, 9)});
        Expense_MainActivity main = openCashBook();
        // The moved row keeps its id, 7, in transactionTable.
        android.database.Cursor moved = db(main).rawQuery("select amount from transactionTable where id = 7", null);
        moved.moveToFirst();
        assertEquals(80.5, moved.getDouble(0), 0.001);
        moved.close();
    }
}
