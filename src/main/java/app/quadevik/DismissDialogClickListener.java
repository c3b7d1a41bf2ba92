/*
 * Click listener that closes whatever dialog is stored on the given WebDetails screen, such as the
 * payment dialog opened by the buy button.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetails;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final WebDetails details;

    public DismissDialogClickListener(WebDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        details.dialog.dismiss();
    }
}
