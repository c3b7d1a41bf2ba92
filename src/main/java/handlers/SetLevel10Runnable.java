package handlers;

import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Shows the 10 answer rows of a level of this size. */
public final class SetLevel10Runnable implements Runnable {
    private final SolVilyatuGame activity;

    public SetLevel10Runnable(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showRows(activity, 10);
    }
}
