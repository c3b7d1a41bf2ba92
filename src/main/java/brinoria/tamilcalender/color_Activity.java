/*
 * Lets the user pick one of six theme colours and saves the choice to a preference. onCreate reads
 * the stored code under "color_codee", ticks the matching swatch and keeps the pending code in
 * selectedColorCode. Each swatch click moves the single visible tick and updates that field. Only
 * the save button writes the field back under the same key. Cancel closes without writing, and
 * every resume logs a screen_view event.
 */
package brinoria.tamilcalender;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

public class color_Activity extends AppCompatActivity {

    public CardView cardColor1, cardColor2, cardColor3, cardColor4, cardColor5, cardColor6;
    public ImageView tickImage1, tickImage2, tickImage3, tickImage4, tickImage5, tickImage6;
    public PreferenceStore prefs;
    /**
     * Holds the colour chosen on screen but not yet saved. The switch in onCreate always
     * overwrites the empty default, so a save never stores an empty string.
     */
    public String selectedColorCode = "";
    public FirebaseAnalytics analytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the framework and the AppCompat forms of the no-title request are made, and both
        // come before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.color_lay);
        // Touches outside the window do not finish the activity, so the buttons or back are the
        // ways out.
        setFinishOnTouchOutside(false);
        prefs = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);
        cardColor1 = findViewById(R.id.but_1);
        cardColor2 = findViewById(R.id.but_2);
        cardColor3 = findViewById(R.id.but_3);
        cardColor4 = findViewById(R.id.but_4);
        cardColor5 = findViewById(R.id.but_5);
        cardColor6 = findViewById(R.id.but_6);

        tickImage1 = findViewById(R.id.img_1);
        tickImage2 = findViewById(R.id.img_2);
        tickImage3 = findViewById(R.id.img_3);
        tickImage4 = findViewById(R.id.img_4);
        tickImage5 = findViewById(R.id.img_5);
        tickImage6 = findViewById(R.id.img_6);

        // Clearing every tick first means the switch below leaves exactly one tick visible,
        // whatever the layout shows by default.
        hideAllTicks(); // Hide all ticks initially

        String color = prefs.getString2(color_Activity.this, "color_codee");

        // Each stored code ticks the swatch whose click handler sets that same code. For example,
        // "#0089D0" ticks the third swatch, as cardColor3 does. Any unknown value falls back to
        // "#CC004C" on the fifth swatch, so saving without a click stores that code.
        switch (color) {
            case "#0089D0":
                selectedColorCode = "#0089D0";
                tickImage3.setVisibility(View.VISIBLE);
                break;
            case "#0DB14B":
                selectedColorCode = "#0DB14B";
                tickImage6.setVisibility(View.VISIBLE);
                break;
            case "#6460AA":
                selectedColorCode = "#6460AA";
                tickImage4.setVisibility(View.VISIBLE);
                break;
            case "#990100":
                selectedColorCode = "#990100";
                tickImage1.setVisibility(View.VISIBLE);
                break;
            case "#CC004C":
                selectedColorCode = "#CC004C";
                tickImage5.setVisibility(View.VISIBLE);
                break;
            case "#F37021":
                selectedColorCode = "#F37021";
                tickImage2.setVisibility(View.VISIBLE);
                break;
            default:
                selectedColorCode = "#CC004C";
                tickImage5.setVisibility(View.VISIBLE);
                break;
        }

        // Each swatch handler hides all ticks before showing its own, keeping exactly one marked.
        // It only changes selectedColorCode; nothing is persisted until save is pressed.
        cardColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllTicks();
                tickImage1.setVisibility(View.VISIBLE);
                selectedColorCode = "#990100"; // Red
            }
        });

        cardColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllTicks();
                tickImage2.setVisibility(View.VISIBLE);
                selectedColorCode = "#F37021"; // Orange
            }
        });

        cardColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllTicks();
                tickImage3.setVisibility(View.VISIBLE);
                selectedColorCode = "#0089D0"; // Blue
            }
        });

        cardColor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllTicks();
                tickImage4.setVisibility(View.VISIBLE);
                selectedColorCode = "#6460AA"; // Purple
            }
        });

        cardColor5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllTicks();
                tickImage5.setVisibility(View.VISIBLE);
                selectedColorCode = "#CC004C"; // Magenta
            }
        });

        cardColor6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllTicks();
                tickImage6.setVisibility(View.VISIBLE);
                selectedColorCode = "#0DB14B"; // Green
            }
        });

        Button cnclBut = findViewById(R.id.cncl_but);

        Button saveBut = findViewById(R.id.save_but);

        saveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same key that onCreate reads, so the next time this screen opens it
                // ticks the saved swatch.
                prefs.putString2(color_Activity.this, "color_codee", selectedColorCode);
                finish();
            }
        });

        cnclBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the preference untouched and discards any swatch clicks.
                finish();
            }
        });


    }

    /**
     * GONE rather than INVISIBLE, so hidden ticks also give up their layout space.
     */
    public void hideAllTicks() {
        tickImage1.setVisibility(View.GONE);
        tickImage2.setVisibility(View.GONE);
        tickImage3.setVisibility(View.GONE);
        tickImage4.setVisibility(View.GONE);
        tickImage5.setVisibility(View.GONE);
        tickImage6.setVisibility(View.GONE);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, not just the first, so returning to this screen logs another view.
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_Color_Change");
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }
}
