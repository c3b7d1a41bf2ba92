/*
 * Shows a full-screen, title-less screen of rental category cards, each of which starts a new
 * listing. onCreate clears a stored click value, shows the fourth card only when the stored user
 * type is "rental", and tints the header with the theme color. When a network is available,
 * tapping a card closes this screen, blanks the static form fields and detail list on
 * Post_Activity, stores a category number and mode "add" in preferences, and opens Main_add_rent
 * with no extras. Without a network, a centered toast is shown and the screen stays open.
 */
package rental;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

public class rent_dia_fun extends AppCompatActivity {

    /**
     * Set in onCreate before any listener is attached, so every click handler can write
     * preferences through it.
     */
    public PreferenceStore prefs;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the framework and the AppCompat no-title requests are made. Window features must be
        // requested before setContentView, which throws if they come afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touches outside the window do not close it. Only the close button, back, or a card tap
        // leaves this screen.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.rent_lay);
        prefs = new PreferenceStore();

        RelativeLayout tit_lay = findViewById(R.id.tit_lay);
        TextView textView1 = findViewById(R.id.textView1);

        // The stored click value is reset to empty each time this screen is created.
        prefs.putString2(rent_dia_fun.this, "click_rent_vall", "");

        RelativeLayout ren_1 = (RelativeLayout) findViewById(R.id.card1);
        RelativeLayout ren_2 = (RelativeLayout) findViewById(R.id.card2);
        RelativeLayout ren_3 = (RelativeLayout) findViewById(R.id.card3);
        // The close view is looked up as a Button but held as its superclass TextView, which is
        // all that setOnClickListener needs.
        TextView close_but = (Button) findViewById(R.id.close_but);
        RelativeLayout ren_4 = (RelativeLayout) findViewById(R.id.card4);

        String try_val1 = prefs.getString2(rent_dia_fun.this, "user_type");

        int try_val;
        // Only the exact string "rental" gives 1. Any other value, such as "Rental", gives 2 and
        // hides card 4.
        if (try_val1.equals("rental"))
            try_val = 1;
        else
            try_val = 2;

        if (try_val == 1) {
            ren_4.setVisibility(View.VISIBLE);
        } else {
            ren_4.setVisibility(View.GONE);
        }

        close_but.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             finish();
                                         }
                                     }

        );

        // The same theme color fills both the title text and its layout so that they match.
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(rent_dia_fun.this));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(rent_dia_fun.this));

        ren_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked on each tap rather than once at start, so a connection
                // lost after opening is still caught.
                if (CalendarUtils.isNetworkConnected(rent_dia_fun.this)) {
                    // finish() only marks this activity to close. The rest of the handler still
                    // runs, including startActivity below.
                    finish();
                    // The shared static form values are blanked so the new listing does not carry
                    // values left over from an earlier form.
                    Post_Activity.districtName = "";
                    Post_Activity.districtId = "";
                    Post_Activity.talukName = "";
                    Post_Activity.talukId = "";
                    Post_Activity.placeName = "";
                    Post_Activity.address = "";
                    Post_Activity.landmark = "";
                    Post_Activity.pincode = "";
                    Post_Activity.mapLocation = "";
                    Post_Activity.sameAddressState = "";
                    Post_Activity.formValueG = "";
                    Post_Activity.formValueH = "";
                    Post_Activity.formValueI = "";
                    Post_Activity.formValueJ = "";
                    Post_Activity.formValueK = "";
                    Post_Activity.formValueL = "";
                    Post_Activity.formValueM = "";
                    Post_Activity.formValueN = "";

                    // Card 1 records type "2". The stored number does not follow card order,
                    // because card 2 records "1".
                    prefs.putString2(rent_dia_fun.this, "rentt_types", "2");
                    // Every card path writes mode "add", so Main_add_rent started from this screen
                    // is always opened after an add-mode write.
                    prefs.putString2(rent_dia_fun.this, "rentt_modes", "add");
                    // detailItems is a shared list on Post_Activity, and clearing it drops entries
                    // from any earlier listing.
                    Post_Activity.detailItems.clear();
                    Intent j = new Intent(rent_dia_fun.this, Main_add_rent.class);
                    startActivity(j);

                } else {
                    // Without a network, nothing is reset or stored; only the toast appears.
                    CalendarUtils.showCenteredToast(rent_dia_fun.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        ren_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(rent_dia_fun.this)) {
                    finish();
                    Post_Activity.districtName = "";
                    Post_Activity.districtId = "";
                    Post_Activity.talukName = "";
                    Post_Activity.talukId = "";
                    Post_Activity.placeName = "";
                    Post_Activity.address = "";
                    Post_Activity.landmark = "";
                    Post_Activity.pincode = "";
                    Post_Activity.mapLocation = "";
                    Post_Activity.sameAddressState = "";
                    Post_Activity.formValueG = "";
                    Post_Activity.formValueH = "";
                    Post_Activity.formValueI = "";
                    Post_Activity.formValueJ = "";
                    Post_Activity.formValueK = "";
                    Post_Activity.formValueL = "";
                    Post_Activity.formValueM = "";
                    Post_Activity.formValueN = "";
                    // Card 2 records type "1" but otherwise follows the same steps as card 1.
                    prefs.putString2(rent_dia_fun.this, "rentt_types", "1");
                    prefs.putString2(rent_dia_fun.this, "rentt_modes", "add");
                    Post_Activity.detailItems.clear();
                    Intent j = new Intent(rent_dia_fun.this, Main_add_rent.class);
                    startActivity(j);

                } else {
                    CalendarUtils.showCenteredToast(rent_dia_fun.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        ren_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(rent_dia_fun.this)) {
                    finish();
                    Post_Activity.districtName = "";
                    Post_Activity.districtId = "";
                    Post_Activity.talukName = "";
                    Post_Activity.talukId = "";
                    Post_Activity.placeName = "";
                    Post_Activity.address = "";
                    Post_Activity.landmark = "";
                    Post_Activity.pincode = "";
                    Post_Activity.mapLocation = "";
                    Post_Activity.sameAddressState = "";
                    Post_Activity.formValueG = "";
                    // The card 3 reset list matches the other cards; compare all four before
                    // changing any of them.
                    Post_Activity.formValueH = "";
                    Post_Activity.formValueI = "";
                    Post_Activity.formValueJ = "";
                    Post_Activity.formValueK = "";
                    Post_Activity.formValueL = "";
                    Post_Activity.formValueM = "";
                    Post_Activity.formValueN = "";

                    // Card 3 records type "3".
                    prefs.putString2(rent_dia_fun.this, "rentt_types", "3");
                    prefs.putString2(rent_dia_fun.this, "rentt_modes", "add");
                    Post_Activity.detailItems.clear();
                    Intent j = new Intent(rent_dia_fun.this, Main_add_rent.class);
                    startActivity(j);

                } else {
                    CalendarUtils.showCenteredToast(rent_dia_fun.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // A view set to GONE receives no clicks, so this handler only runs when the user type is
        // "rental".
        ren_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(rent_dia_fun.this)) {
                    finish();
                    Post_Activity.districtName = "";
                    Post_Activity.districtId = "";
                    Post_Activity.talukName = "";
                    Post_Activity.talukId = "";
                    Post_Activity.placeName = "";
                    Post_Activity.address = "";
                    Post_Activity.landmark = "";
                    Post_Activity.pincode = "";
                    Post_Activity.mapLocation = "";
                    Post_Activity.sameAddressState = "";
                    Post_Activity.formValueG = "";
                    Post_Activity.formValueH = "";
                    Post_Activity.formValueI = "";
                    Post_Activity.formValueJ = "";
                    Post_Activity.formValueK = "";
                    Post_Activity.formValueL = "";
                    Post_Activity.formValueM = "";
                    Post_Activity.formValueN = "";

                    // Card 4 records type "4", after the same reset steps as the other cards.
                    prefs.putString2(rent_dia_fun.this, "rentt_types", "4");
                    prefs.putString2(rent_dia_fun.this, "rentt_modes", "add");
                    Post_Activity.detailItems.clear();
                    Intent j = new Intent(rent_dia_fun.this, Main_add_rent.class);
                    startActivity(j);

                } else {
                    CalendarUtils.showCenteredToast(rent_dia_fun.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

    }
}
