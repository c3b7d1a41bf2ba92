/*
 * Runnable that passes the level's letters to Board.showLetters. That fills the tiles from the
 * first, in list order, and blanks every tile past the end of the list.
 */
package gameactions;

import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;
import java.util.List;

/** Puts the level's letters on the tiles. */
public final class ShowWordsRunnable implements Runnable {
    private final SolukulSolGame activity;
    private final List<String> letters;

    public ShowWordsRunnable(SolukulSolGame activity, List<String> letters) {
        this.activity = activity;
        this.letters = letters;
    }

    @Override
    public void run() {
        Board.showLetters(activity, letters);
    }
}
