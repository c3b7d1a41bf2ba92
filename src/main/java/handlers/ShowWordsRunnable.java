/*
 * When run, passes the stored letter list to Board.showLetters. It takes any Activity, not only a
 * particular game screen.
 */
package handlers;

import android.app.Activity;
import java.util.List;

/** Puts the level's letters on the tiles. */
public final class ShowWordsRunnable implements Runnable {
    private final Activity activity;
    private final List<String> letters;

    public ShowWordsRunnable(Activity activity, List<String> letters) {
        this.activity = activity;
        this.letters = letters;
    }

    @Override
    public void run() {
        Board.showLetters(activity, letters);
    }
}
