package selection;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;
import callbacks.AccountSelectListener;

/**
 * The cash book's sheet of accounts (accountTable of myDB1), the active one in bold; a tap hands
 * the chosen account to the listener as "fromSelect".
 */
public class AccountSelector {
    public final Activity activity;
    public final AccountSelectListener listener;
    public final ArrayList<HashMap<String, String>> accounts = new ArrayList<>();

    public AccountSelector(Activity activity, AccountSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public BottomSheetDialog show() {
        accounts.clear();
        SQLiteDatabase database = activity.openOrCreateDatabase("myDB1", Activity.MODE_PRIVATE, null);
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
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.expense_account_row, list, false);
            row.setText(account.get("ac_name"));
            if ("1".equals(account.get("isActive"))) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.setOnClickListener(v -> listener.onAccountSelected("fromSelect", accounts, account));
            list.addView(row);
        }
        dialog.setContentView(sheet);
        dialog.show();
        return dialog;
    }
}
