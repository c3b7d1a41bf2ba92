/*
 * Calls the blocked full-view fragment's fav method with a captured item id when a dialog button
 * it is set on is pressed.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;

public final class FavoriteDialogClickListener implements DialogInterface.OnClickListener {
    public final String itemId;
    public final Mat_Blocked_full_view_fragment fragment;

    public FavoriteDialogClickListener(Mat_Blocked_full_view_fragment fragment, String itemId) {
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so every button this listener is set on behaves the same.
        fragment.fav(itemId);
    }
}
