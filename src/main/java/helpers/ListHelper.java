package helpers;

import android.widget.ListView;

/** Whether a list row shows the given text. */
public final class ListHelper {
    private ListHelper() {
    }

    public static boolean hasItem(ListView list, int position, String text) {
        return position < list.getCount() && text.equals(String.valueOf(list.getItemAtPosition(position)));
    }
}
