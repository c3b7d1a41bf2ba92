/*
 * Long-click handler, shared as one static instance, that returns true so each long press counts
 * as handled and no further action follows.
 */
package app.matrimony.listeners;

import android.view.View;

public final class MatchNameLongClickListener implements View.OnLongClickListener {
    public static final MatchNameLongClickListener instance = new MatchNameLongClickListener();

    @Override
    public final boolean onLongClick(View v) {
        // Consume the long click without further action
        return true;
    }
}
