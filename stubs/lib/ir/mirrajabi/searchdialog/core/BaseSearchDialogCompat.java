package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search-dialog library (ir.mirrajabi, not served by Maven Central): a dialog
 * with a title, a search box that filters the items by title, and the list; a tap on an item
 * hands it to the listener.
 */
public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    protected final ArrayList<T> items;
    protected final SearchResultListener<T> listener;
    protected final List<T> shown = new ArrayList<>();
    protected ListView listView;
    protected EditText searchBox;

    public BaseSearchDialogCompat(Context context, String title, String searchHint, ArrayList<T> items,
                                  SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        listView = new ListView(context);
        root.addView(searchBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        filter("");
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (this.listener != null) {
                this.listener.onSelected(this, shown.get(position), position);
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void filter(String query) {
        shown.clear();
        List<String> titles = new ArrayList<>();
        String q = query.toLowerCase();
        for (T item : items) {
            if (item.getTitle() != null && item.getTitle().toLowerCase().contains(q)) {
                shown.add(item);
                titles.add(item.getTitle());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
    }

    public ListView getListView() {
        return listView;
    }

    public EditText getSearchBox() {
        return searchBox;
    }

    /**
     * This stub always returns null, unlike the library, whose dialog gives back its title view,
     * so a caller that styles the title gets a NullPointerException.
     */
    public TextView getTitleTextView() {
        return null;
    }
}
