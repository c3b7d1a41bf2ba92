/*
 * Filters Shop_Order_Activity's cityItems as the search text changes and puts a fresh
 * ShopListAdapter on the list view. Only afterTextChanged does any work. It rebuilds the shared
 * items list on every change, and an empty query shows the full cityItems list.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import grocery_store.Shop_Order_Activity;

import java.util.ArrayList;

public class ShopOrderSearchWatcher implements TextWatcher {
    public final Shop_Order_Activity activity;
    public final ArrayList items;
    public final EditText searchBox;
    public final ListView listView;

    public ShopOrderSearchWatcher(Shop_Order_Activity activity, ArrayList items, EditText searchBox, ListView listView) {
        this.activity = activity;
        this.items = items;
        this.searchBox = searchBox;
        this.listView = listView;
    }

    /**
     * Left empty because filtering waits until the edit is complete.
     */
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    /**
     * items is cleared on every change, so it holds only the matches for the current text.
     */
    public void afterTextChanged(Editable s) {
        // filter the list by the input
        items.clear();
        Shop_Order_Activity.ShopListAdapter adapter;
        // The query is lowercased again for each item compared.
        if (s.toString().length() > 0) {
            for (int i = 0; i < activity.cityItems.size(); i++) {
                // item_eng and item_tng match case-insensitively. item_tam is compared as stored against
                // the lowercased query. For example, "App" matches item_eng "Apple" or item_tng "apples".
                if (activity.cityItems.get(i).item_eng.toLowerCase().contains(s.toString().toLowerCase()) || activity.cityItems.get(i).item_tam.contains(s.toString().toLowerCase()) || activity.cityItems.get(i).item_tng.toLowerCase().contains(s.toString().toLowerCase())) {
                    // Each match becomes a new ShopItem built from the same five fields of the
                    // city item, in their original order.
                    ShopItem item = new ShopItem(activity.cityItems.get(i).id, activity.cityItems.get(i).typeid, activity.cityItems.get(i).item_eng, activity.cityItems.get(i).item_tam, activity.cityItems.get(i).item_tng);
                    items.add(item);
                }
            }
            // ShopListAdapter is an inner class of the activity, so it is created through
            // activity.new. A new adapter is built on each text change.
            adapter = activity.new ShopListAdapter(activity, items, searchBox);
        } else {
            // With an empty query the adapter gets cityItems itself rather than a copy.
            adapter = activity.new ShopListAdapter(activity, activity.cityItems, searchBox);
        }
        // The list is refreshed by swapping in the new adapter rather than by notifying the old
        // one.
        listView.setAdapter(adapter);

    }
}
