/*
 * Shows a marriage-match (porutham) screen comparing the signed-in user with another person whose
 * name, rasi and star arrive as intent extras. onCreate does all the work in one pass. It reads
 * the user's gender, name, rasi id and star id from the local "matrimony" database, and turns
 * those ids into Tamil names through MatrimonyDbHelper. It then looks up both people's rasi_star
 * row ids and uses the pair as the key into the porutham table. The row found there supplies a
 * grade label and a twelve-digit pattern, which drive the score, the rating bar and twelve
 * coloured indicators.
 */
package brinoria.matrimony_lib.Activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.util.Objects;

import io.MatrimonyDbHelper;
import brinoria.matrimony_lib.Mat_SharedPreference;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

/**
 * The activity keeps all its state in public fields filled during onCreate. The database opened
 * there stays open until onDestroy closes it.
 */
public class Mat_Porutham_view extends BaseActivity {
    /**
     * poruthamNumberN and matchViewN go together by index: pair N is styled from character N-1 of
     * the porutham title string. The gen views show the signed-in user and the ladi views show the
     * person from the intent.
     */
    public TextView genNameView, ladiNameView, genStarView, ladiStarView, markView, valueView, matchView1, matchView2, matchView3, matchView4,
            matchView5, matchView6, matchView7, matchView8, matchView9, matchView10, matchView11, matchView12, poruthamNumber1, poruthamNumber2, poruthamNumber3, poruthamNumber4,
            poruthamNumber5, poruthamNumber6, poruthamNumber7, poruthamNumber8, poruthamNumber9, poruthamNumber10, poruthamNumber11, poruthamNumber12;
    /**
     * Opened in onCreate and closed in onDestroy, so it is only usable between those two
     * callbacks.
     */
    public SQLiteDatabase database;
    /**
     * Supplies the "user_id" key that selects the signed-in user's rows in both profile tables.
     */
    public Mat_SharedPreference sessionStore;

    /**
     * Runs the lookups against the rasi, star, rasi_star and porutham tables, separate from the
     * profile queries that go through the database field.
     */
    public MatrimonyDbHelper queryHelper;
    public RatingBar ratingBar;

    //Values from intent
    public String name = "", rasiValue = "", starValue = "";

    public Toolbar toolbar;

    /**
     * Builds the whole screen in one synchronous pass. Any missing lookup leaves the later views
     * at their layout defaults instead of failing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_porutham_lay);
        // The profile and profile_two queries below need this handle, so it must be opened before
        // them.
        database = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        queryHelper = new MatrimonyDbHelper(this);
        sessionStore = new Mat_SharedPreference();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wedding_match);
        setToolbar(toolbar);
        Objects.requireNonNull(getActionBarHelper()).setDisplayHomeAsUpEnabled(true);

        // Without extras the three values stay empty strings, and the length check further down
        // then skips the whole match section.
        Bundle basket = getIntent().getExtras();
        if (basket != null) {
            name = basket.getString("name_str");
            rasiValue = basket.getString("rasi_str");
            starValue = basket.getString("star_str");
        }

        genNameView = (TextView) findViewById(R.id.gen_name);
        ladiNameView = (TextView) findViewById(R.id.ladi_name);
        genStarView = (TextView) findViewById(R.id.gen_star);
        ladiStarView = (TextView) findViewById(R.id.ladi_satr);

        markView = (TextView) findViewById(R.id.mark);
        ratingBar = (RatingBar) findViewById(R.id.ratee);
        valueView = (TextView) findViewById(R.id.value);

        poruthamNumber1 = (TextView) findViewById(R.id.txt_no1);
        poruthamNumber2 = (TextView) findViewById(R.id.txt_no2);
        poruthamNumber3 = (TextView) findViewById(R.id.txt_no3);
        poruthamNumber4 = (TextView) findViewById(R.id.txt_no4);
        poruthamNumber5 = (TextView) findViewById(R.id.txt_no5);
        poruthamNumber6 = (TextView) findViewById(R.id.txt_no6);
        poruthamNumber7 = (TextView) findViewById(R.id.txt_no7);
        poruthamNumber8 = (TextView) findViewById(R.id.txt_no8);
        poruthamNumber9 = (TextView) findViewById(R.id.txt_no9);
        poruthamNumber10 = (TextView) findViewById(R.id.txt_no10);
        poruthamNumber11 = (TextView) findViewById(R.id.txt_no11);
        poruthamNumber12 = (TextView) findViewById(R.id.txt_no12);

        matchView1 = (TextView) findViewById(R.id.txt_match1);
        matchView2 = (TextView) findViewById(R.id.txt_match2);
        matchView3 = (TextView) findViewById(R.id.txt_match3);
        matchView4 = (TextView) findViewById(R.id.txt_match4);
        matchView5 = (TextView) findViewById(R.id.txt_match5);
        matchView6 = (TextView) findViewById(R.id.txt_match6);
        matchView7 = (TextView) findViewById(R.id.txt_match7);
        matchView8 = (TextView) findViewById(R.id.txt_match8);
        matchView9 = (TextView) findViewById(R.id.txt_match9);
        matchView10 = (TextView) findViewById(R.id.txt_match10);
        matchView11 = (TextView) findViewById(R.id.txt_match11);
        matchView12 = (TextView) findViewById(R.id.txt_match12);
        // Only the other person's name is known at this point; the user's name is filled in after
        // the profile query.
        ladiNameView.setText(name);
        // The rating bar only displays the score, so touches are consumed
        ratingBar.setOnTouchListener((v, event) -> true);

        // Local copies of the intent values; both must have the form "something - name", because
        // the text after " - " is what matches the rasi_star table.
        String rasi = this.rasiValue;
        String star = this.starValue;

        String gender = "", user_name = "";
        // Reads gender and display name for the session user; if no row exists, gender stays ""
        // and neither gender branch below runs, so no match is shown.
        Cursor cursor = database.rawQuery("select * from profile where userid=?", new String[]{String.valueOf(sessionStore.getString(this, "user_id"))});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            gender = cursor.getString(cursor.getColumnIndex("gender"));
            user_name = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        // Concatenating with "" turns a null name column into the text "null" rather than passing
        // null to setText.
        genNameView.setText("" + user_name);

        String genrasi = "", genstar = "";

        // Fetches the user's rasi and star as ids; the two lookups that follow replace them with
        // their Tamil names so they can be compared with the names taken from the intent.
        cursor = database.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", new String[]{String.valueOf(sessionStore.getString(this, "user_id"))});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            genrasi = cursor.getString(cursor.getColumnIndex("rasi_id"));
            genstar = cursor.getString(cursor.getColumnIndex("natchathiram_id"));
        }
        cursor.close();

        // If no rasi row matches the id, the value is reset to "" so the length check below fails
        // instead of comparing against a raw id.
        cursor = queryHelper.findPairs("SELECT * FROM rasi WHERE id = '" + genrasi + "' ");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            genrasi = cursor.getString(cursor.getColumnIndex("tamil"));
        } else {
            genrasi = "";
        }
        cursor.close();
        // Same conversion for the star id, with the same fallback to "" when no row is found.
        cursor = queryHelper.findPairs("SELECT * FROM star WHERE id = '" + genstar + "' ");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            genstar = cursor.getString(cursor.getColumnIndex("tamil"));
        } else {
            genstar = "";
        }
        cursor.close();
        // All four values must have more than one non-blank character. A single character or an
        // empty lookup skips the comparison, and the star views and score stay unset.
        if (rasi.trim().length() > 1 && genrasi.trim().length() > 1 && star.trim().length() > 1 && genstar.trim().length() > 1) {
            // Takes the part between the first and second " - "; for "3 - Name" this gives "Name".
            // An extra with no separator would make index 1 out of range.
            String ladirasi = rasi.split(" - ")[1];
            String ladistar = star.split(" - ")[1];
            ladiStarView.setText(ladirasi + "\n" + ladistar);
            genStarView.setText(genrasi + "\n" + genstar);
            android.database.Cursor cur = null;
            // The order of the self-join decides the porutham key. For a Male user, id1 is the
            // intent person's rasi_star row and id2 is the user's; for a Female user the two are
            // swapped. Any other gender value leaves cur null.
            if (gender.equals("Male")) {
                cur = queryHelper.findPairs("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(ladirasi) + " AND p.star = " + DatabaseUtils.sqlEscapeString(ladistar) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(genrasi) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(genstar));
            } else if (gender.equals("Female")) {
                cur = queryHelper.findPairs("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(genrasi) + " AND p.star = " + DatabaseUtils.sqlEscapeString(genstar) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(ladirasi) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(ladistar));
            }
            // Both rasi/star pairs must exist in rasi_star for the join to return a row; only the
            // first row is used.
            if (cur != null && cur.getCount() != 0) {
                cur.moveToFirst();
                // The key is the two row ids joined by a dot, for example ids 5 and 17 give nid
                // "5.17", so swapping id1 and id2 would select a different row.
                android.database.Cursor navi_cursor = queryHelper.findPairs("select mark,title from porutham where nid = '" + cur.getString(cur.getColumnIndex("id1")) + "." + cur.getString(cur.getColumnIndex("id2")) + "'");
                if (navi_cursor.getCount() != 0) {
                    navi_cursor.moveToFirst();
                    // Column 1 is title, used here as a string of digits, one per porutham; column
                    // 0 is the grade.
                    String str_val = "" + navi_cursor.getString(1);
                    String value = "";
                    // Grades "0" to "4" map to the five label strings; any other value leaves the
                    // label empty, and a null grade throws here.
                    switch (Objects.requireNonNull(navi_cursor.getString(0))) {
                        case "0":
                            value = getResources().getString(R.string.no);
                            break;
                        case "1":
                            value = getResources().getString(R.string.mathimam);
                            break;
                        case "2":
                            value = getResources().getString(R.string.uthamam);
                            break;
                        case "3":
                            value = getResources().getString(R.string.unnatham);
                            break;
                        case "4":
                            value = getResources().getString(R.string.adi_unnatham);
                            break;
                    }
                    valueView.setText("" + value);
                    // Debug output of the raw grade; it has no effect on the screen.
                    System.out.println("======//// " + navi_cursor.getString(0));
                    // The score is the sum of the title's digits. For example "110101000011" gives
                    // 1+1+0+1+0+1+0+0+0+0+1+1 = 6, shown as "6/12" and as rating 6. A non-digit
                    // character makes parseInt throw.
                    int mark = 0;
                    for (int i = 0; i < str_val.length(); i++)
                        mark = mark + Integer.parseInt(Character.toString(str_val.charAt(i)));
                    markView.setText(mark + "/12");
                    ratingBar.setRating(mark);


                    // Each of the twelve blocks checks one title character. Exactly 1 marks a
                    // match (green, "undu", mat_rounded_1); any other digit marks no match (red,
                    // "no", mat_rounded_2). The title therefore needs at least twelve characters,
                    // or charAt throws.
                    if (Integer.parseInt(Character.toString(str_val.charAt(0))) == 1) {
                        poruthamNumber1.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView1.setText(R.string.undu);
                        matchView1.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber1.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView1.setText(R.string.no);
                        matchView1.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(1))) == 1) {
                        poruthamNumber2.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView2.setText(R.string.undu);
                        matchView2.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber2.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView2.setText(R.string.no);
                        matchView2.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(2))) == 1) {
                        poruthamNumber3.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView3.setText(R.string.undu);
                        matchView3.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber3.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView3.setText(R.string.no);
                        matchView3.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(3))) == 1) {
                        poruthamNumber4.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView4.setText(R.string.undu);
                        matchView4.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber4.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView4.setText(R.string.no);
                        matchView4.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(4))) == 1) {
                        poruthamNumber5.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView5.setText(R.string.undu);
                        matchView5.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber5.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView5.setText(R.string.no);
                        matchView5.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(5))) == 1) {
                        poruthamNumber6.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView6.setText(R.string.undu);
                        matchView6.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber6.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView6.setText(R.string.no);
                        matchView6.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(6))) == 1) {
                        poruthamNumber7.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView7.setText(R.string.undu);
                        matchView7.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber7.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView7.setText(R.string.no);
                        matchView7.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(7))) == 1) {
                        poruthamNumber8.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView8.setText(R.string.undu);
                        matchView8.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber8.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView8.setText(R.string.no);
                        matchView8.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(8))) == 1) {
                        poruthamNumber9.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView9.setText(R.string.undu);
                        matchView9.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber9.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView9.setText(R.string.no);
                        matchView9.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(9))) == 1) {
                        poruthamNumber10.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView10.setText(R.string.undu);
                        matchView10.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber10.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView10.setText(R.string.no);
                        matchView10.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    if (Integer.parseInt(Character.toString(str_val.charAt(10))) == 1) {
                        poruthamNumber11.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView11.setText(R.string.undu);
                        matchView11.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber11.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView11.setText(R.string.no);
                        matchView11.setTextColor(Color.parseColor("#dc2a2a"));
                    }

                    // The last block reads index 11; any characters after the twelfth still count
                    // toward the score above but get no indicator.
                    if (Integer.parseInt(Character.toString(str_val.charAt(11))) == 1) {
                        poruthamNumber12.setBackgroundResource(R.drawable.mat_rounded_1);
                        matchView12.setText(R.string.undu);
                        matchView12.setTextColor(Color.parseColor("#23b574"));
                    } else {
                        poruthamNumber12.setBackgroundResource(R.drawable.mat_rounded_2);
                        matchView12.setText(R.string.no);
                        matchView12.setTextColor(Color.parseColor("#dc2a2a"));
                    }
                }
                // Closed inside the branch that opened it; cur is closed separately below because
                // it may be null when gender matched neither value.
                navi_cursor.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home because home-as-up was enabled in
        // onCreate, and it closes this screen. The event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, not just on first creation, so returning from
        // another screen counts again.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MatrimonyUtils.logScreen(mFirebaseAnalytics, "Porutham Screen");
    }

    @Override
    public void onDestroy() {
        // Closes the handle opened in onCreate before the superclass teardown; the helper's
        // cursors were already closed in onCreate.
        database.close();
        super.onDestroy();
    }
}
