package cashbook.expense.listeners;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final p.h.b.e.h.d_2 dialog;

    public DismissClickListener(p.h.b.e.h.d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View ignored) {
        // Closes the dialog this listener was built with. The clicked view is ignored.
        this.dialog.dismiss();
    }
}
