/*
 * Entry screen for matching, with two buttons. One stores clickkk 0 and opens TP_Activity1; the
 * other stores clickkk 1 and opens Star_porutham. An ad view is added only when the add_remove
 * flag is false and a network connection is present; otherwise the ad container is hidden. Back
 * navigation follows Main_Daily_Click as in Star_porutham, and each resume logs a screen view.
 */
package raldatix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

public class TP_Activity extends AppCompatActivity {
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;
    public LinearLayout adsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp);
        prefs = new PreferenceStore();
        CalendarDbHelper db_open = new CalendarDbHelper(TP_Activity.this);
        analytics = FirebaseAnalytics.getInstance(this);
        adsLayout = findViewById(R.id.ads_lay);

        TextView nextbutt1 = findViewById(R.id.nextbutt1);
        TextView nextbutt2 = findViewById(R.id.nextstar);


        nextbutt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // clickkk is written before startActivity, so it already holds 0 when TP_Activity1
                // is created.
                prefs.putInt2(TP_Activity.this, "clickkk", 0);
                Intent nextpage = new Intent(TP_Activity.this, TP_Activity1.class);
                startActivity(nextpage);


            }
        });


        nextbutt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Value 1 marks the path through Star_porutham, written before that screen starts.
                prefs.putInt2(TP_Activity.this, "clickkk", 1);
                Intent nextpage = new Intent(TP_Activity.this, Star_porutham.class);
                startActivity(nextpage);


            }
        });

        // Both conditions must hold. A true add_remove or a missing connection hides the container
        // instead of loading an ad.
        if (!prefs.getBoolean2(this, "add_remove") && CalendarUtils.isNetworkConnected(this)) {
            // The ad is created at the 250-high rectangle size, added to the container, and only
            // then asked to load.
            AdView adView11 = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
            adsLayout.addView(adView11);
            adView11.loadAd();
        } else {
            adsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero just closes this screen. Any other value also starts Main_open_new after finishing.
        if (prefs.getInt2(TP_Activity.this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent intent = new Intent(TP_Activity.this, Main_open_new.class);
            finish();
            startActivity(intent);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logged on every resume, so returning from a child screen counts as another view.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Porutham_Main");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
