package callbacks;

import com.brinoria.solliadi.R;
import com.brinoria.solliadi.ui.YathirSorkalGame;
import handlers.Board;

/** After a wrong answer: tells the player to try another word. */
public final class RetryRunnable implements Runnable {
    private final YathirSorkalGame activity;

    public RetryRunnable(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.note(activity, activity.getString(R.string.solli_try_again));
    }
}
