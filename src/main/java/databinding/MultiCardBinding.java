/*
 * Inflates dynamic_multicard against a parent and sets its three text buttons from a string map
 * given to setMap, keeping the map for getMap.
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

/** The views of the jobs library's dynamic_multicard layout (a card of up to three buttons, titled title0..title2). */
public final class MultiCardBinding {
    public final View root;
    public final TextView exitButton;
    public final TextView detailButton;
    public final TextView dialogButton;
    private HashMap<String, String> map;

    MultiCardBinding(View root) {
        this.root = root;
        exitButton = root.findViewById(R.id.exitButton);
        detailButton = root.findViewById(R.id.detailButton);
        dialogButton = root.findViewById(R.id.dialogButton);
    }

    public static MultiCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new MultiCardBinding(inflater.inflate(R.layout.dynamic_multicard, parent, false));
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    /**
     * Keys map by position: title0 to exitButton, title1 to detailButton and title2 to
     * dialogButton. For example, a map holding only title0 and title1 leaves dialogButton with
     * empty text.
     */
    public void setMap(HashMap<String, String> map) {
        this.map = map;
        exitButton.setText(text(map, "title0"));
        detailButton.setText(text(map, "title1"));
        dialogButton.setText(text(map, "title2"));
    }

    /**
     * Returns the mapped value, or an empty string when the key is absent or holds null.
     */
    static String text(HashMap<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
