package gameactions;

import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Shows one empty answer row per answer of the level. */
public final class ShowCountRunnable implements Runnable {
    private final SolukulSolGame activity;
    private final int count;

    public ShowCountRunnable(SolukulSolGame activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        Board.showRows(activity, count);
    }
}
