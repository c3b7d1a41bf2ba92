package helpers;

import java.util.ArrayList;
import java.util.HashMap;

/** Told the list of home-button rows after the user changes it. */
public interface ItemChangeListener {
    void updateItems(ArrayList<HashMap<String, String>> items);
}
