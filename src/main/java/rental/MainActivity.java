package rental;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

/**
 * Landing screen for one user type, either rental or sale. The type is read from the "user_type"
 * preference that Main_Rental writes.
 */
public class MainActivity extends AppCompatActivity {

    public CardView post_card, design2_card;
    public LinearLayout type2_linear;
    public View type2_view;
    public Toolbar toolbar;
    public TextView your_type_txt;
    public PreferenceStore prefs = new PreferenceStore();

    /**
     * Sets up the screen for the selected user type (rental or sale).
     *
     * @param savedInstanceState Bundle Parameter for retrieving the original Values from the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        design2_card = findViewById(R.id.design2_card);
        type2_view = findViewById(R.id.type2_view);
        type2_linear = findViewById(R.id.type2_linear);
        your_type_txt = findViewById(R.id.your_type_txt);
        post_card = findViewById(R.id.user_post_cv);


        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // Only the exact value "rental" gives type 1. Any other stored value, "sale" included,
        // gives type 2.
        int type_user = (prefs.getString2(MainActivity.this, "user_type").equals("rental") ? 1 : 2);

        // Type 2 (sale) hides the type2 view and row, so the rental-category taps in click_fun
        // cannot be reached from this layout.
        if (type_user == 2) {
            toolbar.setTitle("விற்பனை");
            getSupportActionBar().setTitle("விற்பனை");

            type2_view.setVisibility(View.GONE);
            type2_linear.setVisibility(View.GONE);

            your_type_txt.setText("உங்கள் விற்பனையை பதிவிட");
        } else {
            toolbar.setTitle("வாடகை");
            getSupportActionBar().setTitle("வாடகை");

            type2_view.setVisibility(View.VISIBLE);
            type2_linear.setVisibility(View.VISIBLE);

            your_type_txt.setText("உங்கள் வாடகையை பதிவிட");
        }

        design2_card.setVisibility(View.VISIBLE);

        post_card.setVisibility(View.VISIBLE);
        post_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a network connection. Without one, only a toast is shown.
                if (CalendarUtils.isNetworkConnected(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, Post_Activity.class);
                    startActivity(intent);
                } else {
                    CalendarUtils.showCenteredToast(MainActivity.this, "இணைய சேவையை சரிபார்க்கவும்...");
                }
            }
        });

    }

    /**
     * Stores the rental type chosen by the tapped view's tag and opens the list.
     *
     * @param view View This parameter receives which view or resource clicked
     */
    public void click_fun(View view) {
        // Tags "201" to "204" store "1" to "4" under rentt_types before the list opens. Any other
        // tag does nothing.
        if (StringUtils.viewTagEquals(view, "201")) {
            prefs.putString2(MainActivity.this, "rentt_types", "1");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "202")) {
            prefs.putString2(MainActivity.this, "rentt_types", "2");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "203")) {
            prefs.putString2(MainActivity.this, "rentt_types", "3");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "204")) {
            prefs.putString2(MainActivity.this, "rentt_types", "4");
            openRentalList();
        }
    }

    /**
     * Opens the rental list when the network is available, otherwise shows a toast.
     */
    public void openRentalList() {
        // The chosen type is already stored even when there is no network, and only the list is
        // not opened.
        if (CalendarUtils.isNetworkConnected(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, Rental_list.class);
            startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    /**
     * Inflates the option menu and hides the dashboard item.
     *
     * @param menu Menu This parameter receives the menu object
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash_menu, menu);
        // The dashboard entry from dash_menu stays in the menu but is always hidden on this
        // screen.
        MenuItem menuItem = menu.findItem(R.id.action_dash);
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the screen when the home button is tapped.
     *
     * @param item MenuItem This parameter receives which menu item is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
