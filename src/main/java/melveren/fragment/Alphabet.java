/*
 * Builds a list of distinct values from the kp table, chosen by the "title" argument: either
 * categories in a one-column grid or alphabet entries in a three-column grid. onCreateView fills
 * the shared list_alph and sets vall, then attaches the inner ListAdapter. ListAdapter shows each
 * value. On tap it saves the value as "fess_title" and opens Kp_alphabet with the value and the
 * mode.
 */
package melveren.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.tamilcalender.R;
import app.callbacks.PreferenceStore;

import app.database.DatabaseHelper;
import melveren.activity.Kp_alphabet;

public class Alphabet extends Fragment {
    View view = null;
    RecyclerView kanvu_alph_list;
    Cursor cursor;
    ListAdapter listAdapter;
    DatabaseHelper db;
    /**
     * ListAdapter holds this same list object, so entries added in onCreateView after the adapter
     * is built still appear.
     */
    ArrayList<String> list_alph = new ArrayList<>();
    /**
     * Mode flag read by the click handler: 0 for the category list and 1 for the alphabet list. It
     * is sent to Kp_alphabet as a string.
     */
    int vall = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_alphabet, container, false);
        db = new DatabaseHelper(getActivity());
        Bundle bundle = getArguments();
        kanvu_alph_list = (RecyclerView) view.findViewById(R.id.kanvu_alph_list);
        listAdapter = new ListAdapter(getActivity(), list_alph);
        // getArguments() and its "title" entry must be present. A title matching neither branch
        // leaves the list empty and sets no layout manager.
        if (bundle.getString("title").equals("வகைகள்")) {
            // The catch-all category is left out of this query and appended by hand after the
            // loop, so it always comes last.
            cursor = db.query("SELECT distinct category FROM kp WHERE not category= 'மற்றவைகள்'");
            if (cursor.getCount() != 0) {
                list_alph.clear();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    list_alph.add(cursor.getString(cursor.getColumnIndex("category")));
                }
                // Appended only when the query found at least one other category, so an empty
                // table gives an empty list.
                list_alph.add("மற்றவைகள்");
            }
            cursor.close();
            kanvu_alph_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            vall = 0;
        } else if (bundle.getString("title").equals("எழுத்து வாரியாக")) {
            // Letters are taken only from rows outside the catch-all category.
            cursor = db.query("SELECT distinct alphabet FROM kp WHERE not category= 'மற்றவைகள்'");
            if (cursor.getCount() != 0) {
                list_alph.clear();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    list_alph.add(cursor.getString(cursor.getColumnIndex("alphabet")));
                }
            }
            cursor.close();
            kanvu_alph_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            vall = 1;
        }
        kanvu_alph_list.setAdapter(listAdapter);

        return view;

    }

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private ArrayList<String> list_alph;
        Context context;

        public ListAdapter(Context context, ArrayList<String> list_alph) {
            this.list_alph = list_alph;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kanavu_design_page2, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The "" + concatenation turns a null value into the text "null" instead of failing.
            holder.txt_tit.setText("" + list_alph.get(position));

            holder.txt_tit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), Kp_alphabet.class);

                    // position is the one captured at bind time. With one view type per position,
                    // a holder is only rebound at its own position, so the captured value stays
                    // correct.
                    new PreferenceStore().putString(getActivity(), "fess_title", list_alph.get(position));
                    intent.putExtra("vall", "" + vall);
                    intent.putExtra("where", list_alph.get(position));
                    startActivity(intent);
                }
            });

        }


        @Override
        public int getItemCount() {
            return list_alph.size();

        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type. A holder is never reused
            // for another position, and onCreateViewHolder runs once per distinct position.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_tit;

            public MyViewHolder(View convertView) {
                super(convertView);

                txt_tit = (TextView) convertView.findViewById(R.id.txt_tit);
            }
        }


    }

}
