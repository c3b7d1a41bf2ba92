/*
 * Click listener that dismisses the dialog passed to its constructor. It keeps that dialog
 * reference for as long as the listener lives.
 */
package app.quadevik;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.brinoria.mirelia.MainProductView;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        TabLayout tabLayout = MainProductView.tabLayout;

        dialog.dismiss();
    }
}
