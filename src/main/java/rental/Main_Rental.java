/*
 * Rental landing screen, titled from the saved fess_title preference, that shows an info dialog
 * and routes taps on tagged views either to the rental list or to MainActivity. Each route writes
 * a preference before starting the next activity. Tags 201 to 204 store rentt_types before the
 * list opens. The rental and sale tags store user_type, which MainActivity reads to pick its
 * layout.
 */
package rental;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class Main_Rental extends AppCompatActivity {

    public PreferenceStore prefs = new PreferenceStore();
    public Toolbar toolbar;
    /**
     * Value the info-dialog preference is compared with; while the stored value equals 0 the
     * dialog is shown on open.
     */
    public static final int defaultValue = 0;

    /**
     * Sets up the toolbar and shows the info dialog the first time the screen opens.
     *
     * @param savedInstanceState Bundle Parameter for retrieving the original Values from the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_main1);
        toolbar = findViewById(R.id.app_bar);
        ImageView titt = findViewById(R.id.tit_txt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The empty prefix turns the saved fess_title into the title string used for both the
        // toolbar and the action bar.
        toolbar.setTitle(new StringBuilder().append("").append(prefs.getString2(Main_Rental.this, "fess_title")).toString());
        getSupportActionBar().setTitle(new StringBuilder().append("").append(prefs.getString2(Main_Rental.this, "fess_title")).toString());
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // The dialog appears only while rent_show_infoo reads as defaultValue (0).
        if (prefs.getInt2(Main_Rental.this, "rent_show_infoo") == defaultValue) {
            final Dialog dialog = new Dialog(Main_Rental.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.info_dia);
            AppCompatButton btnSend = dialog.findViewById(R.id.btnSend);
            AppCompatTextView dialogText = dialog.findViewById(R.id.textt);
            CardView cancel_card = dialog.findViewById(R.id.cancel_card);
            CardView ok_card = dialog.findViewById(R.id.ok_card);
            AppCompatTextView title_txt = dialog.findViewById(R.id.textView1);

            cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Rental.this));
            title_txt.setBackgroundColor(CalendarUtils.getThemeColor(this));

            dialogText.setText("அன்பான பயனாளர்களே!\n" +
                    "இங்கே உங்களுக்கு காண்பிக்கப்படும் வாடகை மற்றும் விற்பனை விவரங்களானது மற்ற பயனாளர்களால் பதிவு செய்தவையாகும். வீட்டின் தரத்தையும் மற்ற விவரங்களையும் நீங்கள் பயனாளரின் தொலைபேசிக்கு தொடர்பு கொண்டோ அல்லது நேரில் சென்றோ உறுதி செய்துகொள்ளவும்.");
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Avoids showing a dialog on an activity that is already closing; the preference below
            // is still written either way.
            if (!isFinishing()) {
                dialog.show();
            }
            // Stores one more than the counter under rent_show_infooc into rent_show_infoo; e.g. a
            // counter of 0 stores 1, so the check above skips the dialog on later opens.
            prefs.putInt2(Main_Rental.this, "rent_show_infoo", prefs.getInt2(Main_Rental.this, "rent_show_infooc") + 1);
        }

    }

    /**
     * Handles the tapped view by its tag: stores the rental type and opens the list,
     * or stores the user type and opens {@link MainActivity}.
     *
     * @param view View This parameter receives which view or resource clicked
     */
    public void click_fun(View view) {
        // Tags 201 to 204 map to rental types 1 to 4 in rentt_types; e.g. a view tagged 203 stores
        // 3 and then opens the list.
        if (StringUtils.viewTagEquals(view, "201")) {
            prefs.putString2(Main_Rental.this, "rentt_types", "1");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "202")) {
            prefs.putString2(Main_Rental.this, "rentt_types", "2");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "203")) {
            prefs.putString2(Main_Rental.this, "rentt_types", "3");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "204")) {
            prefs.putString2(Main_Rental.this, "rentt_types", "4");
            openRentalList();
        } else if (StringUtils.viewTagEquals(view, "rental")) {
            // MainActivity treats user_type "rental" as type 1 and any other value as type 2, the
            // sale layout that hides the type2 views.
            prefs.putString2(Main_Rental.this, "user_type", "rental");
            Intent intent = new Intent(Main_Rental.this, MainActivity.class);
            startActivity(intent);
        } else if (StringUtils.viewTagEquals(view, "sale")) {
            prefs.putString2(Main_Rental.this, "user_type", "sale");
            Intent intent = new Intent(Main_Rental.this, MainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Opens the rental list when the network is available, otherwise shows a toast.
     */
    public void openRentalList() {
        // The type chosen above stays saved even when this check fails and only the toast shows.
        if (CalendarUtils.isNetworkConnected(Main_Rental.this)) {
            Intent intent = new Intent(Main_Rental.this, Rental_list.class);
            startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(Main_Rental.this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    /**
     * Closes the screen when the home button is tapped.
     *
     * @param item MenuItem This parameter receives which menu item is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button finishes this screen; other items fall through to the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
