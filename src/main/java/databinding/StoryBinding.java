/*
 * Inflates the story layout without a parent and looks up its toolbar, list, empty-state layout
 * and text once, exposing them as final fields for the screen to use.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import brinoria.tamilcalender.R;

/** The views of story (MainStory1): toolbar, the story list and the empty notice with its text. */
public final class StoryBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ListView list;
    public final RelativeLayout emptyLay;
    public final TextView txt;

    private StoryBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        list = root.findViewById(R.id.list);
        emptyLay = root.findViewById(R.id.empty_lay);
        txt = root.findViewById(R.id.txt);
    }

    public static StoryBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied, and the cast throws
        // if the layout's root is not a LinearLayout.
        return new StoryBinding((LinearLayout) inflater.inflate(R.layout.story, null, false));
    }
}
