/*
 * When run, hands the letter list given at construction to KuripuMulamKandupidiGame.showLetters.
 * The list is kept by reference, so changes made to it before run show up.
 */
package handlers;

import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;
import java.util.List;

/** Places the answer's letters among filler letters on the tiles. */
public final class ShowRandomLetters implements Runnable {
    private final KuripuMulamKandupidiGame activity;
    private final int position;
    private final List<String> letters;

    public ShowRandomLetters(KuripuMulamKandupidiGame activity, int position, List<String> letters) {
        this.activity = activity;
        this.position = position;
        this.letters = letters;
    }

    @Override
    public void run() {
        activity.showLetters(letters);
    }
}
