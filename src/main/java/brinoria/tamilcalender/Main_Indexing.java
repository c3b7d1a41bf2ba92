/*
 * Handles VIEW intents that carry data and has no layout of its own. It takes the text after the
 * last '/' in the link, splits it on '-', and treats it as a notification link only when the first
 * part parses as an int and the second part is exactly "noti". It then looks for that id in
 * noti_cal in myDB and then in notify_saved in myDB1, opens NotificationRead with the message and
 * title of the first row found, and otherwise opens Main_open_new, finishing itself in each of
 * these cases.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PreferenceStore;

/**
 * Entry point for VIEW intents. It routes a link whose last path segment has the form
 * "<id>-<type>" either to NotificationRead or to Main_open_new.
 */
public class Main_Indexing extends AppCompatActivity {

     public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action=  getIntent().getAction();
        String dataString= getIntent().getDataString();

        prefs = new PreferenceStore();



        // Both a non-null data string and the VIEW action are required; any other launch skips the
        // routing entirely.
        if(dataString!=null && Intent.ACTION_VIEW.equals(action)){


            // The last path segment has the form "<id>-<type>"
            String id_noti = dataString.substring(dataString.lastIndexOf("/") + 1);
            id_noti = id_noti.replaceAll("http://calendar-app.example/calendar/", "");
            // For a segment "42-noti" the split gives ["42", "noti"] and id 42; "42-noti-x" also
            // passes, since only the first two parts are read.
            String[] separated = id_noti.split("\\-");
            // A segment with no '-' gives a single part, which is marked invalid here before
            // separated[1] could be read.
            boolean valid = separated.length > 1;
            int id_new = 0;
            try {
                id_new = Integer.parseInt(separated[0]);
            } catch (NumberFormatException e) {
                valid = false;
            }

            // The valid flag is checked first, so separated[1] is only read when at least two
            // parts exist and the id parsed.
            if (valid && separated[1].equals("noti")) {

                // Both databases are opened up front, even when the first lookup succeeds, and
                // both are closed at the end of this branch.
                SQLiteDatabase myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
                SQLiteDatabase myDB1 = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
                Cursor tt = myDB.rawQuery("select * from noti_cal where id = '" + id_new + "'", null);
                Cursor tt1;
                Intent intent;

                // noti_cal in myDB is checked first, then notify_saved in myDB1. If neither table
                // has the id, Main_open_new is opened. The title comes from the bm column in the first
                // table and from title in the second.
                if (tt.getCount() != 0) {
                    tt.moveToFirst();
                    // Noti_add is set to 1 both in preferences and as an extra, and type "NOTI" is
                    // sent, for either table that matches.
                    prefs.putInt2(getApplicationContext(), "Noti_add", 1);
                    intent = new Intent(this, NotificationRead.class);
                    intent.putExtra("idd", id_new);
                    intent.putExtra("Noti_add", 1);
                    intent.putExtra("message", tt.getString(tt.getColumnIndex("message")));
                    intent.putExtra("title", (tt.getString(tt.getColumnIndex("bm"))));
                    intent.putExtra("type", "NOTI");
                    finish();
                    startActivity(intent);
                } else {
                    // The second table is queried only when the first has no row with this id.
                    tt1 = myDB1.rawQuery("select * from notify_saved where id = '" + id_new + "'", null);

                    if (tt1.getCount() == 0) {
                        intent = new Intent(this, Main_open_new.class);
                        finish();
                        startActivity(intent);
                    } else {
                        tt1.moveToFirst();
                        prefs.putInt2(getApplicationContext(), "Noti_add", 1);
                        intent = new Intent(this, NotificationRead.class);
                        intent.putExtra("idd", id_new);
                        intent.putExtra("Noti_add", 1);
                        intent.putExtra("message", tt1.getString(tt1.getColumnIndex("message")));
                        intent.putExtra("title", tt1.getString(tt1.getColumnIndex("title")));
                        intent.putExtra("type", "NOTI");
                        finish();
                        startActivity(intent);
                    }
                    tt1.close();
                }
                tt.close();
                myDB.close();
                myDB1.close();
            } else {

                // Links that are not well-formed or not of type "noti" go to Main_open_new.
                finish();
                Intent intent = new Intent(this, Main_open_new.class);
                startActivity(intent);
            }


        }

    }
}
