/*
 * Clears the typed text stored in the activity and the shown word together.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Kuripu mulam's long press on delete: clears the typed word. */
public final class DeleteLongListener implements View.OnLongClickListener {
    private final KuripuMulamKandupidiGame activity;

    public DeleteLongListener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.setTypedText("");
        Board.showTyped(activity, "");
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
