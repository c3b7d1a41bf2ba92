/*
 * Holds a game screen and a word list, and when run passes both to Board.showLetters, so the tiles
 * show whatever the list holds at run time.
 */
package callbacks;

import com.brinoria.solliadi.ui.YathirSorkalGame;
import handlers.Board;
import java.util.List;

/** Puts the level's words on the four tiles. */
public final class ShowWordsRunnable implements Runnable {
    private final YathirSorkalGame activity;
    private final List<String> words;

    public ShowWordsRunnable(YathirSorkalGame activity, List<String> words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public void run() {
        Board.showLetters(activity, words);
    }
}
