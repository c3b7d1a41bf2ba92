/*
 * Runnable that passes a found word to Board.addFound, which writes it in the first empty answer
 * row and ticks it.
 */
package handlers;

import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Writes a found word on the board. */
public final class AddAnswerRunnable implements Runnable {
    private final SolVilyatuGame activity;
    private final String word;

    public AddAnswerRunnable(SolVilyatuGame activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void run() {
        Board.addFound(activity, word);
    }
}
