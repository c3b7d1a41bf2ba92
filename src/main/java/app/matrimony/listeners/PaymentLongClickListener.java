package app.matrimony.listeners;

import android.view.View;

public final class PaymentLongClickListener
implements View.OnLongClickListener {
    /**
     * Stateless, so a single shared instance serves every view.
     */
    public static final PaymentLongClickListener instance = new PaymentLongClickListener();

    // Consumes the long click so nothing else reacts to it
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
