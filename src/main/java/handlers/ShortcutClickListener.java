/*
 * On tap, asks the launcher to pin a home-screen shortcut labelled "Cash Book" with the filter
 * icon, whose intent starts Expense_MainActivity with ACTION_MAIN. Where pinning is not supported,
 * only a toast appears.
 */
package handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;
import brinoria.tamilcalender.R;

/** The shortcut button of the cash book's main screen: asks the launcher to pin a Cash Book icon that opens it. */
public final class ShortcutClickListener implements View.OnClickListener {
    public final Expense_MainActivity activity;
    public final int id;

    public ShortcutClickListener(Expense_MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // requestPinShortcut would return false on such launchers, so the user is told by toast
        // and nothing is requested.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            Toast.makeText(activity, "Shortcut not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "cash_book")
                .setShortLabel("Cash Book")
                .setIcon(IconCompat.createWithResource(activity, R.drawable.exp_filter_icon))
                .setIntent(new Intent(activity, Expense_MainActivity.class).setAction(Intent.ACTION_MAIN))
                .build();
        // The null callback means no notice comes back about whether the user accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
