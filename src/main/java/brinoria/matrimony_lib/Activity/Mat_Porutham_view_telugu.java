/*
 * Builds a match screen from three sources: the intent extras, the signed-in user's rows in the
 * local "matrimony" database, and lookups through MatrimonyDbHelper.findPairs. onCreate runs as
 * one straight pipeline. It reads the user id from Mat_SharedPreference and loads the user's name,
 * gender, rasi id and star id. It turns those ids into Telugu names and checks that all four rasi
 * and star strings are long enough. It then takes the name part of each passed "x - y" value and
 * finds the two rasi_star ids. It joins them into a key for porutham_telugu and fills the mark,
 * value and eight title rows from that row. The database opened in onCreate is closed in
 * onDestroy, and onResume only logs a screen view.
 */
package brinoria.matrimony_lib.Activity;

import cursorutil.CursorGetter;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fl.TouchLockListener;
import text.TextCleaner;

import java.util.Collections;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;
import io.MatrimonyDbHelper;

/**
 * Shows the match result between the profile passed in the extras and the signed-in user, reading
 * the user's side from the local "matrimony" database and the Telugu names and result rows through
 * MatrimonyDbHelper. Any missing piece ends onCreate early and leaves the layout's defaults on
 * screen.
 */
public final class Mat_Porutham_view_telugu extends AppCompatActivity {
    /**
     * The gen_* views show the signed-in user's side and the ladi_* views show the profile passed
     * in the extras.
     */
    public TextView gen_name;
    public TextView gen_star;
    public TextView ladi_name;
    public TextView ladi_satr;
    /**
     * Receives the result row's value column, while the field named value receives the text chosen
     * from the row's mark code.
     */
    public TextView mark;
    public RatingBar ratee;
    /**
     * Opened in onCreate for the profile and profile_two queries, and closed in onDestroy.
     */
    public SQLiteDatabase sqLiteDatabase;
    public Toolbar toolbar;
    /**
     * txt_match1 to txt_match8 take the eight comma-separated titles in order, and txt_no1 to
     * txt_no8 are their numbered badges.
     */
    public TextView txt_match1;
    public TextView txt_match2;
    public TextView txt_match3;
    public TextView txt_match4;
    public TextView txt_match5;
    public TextView txt_match6;
    public TextView txt_match7;
    public TextView txt_match8;
    public TextView txt_no1;
    public TextView txt_no2;
    public TextView txt_no3;
    public TextView txt_no4;
    public TextView txt_no5;
    public TextView txt_no6;
    public TextView txt_no7;
    public TextView txt_no8;
    public TextView value;

    /**
     * Starts empty and is replaced from the extras bundle when one is present.
     */
    public String nameStr = "";

    /**
     * Expected in the form "x - y", because only the text after the first " - " is used for
     * display and matching.
     */
    public String rasiStr = "";

    public String starStr = "";
    /**
     * Serves the rasi, star, rasi_star and porutham_telugu lookups, while sqLiteDatabase serves
     * the user's own profile tables.
     */
    public MatrimonyDbHelper dbHelper;
    public Mat_SharedPreference userPrefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.mat_porutham_lay_telugu);
        // Kept in a field so that onDestroy can close the same handle.
        this.sqLiteDatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        this.dbHelper = new MatrimonyDbHelper(this);
        this.userPrefs = new Mat_SharedPreference();
        View viewFindViewById = findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar) viewFindViewById;
        this.toolbar = toolbar;
        toolbar.setTitle(R.string.wedding_match);
        View titleView = findViewById(R.id.tool_titil);
        ((TextView) titleView).setText(getResources().getText(R.string.wedding_match));
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // Without extras the three fields keep their empty defaults, and the length check below
        // then ends onCreate.
        if (extras != null) {
            this.nameStr = extras.getString("name_str");
            this.rasiStr = extras.getString("rasi_str");
            this.starStr = extras.getString("star_str");
        }
        this.gen_name = (TextView) findViewById(R.id.gen_name);
        this.ladi_name = (TextView) findViewById(R.id.ladi_name);
        this.gen_star = (TextView) findViewById(R.id.gen_star);
        this.ladi_satr = (TextView) findViewById(R.id.ladi_satr);
        this.mark = (TextView) findViewById(R.id.mark);
        this.ratee = (RatingBar) findViewById(R.id.ratee);
        this.value = (TextView) findViewById(R.id.value);
        this.txt_no1 = (TextView) findViewById(R.id.txt_no1);
        this.txt_no2 = (TextView) findViewById(R.id.txt_no2);
        this.txt_no3 = (TextView) findViewById(R.id.txt_no3);
        this.txt_no4 = (TextView) findViewById(R.id.txt_no4);
        this.txt_no5 = (TextView) findViewById(R.id.txt_no5);
        this.txt_no6 = (TextView) findViewById(R.id.txt_no6);
        this.txt_no7 = (TextView) findViewById(R.id.txt_no7);
        this.txt_no8 = (TextView) findViewById(R.id.txt_no8);
        this.txt_match1 = (TextView) findViewById(R.id.txt_match1);
        this.txt_match2 = (TextView) findViewById(R.id.txt_match2);
        this.txt_match3 = (TextView) findViewById(R.id.txt_match3);
        this.txt_match4 = (TextView) findViewById(R.id.txt_match4);
        this.txt_match5 = (TextView) findViewById(R.id.txt_match5);
        this.txt_match6 = (TextView) findViewById(R.id.txt_match6);
        this.txt_match7 = (TextView) findViewById(R.id.txt_match7);
        this.txt_match8 = (TextView) findViewById(R.id.txt_match8);
        // Set before any early return, so the passed name shows even when the match cannot be
        // computed.
        this.ladi_name.setText(this.nameStr);
        this.ratee.setOnTouchListener(TouchLockListener.INSTANCE);
        String passedRasi = this.rasiStr;
        String passedStar = this.starStr;
        SQLiteDatabase sqlDatabase = this.sqLiteDatabase;
        Mat_SharedPreference prefs = this.userPrefs;
        // The user id comes from shared preferences. When no profile row matches, gender and name
        // become empty. An empty gender matches neither "1" nor "2", so the pair lookup further
        // down never runs.
        Cursor profileCursor = sqlDatabase.rawQuery("select * from profile where userid='" + prefs.getString(this, "user_id") + "\'", null);
        String userGenderId;
        String userName;
        if (profileCursor.getCount() != 0) {
            // CursorGetter and getColumnIndexOrThrow both read by column name, and
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
            userGenderId = CursorGetter.getString(profileCursor, "gender_id");
            userName = profileCursor.getString(profileCursor.getColumnIndexOrThrow("name"));
        } else {
            userGenderId = "";
            userName = "";
        }
        profileCursor.close();
        // Like ladi_name, this is filled before the checks, so the user's name appears even if
        // onCreate returns early.
        this.gen_name.setText(userName);
        // profile_two holds the user's rasi and natchathiram ids. Both become empty strings when
        // the user has no row.
        Cursor profileTwoCursor = this.sqLiteDatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + this.userPrefs.getString(this, "user_id") + "\'", null);
        String userStarId;
        String userRasiId;
        if (profileTwoCursor.getCount() != 0) {
            userRasiId = CursorGetter.getString(profileTwoCursor, "rasi_id");
            userStarId = profileTwoCursor.getString(profileTwoCursor.getColumnIndexOrThrow("natchathiram_id"));
        } else {
            userStarId = "";
            userRasiId = "";
        }
        profileTwoCursor.close();
        // An empty result leaves the rasi name empty, which the length check below rejects.
        Cursor rasiCursor = this.dbHelper.findPairs("SELECT * FROM rasi WHERE id = '" + userRasiId + "' ");
        String userRasiName;
        if (rasiCursor.getCount() != 0) {
            // The Telugu name is used both as display text and as the match key in the rasi_star
            // query.
            userRasiName = CursorGetter.getString(rasiCursor, "telugu");
        } else {
            userRasiName = "";
        }
        rasiCursor.close();
        Cursor starCursor = this.dbHelper.findPairs("SELECT * FROM star WHERE id = '" + userStarId + "' ");
        String userStarName;
        if (starCursor.getCount() != 0) {
            userStarName = CursorGetter.getString(starCursor, "telugu");
        } else {
            userStarName = "";
        }
        starCursor.close();
        // Continue only while every value is longer than one character once trimmed
        int length = passedRasi.length() - 1;
        int i = 0;
        boolean passedRasiStartFound = false;
        while (i <= length) {
            boolean passedRasiBlank = passedRasi.charAt(!passedRasiStartFound ? i : length) <= ' ';
            if (passedRasiStartFound) {
                if (!passedRasiBlank) {
                    break;
                } else {
                    length--;
                }
            } else if (passedRasiBlank) {
                i++;
            } else {
                passedRasiStartFound = true;
            }
        }
        // Returning here leaves the star labels, mark, value and title rows at their layout
        // defaults.
        if (passedRasi.subSequence(i, length + 1).length() <= 1) {
            return;
        }
        // Applies the same trim-and-length test to the user's Telugu rasi name looked up above.
        int userRasiEnd = userRasiName.length() - 1;
        int userRasiStart = 0;
        boolean userRasiStartFound = false;
        while (userRasiStart <= userRasiEnd) {
            boolean userRasiBlank = userRasiName.charAt(!userRasiStartFound ? userRasiStart : userRasiEnd) <= ' ';
            if (userRasiStartFound) {
                if (!userRasiBlank) {
                    break;
                } else {
                    userRasiEnd--;
                }
            } else if (userRasiBlank) {
                userRasiStart++;
            } else {
                userRasiStartFound = true;
            }
        }
        if (userRasiName.subSequence(userRasiStart, userRasiEnd + 1).length() <= 1) {
            return;
        }
        // Applies the same test to the passed star string from the extras.
        int passedStarEnd = passedStar.length() - 1;
        int passedStarStart = 0;
        boolean passedStarStartFound = false;
        while (passedStarStart <= passedStarEnd) {
            boolean passedStarBlank = passedStar.charAt(!passedStarStartFound ? passedStarStart : passedStarEnd) <= ' ';
            if (passedStarStartFound) {
                if (!passedStarBlank) {
                    break;
                } else {
                    passedStarEnd--;
                }
            } else if (passedStarBlank) {
                passedStarStart++;
            } else {
                passedStarStartFound = true;
            }
        }
        if (passedStar.subSequence(passedStarStart, passedStarEnd + 1).length() <= 1) {
            return;
        }
        // The last of the four tests. Instead of returning, it wraps the rest of onCreate in an
        // if, with the same effect when it fails.
        int userStarEnd = userStarName.length() - 1;
        int userStarStart = 0;
        boolean userStarStartFound = false;
        while (userStarStart <= userStarEnd) {
            boolean userStarBlank = userStarName.charAt(!userStarStartFound ? userStarStart : userStarEnd) <= ' ';
            if (userStarStartFound) {
                if (!userStarBlank) {
                    break;
                } else {
                    userStarEnd--;
                }
            } else if (userStarBlank) {
                userStarStart++;
            } else {
                userStarStartFound = true;
            }
        }
        if (userStarName.subSequence(userStarStart, userStarEnd + 1).length() > 1) {
            // Split "x - y" values on " - " and keep the second part
            Matcher matcher = Pattern.compile(" - ").matcher(passedRasi);
            List list;
            // When the separator is absent, the whole string becomes the only element, so index 1
            // below has nothing to read.
            if (!matcher.find()) {
                list = Collections.singletonList(passedRasi.toString());
            } else {
                // Collects the text between successive matches and then adds the tail after the
                // last one. For "12 - abc" this gives ["12", "abc"].
                ArrayList<String> parts = new ArrayList<>(10);
                int lastEnd = 0;
                do {
                    parts.add(passedRasi.subSequence(lastEnd, matcher.start()).toString());
                    lastEnd = matcher.end();
                } while (matcher.find());
                parts.add(passedRasi.subSequence(lastEnd, passedRasi.length()).toString());
                list = parts;
            }
            // Index 1 is the text between the first and second " - ", so "a - b - c" yields "b"
            // rather than "b - c".
            String passedRasiName = ((String[]) list.toArray(new String[0]))[1];
            Matcher starMatcher = Pattern.compile(" - ").matcher(passedStar);
            List starList;
            if (!starMatcher.find()) {
                starList = Collections.singletonList(passedStar.toString());
            } else {
                ArrayList<String> starParts = new ArrayList<>(10);
                int starLastEnd = 0;
                do {
                    starParts.add(passedStar.subSequence(starLastEnd, starMatcher.start()).toString());
                    starLastEnd = starMatcher.end();
                } while (starMatcher.find());
                starParts.add(passedStar.subSequence(starLastEnd, passedStar.length()).toString());
                starList = starParts;
            }
            String passedStarName = ((String[]) starList.toArray(new String[0]))[1];
            // trimIndent removes the common leading indent and the blank first and last lines,
            // leaving "rasi\nstar" on two lines.
            this.ladi_satr.setText(StringsKt.trimIndent("\n                " + passedRasiName + "\n                " + passedStarName + "\n                "));
            this.gen_star.setText(StringsKt.trimIndent("\n                " + userRasiName + "\n                " + userStarName + "\n                "));
            Cursor pairCursor;
            // The user's gender_id orders the pair. For "1" the passed profile becomes id1 and the
            // user id2. For "2" the user becomes id1. Any other value leaves no cursor, and
            // onCreate ends. sqlEscapeString wraps each name in single quotes and doubles any
            // inner quote.
            if ("1".equals(userGenderId)) {
                pairCursor = this.dbHelper.findPairs("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(passedRasiName) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(passedStarName) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(userRasiName) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(userStarName));
            } else if ("2".equals(userGenderId)) {
                pairCursor = this.dbHelper.findPairs("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(userRasiName) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(userStarName) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(passedRasiName) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(passedStarName));
            } else {
                pairCursor = null;
            }
            // The null check is needed because the gender branch can leave pairCursor unassigned,
            // and close is called only on a real cursor.
            if (pairCursor == null || pairCursor.getCount() == 0) {
                if (pairCursor != null) {
                    pairCursor.close();
                }
                return;
            }
            // The key joins the two rasi_star ids with a dot. For example, ids 14 and 27 give
            // "14.27", which is matched against nid in porutham_telugu. Swapping id1 and id2 gives
            // a different key.
            String poruthamKey = (CursorGetter.getString(pairCursor, "id1") + "." +
                    pairCursor.getString(pairCursor.getColumnIndexOrThrow("id2")));
            pairCursor.close();
            // Only the first matching row is read. An empty result ends onCreate with the result
            // views untouched.
            Cursor poruthamCursor = this.dbHelper.findPairs("select mark,title,value from porutham_telugu where nid = '" + poruthamKey + "'");
            if (poruthamCursor.getCount() == 0) {
                poruthamCursor.close();
                return;
            }
            // Moves the cursor onto the first row, since a fresh cursor is positioned before it.
            poruthamCursor.moveToFirst();
            String markText = "";
            String markCode = poruthamCursor.getString(poruthamCursor.getColumnIndexOrThrow("mark"));
            if (markCode != null) {
                // Codes "0", "1" and "2" map to the tel_one, tel_two and tel_three strings. A null
                // or any other code leaves the value view empty.
                switch (markCode) {
                    case "0":
                        markText = TextCleaner.clean(getResources().getString(R.string.tel_one));
                        break;
                    case "1":
                        markText = TextCleaner.clean(getResources().getString(R.string.tel_two));
                        break;
                    case "2":
                        markText = TextCleaner.clean(getResources().getString(R.string.tel_three));
                        break;
                    default:
                        break;
                }
            }
            this.value.setText(markText);
            // The title column holds the eight match names separated by commas. Splitting with the
            // matcher keeps empty pieces, so "a,b,,c" gives four parts.
            String titleText = TextCleaner.clean(poruthamCursor.getString(poruthamCursor.getColumnIndexOrThrow("title")));
            Matcher matcher3 = Pattern.compile(",").matcher(titleText);
            List list3;
            if (!matcher3.find()) {
                list3 = Collections.singletonList(titleText.toString());
            } else {
                ArrayList<String> titles = new ArrayList<>(10);
                int lastEnd3 = 0;
                do {
                    titles.add(titleText.subSequence(lastEnd3, matcher3.start()).toString());
                    lastEnd3 = matcher3.end();
                } while (matcher3.find());
                titles.add(titleText.subSequence(lastEnd3, titleText.length()).toString());
                list3 = titles;
            }
            // Indexes 0 to 7 fill the eight rows in order.
            String[] titleArr = (String[]) list3.toArray(new String[0]);
            // Read before close, because a closed cursor can no longer return data.
            String valueText = TextCleaner.clean(poruthamCursor.getString(poruthamCursor.getColumnIndexOrThrow("value")));
            poruthamCursor.close();
            this.mark.setText(String.valueOf(valueText));
            // Every row gets the same badge background and #FF5769 text color, whatever its title
            // says.
            this.txt_no1.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match1.setText(titleArr[0]);
            this.txt_match1.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no2.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match2.setText(titleArr[1]);
            this.txt_match2.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no3.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match3.setText(titleArr[2]);
            this.txt_match3.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no4.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match4.setText(titleArr[3]);
            this.txt_match4.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no5.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match5.setText(titleArr[4]);
            this.txt_match5.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no6.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match6.setText(titleArr[5]);
            this.txt_match6.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no7.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match7.setText(titleArr[6]);
            this.txt_match7.setTextColor(Color.parseColor("#FF5769"));
            this.txt_no8.setBackgroundResource(R.drawable.mat_rounded_1);
            this.txt_match8.setText(titleArr[7]);
            this.txt_match8.setTextColor(Color.parseColor("#FF5769"));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. After finish(), the item is still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs a screen_view on every resume, including each return to this screen, not only the
        // first showing.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Porutham Screen");
        firebaseAnalytics.logEvent("screen_view", bundle);
    }

    @Override
    protected void onDestroy() {
        // Closes the database only if onCreate assigned it.
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.close();
        }
        super.onDestroy();
    }
}
