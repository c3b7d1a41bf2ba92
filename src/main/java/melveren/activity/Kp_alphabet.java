/*
 * Shows the "palan" text of rows from the local kp table under a themed toolbar titled with the
 * stored "fess_title" preference. In onCreate the "vall" extra picks which column to match, and
 * the "where" extra supplies the value. The matching rows are copied into items, which the inner
 * adapter shows one per row with copy and share buttons. The cursor stays open in c until
 * onDestroy closes it, and both the back key and the toolbar home arrow finish the screen.
 */
package melveren.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.database.DatabaseHelper;
import app.database.ui.CopyTextClickListener;
import app.database.ui.ShareClickListener;
import app.util.StringUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class Kp_alphabet extends AppCompatActivity
{

    public Toolbar toolbar;
    public AppBarLayout appbar;
    public RecyclerView list;

    public String filterValue;
    /**
     * Filled once in onCreate and handed to the adapter by reference, so both read the same list.
     */
    public ArrayList<String> items = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public Cursor c;
    public PreferenceStore p;
    public AlphabetAdapter adapter ;
    public String where="";

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
      setContentView(R.layout.activity_story);
        p = new PreferenceStore();
        toolbar = findViewById(R.id.app_bar);
        appbar = findViewById(R.id.appbar);

        setSupportActionBar(this.toolbar);
        // Showing the home arrow is what makes android.R.id.home reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        toolbar.setTitle(StringUtils.newBuilderFrom("").append(p.getString2(this, "fess_title")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(p.getString2(this, "fess_title")).toString());
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // "0" means match the category column, and any other value matches the alphabet column.
        filterValue =getIntent().getStringExtra("vall");
        where=getIntent().getStringExtra("where");
            // String.valueOf below turns a missing "where" extra into the text null, which the
            // query then looks for as an ordinary value.
            dbHelper = new DatabaseHelper(this);

            // double single quotes so the value stays inside the SQL literal
            String safeWhere = String.valueOf(where).replace("'", "''");

            // Both queries put the escaped value inside quotes, so a value such as O'Neil is sent
            // as 'O''Neil' and matched exactly as written.
            if(filterValue.equals("0")) {
                c = dbHelper.query("select * from kp where category='" + safeWhere + "'");
            }
            else
            {
                c = dbHelper.query("select * from kp where alphabet='" + safeWhere + "'");
           }

            items.clear();
            // Moves the cursor to each row in query order and reads its palan column. An empty
            // result leaves items empty and the list blank.
            for (int i = 0; i < c.getCount(); i++)
            {
                c.moveToPosition(i);
                items.add(c.getString(c.getColumnIndex("palan")));

            }

        list = findViewById(R.id.list);
        adapter = new AlphabetAdapter( this, items);
        list.setLayoutManager(new GridLayoutManager( this, 1));
        list.setAdapter( adapter);


    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only the back key is consumed here: it closes the screen and returns true, while other
        // keys get default handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The home arrow closes the screen, and the item is still passed on to default
            // handling.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // Releases the cursor that was kept open for the screen's lifetime.
        if (c != null) {
            c.close();
        }
        super.onDestroy();
    }
    public class AlphabetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The screen this adapter belongs to, as the row listeners reach it. */
        public final Kp_alphabet activity = Kp_alphabet.this;

         public ArrayList<String> items;
        /**
         * Keeps a reference to the caller's list rather than a copy.
         */
        public AlphabetAdapter(Context context, ArrayList<String> items) {
            this.items = items;
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {

            View view = StringUtils.inflateView(parent,R.layout.activity_alpha_design, parent, false);
            AlphabetViewHolder viewHolder = new AlphabetViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {

            AlphabetViewHolder alphabetViewHolder = (AlphabetViewHolder) holder;
            StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), items.get(position), alphabetViewHolder.titleView);
            // The listeners are rebuilt on every bind with this adapter and the row's position, so
            // a recycled holder never keeps an older row's position.
            alphabetViewHolder.copyView.setOnClickListener(new CopyTextClickListener(this, position));
            alphabetViewHolder.shareView.setOnClickListener(new ShareClickListener(this, position));

        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so holders are only
            // recycled between rows at the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class AlphabetViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView copyView;
            public ImageView shareView;

            public AlphabetViewHolder(View itemView) {
                super(itemView);

                // The three lookups run once per holder, not on every bind.
                titleView = itemView.findViewById(R.id.txt1);
                copyView = itemView.findViewById(R.id.img_copy);
                shareView = itemView.findViewById(R.id.img_share);
            }
        }
    }

}
