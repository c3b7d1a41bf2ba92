package util;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The profile form's list adapter: plain text rows. */
public class ItemAdapter extends ArrayAdapter<String> {
    public ItemAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
