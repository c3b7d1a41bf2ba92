/*
 * Closes the product screen's dialog and then the screen itself. When the stored "deeb_link_via"
 * value is 1, the flag is first reset to 0. If QuadeVikUtils also resolves a main class, that
 * class is started in a fresh task that clears the existing one, so leaving a screen reached this
 * way lands on the main screen.
 */
package app.quadevik;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brinoria.mirelia.MainProductView;

import java.util.Objects;

public final class ProductDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainProductView productView;

    public ProductDialogClickListener(MainProductView productView, Dialog dialog) {
        this.productView = productView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainProductView productView = this.productView;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(productView);
        dialog.dismiss();
        if (productView.prefs.getInt3(productView, "deeb_link_via") == 1) {
            // Resetting the flag before navigating means this redirect runs only once each time
            // the flag is set to 1.
            productView.prefs.putInt3(productView, "deeb_link_via", 0);
            if (QuadeVikUtils.getMainClass(productView) != null) {
                Intent intent = new Intent(productView, QuadeVikUtils.getMainClass(productView));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                productView.startActivity(intent);
            }
        }
        productView.finish();
    }
}
