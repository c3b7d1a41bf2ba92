/*
 * Dialog button handler that calls the full-view match fragment's fav with the string captured at
 * construction. The button index is not checked, so any button it is attached to triggers fav.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;

public final class FavoriteConfirmListener implements android.content.DialogInterface.OnClickListener {
    public final Mat_Match_full_view_fragment fragment;
    public final String value;
    
    public FavoriteConfirmListener(Mat_Match_full_view_fragment fragment, String value) {
        this.fragment = fragment; this.value = value;
    }
    
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        fragment.fav(value);
    }
}
