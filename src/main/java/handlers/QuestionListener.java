/*
 * Click handler that asks the game activity for its hint at the moment of the click and shows that
 * hint in a snackbar.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Kuripu mulam's question mark: shows the level's clue. */
public final class QuestionListener implements View.OnClickListener {
    private final KuripuMulamKandupidiGame activity;

    public QuestionListener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSnackbar(activity.getHint());
    }
}
