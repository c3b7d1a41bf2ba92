/*
 * Stores on and enabled flags for a custom view in public fields. The enabled getter and setter
 * work on this class's own field instead of the base View state.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.labeledswitch.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

import toggle.OnToggledListener;

/**
 * This represents a view that should have on/off and enabled/disabled states.
 */
public class ToggleableView extends View {

    public int defaultIndex;
    public int maxCount;
    /**
     * Only setOn writes this flag, and nothing in this class reads it.
     */
    public boolean on;
    public boolean enabled;

    public ToggleableView(Context context) {
        super(context);
    }

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the field, so the result reflects only calls to setEnabled on this class and not the
     * base View's enabled flag.
     */
    @Override
    @ViewDebug.ExportedProperty
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Does not call super, so the base View's enabled flag and drawable state keep their current
     * values.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {

    }
}
