package callbacks;

import com.brinoria.solliadi.ui.YathirSorkalGame;
import handlers.Board;

/** Clears the tapped word after a right answer. */
public final class ClearInputRunnable2 implements Runnable {
    private final YathirSorkalGame activity;

    public ClearInputRunnable2(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showTyped(activity, "");
    }
}
