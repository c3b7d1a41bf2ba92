/*
 * Shared long-click handler that returns true for every long press, marking it as consumed; the
 * single INSTANCE can be set on any number of views.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.Payment_Webview;

public final /* synthetic */ class PaymentWebviewLongClickListener implements View.OnLongClickListener {
    public static final /* synthetic */ PaymentWebviewLongClickListener INSTANCE = new PaymentWebviewLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        int requestCode = Payment_Webview.INITIAL_FLAG;
        return true;
    }
}
