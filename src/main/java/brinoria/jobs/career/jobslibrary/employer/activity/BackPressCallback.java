package brinoria.jobs.career.jobslibrary.employer.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * While enabled, this consumes every back press. Construct it with false, or disable it, to let
 * back reach default handling.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Back presses are ignored while the splash screen is shown.
    }
}
