/*
 * Declares hooks that create a support action mode from a callback and report when one starts and
 * when it finishes.
 */
package compat;

import androidx.appcompat.view.ActionMode;

public interface ActionModeCallback {

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);

    void onSupportActionModeStarted(ActionMode actionMode);

    void onSupportActionModeFinished(ActionMode actionMode);

}
