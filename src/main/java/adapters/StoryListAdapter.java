/*
 * Rows are reused views; each bind loads the picture through Glide and sets the title. A card tap
 * passes data through static state and a preference rather than through the intent: the array goes
 * to Main_story1.storyEntries and the index to "story_poss". Both are written before the story
 * view starts.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_Story_view;
import brinoria.tamilcalender.Main_story1;
import brinoria.tamilcalender.R;
import model.StoryItem;

/**
 * MainStory1's cards: picture and title; a tap hands every loaded story to the story pages (as
 * "image'title'content" entries, the form Main_Story_view reads) and opens them at this one.
 */
public class StoryListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<StoryItem> items;

    public StoryListAdapter(Activity activity, List<StoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the layout's root are not
            // applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.story_item, null);
        }
        StoryItem item = items.get(position);
        // The "" + concatenation turns a null image or title into the text "null" instead of
        // throwing; the kathaikal drawable shows while loading and on failure.
        Glide.with(activity).load("" + item.image).placeholder(R.drawable.kathaikal).error(R.drawable.kathaikal)
                .into((ImageView) convertView.findViewById(R.id.image));
        ((TextView) convertView.findViewById(R.id.text)).setText("" + item.title);
        convertView.findViewById(R.id.item_card).setOnClickListener(v -> {
            // Built from the list at tap time, so the position saved below indexes this same
            // array.
            String[] entries = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                entries[i] = items.get(i).image + "'" + items.get(i).title + "'" + items.get(i).content;
            }
            Main_story1.storyEntries = entries;
            new PreferenceStore().putInt2(activity, "story_poss", position);
            activity.startActivity(new Intent(activity, Main_Story_view.class));
        });
        return convertView;
    }
}
