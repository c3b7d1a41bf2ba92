package callbacks;

import android.view.Menu;
import android.view.MenuItem;

/** Shows or hides one toolbar action by id, together with the delete action. */
public final class MenuHelper {
    private MenuHelper() {
    }

    public static void setActionVisibility(Menu menu, int id, MenuItem delete, boolean shown, boolean deleteShown) {
        menu.findItem(id).setVisible(shown);
        delete.setVisible(deleteShown);
    }
}
