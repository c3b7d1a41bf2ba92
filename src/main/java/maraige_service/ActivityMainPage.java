package maraige_service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import base.BaseActivity;
import brinoria.tamilcalender.R;

/**
 * The marriage-service home (Main_Indexing1 "marraige_service_home"): the six service kinds. A tap
 * stores the kind's number and name the way Main_Indexing1's "marraige_service_<kind>" links do,
 * then opens that kind's listings.
 */
public class ActivityMainPage extends BaseActivity {
    // The type numbers are not in listing order: mandapam 1, decoration 2, photography 3,
    // bands 4, parlour 5, catering 6.
    public static final String[] SERVICE_TYPES = {"1", "2", "3", "6", "5", "4"};
    public static final String[] SERVICE_NAMES = {"மண்டபம்", "டெக்கரேஷன்", "போட்டோகிராபி", "கேட்டரிங்", "அழகு நிலையம்", "இசைகுழு"};

    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_main_page);
        prefs = new PreferenceStore();

        TextView title = findViewById(R.id.title_txt);
        title.setText(prefs.getString2(this, "fess_title"));
        title.setBackgroundColor(CalendarUtils.getThemeColor(this));

        ListView list = findViewById(R.id.service_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SERVICE_NAMES));
        list.setOnItemClickListener((parent, view, position, id) -> {
            prefs.putString2(this, "user_service_type_name", SERVICE_TYPES[position]);
            prefs.putString2(this, "service_name", SERVICE_NAMES[position]);
            startActivity(new Intent(this, ActivityMarriageServiceMain.class));
        });
    }
}
