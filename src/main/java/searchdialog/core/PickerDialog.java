/*
 * Shows entries in a dialog with a search field and reports the chosen one. The constructor fills
 * shown with every entry and binds it to the adapter. Each keystroke runs filter, which rebuilds
 * shown in place from the untouched items list. A row tap reports the entry together with its
 * index in items. Closing the dialog after a choice is left to the listener.
 */
package searchdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import brinoria.tamilcalender.R;

/**
 * A dialog listing entries under a title, with a search field that narrows the list to the
 * entries whose text contains what is typed. Choosing one tells the listener.
 */
public class PickerDialog extends Dialog {
    public final List<?> items;
    /**
     * The adapter's backing list: filter empties and refills this same object, so it must never be
     * replaced.
     */
    public final List<Object> shown = new ArrayList<>();
    public final CategorySelectListener listener;
    public ArrayAdapter<Object> adapter;
    public EditText searchField;
    public ListView listView;

    public PickerDialog(Context context, String title, String searchHint, String searchText, List<?> items, CategorySelectListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        this.items = items;
        this.listener = listener;
        setContentView(R.layout.picker_dialog);
        ((TextView) findViewById(R.id.picker_title)).setText(title);
        searchField = findViewById(R.id.picker_search);
        searchField.setHint(searchHint);
        listView = findViewById(R.id.picker_list);
        shown.addAll(items);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count rows of the filtered list, so the entry is taken from
                // shown and its reported position from items; equal entries report the first one's
                // index.
                Object item = shown.get(position);
                PickerDialog.this.listener.onSelected(PickerDialog.this, item, PickerDialog.this.items.indexOf(item));
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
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
        // Set after the watcher is registered, so this text fires onTextChanged and the list opens
        // already narrowed to it.
        if (searchText != null) {
            searchField.setText(searchText);
        }
    }

    public void filter(String query) {
        // Matching uses String.valueOf, the same toString text the adapter displays, lower-cased
        // on both sides so case is ignored; an empty query matches every entry.
        String q = query.toLowerCase(Locale.getDefault());
        shown.clear();
        for (Object item : items) {
            if (String.valueOf(item).toLowerCase(Locale.getDefault()).contains(q)) {
                shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
