/*
 * Long-click handler that returns true, so each long press counts as consumed; one shared instance
 * serves every view it is set on.
 */
package app.quadevik;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public static final ConsumeLongClickListener instance = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
