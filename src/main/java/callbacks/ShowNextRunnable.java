package callbacks;

import com.brinoria.solliadi.ui.YathirSorkalGame;

/** After a right answer: loads the next level. */
public final class ShowNextRunnable implements Runnable {
    private final YathirSorkalGame activity;

    public ShowNextRunnable(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initBoard();
    }
}
