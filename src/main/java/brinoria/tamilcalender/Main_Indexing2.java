/*
 * Activity that, on creation, prints the incoming link when started by a VIEW intent that carries
 * data. It also offers two helpers: one formats today's date shifted by a day offset as
 * year-month-day, and the other maps an English zodiac name found in a string to a transliterated
 * and a Tamil sign name and saves both in preferences. rasi_put writes through the PreferenceStore
 * created in onCreate, so it must not run before onCreate.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

public class Main_Indexing2 extends AppCompatActivity {

    private PreferenceStore sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        String scheme = getIntent().getDataString();
        Uri data = getIntent().getData();


        sharedPreference = new PreferenceStore();

        // The data string is checked rather than data itself; both come from the same intent, so a
        // non-null string means data is set.
        if (Intent.ACTION_VIEW.equals(action) && scheme != null) {
            System.out.println("Main_Indexing : " + data.toString());
        }

    }


    public String get_curday(int valu) {


        Calendar calendar = Calendar.getInstance();
        // Negative offsets go back in time, and Calendar.add rolls month and year over, so an
        // offset of 1 on a month's last day gives the first of the next month.
        if (valu != 0)
            calendar.add(Calendar.DAY_OF_MONTH, valu);
        int curMon = calendar.get(Calendar.MONTH);
        int curyer = calendar.get(Calendar.YEAR);
        int curday = calendar.get(Calendar.DAY_OF_MONTH);


        // MONTH is zero-based, hence the +1; month and day go through padTwoDigits before being
        // joined with dashes after the year.
        String fnav = curyer + "-" + CalendarUtils.padTwoDigits((curMon + 1) + "") + "-" + CalendarUtils.padTwoDigits(curday + "");

        return fnav;
    }

    public void rasi_put(String datas) {

        String ras = "";
        String ras2 = "";
        // Branches are tried in order and the first substring match wins; contains is
        // case-sensitive, so only lowercase names match, and datas must not be null.
        if (datas.contains("aries")) {

            ras = "mesam";
            ras2 = "மேஷம்";

        } else if (datas.contains("taurus")) {

            ras = "risabam";
            ras2 = "ரிஷபம்";

        } else if (datas.contains("gemini")) {

            ras = "mithunam";
            ras2 = "மிதுனம்";

        } else if (datas.contains("cancer")) {

            ras = "kadakam";
            ras2 = "கடகம்";

        } else if (datas.contains("leo")) {

            ras = "simmam";
            ras2 = "சிம்மம்";

        } else if (datas.contains("virgo")) {

            ras = "kanni";
            ras2 = "கன்னி";

        } else if (datas.contains("libra")) {

            ras = "thulam";
            ras2 = "துலாம்";

        } else if (datas.contains("scorpio")) {

            ras = "viruchakam";
            ras2 = "விருச்சகம்";

        } else if (datas.contains("sagittarius")) {

            ras = "dhanusu";
            ras2 = "தனுசு";

        } else if (datas.contains("capricornus")) {

            ras = "makaram";
            ras2 = "மகரம்";

        } else if (datas.contains("aquarius")) {

            ras = "kumbam";
            ras2 = "கும்பம்";

        } else if (datas.contains("pisces")) {

            ras = "meenam";
            ras2 = "மீனம்";

        }

        // When nothing matches, both keys are written as empty strings, overwriting any sign saved
        // earlier.
        sharedPreference.putString(this, "rasii", ras);
        sharedPreference.putString(this, "rasii2", ras2);
    }


}
