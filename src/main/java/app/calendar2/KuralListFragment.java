/*
 * Shows the chapter list for one pal of the Kural in a scrolling view. onCreateView reads the pal
 * name from the "title" argument and passes it to getData. getData queries the kural table and
 * turns the rows into header and chapter entries. The entries go to a KuralListAdapter set to
 * expand mode 1. The RecyclerView and its layout manager sit in static fields, so all instances
 * share the pair created most recently.
 */
package app.calendar2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.KuralDatabaseHelper;
import app.calendar.adapters.KuralListAdapter;
import app.util.StringUtils;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class KuralListFragment extends Fragment {
    public KuralDatabaseHelper dbHelper;
    public static RecyclerView recyclerView;
    public KuralListAdapter kuralAdapter;
    public static LinearLayoutManager layoutManager;

    public KuralListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layy1, container, false);

        dbHelper = new KuralDatabaseHelper(getActivity());
        // The fragment must be created with an arguments Bundle holding a "title" string. That
        // string is used directly as the pal_tamil filter value.
        String pal = getArguments().getString("title");

        recyclerView = view.findViewById(R.id.listt);
        kuralAdapter = new KuralListAdapter(getActivity(), getData(pal));
        kuralAdapter.expandMode = 1;
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(kuralAdapter);

        return view;
    }

    // Builds the list: one header entry per iyal, followed by its adhikarams
    private ArrayList<KuralListAdapter.KuralEntry> getData(String pal) {
        String query;
        Cursor cursor;
        ArrayList<KuralListAdapter.KuralEntry> items = new ArrayList<>();
        // Grouping below only compares each row with the one before it, so this id order decides
        // where headers and chapters appear.
        query = "SELECT  iyal_tamil,adhikarm_tamil FROM kural WHERE pal_tamil='" + pal + "' order by id";
        String iyal_post = "";
        String adhi_post = "";
        cursor = dbHelper.queryDatabase(query);
        if (cursor.getCount() != 0) {
            items.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                // A header entry is added each time the iyal differs from the previous row's. For
                // example, rows (A,x), (A,y), (B,z) produce A, x, y, B, z.
                if (!iyal_post.equals(cursor.getString(0))) {
                    iyal_post = cursor.getString(0);
                    items.add(new KuralListAdapter.KuralEntry(StringUtils.newBuilderFrom("").append(cursor.getString(0)).toString()));
                }

                // A chapter entry is added only when the adhikaram name changes, so repeated rows
                // of one chapter give a single entry carrying its iyal and the pal.
                if (!adhi_post.equals(cursor.getString(1))) {
                    adhi_post = cursor.getString(1);
                    items.add(new KuralListAdapter.KuralEntry(cursor.getString(1), cursor.getString(0), pal));
                }

            }
        }
        cursor.close();

        return items;
    }

}
