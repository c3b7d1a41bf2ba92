/*
 * Long-click handler that always returns true, so the long press counts as handled and no context
 * menu or further long-click handling follows on that view.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Mobile_Number;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public static final NoOpLongClickListener INSTANCE = new NoOpLongClickListener();

    @Override public boolean onLongClick(View v) { ProgressDialog mProgress1 = Mat_Mobile_Number.mProgress; return true; }
}
