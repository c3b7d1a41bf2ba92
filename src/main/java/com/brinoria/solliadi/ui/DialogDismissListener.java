/*
 * Runnable that closes the progress dialog shared through AppUtils.
 */
package com.brinoria.solliadi.ui;

import utils.AppUtils;

/** Closes the loading dialog, if one is showing. */
public final class DialogDismissListener implements Runnable {
    private final Object source;

    public DialogDismissListener(Object source) {
        this.source = source;
    }

    @Override
    public void run() {
        // The dialog may never have been made or may already be hidden; then nothing is done.
        if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing()) {
            AppUtils.progressDialog.dismiss();
        }
    }
}
