/*
 * Adds a cash book account from the dialog's text box. The name is trimmed and refused when empty
 * or when accountTable already has a row with that ac_name. Otherwise every active row is switched
 * off and the new row is inserted as active. Then the dialog closes and the main screen's menu,
 * filter, PDF button and pager are brought back for the new account.
 */
package actions;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;
import databinding.ExpenseActivityMainNewBinding;

/**
 * Save in the cash book's new-account dialog: stores the typed name in accountTable and makes it
 * the active account, then shows the main screen's list for it. An empty name or one that an
 * account already has is refused.
 */
public final class AddAccountClickListener implements View.OnClickListener {
    public final EditText acTxt;
    public final Expense_MainActivity activity;
    public final Dialog dialog;
    public final int id;

    public AddAccountClickListener(EditText acTxt, Expense_MainActivity activity, Dialog dialog, int id) {
        this.acTxt = acTxt;
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so "  Cash " and "Cash" count as the same name, and a name of only spaces is
        // refused as empty.
        String name = acTxt.getText().toString().trim();
        if (name.isEmpty()) {
            acTxt.requestFocus();
            Toast.makeText(activity, "Enter the account name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name goes in as a bound argument; try-with-resources closes the cursor on the early
        // return as well.
        try (Cursor cursor = activity.getDatabase().rawQuery("SELECT acID FROM accountTable WHERE ac_name = ?", new String[]{name})) {
            if (cursor.getCount() != 0) {
                Toast.makeText(activity, "Account already exists", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Clearing every isActive '1' before the insert leaves the new row as the only active one.
        activity.getDatabase().execSQL("UPDATE accountTable SET isActive = '0' WHERE isActive = '1'");
        activity.getDatabase().execSQL("INSERT INTO accountTable (ac_name, isActive) VALUES (?, '1')", new Object[]{name});
        dialog.dismiss();
        ExpenseActivityMainNewBinding binding = activity.getBinding();
        // At least one account now exists, so the menu, filter and PDF button come back and the
        // empty placeholder goes. The pager is rebuilt before the active account is shown.
        activity.setFilterEnabled(true);
        activity.setPdfButtonEnabled(true);
        binding.layoutMenu.setVisibility(View.VISIBLE);
        binding.layoutEmpty.setVisibility(View.GONE);
        activity.setupViewPager(binding.mainViewPager);
        activity.showActiveAccount();
        Toast.makeText(activity, "Account Added", Toast.LENGTH_SHORT).show();
    }
}
