/*
 * Removes the final character of the activity's typed text and redraws the typed word through
 * Board.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Kuripu mulam's delete: takes the last letter off the typed word. */
public final class DeleteListener implements View.OnClickListener {
    private final KuripuMulamKandupidiGame activity;

    public DeleteListener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String typed = activity.getTypedText();
        // Without this guard, an empty word would make substring get an end of -1 and throw.
        if (!typed.isEmpty()) {
            // For example, "abc" becomes "ab".
            activity.setTypedText(typed.substring(0, typed.length() - 1));
            Board.showTyped(activity, activity.getTypedText());
        }
    }
}
