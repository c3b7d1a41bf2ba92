/*
 * Adds word to the board's found words through Board.addFound whenever the runnable is run, which
 * lets callers post or delay that update.
 */
package gameactions;

import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Writes a found word on the board. */
public final class AppendWordRunnable implements Runnable {
    private final SolukulSolGame activity;
    private final String word;

    public AppendWordRunnable(SolukulSolGame activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void run() {
        Board.addFound(activity, word);
    }
}
