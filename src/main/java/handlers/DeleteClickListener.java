/*
 * Sets the activity's last input to the empty string, dropping the whole tapped word in one step
 * rather than a letter at a time.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's delete: forgets the last tapped word. */
public final class DeleteClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public DeleteClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setLastInput("");
    }
}
