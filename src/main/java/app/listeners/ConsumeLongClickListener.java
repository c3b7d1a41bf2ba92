/*
 * Long-click handler that does nothing but report each long click as consumed, so no default
 * long-click behaviour or context menu follows.
 */
package app.listeners;

import android.view.View;

import maraige_service.ActivityMarriageServiceAdd;

public class ConsumeLongClickListener implements View.OnLongClickListener {
    public ConsumeLongClickListener(ActivityMarriageServiceAdd activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
