/*
 * Removes the last character of the activity's typed input, then redraws the typed word with
 * Board.showTyped; an empty input does nothing.
 */
package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's delete: takes the last letter off the typed word. */
public final class DeleteClick implements View.OnClickListener {
    private final SolukulSolGame activity;

    public DeleteClick(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String typed = activity.getInput();
        // Without this guard, substring(0, -1) would throw on empty input; "AB" becomes "A".
        if (!typed.isEmpty()) {
            activity.setInput(typed.substring(0, typed.length() - 1));
            // Rereads the input after setting it, so the board shows the stored value.
            Board.showTyped(activity, activity.getInput());
        }
    }
}
