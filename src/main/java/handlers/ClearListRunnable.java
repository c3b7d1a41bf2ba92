package handlers;

import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Empties the answer rows before a level loads. */
public final class ClearListRunnable implements Runnable {
    private final InnaiSorkalGame activity;

    public ClearListRunnable(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showRows(activity, 0);
    }
}
