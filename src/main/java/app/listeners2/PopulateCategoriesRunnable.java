/*
 * Builds the category check boxes from owner.outer.categoryJson. It clears cateLayout, then for
 * each JSON object it creates one check box and one ItemInfo, adds the ItemInfo to categories and
 * the box to the layout, and wires a CategoryCheckChangeListener that finds the ItemInfo through
 * the box's tag. A JSON error ends the loop and keeps the boxes already added.
 */
package app.listeners2;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fenteto.ItemInfo;
import app.util.StringUtils;

import sytaria.Filter_progi;
import sytaria.sytaria_main;

public class PopulateCategoriesRunnable implements Runnable {
    private final Filter_progi.CategoryLoader owner;

    public PopulateCategoriesRunnable(Filter_progi.CategoryLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String jsonText = owner.outer.categoryJson;
        owner.outer.cateLayout.removeAllViews();

        try {
            JSONArray jArray = new JSONArray(jsonText);

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);

                AppCompatCheckBox cb = new AppCompatCheckBox(owner.outer, null);
                // The view id is category_id parsed as an int. A non-numeric id throws
                // NumberFormatException, which the JSONException handler does not catch.
                cb.setId(Integer.parseInt(jObject.getString("category_id")));
                // The tag is the loop index, for example "0" for the first object, and the
                // listener parses it back to index categories.
                cb.setTag("" + i);
                cb.setText("" + jObject.getString("category"));

                ItemInfo data = new ItemInfo();
                data.title = ("" + jObject.getString("category"));
                data.label = "";
                // count holds category_id as an int, so "12" becomes 12.
                data.count = (Integer.parseInt(jObject.getString("category_id")));

                // With sytaria_main.items empty, every category starts unchecked. Otherwise
                // available_for sets both the flag and the box.
                if (sytaria_main.items.size() != 0) {
                    data.visible = (owner.outer.available_for(jObject.getString("category_id")));
                    cb.setChecked(owner.outer.available_for(jObject.getString("category_id")));
                } else {
                    data.visible = (false);
                }

                owner.outer.categories.add(data);

                // The listener is attached after the initial setChecked call, so setting the box's
                // starting state does not trigger a write back to categories.
                cb.setOnCheckedChangeListener(new CategoryCheckChangeListener(owner.outer, cb));

                owner.outer.cateLayout.addView(cb);
            }
        } catch (JSONException e) {
            // The error is logged twice: once as a stack trace and once through printJsonException
            // to System.out.
            e.printStackTrace();
            StringUtils.printJsonException("JSONException === // ", e, System.out);
        }
    }
}
