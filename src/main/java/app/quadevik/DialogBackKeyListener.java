/*
 * On the back key, clears the "view_pdf" preference, sets "but_click_load" to "onload", refreshes
 * the book list adapter if one exists, then finishes the activity and dismisses its dialog.
 */
package app.quadevik;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.mirelia.MainActivity;

import java.util.Objects;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity activity;

    public DialogBackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);

        // Back arrives as both a down and an up event, and this branch runs for each of them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.prefs.putString3(activity, "view_pdf", "");
            activity.prefs.putString3(activity, "but_click_load", "onload");

            RecyclerView.Adapter adapter = PdfBookListFragment.bookAdapter;

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            activity.finish();
            activity.dialog.dismiss();
        }

        // Returning true for every key, not only back, consumes all key events, so the dialog
        // never handles any key itself.
        return true;
    }
}
