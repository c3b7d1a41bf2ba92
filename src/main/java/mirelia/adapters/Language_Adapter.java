/*
 * Shows a single-choice list of languages as radio buttons, one row per map with "language" and
 * "id" keys. getView checks the row whose id matches the current choice and then attaches a
 * listener. Checking a row unchecks the last checked button and records the row's id as the
 * current choice. For ids "1" to "5" it also stores a language name and the id in preferences. The
 * current choice and the last checked button are adapter fields shared by all rows.
 */
package mirelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class Language_Adapter extends BaseAdapter {
    Context mcontext;
    ArrayList<HashMap<String, Object>> Language_arraylist = new ArrayList<>();
    RadioButton txt_lan;
    SharedPreference pref;
    /**
     * The button checked most recently, kept so that checking another row can uncheck it.
     */
    CompoundButton previous_view;
    /**
     * The current choice is null until the first getView call. It then holds the saved id, and
     * after that each id picked in the list.
     */
    Object selected_id;

    public Language_Adapter(Context mcontext, ArrayList<HashMap<String, Object>> Language_arraylist) {
        this.mcontext = mcontext;
        this.Language_arraylist = Language_arraylist;
        pref = new SharedPreference();
    }

    @Override
    public int getCount() {
        return Language_arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not used.
        View itemview = LayoutInflater.from(mcontext).inflate(R.layout.language_layout, parent, false);

        txt_lan = itemview.findViewById(R.id.txt_language);
        txt_lan.setText("" + Language_arraylist.get(position).get("language"));

        // The row starts checked when its id equals the current choice, which begins as the saved
        // "Language_id" and then follows each row chosen in this list.
        if (selected_id == null) {
            selected_id = pref.getString(mcontext, "Language_id");
        }
        // The check is set before the listener is attached below, so marking the saved choice
        // while binding does not write preferences again.
        if (selected_id.equals(Language_arraylist.get(position).get("id"))) {
            txt_lan.setChecked(true);
            previous_view = txt_lan;
        }


        txt_lan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a button, including the call on previous_view, fires this listener
                // with false and does nothing.
                if (isChecked) {
                    if (previous_view != null) {
                        // uncheck the previously checked button
                        previous_view.setChecked(false);
                    }
                    // remember the newly checked button
                    previous_view = buttonView;
                    selected_id = Language_arraylist.get(position).get("id");

                    // Choices are saved under "Language1" and "Language_id1", which are separate
                    // from the "Language_id" key read for the starting choice. An id outside "1"
                    // to "5" updates only the in-memory choice.
                    if (Language_arraylist.get(position).get("id").equals("1")) {
                        pref.putString(mcontext, "Language1", "english");
                        pref.putString(mcontext, "Language_id1", "1");
                    }
                    if (Language_arraylist.get(position).get("id").equals("2")) {
                        pref.putString(mcontext, "Language1", "tamil");
                        pref.putString(mcontext, "Language_id1", "2");
                    }
                    if (Language_arraylist.get(position).get("id").equals("3")) {
                        pref.putString(mcontext, "Language1", "telugu");
                        pref.putString(mcontext, "Language_id1", "3");
                    }
                    if (Language_arraylist.get(position).get("id").equals("4")) {
                        pref.putString(mcontext, "Language1", "hindi");
                        pref.putString(mcontext, "Language_id1", "4");
                    }
                    if (Language_arraylist.get(position).get("id").equals("5")) {
                        pref.putString(mcontext, "Language1", "kannada");
                        pref.putString(mcontext, "Language_id1", "5");
                    }
                }

            }

        });

        return itemview;
    }

}
