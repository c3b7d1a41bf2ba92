/*
 * Shows the messages of one category and sub-category, both read from PreferenceStore, inside a
 * fragment container. On creation it counts the image and text rows in the database, hides the
 * switch buttons for any type with no rows, and stores the starting type under "TYPEE" before
 * adding a ScaleRandomFragment. Tapping either button stores the new type and replaces the
 * fragment. The two buttons are held in static fields, which onDestroy clears only when they still
 * belong to the instance being destroyed.
 */
package sms;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilSmsDatabaseHelper;
import app.sms.ScaleRandomFragment;

import brinoria.tamilcalender.R;

public class Main_Tamil_sms1 extends AppCompatActivity {

    public PreferenceStore prefs;
    public TamilSmsDatabaseHelper db;

    /**
     * Static, so they outlive this activity instance; onDestroy resets them.
     */
    public static TextView txtLoad, imgLoad;


    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_tms1);

        prefs = new PreferenceStore();
        db = new TamilSmsDatabaseHelper(this);


        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final LinearLayout ads_lay_1 = findViewById(R.id.ads_lay);
        txtLoad = findViewById(R.id.txt_load);
        imgLoad = findViewById(R.id.img_load);
        View txt_img_line = findViewById(R.id.sc_view);
        FrameLayout fragframe = findViewById(R.id.container);


        // The "" + prefix turns a null preference into the text "null" rather than passing null.
        toolbar.setTitle("" + prefs.getString2(Main_Tamil_sms1.this, "SUB_Cat"));
        getSupportActionBar().setTitle("" + prefs.getString2(Main_Tamil_sms1.this, "SUB_Cat"));

        // Both filter values are run through sqlEscapeString before being put into the query.
        // Column 0 counts image rows and column 1 counts text rows in a single result row.
        Cursor cursor = db.queryDatabase("SELECT COUNT(CASE WHEN TYPE = 'img' THEN 1 ELSE NULL END) AS IMG ," +
                "COUNT(CASE WHEN TYPE = 'txt' THEN 1 ELSE NULL END) AS TXT " +
                "FROM  tamilsms where CATEGORY =" + DatabaseUtils.sqlEscapeString(String.valueOf(prefs.getString2(Main_Tamil_sms1.this, "value"))) + " " +
                "and SUB_CATEGORY = " + DatabaseUtils.sqlEscapeString(String.valueOf(prefs.getString2(Main_Tamil_sms1.this, "SUB_Cat"))));
        // A type with zero rows loses its button, and the divider is hidden whenever either button
        // is hidden.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            if (cursor.getInt(0) == 0) {
                imgLoad.setVisibility(View.GONE);
                txt_img_line.setVisibility(View.GONE);
            }
            if (cursor.getInt(1) == 0) {
                txtLoad.setVisibility(View.GONE);
                txt_img_line.setVisibility(View.GONE);
            }
        }

        Fragment fragment;
        // When both types exist, text is the default. When only one exists, that one is chosen.
        // When neither exists, the "TYPEE" value stored earlier is left unchanged.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0 && cursor.getInt(1) > 0) {
                prefs.putString2(Main_Tamil_sms1.this, "TYPEE", "txt");
            } else {
                if (cursor.getInt(0) > 0) {
                    prefs.putString2(Main_Tamil_sms1.this, "TYPEE", "img");
                }
                if (cursor.getInt(1) > 0) {
                    prefs.putString2(Main_Tamil_sms1.this, "TYPEE", "txt");
                }

            }
        }

        cursor.close();

        // After a recreation the fragment manager restores the old fragment, so a new one is added
        // only on a first start. Otherwise the container would hold two fragments.
        if (savedInstanceState == null) {
            fragment = new ScaleRandomFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            t.add(R.id.container, fragment);
            t.commit();
        }

        txtLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the container's views, stores the tapped type, then replaces the
                // container's fragment with a new ScaleRandomFragment.
                fragframe.removeAllViews();
                prefs.putString2(Main_Tamil_sms1.this, "TYPEE", "txt");
                Fragment fragment = new ScaleRandomFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction t = fm.beginTransaction();
                t.replace(R.id.container, fragment);
                t.commit();
            }
        });
        imgLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as the text button, except that it stores "img". The type is
                // written before the transaction is committed.
                fragframe.removeAllViews();
                prefs.putString2(Main_Tamil_sms1.this, "TYPEE", "img");
                Fragment fragment = new ScaleRandomFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction t = fm.beginTransaction();
                t.replace(R.id.container, fragment);
                t.commit();
            }
        });
        // The toolbar and app bar take the same theme colour.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Tamil_sms1.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_Tamil_sms1.this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this activity instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have put its own views in the static fields. Those are
        // kept, and only this instance's views are released.
        if (txtLoad != null && txtLoad.getContext() == this) {
            txtLoad = null;
            imgLoad = null;
        }
        super.onDestroy();
    }

}
