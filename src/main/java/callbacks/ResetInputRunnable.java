package callbacks;

import com.brinoria.solliadi.ui.YathirSorkalGame;

/** Forgets the tapped word after a wrong answer. */
public final class ResetInputRunnable implements Runnable {
    private final YathirSorkalGame activity;

    public ResetInputRunnable(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setLastInput("");
    }
}
