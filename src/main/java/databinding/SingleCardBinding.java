/*
 * Inflates dynamic_singlecard against a parent and keeps its title and the row container. It sets
 * the title from the map given to setMap, which getMap returns later.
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

/** The views of the jobs library's dynamic_singlecard layout (a titled card holding rows). */
public final class SingleCardBinding {
    public final View root;
    public final TextView title;
    public final LinearLayout childContainer;
    private HashMap<String, String> map;

    SingleCardBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        childContainer = root.findViewById(R.id.childContainer);
    }

    public static SingleCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params, while attachToRoot false leaves adding the root to
        // the caller.
        return new SingleCardBinding(inflater.inflate(R.layout.dynamic_singlecard, parent, false));
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
        // A map without title gives an empty title through text(). No rows are added to
        // childContainer here.
        title.setText(text(map, "title"));
    }

    static String text(HashMap<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
