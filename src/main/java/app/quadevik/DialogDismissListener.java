/*
 * Dismisses the one Dialog passed to the constructor when the attached view is clicked; the dialog
 * is fixed per instance, so each dialog needs its own listener object.
 */
package app.quadevik;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.brinoria.mirelia.MainProductView;

public final /* synthetic */ class DialogDismissListener implements View.OnClickListener {
    public final /* synthetic */ Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        TabLayout tabLayout = MainProductView.tabLayout;
        dialog.dismiss();
    }

    public /* synthetic */ DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
