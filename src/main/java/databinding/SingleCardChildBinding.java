/*
 * Holds the label and value text views of one inflated card row and fills them from a string map.
 * inflate creates the row view, and the constructor looks up both views once. setMap stores the
 * map and copies its "label" and "value" entries into those views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's dynamic_singlecard_child layout (a card's row: label and value). */
public final class SingleCardChildBinding {
    public final View root;
    public final TextView label;
    public final TextView value;
    private HashMap<String, String> map;

    SingleCardChildBinding(View root) {
        this.root = root;
        label = root.findViewById(R.id.label);
        value = root.findViewById(R.id.value);
    }

    /**
     * The row gets the parent's layout parameters but is not attached, so the caller must add it
     * to the parent.
     */
    public static SingleCardChildBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SingleCardChildBinding(inflater.inflate(R.layout.dynamic_singlecard_child, parent, false));
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
        label.setText(text(map, "label"));
        value.setText(text(map, "value"));
    }

    /**
     * A missing key, or a key mapped to null, yields an empty string, so setText clears the view
     * rather than showing the word null.
     */
    static String text(HashMap<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
