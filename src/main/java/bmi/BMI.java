/*
 * Collects age, height in centimetres and weight from three text fields, rejects empty or
 * zero-like entries with a toast, then computes the body mass index and its category and opens
 * Bmirange with the results as string extras. onCreate sets up the toolbar and the calculate
 * button, and the click handler does all validation and arithmetic, keeping intermediate values in
 * the public fields before building the Intent. The options menu opens an info page in
 * Webview_Activity, and onResume logs an analytics screen view.
 */
package bmi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Webview_Activity;

public class BMI extends AppCompatActivity {
    /**
     * Overwritten on each valid button press; weightKg and heightM are computed but only bmiValue,
     * category and categoryNote reach the next screen.
     */
    public float weightKg;
    public float heightM;
    public float bmiValue;
    public String category;
    public String categoryNote;
    public PreferenceStore prefs;
    /**
     * US symbols force a dot as decimal separator, so the formatted text can be read back by
     * Float.parseFloat; with a locale that uses a comma the round trip would throw
     * NumberFormatException. The pattern keeps at most two fraction digits and drops a leading
     * zero, e.g. 0.456 becomes .46, which parseFloat still accepts.
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));

    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_lay);

        // onResume runs after onCreate and logs through this instance, so it must be set here.
        analytics = FirebaseAnalytics.getInstance(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("BMI கணக்கிட");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("BMI கணக்கிட");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        prefs = new PreferenceStore();

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        final EditText age = (EditText) findViewById(R.id.age_txt);
        final EditText height = (EditText) findViewById(R.id.height_txt);
        final EditText weight = (EditText) findViewById(R.id.weight_txt);

        TextView button = findViewById(R.id.nextbutt1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ageStr = age.getText().toString();
                String wightStr = weight.getText().toString();
                String heightStr = height.getText().toString();

                // Rejects short entries that cannot be a positive number: a lone dot, the text .0,
                // or two characters that parse to zero such as 00 or 0. (a dot after a zero). A
                // single 0 is left for the emptiness checks below, which show a different message.
                if (ageStr.length() == 1) {
                    if (ageStr.equals(".")) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான வயதை உள்ளிடவும்");
                        return;
                    }

                } else if (ageStr.length() == 2) {
                    if (ageStr.equals(".0")) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான வயதை உள்ளிடவும்");
                        return;

                    } else if (Float.parseFloat(ageStr) == 0) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான வயதை உள்ளிடவும்");
                        return;
                    }
                }
                // Same short-entry check for weight, with its own message.
                if (wightStr.length() == 1) {
                    if (wightStr.equals(".")) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான எடையை உள்ளிடவும்");
                        return;
                    }
                } else if (wightStr.length() == 2) {
                    if (wightStr.equals(".0")) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான எடையை உள்ளிடவும்");
                        return;
                    } else if (Float.parseFloat(wightStr) == 0) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான எடையை உள்ளிடவும்");
                        return;
                    }
                }
                // Same short-entry check for height.
                if (heightStr.length() == 1) {
                    if (heightStr.equals(".")) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான உயரத்தை உள்ளிடவும்");
                        return;
                    }
                } else if (heightStr.length() == 2) {
                    if (heightStr.equals(".0")) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான உயரத்தை உள்ளிடவும்");
                        return;

                    } else if (Float.parseFloat(heightStr) == 0) {
                        CalendarUtils.showCenteredToast(BMI.this, "சரியான உயரத்தை உள்ளிடவும்");
                        return;
                    }
                }

                // Checks age, then height, then weight, and shows a message only for the first
                // field that is empty or exactly 0; no screen is started in that case.
                if (ageStr.isEmpty() || ageStr.equals("0")) {
                    CalendarUtils.showCenteredToast(BMI.this, "உங்களது வயதை உள்ளிடவும்");
                } else if (heightStr.isEmpty() || heightStr.equals("0")) {
                    CalendarUtils.showCenteredToast(BMI.this, "உங்களது உயரத்தை உள்ளிடவும்");
                } else if (wightStr.isEmpty() || wightStr.equals("0")) {
                    CalendarUtils.showCenteredToast(BMI.this, "உங்களது எடையை உள்ளிடவும்");
                } else {
                    if (!heightStr.equals("") || !wightStr.equals("")) {
                        // Example: height 170 and weight 65 give heightM 1.7 and bmiValue 65 /
                        // 2.89, about 22.491.
                        weightKg = Float.parseFloat(wightStr);
                        heightM = Float.parseFloat(heightStr);
                        // centimetres to metres
                        heightM = heightM / 100f;
                        bmiValue = weightKg / (heightM * heightM);

                        // round to two decimals
                        weightKg = Float.parseFloat(decimalFormat.format(weightKg));
                        heightM = Float.parseFloat(decimalFormat.format(heightM));
                        bmiValue = Float.parseFloat(decimalFormat.format(bmiValue));
                    }

                    // Bands are tested from the lowest: 22.49 fails the first test and passes the
                    // second, giving Normal; 29.9 or more, including 29.9 itself, falls to Obese.
                    if (bmiValue < 18.5) {
                        category = "Underweight";
                        categoryNote = "( குறைந்த எடை )";
                    } else if (bmiValue < 24.9) {
                        category = "Normal";
                        categoryNote = "( இயல்பான எடை )";
                    } else if (bmiValue < 29.9) {
                        category = "Overweight";
                        categoryNote = "( அதிகமான எடை )";
                    } else {
                        category = "Obese";
                        categoryNote = "( உடல் பருமன் )";
                    }
                    // Bmirange reads c, d, a, b and b1; weight and height go as typed, not
                    // rounded, and b is the English word that picks its image.
                    Intent i = new Intent(BMI.this, Bmirange.class);
                    i.putExtra("aa", "" + ageStr);
                    i.putExtra("c", "" + wightStr);
                    i.putExtra("d", "" + heightStr);
                    i.putExtra("a", "" + bmiValue);
                    i.putExtra("b", "" + category);
                    i.putExtra("b1", "" + categoryNote);
                    startActivity(i);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen; control still falls through to the super call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() == R.id.action_info) {
            // Stores 1 under two preference keys before opening the bundled info page.
            prefs.putInt2(this, "Webview_Activity_add", 1);
            prefs.putInt2(this, "share_show", 1);

            Intent i = new Intent(BMI.this, Webview_Activity.class);
            i.putExtra("title", "BMI என்றால் என்ன");
            i.putExtra("message", "file:///android_asset/bmiunic.html");
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on every return to the screen, so each visit logs one screen_view event with this
     * screen's name and class.
     */
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_BMI");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);

    }
}
