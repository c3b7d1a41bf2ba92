/*
 * Lists saved cash tallies from the eltazo table of the private myDB database. Four parallel lists
 * hold the id, title, date and time of each row. onResume refills them from a query in descending
 * id order, and the inner adapter renders the title plus the date and time. A tap stores the row's
 * id under cash_id and opens Main_cash1; a long press opens a yes/no dialog whose yes goes to
 * CashDeleteListener with the position. The database is opened in onCreate and closed in
 * onDestroy.
 */
package eltazo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import eltazo.ui.CashDeleteListener;
import eltazo.ui.DismissListener;

/**
 * The saved cash tallies of the eltazo table, newest first. A tap opens the tally in Main_cash1
 * (its id goes into the "cash_id" preference); a long press asks before deleting it.
 */
public class CashList_Fragment extends AppCompatActivity {
    public SQLiteDatabase database;
    public PreferenceStore prefs;
    /**
     * The four lists are parallel: index i of each describes the same row, and list index equals
     * adapter position.
     */
    public final List<String> ids = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public final List<String> times = new ArrayList<>();
    public final List<String> dates = new ArrayList<>();
    public BaseAdapter adapter;
    public ListView listView;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_list_lay);
        prefs = new PreferenceStore();
        // One connection stays open from here until onDestroy and serves every onResume query.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("சேமித்தவை");
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        listView = findViewById(R.id.listt);
        emptyView = findViewById(R.id.empty_lay);
        ((TextView) findViewById(R.id.empty_txt)).setText("சேமித்தவை ஏதும் இல்லை");
        adapter = new CashAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ids directly, which holds because the adapter's rows are
                // the lists in order.
                prefs.putString2(CashList_Fragment.this, "cash_id", ids.get(position));
                startActivity(new Intent(CashList_Fragment.this, Main_cash1.class));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(position);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Builds the confirmation with the row's title as heading; btnSet is labelled yes and gets
     * CashDeleteListener with the position and dialog, while btnok is labelled no and gets
     * DismissListener.
     */
    public void showDeleteDialog(int position) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.nodate_dia);
        ((TextView) dialog.findViewById(R.id.head_txt)).setText(titles.get(position));
        ((TextView) dialog.findViewById(R.id.editText1)).setText("நீக்க வேண்டுமா?");
        Button ok = dialog.findViewById(R.id.btnSet);
        Button cancel = dialog.findViewById(R.id.btnok);
        ok.setText("ஆம்");
        cancel.setText("இல்லை");
        ok.setOnClickListener(new CashDeleteListener(this, position, dialog));
        cancel.setOnClickListener(new DismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lists are cleared and rebuilt on every resume, so returning from Main_cash1 shows
        // current rows with no duplicates.
        ids.clear();
        titles.clear();
        times.clear();
        dates.clear();
        // Descending id puts the largest id at position 0; getString indexes follow the SELECT
        // order, so date is column 2 and time column 3.
        Cursor cursor = database.rawQuery("SELECT id,title,date,time FROM eltazo ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
            titles.add(cursor.getString(1));
            dates.add(cursor.getString(2));
            times.add(cursor.getString(3));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
        // An empty table shows the empty-state view in place of the list; any row swaps them back.
        emptyView.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(ids.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity; the call still falls through to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class CashAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return the position itself, since the data lives in the outer
            // lists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call; its second line is the date, a space, then the
            // time.
            View view = getLayoutInflater().inflate(R.layout.list_convertor, parent, false);
            ((TextView) view.findViewById(R.id.title)).setText(titles.get(position));
            ((TextView) view.findViewById(R.id.value)).setText(dates.get(position) + " " + times.get(position));
            return view;
        }
    }
}
