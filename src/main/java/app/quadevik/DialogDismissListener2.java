/*
 * Closes the payment dialog that BuyOrViewClickListener stored on the WebDetails activity when its
 * close image is tapped.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetails;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final WebDetails activity;

    @Override
    public final void onClick(View v) {
        this.activity.dialog.dismiss();
    }

    public DialogDismissListener2(WebDetails activity) {
        this.activity = activity;
    }
}
