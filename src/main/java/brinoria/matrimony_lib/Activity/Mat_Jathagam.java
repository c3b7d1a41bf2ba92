/*
 * Collects the birth details for a horoscope: the member name from the intent, plus a date, a time
 * and a place chosen through click listeners on the form fields. It creates one PlacesClient and
 * one autocomplete session token for the activity. Helper classes use them:
 * AutocompleteTextWatcher sends prediction requests, PredictionsCallback fills predictionAdapter,
 * PlaceSelectListener fetches the chosen place, and TimeSetListener writes the picked time into
 * calendar and choose_time.
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import callbacks.IndexedClickListener;

import clicks.ActivityClickListener;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.PlacesClient;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import dialogs.DismissClickListener;

import java.util.Calendar;
import java.util.Objects;

import lambdas.GroupedClickListener;

import places.PredictionAdapter;

public final class Mat_Jathagam extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public String name, selectedTime, selectedDate, selectedPlace;
    public TextView buttonEdit, member_name, edt_place, choose_date, choose_time;
    public AutocompleteSessionToken sessionToken;
    public Mat_SharedPreference prefs;
    /**
     * Separate from calendar below; TimeSetListener writes only into calendar.
     */
    Calendar cal = Calendar.getInstance();
    public PlacesClient placesClient;
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Final and shared: PredictionsCallback replaces its contents in place, so any view bound to
     * it sees new predictions without being given a new adapter.
     */
    public final PredictionAdapter predictionAdapter = new PredictionAdapter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_jathagam_one);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setupScreen(Mat_Jathagam.this);
        prefs = new Mat_SharedPreference();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // String.valueOf turns a missing "name" extra into the text "null"; without any extras
            // name stays null, and the header built below also shows "null".
            name = String.valueOf(extras.getString("name"));
        }
        buttonEdit = findViewById(R.id.buttonEdit);
        member_name = findViewById(R.id.member_name);
        edt_place = findViewById(R.id.edt_place);
        choose_date = findViewById(R.id.choose_date);
        choose_time = findViewById(R.id.choose_time);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.horo_gen));
        setSupportActionBar(toolbar);
        // Throws if the theme provides no support action bar after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        // Created once per activity, before any listener that reads placesClient or sessionToken
        // can run, since those are attached only at the end of onCreate.
        placesClient = Places.createClient(this);
        sessionToken = AutocompleteSessionToken.newInstance();

        String Horogen_text = getResources().getString(R.string.jathagam_one) + " "
                + name + " " + getResources().getString(R.string.jathagam_two);
        member_name.setText(Horogen_text);


        buttonEdit.setOnClickListener(new ActivityClickListener(this, 1));
        getChooseDate().setOnClickListener(new IndexedClickListener(this, 0));
        choose_time.setOnClickListener(new GroupedClickListener(this, 27));
        getEdtPlace().setOnClickListener(new DismissClickListener(this, 2));
    }

    public final TextView getChooseDate() {
        return choose_date;
    }

    public final TextView getEdtPlace() {
        return edt_place;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity, but the item is still passed to super, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
    }
}
