/*
 * Lists the cash book's accounts from myDB1 in a bottom sheet and carries out rename and delete on
 * them, each ending in a call to the listener. show reloads the shared accounts list from
 * accountTable every time it opens, then builds one row per account. rename and delete change the
 * database first, then the same list and map objects the listener receives. The edit and delete
 * buttons are wired on every row but shown only when manage is set.
 */
package selection;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;
import callbacks.AccountSelectListener;

/**
 * The cash book's sheet of accounts (accountTable of myDB1), the active one in bold; a tap hands
 * the chosen account to the listener as "fromSelect". With manage (the main screen), each row can
 * also be renamed ("fromEdit") or deleted with its entries ("fromDelete", with the accounts left).
 */
public class AccountSelector {
    public final Activity activity;
    public final AccountSelectListener listener;
    public final boolean manage;
    /**
     * Shared by the sheet and the rename and delete callbacks; each map holds the acID, ac_name
     * and isActive column values as strings.
     */
    public final ArrayList<HashMap<String, String>> accounts = new ArrayList<>();

    public AccountSelector(Activity activity, AccountSelectListener listener, boolean manage) {
        this.activity = activity;
        this.listener = listener;
        this.manage = manage;
    }

    public BottomSheetDialog show() {
        // Cleared before reading so repeated opens don't duplicate rows.
        accounts.clear();
        SQLiteDatabase database = activity.openOrCreateDatabase("myDB1", Activity.MODE_PRIVATE, null);
        // The cursor closes with the try block and the database in the finally, even if a read
        // fails.
        try (Cursor cursor = database.rawQuery("SELECT acID, ac_name, isActive FROM accountTable", null)) {
            while (cursor.moveToNext()) {
                HashMap<String, String> account = new HashMap<>();
                account.put("acID", cursor.getString(0));
                account.put("ac_name", cursor.getString(1));
                account.put("isActive", cursor.getString(2));
                accounts.add(account);
            }
        } finally {
            database.close();
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.expense_account_sheet, null, false);
        LinearLayout list = sheet.findViewById(R.id.account_list);
        for (HashMap<String, String> account : accounts) {
            View row = LayoutInflater.from(activity).inflate(R.layout.expense_account_row, list, false);
            TextView name = row.findViewById(R.id.account_name);
            name.setText(account.get("ac_name"));
            // isActive is compared as text, so only the exact value "1" marks the active account
            // bold.
            if ("1".equals(account.get("isActive"))) {
                name.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The lambda captures this row's map, so the listener gets the same map that rename
            // may have updated.
            name.setOnClickListener(v -> listener.onAccountSelected("fromSelect", accounts, account));
            row.findViewById(R.id.account_edit).setVisibility(manage ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.account_delete).setVisibility(manage ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.account_edit).setOnClickListener(v -> rename(account));
            row.findViewById(R.id.account_delete).setOnClickListener(v -> delete(account));
            list.addView(row);
        }
        dialog.setContentView(sheet);
        dialog.show();
        return dialog;
    }

    /** The new-account dialog filled with the name; an empty name or another account's is refused. */
    public void rename(HashMap<String, String> account) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // Color 0 is fully transparent, letting the layout draw its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.expense_add_account);
        EditText nameText = dialog.findViewById(R.id.acTxt);
        nameText.setText(account.get("ac_name"));
        // On an empty or duplicate name the handler returns early and the dialog stays open for
        // another try.
        dialog.findViewById(R.id.addNewAc).setOnClickListener(v -> {
            String name = nameText.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(activity, "Enter the account name", Toast.LENGTH_SHORT).show();
                return;
            }
            SQLiteDatabase database = activity.openOrCreateDatabase("myDB1", Activity.MODE_PRIVATE, null);
            try {
                // Excluding the account's own acID lets the current name be saved unchanged, while
                // a name held by any other account is refused; returning here still closes the
                // database through finally.
                try (Cursor cursor = database.rawQuery("SELECT acID FROM accountTable WHERE ac_name = ? AND acID != ?",
                        new String[]{name, account.get("acID")})) {
                    if (cursor.getCount() != 0) {
                        Toast.makeText(activity, "Account already exists", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                database.execSQL("UPDATE accountTable SET ac_name = ? WHERE acID = ?", new Object[]{name, account.get("acID")});
            } finally {
                database.close();
            }
            dialog.dismiss();
            // The map changes only after the UPDATE has run, so the in-memory list never shows a
            // name the table lacks.
            account.put("ac_name", name);
            listener.onAccountSelected("fromEdit", accounts, account);
        });
        dialog.show();
    }

    public void delete(HashMap<String, String> account) {
        SQLiteDatabase database = activity.openOrCreateDatabase("myDB1", Activity.MODE_PRIVATE, null);
        try {
            // Rows in transactionTable go first, so no transaction is left with the acID of a
            // removed account.
            database.execSQL("DELETE FROM transactionTable WHERE acID = ?", new Object[]{account.get("acID")});
            database.execSQL("DELETE FROM accountTable WHERE acID = ?", new Object[]{account.get("acID")});
        } finally {
            database.close();
        }
        // remove matches maps by contents, and the listener then gets the accounts still left.
        accounts.remove(account);
        listener.onAccountSelected("fromDelete", accounts, account);
    }
}
