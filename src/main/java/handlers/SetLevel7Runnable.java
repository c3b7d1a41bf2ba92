package handlers;

import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Shows the 7 answer rows of a level of this size. */
public final class SetLevel7Runnable implements Runnable {
    private final SolVilyatuGame activity;

    public SetLevel7Runnable(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showRows(activity, 7);
    }
}
