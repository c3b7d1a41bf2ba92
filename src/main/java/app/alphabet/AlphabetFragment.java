/*
 * Builds a list of distinct values from the kp table and shows them in a RecyclerView. The "title"
 * argument picks the view: category names in a one-column grid, or alphabet values in a
 * three-column grid. onCreateView fills the items list, and the adapter holds that same list, so
 * rows appear once the adapter is attached. Each row gets its own click listener, which reads the
 * fragment's mode and the tapped item to open the next screen.
 */
package app.alphabet;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.util.StringUtils;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class AlphabetFragment extends Fragment {

    public RecyclerView recyclerView;
    public AlphabetAdapter adapter;
    /**
     * This same list instance is passed to the adapter, so filling it later in onCreateView
     * changes what the adapter shows without any copy.
     */
    public ArrayList<String> items = new ArrayList<>();
    public DatabaseHelper dataAdapter;
    public Cursor cursor;
    public View rootView = null;
    /**
     * Set to 0 by the category branch and 1 by the alphabet branch; the click listener sends it on
     * as the "vall" extra.
     */
    public int mode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_alphabet, container, false);
        dataAdapter = new DatabaseHelper(getActivity());


        Bundle bun = getArguments();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.kanvu_alph_list);

        adapter = new AlphabetAdapter(getActivity(), items);

        // The arguments must carry a "title" string. A title that matches neither branch runs no
        // query, leaves items empty and sets no layout manager.
        if (bun.getString("title").equals("வகைகள்")) {

            // Reads distinct categories but leaves out one literal category, which is added back
            // at the end of the list below.
            Cursor result = dataAdapter.getReadableDatabase().rawQuery("SELECT distinct category FROM kp WHERE not category= 'மற்றவைகள்'", null);
            dataAdapter.cursor = result;
            cursor = result;

            if (cursor.getCount() != 0) {

                // The list is cleared before refilling, so building the view again does not
                // duplicate rows.
                items.clear();

                for (int i = 0; i < cursor.getCount(); i++) {

                    cursor.moveToPosition(i);
                    items.add(cursor.getString(cursor.getColumnIndex("category")));

                }

                // Appended only when the query returned rows, so the excluded category always
                // comes last; for example, two categories give three rows.
                items.add("மற்றவைகள்");
            }
            // The strings are already copied into items, so the cursor can be closed before the
            // adapter binds anything.
            cursor.close();

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            mode = 0;
        } else if (bun.getString("title").equals("எழுத்து வாரியாக")) {

            // Alphabet values come only from rows outside the excluded category, and nothing is
            // appended to this list afterwards.
            Cursor result = dataAdapter.getReadableDatabase().rawQuery("SELECT distinct alphabet FROM kp WHERE not category= 'மற்றவைகள்'", null);
            dataAdapter.cursor = result;
            cursor = result;

            if (cursor.getCount() != 0) {

                items.clear();

                for (int i = 0; i < cursor.getCount(); i++) {

                    cursor.moveToPosition(i);

                    items.add(cursor.getString(cursor.getColumnIndex("alphabet")));

                }
            }
            cursor.close();

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mode = 1;

        }

        recyclerView.setAdapter(adapter);

        return rootView;

    }

    /**
     * This is a non-static inner class, so it captures the enclosing fragment, which the click
     * listener uses for mode, getActivity and startActivity.
     */
    public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder> {
        public ArrayList<String> items;
        final AlphabetFragment fragment;

        public AlphabetAdapter(Context context, ArrayList<String> items) {
          fragment=AlphabetFragment.this;
            this.items = items;

        }

        @Override
        public AlphabetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = StringUtils.inflateView(parent, R.layout.kanavu_design_page2, parent, false);

            return new AlphabetViewHolder(v);

        }

        @Override
        public void onBindViewHolder(AlphabetAdapter.AlphabetViewHolder holder, int position) {

            // Builds the row text from an empty builder plus the item string at this position.
            StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), items.get(position), holder.titleView);


            // A new listener is made on every bind and holds the position, which is looked up in
            // the shared items list when the row is tapped.
            holder.titleView.setOnClickListener(new AlphabetItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {

            return items.size();

        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports a distinct view type, so a holder built for one position is
            // not reused for another.
            return position;
        }

       public class AlphabetViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public AlphabetViewHolder(View itemView) {

                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.txt_tit);
            }

        }

    }

}
