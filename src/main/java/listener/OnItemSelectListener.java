package listener;

import android.view.View;

import java.util.HashMap;

/** A choice list's row was tapped: its values, the list it came from, and the row. */
public interface OnItemSelectListener {
    void onItemSelect(HashMap<String, Object> map, String source, View view);
}
