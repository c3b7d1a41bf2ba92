/*
 * Removes the final character of the activity's typed text and redraws the typed word through
 * Board.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's delete: takes the last letter off the typed word. */
public final class DeleteClickListener2 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public DeleteClickListener2(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String typed = activity.getInputText();
        // The guard keeps substring from being called with an end of -1 on an empty word, which
        // would throw.
        if (!typed.isEmpty()) {
            activity.setInputText(typed.substring(0, typed.length() - 1));
            // Reads the stored text back, so the view shows what the activity now holds.
            Board.showTyped(activity, activity.getInputText());
        }
    }
}
