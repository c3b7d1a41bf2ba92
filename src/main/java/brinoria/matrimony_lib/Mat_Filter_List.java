/*
 * Hosts a one-page pager that shows a Mat_Filter_profile fragment under a toolbar whose up button
 * finishes the activity. It opens the local database in onCreate and closes it in onDestroy if it
 * is still open. The static lists are process-wide, and this class neither fills nor clears them.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

public class Mat_Filter_List extends AppCompatActivity {


    /**
     * These lists are static, so their contents outlive this activity and are shared with any code
     * that uses them.
     */
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> ids = new ArrayList<String>();
    public static ArrayList<String> suc_suc = new ArrayList<>();
    public static ArrayList<String> show_id = new ArrayList<>();
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();
    public static ArrayList<String> fav = new ArrayList<>();
    public Mat_SharedPreference sp;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public SQLiteDatabase mydatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_filter_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Filtered Profile");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = new Mat_SharedPreference();

        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        // Find the view pager that will allow the user to swipe between fragments
        viewPager = findViewById(R.id.home_pager);

        // Create an adapter that knows which fragment should be shown on each page
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), 1);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        // The isOpen check means that closing an already closed database is skipped.
        if (mydatabase != null && mydatabase.isOpen()) {
            mydatabase.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Declared as an inner class, so each adapter keeps a reference to its activity as well as to
     * mContext.
     */
    public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private final Context mContext;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, int behavior) {
            super(fm, behavior);
            mContext = context;
        }

        @Override
        public int getCount() {
            // The pager always has exactly one page.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is returned on each call. The state adapter calls this only when it
            // needs to create the page's fragment.
            return new Mat_Filter_profile();
        }
    }

}
