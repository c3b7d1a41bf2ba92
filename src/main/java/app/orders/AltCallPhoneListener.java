/*
 * Click listener that starts an ACTION_VIEW intent for a tel: URI built from the fragment's
 * shopMobile, then dismisses the dialog; the number is read at click time, not when the listener
 * is built.
 */
package app.orders;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AltCallPhoneListener implements View.OnClickListener {
    public final ShopDetailFragment fragment;
    public final Dialog dialog;

    public AltCallPhoneListener(ShopDetailFragment outer, Dialog dialog) {
        this.fragment = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + fragment.shopMobile));
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
