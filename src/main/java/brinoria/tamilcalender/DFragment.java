/*
 * Shows one calendar day in a dialog fragment. next() picks the date, either by stepping the
 * shared Calendar cal one day or by reading a date that the today and date-picker handlers stored
 * in preferences, then fills the header texts from main_table and rebuilds the timing, rasi, icon
 * and other sections through kalangal_view, rasi_view, viratha_img and others. A private notes
 * database, opened in onCreateView and closed in onDestroyView, decides whether the reminder icon
 * shows and which notes screen opens. State carried between calls is cal, the click_val preference
 * flag, btn_str and a press counter that shows an interstitial ad.
 */
package brinoria.tamilcalender;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class DFragment extends DialogFragment {
  /**
   * Header and detail texts filled by next() and others(); leave_txt is shown or hidden from the
   * leave_flag column.
   */
  TextView weekday_txt, month_txt, others_txt, date_txt, virathaday_txt,
      leave_txt, fes_txt, quote_txt;
  /**
   * Last shown date with a 0-based month, used to open the date picker there; set to today in
   * onCreateView and updated by each found row in next().
   */
  int mYear, mMonth, mDay;
  LinearLayout virathaday_lay, kalangal_lay, neram_lay, rasii_lay, img_lay,
      other_lay;
  /**
   * Cursor over the main_table row for the day being shown; opened and closed inside each next()
   * call.
   */
  Cursor c;
  /**
   * Source of main_table, main_table1, rasi_table, kalangal and virathaday through getQry; the
   * notes table lives apart in myDB.
   */
  DataBaseHelper db;
  /**
   * Date currently shown; changed in place by get_curday and, once check_val is set, by each found
   * row in next().
   */
  Calendar cal;
  PreferenceStore sharedPreference;
  /**
   * Direction of the last prev/next press: -1, 1, or 0 before any press. It is reused by the today
   * handler.
   */
  int chane_value = 0;
  Button prev_but, nxt_but;
  /**
   * Set to 1 when a picked date is loaded and never set back in this class, so afterwards every
   * found row, stepped or picked, is copied into cal; for a stepped row that writes the date cal
   * already holds.
   */
  int check_val = 0;
  /**
   * Counts prev/next presses for the interstitial; unrelated to the click_val preference key. It
   * resets only when an ad is actually shown, so while none is loaded every further press tries
   * again.
   */
  int click_val = 0;
  InterstitialAd interstitialAd_click;
  /**
   * "no", "prev" or "next": the direction whose last step found no row. Pressing that direction
   * again only shows a toast until a later call finds a row.
   */
  String btn_str = "no";
  ImageView remind_img, type_img, moogurtha_img;
  /**
   * Private notes database holding the notes table; read here for the reminder icon and by the
   * click handler that picks a notes screen.
   */
  SQLiteDatabase myDB;

  /**
   * Inflates the layout, opens the notes table and wires every handler. No day is loaded here;
   * onResume runs afterwards and calls next(0, 0) for the first load.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.daily_view, container, false);
    sharedPreference = new PreferenceStore();
    db = new DataBaseHelper(getActivity());

    myDB = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
    // The notes table must exist before onResume's first next(), which queries it for the reminder
    // icon.
    myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
    weekday_txt = (TextView) rootView.findViewById(R.id.weekday_txt);
    month_txt = (TextView) rootView.findViewById(R.id.month_txt);
    date_txt = (TextView) rootView.findViewById(R.id.date_txt);
    virathaday_txt = (TextView) rootView.findViewById(R.id.virathaday_txt);
    leave_txt = (TextView) rootView.findViewById(R.id.leave_txt);
    fes_txt = (TextView) rootView.findViewById(R.id.fes_txt);
    quote_txt = (TextView) rootView.findViewById(R.id.quote_txt);
    others_txt = (TextView) rootView.findViewById(R.id.others_txt);

    virathaday_lay = (LinearLayout) rootView
        .findViewById(R.id.virathaday_lay);
    kalangal_lay = (LinearLayout) rootView.findViewById(R.id.kalangal_lay);
    neram_lay = (LinearLayout) rootView.findViewById(R.id.neram_lay);
    rasii_lay = (LinearLayout) rootView.findViewById(R.id.rasii_lay);
    img_lay = (LinearLayout) rootView.findViewById(R.id.img_lay);
    other_lay = (LinearLayout) rootView.findViewById(R.id.other_lay);

    LinearLayout ads_lay = (LinearLayout) rootView.findViewById(R.id.ads_lay);
    CalendarUtils.loadGoogleAdBanner(getActivity(), ads_lay);

    cal = Calendar.getInstance();

    moogurtha_img = (ImageView) rootView.findViewById(R.id.moogurtha_img);
    type_img = (ImageView) rootView.findViewById(R.id.type_img);
    remind_img = (ImageView) rootView.findViewById(R.id.remind_img);
    // Fixed label text; others() only toggles this view's visibility per day.
    leave_txt.setText("murhq;f\u00a0tpLKiw");
    prev_but = (Button) rootView.findViewById(R.id.prev_but);
    nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
    // Loaded up front so an ad may be ready by the time the press counter reaches ten.
    interstitialAd_click = new InterstitialAd(getActivity());
    interstitialAd_click.setAdUnitId(Utils.ins_click);
    AdRequest adRequest45 = new AdRequest.Builder().build();
    interstitialAd_click.loadAd(adRequest45);

    TextView tood = (TextView) rootView.findViewById(R.id.tood);
    tood.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Sets the pending-date flag and stores click_date as d/M/yyyy. The next call to next()
        // reads that date instead of stepping cal, so the val passed here is ignored.
        sharedPreference.putString(
            getActivity(),
            "click_date",
            mDay + "/" + (mMonth + 1) + "/" + mYear);
        sharedPreference.putInt(getActivity(), "click_val", 1);
        next(chane_value, 0);
      }
    });

    // Seeds the picker fields with today until next() replaces them with the first shown row.
    final Calendar c = Calendar.getInstance();
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);

    TextView gooto = (TextView) rootView.findViewById(R.id.gooto);
    gooto.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        // The picker opens on the last shown day. Its month is 0-based, so onDateSet adds 1:
        // dayOfMonth 5 with monthOfYear 2 is stored in click_date as day 5, month 3.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
            new DatePickerDialog.OnDateSetListener() {

              @Override
              public void onDateSet(DatePicker view, int year,
                                    int monthOfYear, int dayOfMonth) {

                // Both the flag and click_date have to be written before next(0, 0) reads them;
                // next() clears the flag again.
                sharedPreference.putInt(getActivity(), "click_val", 1);
                sharedPreference
                    .putString(getActivity(), "click_date",
                        (dayOfMonth) + "/"
                            + (monthOfYear + 1) + "/"
                            + (year));
                next(0, 0);
              }
            }, mYear, mMonth, mDay);
        dpd.show();

      }
    });

    // Each press counts toward the interstitial and then steps cal back one day unless the
    // previous step back already found no row.
    prev_but.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        chane_value = -1;
        click_val = click_val + 1;
        // Example: the tenth press makes click_val 10; a loaded ad is shown and the count drops to
        // 0, otherwise it stays at 10 and the eleventh press tries again. A new ad request is made
        // in both cases.
        if (click_val >= 10) {

          if (interstitialAd_click.isLoaded()) {
            interstitialAd_click.show();
            click_val = 0;
          }
          AdRequest adRequest45 = new AdRequest.Builder().build();
          interstitialAd_click.loadAd(adRequest45);
        }
        // A press after a miss in the other direction is allowed; next() then sets btn_str again
        // from whether the new day has a row.
        if (!btn_str.equals("prev")) {
          btn_str = "no";
          next(chane_value, 0);
        } else {
          CalendarUtils.showCenteredToast(getActivity(), "It will be updated soon");
        }
      }
    });

    nxt_but.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Mirrors the prev handler with step +1; the second argument 1 tells next() to hide
        // nxt_but if no row is found.
        chane_value = 1;
        click_val = click_val + 1;
        if (click_val >= 10) {

          if (interstitialAd_click.isLoaded()) {
            interstitialAd_click.show();
            click_val = 0;
          }
          AdRequest adRequest45 = new AdRequest.Builder().build();
          interstitialAd_click.loadAd(adRequest45);
        }
        if (!btn_str.equals("next")) {
          btn_str = "no";
          next(chane_value, 1);
        } else {
          CalendarUtils.showCenteredToast(getActivity(), "It will be updated soon");
        }
      }
    });

    // Shows a fixed muhurtham toast; next() hides this icon's parent on any day that has a
    // viratham row.
    moogurtha_img.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View toastRoot = inflater.inflate(R.layout.custom_toast, null);
        TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
        ImageView img = (ImageView) toastRoot.findViewById(R.id.icon);
        img.setImageResource(R.drawable.subamuhurtham);
        txt.setText("இன்று சுபமுகூர்த்தம்");

        Toast toast = new Toast(getActivity());
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
      }
    });

    type_img.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {


        // The tag holds the day_type text that others() stored; set_icon picks the matching
        // drawable for the toast, or hides the toast icon when the name has no match.
        String name = type_img.getTag().toString();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View toastRoot = inflater.inflate(R.layout.custom_toast, null);
        TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
        ImageView img = (ImageView) toastRoot.findViewById(R.id.icon);
        set_icon(img, name);
        txt.setText("இன்று " + name);

        Toast toast = new Toast(getActivity());
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
      }
    });

    remind_img.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The tag holds the shown row's date column, set in next(). With no notes for that date
        // the new-note screen opens with notes_id "0"; otherwise the list screen opens. Both get
        // the date through the notes_date preference.
        Cursor c = myDB.rawQuery("select id from notes where date = '"
            + remind_img.getTag().toString() + "'", null);

        if (c.getCount() == 0) {
          sharedPreference.putString(getActivity(), "notes_date",
              ""
                  + remind_img.getTag()
                  .toString());
          sharedPreference.putString(getActivity(), "notes_id",
              "0");
          Intent i = new Intent(getActivity(), Notes_Fragment.class);
          startActivity(i);
        } else {
          sharedPreference.putString(getActivity(), "notes_date",
              ""
                  + remind_img.getTag()
                  .toString());
          Intent i = new Intent(getActivity(), Notes_List.class);
          startActivity(i);
        }
        c.close();

      }
    });

    Button share_but = (Button) rootView.findViewById(R.id.share_but);
    share_but.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Offers two share choices; the chosen index, 0 or 1, is stored as text in share_flag,
        // while share_date, written by each next() call, holds the shown day.
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
            getActivity());
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
            getActivity(), android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
        arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

        builderSingle.setAdapter(arrayAdapter,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                sharedPreference.putString(getActivity(), "share_flag", which+"");
                Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                startActivity(i);
              }
            });
        builderSingle.show();
      }
    });

    return rootView;
  }

  /**
   * Runs after onCreateView and on every return to the fragment, so it performs the first load as
   * well as later reloads.
   */
  @Override
  public void onResume() {
    super.onResume();
    // Resuming does not step cal; with no pending picked date the current cal day is shown again.
    next(0, 0);
  }

  /**
   * Loads one day. val is the day step (-1, 0 or 1) applied to cal; val1 picks the button to hide
   * when no row exists (0 prev, 1 next). A pending picked date overrides val. On a hit, sections
   * are cleared and rebuilt; on a miss, the step is undone.
   */
  public void next(int val, int val1) {
    // Both buttons start visible; a miss below hides one again.
    prev_but.setVisibility(View.VISIBLE);
    nxt_but.setVisibility(View.VISIBLE);
    // Records how far cal moved so a miss can undo it; stays 0 for a picked date, because that
    // path never moves cal.
    int step = 0;
    if (sharedPreference.getInt(getActivity(), "click_val") == 0) {
      step = val;
      // get_curday moves cal before the query runs, so cal points at the new day whether or not a
      // row exists. Example: cal on day 10, val -1, becomes day 9 and the query compares date to
      // the string "9/M/yyyy".
      c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '"
          + get_curday(cal, val) + "'");
      // Offset 0 only reads cal, so share_date gets the day just moved to.
      sharedPreference.putString(getActivity(), "share_date",
          "" + get_curday(cal, 0));
    } else {
      // The picked date string is used as stored; clearing the flag makes the following call step
      // cal again.
      c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '"
          + sharedPreference.getString(getActivity(), "click_date")
          + "'");
      sharedPreference.putInt(getActivity(), "click_val", 0);
      sharedPreference.putString(getActivity(), "share_date",
          ""
              + sharedPreference
              .getString(getActivity(),
                  "click_date"));
      check_val = 1;
    }
    if (c.getCount() != 0) {
      btn_str = "no";
      c.moveToFirst();
      // Each helper adds a fresh block, so without clearing, every shown day would stack another
      // block under the previous ones.
      kalangal_lay.removeAllViews();
      neram_lay.removeAllViews();
      rasii_lay.removeAllViews();
      img_lay.removeAllViews();
      other_lay.removeAllViews();
      // A viratham day below hides the muhurtham icon; each day starts with it shown again.
      ((View) moogurtha_img.getParent()).setVisibility(View.VISIBLE);

      // Copies the row's day, month and year into cal so later steps start from a picked day; the
      // month name goes through Utils.get_month_num and the code subtracts 1 for Calendar's
      // 0-based month.
      if (check_val != 0) {
        cal.set(Calendar.DAY_OF_MONTH,
            Integer.parseInt(c.getString(0)));
        cal.set(Calendar.MONTH,
            Utils.get_month_num(c.getString(1)) - 1);
        cal.set(Calendar.YEAR,
            Integer.parseInt(c.getString(2)));
        sharedPreference.putInt(getActivity(), "click_val", 0);
      }
      // Shows the day as day-month-year, with day and month passed through
      // CalendarUtils.padTwoDigits.
      date_txt.setText(CalendarUtils.padTwoDigits(c.getString(0))
          + "-"
          + CalendarUtils.padTwoDigits(""
          + Utils.get_month_num(c.getString(1))) + "-"
          + c.getString(2));
      // Keeps the picker fields on the shown day; parseInt turns the padded strings back into
      // plain numbers, and the month again drops by 1.
      mYear = Integer.parseInt(c.getString(2));
      mMonth = Integer.parseInt(CalendarUtils.padTwoDigits(""
          + Utils.get_month_num(c.getString(1)))) - 1;
      mDay = Integer.parseInt(CalendarUtils.padTwoDigits(c.getString(0)));

      // Column indexes follow the select list: 4 tam_year, 3 tam_month, 6 tam_day, then 1 month
      // and 5 weekday.
      month_txt.setText(c.getString(4) + " - " + c.getString(3) + " - "
          + c.getString(6));
      weekday_txt.setText(c.getString(1) + " - " + c.getString(5));

      // The weekday column is the key into kalangal; column 9, date, is the key for rasi_table,
      // main_table1, notes and virathaday below.
      kalangal_view(c.getString(5));
      // Builds the block of good hours with morning and evening values from columns 7 and 8.
      View main_chid = ((LayoutInflater) getActivity().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE)).inflate(
          R.layout.nallaneram_lay, null);
      TextView head_txt = (TextView) main_chid.findViewById(R.id.head_txt);
      TextView txt1 = (TextView) main_chid.findViewById(R.id.txt1);
      TextView txt2 = (TextView) main_chid.findViewById(R.id.txt2);
      TextView txt3 = (TextView) main_chid.findViewById(R.id.txt3);
      TextView txt4 = (TextView) main_chid.findViewById(R.id.txt4);

      head_txt.setText("நல்ல நேரம் ");
      txt1.setText("காலை");
      txt2.setText("மாலை");
      txt3.setText(c.getString(7));
      txt4.setText(c.getString(8));

      neram_lay.addView(main_chid);
      rasi_view(c.getString(9));
      others(c.getString(9));

      remind_img.setTag("" + c.getString(9));

      // Only the row count matters: the reminder icon shows when at least one note exists for this
      // date.
      Cursor c3 = myDB.rawQuery(
          "select isremaind,isclose from notes  where date = '"
              + c.getString(9) + "'", null);
      if (c3.getCount() == 0) {
        ((View) remind_img.getParent()).setVisibility(View.GONE);
      } else {
        c3.moveToFirst();
        ((View) remind_img.getParent()).setVisibility(View.VISIBLE);
      }
      c3.close();

      // Each viratham row hides the muhurtham icon, adds its own icon and joins a comma list; a
      // time of "-" is left out. Example: rows (A, "-") and (B, "6am") give "A, B(6am)".
      Cursor cv1 = db
          .getQry("Select viratham,time from virathaday where date = '"
              + c.getString(9) + "'");
      String othersText = "";
      if (cv1.getCount() != 0) {
        String virathams = "";
        for (int i = 0; i < cv1.getCount(); i++) {
          cv1.moveToPosition(i);
          ((View) moogurtha_img.getParent()).setVisibility(View.GONE);
          viratha_img(cv1.getString(0));
          if (virathams.equals("")) {
            if (!cv1.getString(1).equals("-")) {
              virathams = cv1.getString(0) + "(" + cv1.getString(1) + ")";
            } else {
              virathams = cv1.getString(0);
            }

          } else {
            if (!cv1.getString(1).equals("-")) {
              virathams = virathams + ", " + cv1.getString(0) + "("
                  + cv1.getString(1) + ")";
            } else {
              virathams = virathams + ", " + cv1.getString(0);
            }
          }
        }
        othersText = othersText + virathams;
      }
      cv1.close();

      // others_txt stays visible only when at least one viratham was found.
      others_txt.setVisibility(View.VISIBLE);
      if (!othersText.equals("")) {
        others_txt.setText(othersText);
      } else {
        others_txt.setVisibility(View.GONE);
      }
    } else {

      // No row: hide the button for this direction, block further presses in it, and shift cal
      // back by the step just taken, so it ends where it started. A picked date did not move cal.
      if (val1 == 0) {
        prev_but.setVisibility(View.INVISIBLE);
        btn_str = "prev";
      } else {
        nxt_but.setVisibility(View.INVISIBLE);
        btn_str = "next";
      }
      get_curday(cal, -step);

    }
    // The day cursor is closed on both the found and the missing path.
    c.close();

  }

  // Moves the given calendar by val days and returns it as d/M/yyyy
  public String get_curday(Calendar calendar, int val) {
    // cal is the caller's object, not a copy, so add() changes the calendar passed in; next()
    // relies on this to move the shared cal.
    Calendar cal = calendar;

    if (val != 0) {
      // Calendar.add rolls over month and year: day 1 with val -1 becomes the last day of the
      // previous month.
      cal.add(Calendar.DAY_OF_MONTH, val);
    }
    int month = cal.get(Calendar.MONTH);
    int year = cal.get(Calendar.YEAR);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    // Calendar months are 0-based, hence the + 1; nothing is zero-padded, so day 5 of month 3
    // gives "5/3/" followed by the year.
    return day + "/" + (month + 1) + "/" + year;
  }

  /**
   * Fills a twelve-row block of sign labels and the matching rasi_table columns for date; the
   * block is added only when a row exists, so otherwise rasii_lay stays empty after next() clears
   * it.
   */
  public void rasi_view(String date) {
    View main_chid = ((LayoutInflater) getActivity().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rasi_lay, null);
    TextView head_txt = (TextView) main_chid.findViewById(R.id.head_txt);
    TextView txt11 = (TextView) main_chid.findViewById(R.id.txt11);
    TextView txt12 = (TextView) main_chid.findViewById(R.id.txt12);
    TextView txt21 = (TextView) main_chid.findViewById(R.id.txt21);
    TextView txt22 = (TextView) main_chid.findViewById(R.id.txt22);
    TextView txt31 = (TextView) main_chid.findViewById(R.id.txt31);
    TextView txt32 = (TextView) main_chid.findViewById(R.id.txt32);
    TextView txt41 = (TextView) main_chid.findViewById(R.id.txt41);
    TextView txt42 = (TextView) main_chid.findViewById(R.id.txt42);
    TextView txt51 = (TextView) main_chid.findViewById(R.id.txt51);
    TextView txt52 = (TextView) main_chid.findViewById(R.id.txt52);
    TextView txt61 = (TextView) main_chid.findViewById(R.id.txt61);
    TextView txt62 = (TextView) main_chid.findViewById(R.id.txt62);
    TextView txt71 = (TextView) main_chid.findViewById(R.id.txt71);
    TextView txt72 = (TextView) main_chid.findViewById(R.id.txt72);
    TextView txt81 = (TextView) main_chid.findViewById(R.id.txt81);
    TextView txt82 = (TextView) main_chid.findViewById(R.id.txt82);
    TextView txt91 = (TextView) main_chid.findViewById(R.id.txt91);
    TextView txt92 = (TextView) main_chid.findViewById(R.id.txt92);
    TextView txt101 = (TextView) main_chid.findViewById(R.id.txt101);
    TextView txt102 = (TextView) main_chid.findViewById(R.id.txt102);
    TextView txt111 = (TextView) main_chid.findViewById(R.id.txt111);
    TextView txt112 = (TextView) main_chid.findViewById(R.id.txt112);
    TextView txt121 = (TextView) main_chid.findViewById(R.id.txt121);
    TextView txt122 = (TextView) main_chid.findViewById(R.id.txt122);

    head_txt.setText("இன்றைய நாள்");
    Cursor c = db
        .getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '"
            + date + "'");
    if (c.getCount() != 0) {
      c.moveToFirst();
      txt11.setText("மேஷம்");
      txt12.setText(c.getString(0));

      txt21.setText("ரிஷபம்");
      txt22.setText(c.getString(1));

      txt31.setText("மிதுனம்");
      txt32.setText(c.getString(2));

      txt41.setText("கடகம்");
      txt42.setText(c.getString(3));

      txt51.setText("சிம்மம்");
      txt52.setText(c.getString(4));

      txt61.setText("கன்னி");
      txt62.setText(c.getString(5));

      txt71.setText("துலாம்");
      txt72.setText(c.getString(6));

      txt81.setText("விருச்சகம்");
      txt82.setText(c.getString(7));

      txt91.setText("தனுசு");
      txt92.setText(c.getString(8));

      txt101.setText("மகரம்");
      txt102.setText(c.getString(9));

      txt111.setText("கும்பம்");
      txt112.setText(c.getString(10));

      txt121.setText("மீனம்");
      txt122.setText(c.getString(11));

      rasii_lay.addView(main_chid);
    }
    c.close();
  }

  /**
   * Adds one icon per viratham name to img_lay; the tag keeps the name for the click toast. An
   * unknown name leaves the icon hidden by set_icon but still added.
   */
  public void viratha_img(String strr) {

    View main_chid = ((LayoutInflater) getActivity().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.img_lay, null);
    ImageView img = (ImageView) main_chid.findViewById(R.id.img);
    set_icon(img, strr);
    img.setTag("" + strr);
    img.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        String name = img.getTag().toString();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View toastRoot = inflater.inflate(R.layout.custom_toast, null);
        TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
        ImageView img = (ImageView) toastRoot.findViewById(R.id.icon);
        // The default image is replaced by set_icon for a known name; for an unknown name set_icon
        // hides the toast icon.
        img.setImageResource(R.drawable.subamuhurtham);
        set_icon(img, name);
        txt.setText("இன்று " + name);

        Toast toast = new Toast(getActivity());
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
      }
    });
    img_lay.addView(main_chid);
  }

  /**
   * Matches the name exactly, first match winning; no match hides img. It never makes img visible
   * again, so others() sets type_img visible before calling it.
   */
  public void set_icon(ImageView img, String name) {
    if (name.equals("அமாவாசை")) {
      img.setImageResource(R.drawable.blackmoon);
    } else if (name.equals("பௌர்ணமி")) {
      img.setImageResource(R.drawable.fullmoon);
    } else if (name.equals("கிருத்திகை")) {
      img.setImageResource(R.drawable.karthigai);
    } else if (name.equals("கார்த்திகை")) {
      img.setImageResource(R.drawable.karthigai);
    } else if (name.equals("ஏகாதசி")) {
      img.setImageResource(R.drawable.ekadasi);
    } else if (name.equals("சஷ்டி")) {
      img.setImageResource(R.drawable.shasti);
    } else if (name.equals("சங்கடஹர சதுர்த்தி")) {
      img.setImageResource(R.drawable.sankataharachaturti);
    } else if (name.equals("சிவராத்திரி")) {
      img.setImageResource(R.drawable.shivaratri);
    } else if (name.equals("பிரதோஷம்")) {
      img.setImageResource(R.drawable.pirathoosam);
    } else if (name.equals("சதுர்த்தி")) {
      img.setImageResource(R.drawable.chaturthi);
    } else if (name.equals("சம நோக்கு நாள்")) {
      img.setImageResource(R.drawable.icon);
    } else if (name.equals("மேல் நோக்கு நாள்")) {
      img.setImageResource(R.drawable.icon1);
    } else if (name.equals("கீழ் நோக்கு நாள்")) {
      img.setImageResource(R.drawable.icon2);
    } else if (name.equals("திருவோணம்")) {
      img.setImageResource(R.drawable.thiruvona);
    } else if (name.equals("திருவோணம்")) {
      img.setImageResource(R.drawable.subamuhurtham);
    } else {
      img.setVisibility(View.GONE);
    }
  }

  /**
   * Looks up the kalangal row for the weekday; labels txt1 to txt3 pair with values txt4 to txt6
   * from the ragu, kuligai and emakandam columns.
   */
  public void kalangal_view(String weekday) {
    Cursor c2 = db
        .getQry("select ragu,kuligai,emakandam from kalangal where weekday = '"
            + weekday + "'");

    if (c2.getCount() != 0) {
      c2.moveToFirst();

      View main_chid = ((LayoutInflater) getActivity().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE)).inflate(
          R.layout.kalangal_lay, null);
      TextView txt1 = (TextView) main_chid.findViewById(R.id.txt1);
      TextView txt2 = (TextView) main_chid.findViewById(R.id.txt2);
      TextView txt3 = (TextView) main_chid.findViewById(R.id.txt3);
      TextView txt4 = (TextView) main_chid.findViewById(R.id.txt4);
      TextView txt5 = (TextView) main_chid.findViewById(R.id.txt5);
      TextView txt6 = (TextView) main_chid.findViewById(R.id.txt6);

      txt1.setText("இராகு");
      txt4.setText(c2.getString(0));

      txt2.setText("குளிகை");
      txt5.setText(c2.getString(1));

      txt3.setText("எமகண்டம்");
      txt6.setText(c2.getString(2));

      kalangal_lay.addView(main_chid);
    }
    c2.close();
  }

  /**
   * Reads the main_table1 row for date and sets the type icon and its tag, the quote, the leave
   * label, the festival text and the block for thiti, star, yokam and chanthran.
   */
  public void others(String date) {
    Cursor c2 = db
        .getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '"
            + date + "'");

    if (c2.getCount() != 0) {
      c2.moveToFirst();

      type_img.setVisibility(View.VISIBLE);
      set_icon(type_img, c2.getString(0));
      type_img.setTag("" + c2.getString(0));
      quote_txt.setText(c2.getString(1));

      // leave_flag "1" shows the leave label; any other value hides it.
      if (c2.getString(10).equals("1")) {
        leave_txt.setVisibility(View.VISIBLE);
      } else {
        leave_txt.setVisibility(View.GONE);
      }
      // These four strings come from columns 6 to 9 of the select, importantday, hindu_fes,
      // muslim_fes and chirs_fes, in that order. Each "-" is removed, so a value of "-" counts as
      // empty.
      String hindhu_fes = c2.getString(6).replace("-", "");
      String muslim_fes = c2.getString(7).replace("-", "");
      String chirs_fes = c2.getString(8).replace("-", "");
      String importantday = c2.getString(9).replace("-", "");
      String str1 = "";
      // Joins the non-empty values with ", " in column order: "A", "-", "B", "" gives "A, B"; if
      // all are empty fes_txt is hidden.
      if (!hindhu_fes.equals("")) {
        str1 = str1+hindhu_fes;
      }
      if (!muslim_fes.equals("")) {
        if (!str1.equals("")) {
          str1 = str1+", ";
        }
        str1 = str1+muslim_fes;
      }
      if (!chirs_fes.equals("")) {
        if (!str1.equals("")) {
          str1 = str1+", ";
        }
        str1 = str1+chirs_fes;
      }
      if (!importantday.equals("")) {
        if (!str1.equals("")) {
          str1 = str1+", ";
        }
        str1 = str1+importantday+"";
      }
      if (!str1.equals("")) {
        fes_txt.setText("" + str1);
        fes_txt.setVisibility(View.VISIBLE);
      } else {
        fes_txt.setVisibility(View.GONE);
      }

      View main_chid = ((LayoutInflater) getActivity().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.others_lay,
          null);
      TextView txt11 = (TextView) main_chid.findViewById(R.id.txt11);
      TextView txt12 = (TextView) main_chid.findViewById(R.id.txt12);
      TextView txt21 = (TextView) main_chid.findViewById(R.id.txt21);
      TextView txt22 = (TextView) main_chid.findViewById(R.id.txt22);
      TextView txt31 = (TextView) main_chid.findViewById(R.id.txt31);
      TextView txt32 = (TextView) main_chid.findViewById(R.id.txt32);
      TextView txt41 = (TextView) main_chid.findViewById(R.id.txt41);
      TextView txt42 = (TextView) main_chid.findViewById(R.id.txt42);

      txt11.setText("திதி");
      txt12.setText("" + c2.getString(2));

      txt21.setText("நட்சத்திரம்");
      txt22.setText("" + c2.getString(3));

      txt31.setText("யோகம்");
      txt32.setText("" + c2.getString(4));

      txt41.setText("சந்திராஷ்டமம்");
      txt42.setText("" + c2.getString(5));

      other_lay.addView(main_chid);

    }
    c2.close();
  }

  /**
   * Closes the notes database opened in onCreateView; a later onCreateView opens it again before
   * onResume queries it.
   */
  @Override
  public void onDestroyView() {
    if (myDB != null) {
      myDB.close();
    }
    super.onDestroyView();
  }

}
