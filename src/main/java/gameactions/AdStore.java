package gameactions;

import com.brinoria.solliadi.ui.SolukulSolGame;

/** Stand-in for the ad slot shown while a level loads (ads are an outside service): shows no ad. */
public final class AdStore implements Runnable {
    public AdStore(SolukulSolGame activity) {
    }

    @Override
    public void run() {
    }
}
