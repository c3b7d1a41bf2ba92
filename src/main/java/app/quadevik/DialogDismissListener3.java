/*
 * Click handler that dismisses the one dialog passed to its constructor, whichever view was
 * clicked.
 */
package app.quadevik;

import android.app.Dialog;
import android.view.View;

import com.brinoria.mirelia.MainActivity;

public final class DialogDismissListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int defaultCode = MainActivity.DEFAULT_CODE;
        dialog.dismiss();
    }
}
