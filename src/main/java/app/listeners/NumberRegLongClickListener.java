/*
 * Long-click handler that consumes every long click and does nothing else, so no default
 * long-click behaviour follows.
 */
package app.listeners;

import android.view.View;

import maraige_service.ActivityNumberReg;

public class NumberRegLongClickListener implements View.OnLongClickListener {
    public NumberRegLongClickListener(ActivityNumberReg activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
