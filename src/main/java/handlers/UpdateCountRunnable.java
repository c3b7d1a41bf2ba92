package handlers;

import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Shows one empty answer row per answer of the level. */
public final class UpdateCountRunnable implements Runnable {
    private final InnaiSorkalGame activity;
    private final int count;

    public UpdateCountRunnable(InnaiSorkalGame activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        Board.showRows(activity, count);
    }
}
