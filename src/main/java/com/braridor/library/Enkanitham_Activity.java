/*
 * Lists the SubTitle values of braridor_new rows whose Title equals a fixed question string, and
 * turns a tap on one of them into preference writes followed by a start of Result_Activity.
 * onCreate styles the toolbar from the saved color_code preference, copies the query result into
 * items, closes the cursor and hands the list to NumberListAdapter. The click listener maps the
 * tapped text to an enkanitham_type value. The started Intent carries no extras, so those
 * preference keys are the only data passed to the next screen.
 */
package com.braridor.library;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

import app.helpers.NumberListAdapter;
import app.helpers.BraridorDbHelper;
import app.helpers.PrefsHelper;

public class Enkanitham_Activity extends AppCompatActivity {
    public Toolbar toolbar;
    public ListView listView;
    /**
     * Filled once in onCreate from the query, and the adapter is built over this same list.
     */
    public ArrayList<String> items = new ArrayList<String>();
    public NumberListAdapter adapter;
    public BraridorDbHelper database;
    public Cursor cursor;
    public PrefsHelper prefs = new PrefsHelper();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enkanitham_layout_numlib);

        database = new BraridorDbHelper(this);
        toolbar = findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, so color_code
        // must already hold a color string such as #RRGGBB when this screen opens.
        toolbar.setBackgroundColor(Color.parseColor(prefs.getString4(this,"color_code")));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_numlib);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow behaves like the system back action and simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The full-screen flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listView = findViewById(R.id.listview);
        listView.setDivider(null);
        String quotels = "எண்கணிதம் என்றால் என்ன?";
        // Only the SubTitle column is selected, and the order in which rows come back becomes the
        // order of the list rows.
        String myQuerylist = "select "+"SubTitle"+" from braridor_new where Title='" + quotels + "' ";
        cursor = database.runQuery(myQuerylist);
        String my = "select * from braridor_new where Name='"+quotels+"' ";
        System.out.println(my);


        // moveToFirst returns false for an empty result, which leaves items empty and the list
        // blank.
        if (cursor.moveToFirst()) {
            items.clear();
            do {
                items.add(cursor.getString(cursor.getColumnIndex("SubTitle")));


            } while (cursor.moveToNext());

        }
        // Every value is copied into items before the close, so the adapter never reads the
        // cursor.
        cursor.close();
        // This loop is debug output only and does not change items.
        for (int i = 0; i < items.size(); i++) {
            System.out.println("contents===" + items.get(i));
        }

        adapter=new NumberListAdapter(this,items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is compared as text, not by position, so the switch depends on
                // the SubTitle strings themselves being "0" to "7".
                String itemArray = listView.getItemAtPosition(position).toString();
                System.out.println("Array position===" + itemArray);

                // Every case writes the same share_hide, button and title_tamil values and differs
                // only in enkanitham_type, which is the tapped text plus one: "0" gives "1", "3"
                // gives "4" and "7" gives "8". Text outside "0" to "7" matches no case, so the tap
                // does nothing.
                switch (itemArray){
                    case "0":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","1");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        // The preferences above are stored before this call, so they are already
                        // in place when Result_Activity opens.
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "1":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","2");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "2":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","3");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "3":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","4");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "4":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","5");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "5":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","6");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "6":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","7");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                    case "7":
                        prefs.putInt4(Enkanitham_Activity.this, "share_hide",1);
                        prefs.putString4(Enkanitham_Activity.this, "button", "other");
                        prefs.putString4(Enkanitham_Activity.this,"enkanitham_type","8");
                        prefs.putString4(Enkanitham_Activity.this, "title_tamil", "எண்கணிதம் என்றால் என்ன?");
                        startActivity(new Intent(Enkanitham_Activity.this,Result_Activity.class));
                        break;
                }



            }
        });


    }


}
