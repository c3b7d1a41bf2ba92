/*
 * Shows a word list in a plain alert dialog with the given title and an OK button. Tapping a
 * listed word does nothing, because the item listener is null.
 */
package handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

/** A dialog listing words (a game's list next to its question mark). */
public final class ListDialog {
    private final Activity activity;

    public ListDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(View anchor, String title, ArrayList<String> words) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(words.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
