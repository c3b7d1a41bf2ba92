/*
 * Adapts a list of JodhidarItem to an AdapterView: the count and items come straight from the
 * list, and each row's title view shows the item's text.
 */
package f;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brinoria.tamilcalender.R;
import gr.JodhidarItem;

/** JodhidarAnswer's rows: each question's date and text. */
public class JodhidarAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<JodhidarItem> items;

    public JodhidarAdapter(Activity activity, List<JodhidarItem> items) {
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
        // The position is the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated, and it is not
        // attached to parent.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row1, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(items.get(position).text);
        return convertView;
    }
}
