/*
 * Lists the stars that match the star chosen on Star_porutham, with each match's score out of 12,
 * and opens porutham_view for a tapped match. onCreate reads radio_val, rasiii, starr and rasi_id.
 * With radio_val 1 the chosen star is treated as the woman's, and it searches for porutham.nid
 * values of the form chosenId.otherId. With 2 it is treated as the man's, and it searches for
 * otherId.chosenId. Each hit's other id is looked up in rasi_star to build a "rasi - star" label,
 * and the labels and values feed PoruthamAdapter. A row's button click writes the woman's and
 * man's rasi and star, plus their ids joined by a dot under porutham, then starts porutham_view.
 */
package raldatix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

public class Star_porutham_list extends AppCompatActivity {
    public CalendarDbHelper db_open;
    public FirebaseAnalytics analytics;
    public PreferenceStore prefs;
    /**
     * Main porutham cursor. It is created in onCreate and closed there after its rows are copied.
     */
    public Cursor c;
    /**
     * Parallel arrays indexed like the porutham cursor rows. rasi_star holds the matched star's
     * label, and id holds that row's value column, which is shown as the score.
     */
    public String[] id, rasi_star;
    public LinearLayout adsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_porutham_list);
        prefs = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);
        db_open = new CalendarDbHelper(this);
        ListView list = findViewById(R.id.list);
        TextView txt = findViewById(R.id.txt);
        adsLayout = findViewById(R.id.ads_lay);
        if (prefs.getInt2(Star_porutham_list.this, "radio_val") == 1) {
            txt.setText("(" + prefs.getString2(Star_porutham_list.this, "rasiii") + " - " + prefs.getString2(Star_porutham_list.this, "starr")+ ")" + " பெண் நட்சத்திரத்திற்கு பொருந்தும் ஆண் நட்சத்திரங்கள்");
            // LIKE 'rasi_id.%' keeps nids that start with the chosen id and a dot, so rasi_id 5
            // matches "5.12" but not "15.12" or "12.5". Rows with mark '0' are dropped. The rest
            // sort by value, then by mark, both compared as integers so that "10" ranks above "9".
            c = db_open.rawQuery2("select nid,value from porutham where  nid like  '" + prefs.getString2(Star_porutham_list.this, "rasi_id") + ".%' and mark != '0' order by cast (value as integer) desc, cast (mark as integer) desc");
        } else if (prefs.getInt2(Star_porutham_list.this, "radio_val") == 2) {
            txt.setText("(" + prefs.getString2(Star_porutham_list.this, "rasiii") + " - " + prefs.getString2(Star_porutham_list.this, "starr")+ ")" + " ஆண் நட்சத்திரத்திற்கு பொருந்தும் பெண் நட்சத்திரங்கள்");

            // Same filter and order as above, but with the chosen id after the dot, so "12.5"
            // matches rasi_id 5.
            c = db_open.rawQuery2("select nid,value from porutham where  nid like  '%." + prefs.getString2(Star_porutham_list.this, "rasi_id") + "' and mark != '0' order by cast (value as integer) desc, cast (mark as integer) desc");
        }
        if (c.getCount() != 0) {
            rasi_star = new String[c.getCount()];
            id = new String[c.getCount()];

            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                String tag = c.getString(c.getColumnIndex("nid"));
                // nid is split on the literal dot, escaped because split takes a regex, giving
                // [womanId, manId].
                String[] split = tag.split("\\.");
                if (prefs.getInt2(Star_porutham_list.this, "radio_val") == 1) {
                    // Radio 1: the chosen star is the woman's, so the matched man's id is the part
                    // after the dot. For "5.12" this looks up id 12.
                    Cursor c1 = db_open.rawQuery2("select * from rasi_star where id = '" + split[1] + "'");
                    if (c1.getCount() != 0) {
                        c1.moveToFirst();
                        rasi_star[i] = c1.getString(c1.getColumnIndex("rasi")) + " - " + c1.getString(c1.getColumnIndex("star"));
                    }
                    c1.close();
                } else if (prefs.getInt2(Star_porutham_list.this, "radio_val") == 2) {
                    // Radio 2: the matched woman's id is the part before the dot.
                    Cursor c1 = db_open.rawQuery2("select * from rasi_star where id = '" + split[0] + "'");
                    if (c1.getCount() != 0) {
                        c1.moveToFirst();
                        rasi_star[i] = c1.getString(c1.getColumnIndex("rasi")) + " - " + c1.getString(c1.getColumnIndex("star"));
                    }
                    c1.close();
                }
                // The value column, not the mark column, is what each row shows as its score.
                id[i] = c.getString(c.getColumnIndex("value"));
            }

            // Labels and scores are passed in the order the constructor stores as titles and then
            // marks.
            PoruthamAdapter adapter = new PoruthamAdapter(this, rasi_star, id);
            list.setAdapter(adapter);
        }

        c.close();

        // Ads are always hidden on this screen.
        adsLayout.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logged on every resume under this screen's own name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Porutham_Star_List");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Row adapter over the matched labels. getView inflates list_item_p itself rather than using
     * the layout given to super, and fills each row from nama and mark by position.
     */
    public class PoruthamAdapter extends ArrayAdapter<String> {
        public final Activity context;
        public final String[] nama, mark;

        /**
         * The second parameter, named id, becomes nama (the row titles). The third, named nama,
         * becomes mark (the scores).
         */
        public PoruthamAdapter(Activity context, String[] id, String[] nama) {
            super(context, R.layout.porutham_lisitem, id);
            this.context = context;
            this.nama = id;
            this.mark = nama;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.list_item_p, null, true);
            final TextView txt = rowView.findViewById(brinoria.matrimony_lib.R.id.title);
            TextView txt1 = rowView.findViewById(R.id.mark);
            CardView nextBtn = rowView.findViewById(R.id.nextbutt);
            txt.setText("" + nama[position]);
            // The score is shown out of 12, so value "8" becomes "8/12".
            txt1.setText("" + mark[position] + "/12");
            nextBtn.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Both names are reset to "-" before the rasi and
                                               // star keys are written.
                                               prefs.putString2(context, "ladi_name", "-");
                                               prefs.putString2(context, "gen_name", "-");

                                               // The tapped row's title ("rasi - star") is split
                                               // back into rasi and star, the same way
                                               // Star_porutham splits its labels.
                                               String[] get_rasi = txt.getText().toString().split("\\ - ");
                                               // Radio 1 means the chosen star is the woman's, so
                                               // the tapped row fills the gen_* keys and
                                               // rasiii/starr fill the ladi_* keys. Any other value
                                               // swaps them.
                                               if (prefs.getInt2(Star_porutham_list.this, "radio_val") == 1) {
                                                   prefs.putString2(context, "gen_rasi", get_rasi[0]);
                                                   prefs.putString2(context, "gen_star", get_rasi[1]);
                                                   prefs.putString2(context, "ladi_rasi", prefs.getString2(context, "rasiii"));
                                                   prefs.putString2(context, "ladi_star", prefs.getString2(context, "starr"));

                                               } else {


                                                   prefs.putString2(context, "gen_rasi", prefs.getString2(context, "rasiii"));
                                                   prefs.putString2(context, "gen_star", prefs.getString2(context, "starr"));

                                                   prefs.putString2(context, "ladi_rasi", get_rasi[0]);
                                                   prefs.putString2(context, "ladi_star", get_rasi[1]);


                                               }

                                               // ------------- rasi star get id --------//
                                               String rasi_id = "";
                                               // The ids are looked up again from the rasi and star
                                               // text. If no row matches, the id stays an empty
                                               // string.
                                               Cursor cursor = db_open.rawQuery2("select  id from rasi_star where rasi = '" + prefs.getString2(context, "ladi_rasi") + "'and star = '" + prefs.getString2(context, "ladi_star") + "'");
                                               if (cursor.getCount() != 0) {
                                                   cursor.moveToFirst();
                                                   rasi_id = rasi_id + cursor.getInt(0);
                                               }
                                               cursor.close();

                                               String gen_id = "";
                                               Cursor cursor1 = db_open.rawQuery2("select  id from rasi_star where rasi = '" + prefs.getString2(context, "gen_rasi") + "'and star = '" + prefs.getString2(context, "gen_star") + "'");
                                               if (cursor1.getCount() != 0) {
                                                   cursor1.moveToFirst();
                                                   gen_id = gen_id + cursor1.getInt(0);
                                               }
                                               cursor1.close();
                                               // Stored as womanId.manId, the same order as
                                               // porutham.nid under radio 1, e.g. "5.12". A failed
                                               // lookup leaves one side empty, as in "5.".
                                               prefs.putString2(context, "porutham", rasi_id + "." + gen_id);

                                               // porutham_view is started without finishing this
                                               // list, so the list stays underneath it.
                                               Intent intent = new Intent(context, porutham_view.class);
                                               startActivity(intent);
                                           }
                                       }
            );

            return rowView;
        }

    }
}
