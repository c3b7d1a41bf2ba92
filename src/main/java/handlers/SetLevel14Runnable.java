package handlers;

import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Shows the 14 answer rows of a level of this size. */
public final class SetLevel14Runnable implements Runnable {
    private final SolVilyatuGame activity;

    public SetLevel14Runnable(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showRows(activity, 14);
    }
}
