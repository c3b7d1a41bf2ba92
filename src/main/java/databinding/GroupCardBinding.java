/*
 * Inflates dynamic_groupcard against a parent and fills its name and job title texts from a string
 * map given to setMap. The map is kept, so getMap returns that same instance. The profile image is
 * only looked up here and never set.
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

/** The views of the jobs library's dynamic_groupcard layout (a page's head card: picture, name and job title). */
public final class GroupCardBinding {
    public final View root;
    public final ImageView profileImage;
    public final TextView name;
    public final TextView jobtitle;
    private HashMap<String, String> map;

    GroupCardBinding(View root) {
        this.root = root;
        profileImage = root.findViewById(R.id.profileImage);
        name = root.findViewById(R.id.name);
        jobtitle = root.findViewById(R.id.jobtitle);
    }

    public static GroupCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent with attachToRoot false gives the root layout params from that parent but
        // leaves adding it to the caller.
        return new GroupCardBinding(inflater.inflate(R.layout.dynamic_groupcard, parent, false));
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
        // A missing key shows as empty text through text(). For example, a map holding only name
        // leaves jobtitle blank, and a null map throws NullPointerException.
        name.setText(text(map, "name"));
        jobtitle.setText(text(map, "jobtitle"));
    }

    static String text(HashMap<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
