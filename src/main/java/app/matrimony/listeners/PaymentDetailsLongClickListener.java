package app.matrimony.listeners;

import android.view.View;

public final class PaymentDetailsLongClickListener
implements View.OnLongClickListener {
    /**
     * Stateless, so a single shared instance serves every view.
     */
    public static final PaymentDetailsLongClickListener instance = new PaymentDetailsLongClickListener();

    // Consumes the long click so nothing else reacts to it
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
