/*
 * When run, passes the word given at construction, with the InnaiSorkalGame activity, to
 * Board.addFound so that found word appears on the board.
 */
package handlers;

import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Writes a found word on the board. */
public final class ShowSavedWordRunnable implements Runnable {
    private final InnaiSorkalGame activity;
    private final String word;

    public ShowSavedWordRunnable(InnaiSorkalGame activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void run() {
        Board.addFound(activity, word);
    }
}
