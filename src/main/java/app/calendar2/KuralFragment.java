/*
 * Lists the verses of one chapter, chosen by the "title" argument, with the first line of each
 * verse as its row text. Rows are copied from the cursor into EntryRecord objects, and both the
 * cursor and the database are closed before the view is returned. Tapping a card hands off to
 * KuralItemClickListener, which saves that verse's value in preferences and opens the verse
 * viewer.
 */
package app.calendar2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.KuralDatabaseHelper;
import app.callbacks.PreferenceStore;

import app.model.EntryRecord;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class KuralFragment extends Fragment {
    public PreferenceStore prefs;
    public KuralDatabaseHelper db;


    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layy1, container, false);
        prefs = new PreferenceStore();
        db = new KuralDatabaseHelper(getActivity());
        String header = getArguments().getString("title");

        recyclerView = view.findViewById(R.id.listt);

        List<EntryRecord> items = new ArrayList<>();

        // The header must equal adhikarm_tamil exactly; "order by id" keeps the verses in stored
        // order.
        String query = "SELECT kural_tamil1, kural_no FROM kural where  adhikarm_tamil = '" + header + "' order by id";
        Cursor cursor = db.queryDatabase(query);

        // If the chapter has no rows, the RecyclerView never gets a layout manager or adapter, so
        // it shows nothing.
        if (cursor.getCount() != 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // The last two fields are left empty; the row text comes from entry.name, and the
                // click listener later reads entry.author.
                EntryRecord vals = new EntryRecord(cursor.getString(0), cursor.getString(1), "", "");
                items.add(vals);
            }

            KuralAdapter adapter = new KuralAdapter(getActivity(), items);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        cursor.close();
        // Closing the helper here is possible because every value has already been copied into
        // items.
        db.close();

        return view;
    }

    public class KuralAdapter extends RecyclerView.Adapter<KuralAdapter.KuralViewHolder> {

        // Enclosing fragment, reached by the item click listeners
        final KuralFragment fragment = KuralFragment.this;

        public Context context;
        public List<EntryRecord> items;

        public KuralAdapter(Context context, List<EntryRecord> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public KuralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils.inflateView(parent, R.layout.item_person1, parent, false);
            return new KuralViewHolder(view);
        }

        @Override
        public void onBindViewHolder(KuralViewHolder holder, int position) {
            KuralViewHolder viewHolder = holder;
            final EntryRecord entry = items.get(position);

            viewHolder.thithiText.setText(entry.name);

            // A new listener is made on each bind and captures that position's entry, so a
            // recycled holder always opens the entry it currently shows.
            viewHolder.card.setOnClickListener(new KuralItemClickListener(this, entry));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's text view and the card that takes the click.
         */
        public class KuralViewHolder extends RecyclerView.ViewHolder {

            public TextView thithiText;
            public CardView card;

            public KuralViewHolder(View view) {
                super(view);
                thithiText = view.findViewById(R.id.txt_thithi);
                card = view.findViewById(R.id.txt_card);
            }
        }
    }

}
