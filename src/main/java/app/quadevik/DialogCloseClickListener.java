/*
 * Dismisses the Dialog it was constructed with whenever the view it is attached to is clicked. The
 * clicked view itself is never used.
 */
package app.quadevik;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.brinoria.mirelia.MainProductView;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        TabLayout tabLayout = MainProductView.tabLayout;
        dialog.dismiss();
    }
}
