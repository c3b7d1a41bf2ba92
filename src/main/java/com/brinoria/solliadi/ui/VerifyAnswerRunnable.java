/*
 * Runnable that resets the board's typed-word display for the given game screen.
 */
package com.brinoria.solliadi.ui;

import handlers.Board;

/** After each check: clears the typed word. */
public final class VerifyAnswerRunnable implements Runnable {
    private final InnaiSorkalGame activity;

    public VerifyAnswerRunnable(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty string shows no typed letters.
        Board.showTyped(activity, "");
    }
}
