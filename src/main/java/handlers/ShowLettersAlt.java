package handlers;

import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;
import java.util.List;

/** Places the letters again in the second arrangement on the first eight tiles. */
public final class ShowLettersAlt implements Runnable {
    private final KuripuMulamKandupidiGame activity;
    private final List<String> letters;

    public ShowLettersAlt(KuripuMulamKandupidiGame activity, List<String> letters) {
        this.activity = activity;
        this.letters = letters;
    }

    @Override
    public void run() {
        activity.showLettersAlt(letters);
    }
}
