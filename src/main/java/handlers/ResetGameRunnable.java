/*
 * Runnable that resets a SolVilyatuGame board by calling Board.showRows with 0 and Board.showTyped
 * with an empty string.
 */
package handlers;

import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Empties the board before a level loads. */
public final class ResetGameRunnable implements Runnable {
    private final SolVilyatuGame activity;

    public ResetGameRunnable(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showRows(activity, 0);
        Board.showTyped(activity, "");
    }
}
