/*
 * When run, passes the word list given at construction, together with the InnaiSorkalGame
 * activity, to Board.showLetters so the tiles show those words.
 */
package handlers;

import com.brinoria.solliadi.ui.InnaiSorkalGame;
import java.util.List;

/** Puts the level's words on the tiles. */
public final class ShowGameListRunnable implements Runnable {
    private final InnaiSorkalGame activity;
    private final List<String> words;
    private final List<String> answers;

    public ShowGameListRunnable(InnaiSorkalGame activity, List<String> words, List<String> answers) {
        this.activity = activity;
        this.words = words;
        this.answers = answers;
    }

    @Override
    public void run() {
        Board.showLetters(activity, words);
    }
}
