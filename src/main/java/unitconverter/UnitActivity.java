/*
 * Entry screen of the unit converter, with one button per category. A tapped button's tag selects
 * a category name, which is saved under the shared "fess_title" preference. The screen then starts
 * covertActivity, which reads that key to build its tabs. On creation it titles its own toolbar
 * from the same key and themes it, and on resume it logs a screen_view analytics event.
 */
package unitconverter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class UnitActivity extends AppCompatActivity {

    public PreferenceStore prefs;
    public FirebaseAnalytics mFirebaseAnalytics;

    // Stores the category of the tapped button, then opens the converter tabs
    public void click_fun(View view) {
        // Tags "201" to "204" map to Basic, Living, Quantity and Science. covertActivity
        // recognises only these four strings when it builds its tabs.
        if (StringUtils.viewTagEquals(view, "201")) {

            this.prefs.putString2(this, "fess_title", "Basic");


        } else if (StringUtils.viewTagEquals(view, "202")) {

            this.prefs.putString2(this, "fess_title", "Living");


        } else if (StringUtils.viewTagEquals(view, "203")) {

            this.prefs.putString2(this, "fess_title", "Quantity");


        } else if (StringUtils.viewTagEquals(view, "204")) {

            this.prefs.putString2(this, "fess_title", "Science");

        }

        // The category is stored before this call so covertActivity's onCreate reads the new
        // value. A view with none of the four tags leaves the previously stored category in place,
        // and the converter still opens with it.
        startActivity(new Intent(this, covertActivity.class));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);

        this.prefs = new PreferenceStore();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // The title comes from the last stored category, which is whatever a previous tap on this
        // screen saved.
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(this, "fess_title")).toString());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(this, "fess_title")).toString());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item, including home, closes the screen
        finish();
        // finish has already been requested, so the superclass result only decides whether the
        // event counts as consumed.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen_view event carries both a fixed screen name and the runtime class name.
        Bundle params = StringUtils.newBundle("screen_name", "TC_Unit_Converter_MAIN");
        params.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", params);

    }

}
