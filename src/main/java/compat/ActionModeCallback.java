package compat;

import actionmode.ActionModeHandle;

/**
 * Hooks for when a support action mode is requested, started and finished.
 */
public interface ActionModeCallback {

    ActionModeHandle onWindowStartingSupportActionMode(ActionModeHandle.Callback callback);

    void onSupportActionModeStarted(ActionModeHandle actionMode);

    void onSupportActionModeFinished(ActionModeHandle actionMode);

}
