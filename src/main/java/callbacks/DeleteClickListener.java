/*
 * Each tap passes an empty string to setLastInput on the game activity it was built with; the
 * tapped view itself is ignored.
 */
package callbacks;

import android.view.View;
import com.brinoria.solliadi.ui.YathirSorkalGame;

/** Ethir sorkal's delete: forgets the last tapped word. */
public final class DeleteClickListener implements View.OnClickListener {
    private final YathirSorkalGame activity;

    public DeleteClickListener(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setLastInput("");
    }
}
