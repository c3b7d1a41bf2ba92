package jo;

import android.view.Menu;
import android.view.MenuItem;

/** Shows or hides two toolbar entries at once: the one with the given id and the given item. */
public final class MenuItems {
    private MenuItems() {
    }

    public static void setVisible(Menu menu, int id, MenuItem other, boolean idVisible, boolean otherVisible) {
        menu.findItem(id).setVisible(idVisible);
        other.setVisible(otherVisible);
    }
}
