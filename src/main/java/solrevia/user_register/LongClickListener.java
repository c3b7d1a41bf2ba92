package solrevia.user_register;

import android.view.View;

/** A long press on the page is taken and does nothing (no text selection or copy menu). */
public final class LongClickListener implements View.OnLongClickListener {
    public final int id;

    public LongClickListener(int id) {
        this.id = id;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
