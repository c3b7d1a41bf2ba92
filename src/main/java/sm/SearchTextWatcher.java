/*
 * On every text change it rebuilds the shared found list by scanning activity.getShopMasterList(),
 * then sets a new ItemSearchAdapter on the list view. For example, typing "Tom " becomes "tom",
 * which keeps any item whose lowercased English or Tanglish name contains "tom".
 */
package sm;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import app.handlers.ShopItem;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The item picker's search: the items whose Tamil, English or Tanglish name holds the text typed. */
public class SearchTextWatcher implements TextWatcher {
    final ArrayList<ShopItem> found;
    final GroceryShopOrder1 activity;
    final EditText search;
    final ListView list;

    public SearchTextWatcher(ArrayList<ShopItem> found, GroceryShopOrder1 activity, EditText search, ListView list) {
        this.found = found;
        this.activity = activity;
        this.search = search;
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the English and Tanglish names are lowercased for the match. The Tamil name is
        // compared as it is, since Tamil script has no case.
        String text = s.toString().trim().toLowerCase(Locale.ROOT);
        // An empty search text matches every item, because every string contains the empty string.
        found.clear();
        for (ShopItem item : activity.getShopMasterList()) {
            if (item.item_tam.contains(text) || item.item_eng.toLowerCase(Locale.ROOT).contains(text) || item.item_tng.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(item);
            }
        }
        list.setAdapter(activity.new ItemSearchAdapter(activity, found, search));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
