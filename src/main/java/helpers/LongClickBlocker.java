package helpers;

import android.view.View;

/** Eats a long press, so a web view shows no selection or context menu. */
public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
