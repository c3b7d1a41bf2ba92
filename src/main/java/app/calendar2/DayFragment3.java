/*
 * Shows one calendar day as a fragment page. onCreateView inflates the page and wires its buttons,
 * then posts a Runnable to the main thread that attaches three inflated cards and calls load_dam
 * with the "title" argument. load_dam looks up that date in main_table and, only when a row
 * exists, fills the page from the kalangal, rasi_table, gowri_neram, vasthu, virathaday,
 * main_table1 and main_table2 tables read through dbHelper_dam, plus a private notes database held
 * in db. setTithiImage maps a Tamil label to a drawable, and addMoonImage adds a tappable icon
 * built with it to img_lay. Opening the notes screens sets reload_on_resume so that onResume runs
 * load_dam again, and refresh, from Refreshable, toggles the ad container and the image slider.
 */
package app.calendar2;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;

import java.util.Calendar;

import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.tamilcalender.Date_Sahre_Activity;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.RichEditor1;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;

/**
 * Keeps every bound view in a public field so that load_dam, which runs after onCreateView
 * returns, can fill cards that are attached only later inside the posted Runnable.
 */
public class DayFragment3 extends Fragment implements Refreshable {
    public LinearLayout layout, nearaml, kalaml, main_layy, img_lay;
    public LinearLayout adContainer;
    public SliderView imageSlider;
    public TextView t_d, t_c, load_txt, leave_txt, t_d1, t_d2, no_use;
    public LinearLayout gowri_l, sun_rise_l, l_lay;
    public TextView rasi1, rasi2, rasi3, rasi4, rasi5, rasi6, rasi7, rasi8, rasi9, rasi10, rasi11, rasi12;
    public TextView neram1, neram2, lnm, raghu_kalam, kuligai, emakandam, soolam, parigaram, gowri_1, gowri_2, sun_rise, karanam;
    public ImageView typeImg, remaind;
    public RichEditor1 koc;
    public TextView te, tm, tim, ly, quote, festival, virathaday;
    /**
     * Notes database, opened in onCreateView when null or closed and closed in onDestroy; refresh
     * also hands it to the banner loader.
     */
    public SQLiteDatabase db;
    public Button month, share;
    public Button pre_but, nxt_but;
    /**
     * Fragment arguments. The "title" string is the date key used by load_dam, by onResume and by
     * the share button, so b must be non-null and carry a title.
     */
    public Bundle b;
    public int y;
    public PreferenceStore prefs;
    public CalendarDbHelper dbHelper_dam;
    /**
     * Main-day cursor for the current load_dam call; it is closed at the end of each call,
     * including the early return inside the viratham loop.
     */
    public Cursor cursor;
    /**
     * Year and month strings from the last main_table row that load_dam found. They stay empty
     * until then, and the month button passes them to the month screen through preferences.
     */
    public String sy = "", sm = "";
    /**
     * Set to 1 by the notes icon click and cleared by onResume, so the day reloads only after a
     * return from the notes screens and a changed note can update the icon.
     */
    public int reload_on_resume = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.temp_date_3, container, false);
        dbHelper_dam = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();
        // Notes are stored in a separate app-private "myDB1" database, not the one behind
        // dbHelper_dam. The table is created here so the reminder click and load_dam never query a
        // missing table.
        if (db == null || !db.isOpen()) {
            db = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,"
                + "date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4)"
                + ");");
        b = getArguments();
        layout = view.findViewById(R.id.lay_rasi1);
        nearaml = view.findViewById(R.id.lay_nearm1);
        kalaml = view.findViewById(R.id.lay_kalam1);
        main_layy = view.findViewById(R.id.main_layy);
        img_lay = view.findViewById(R.id.img_lay);
        load_txt = view.findViewById(R.id.load_txt);
        leave_txt = view.findViewById(R.id.leave_txt);
        remaind = view.findViewById(R.id.remind_img);
        t_d = view.findViewById(R.id.eng_date);
        t_d1 = view.findViewById(R.id.eng_month);
        t_d2 = view.findViewById(R.id.week_day);
        t_c = view.findViewById(R.id.tam_month);
        no_use = view.findViewById(R.id.tam_date);
        neram1 = view.findViewById(R.id.neram1_txt);
        neram2 = view.findViewById(R.id.neram2_txt);
        koc = view.findViewById(R.id.kocharam);
        typeImg = view.findViewById(R.id.type_img);
        gowri_l = view.findViewById(R.id.gowri_layy);
        gowri_1 = view.findViewById(R.id.neram1_txt1);
        gowri_2 = view.findViewById(R.id.neram2_txt1);
        quote = view.findViewById(R.id.quote);
        festival = view.findViewById(R.id.fes_txt);
        virathaday = view.findViewById(R.id.virathaday_txt);
        month = view.findViewById(R.id.month_but);
        Button goto_but = view.findViewById(R.id.goto_but);
        Button today_but = view.findViewById(R.id.today_but);

        share = view.findViewById(R.id.share_but);
        // A month_click preference of 1 hides the month button; any other value shows it.
        if (prefs.getInt2(getActivity(), "month_click") == 1) {
            month.setVisibility(View.GONE);
        } else {
            month.setVisibility(View.VISIBLE);
        }
        pre_but = view.findViewById(R.id.pre_but);

        nxt_but = view.findViewById(R.id.nxt_but);

        // The pager is a static field on Temp_date_2, so these buttons depend on that activity
        // having set it. Previous and next step its current page by one in either direction.
        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_date_2.viewPager.setCurrentItem(Temp_date_2.viewPager.getCurrentItem() - 1);
            }
        });

        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab1 = Temp_date_2.viewPager.getCurrentItem();
                Temp_date_2.viewPager.setCurrentItem(tab1 + 1);
            }
        });

        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves sy and sm so the month screen can open on this day's year and month. If
                // the OPEN_SHORTCUTS_day flag is set, it is reset to 0 and the month screen gets
                // the month-shortcut action instead. The host activity finishes before the new one
                // starts, so back does not return to it.
                CalendarUtils.getPrefsHelper(prefs);
                prefs.putString2(getActivity(), "click_year", "" + sy);
                prefs.putString2(getActivity(), "click_date1", "" + sm);

                Intent intent = new Intent(getActivity(), Temp_month_1.class);
                if (prefs.getInt2(getActivity(), "OPEN_SHORTCUTS_day") != 0) {
                    prefs.putInt2(getActivity(), "OPEN_SHORTCUTS_day", 0);
                    intent.setAction("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH");
                }
                getActivity().finish();
                startActivity(intent);
            }
        });

        remaind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the converted date set in load_dam. With no note on that date, a new
                // note editor opens with notes_id "0"; otherwise the notes list for the date
                // opens. reload_on_resume is raised first so that onResume refreshes the reminder
                // icon afterwards.
                CalendarUtils.getPrefsHelper(prefs);
                reload_on_resume = 1;
                Cursor cursor = db.rawQuery("select id from notes where date = ?", new String[]{remaind.getTag().toString()});
                Intent notes;
                if (cursor.getCount() == 0) {
                    prefs.putString2(getActivity(), "notes_date", "" + remaind.getTag().toString());
                    prefs.putString2(getActivity(), "notes_id", "0");
                    notes = new Intent(getActivity(), Notes_Fragment.class);
                } else {
                    prefs.putString2(getActivity(), "notes_date", "" + remaind.getTag().toString());
                    notes = new Intent(getActivity(), Notes_List.class);
                }
                cursor.close();
                startActivity(notes);
            }
        });

        typeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the day-type label set in load_dam. The toast repeats that icon
                // through setTithiImage and shows the label after a fixed Tamil prefix.
                String nm = typeImg.getTag().toString();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, null);
                ImageView img1 = layout.findViewById(brinoria.localads_lib.R.id.icon);
                TextView toastTextView = layout.findViewById(R.id.itemName);
                setTithiImage(img1, nm);
                toastTextView.setText("இன்று " + nm);

                Toast toast = new Toast(getActivity());
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(prefs);
                // share_date is stored before any branch, so whichever path the user takes, the
                // sharing screens can read which day to share.
                prefs.putString2(getActivity(), "share_date", "" + b.getString("title"));

                // Runtime storage permission exists only from API 23 (M). Older devices go
                // straight to the share choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);
                        TextView message = dialog.findViewById(R.id.txt);
                        TextView ok = dialog.findViewById(R.id.permission_ok);
                        TextView txtfd = dialog.findViewById(R.id.txtfd);
                        txtfd.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

                        // The permission preference becomes 2 in onRequestPermissionsResult after
                        // a denial for which the system shows no rationale. In that case the
                        // message points the user to the settings page instead of asking again.
                        message.setText(prefs.getInt2(getActivity(), "permission") == 2
                                ? "இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                                : "இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        // What happens on OK is left to LunarPermissionClickListener, which
                        // receives this fragment and the dialog.
                        ok.setOnClickListener(new LunarPermissionClickListener(DayFragment3.this, dialog));
                        dialog.show();
                    } else {
                        // A two-item list: index 0 shares the calendar page and index 1 the rasi
                        // predictions, matching the list built in onRequestPermissionsResult,
                        // which stores the chosen index as share_flag.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.select_dialog_singlechoice);

                        arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                        arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                        builder.setAdapter(arrayAdapter, new MoonShareClickListener2(DayFragment3.this));
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    // Below M the same list is shown, but it is handled by
                    // MoonDetailShareClickListener rather than MoonShareClickListener2.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                            android.R.layout.select_dialog_singlechoice);

                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                    builder.setAdapter(arrayAdapter, new MoonDetailShareClickListener(DayFragment3.this));
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        goto_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the device's current date, not on the date of this page.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int yr, int month_n,
                                                  int day) {

                                // DatePicker months are zero-based, hence the +1. The stored value
                                // is day-month-year with no padding, so day 5 of the third month
                                // of year Y becomes "5-3-Y". Temp_date_2 is then restarted to read
                                // it.
                                prefs.putString2(getActivity(), "click_date1", "" + day + "-" + (month_n + 1) + "-" + yr);
                                Intent intent = new Intent(getActivity(), Temp_date_2.class);
                                getActivity().finish();
                                startActivity(intent);
                            }
                        }, mYear, mMonth, mDay);

                dpd.show();
            }
        });

        today_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarUtils.getPrefsHelper(prefs);
                // This button stores an empty click_date1, where goto stores a picked date, and
                // then restarts Temp_date_2 the same way.
                prefs.putString2(getActivity(), "click_date1", "");
                Intent in = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(in);
            }
        });

        // The three cards are inflated without a parent here and attached inside the posted
        // Runnable below. Their child views are looked up now, so the fields already exist when
        // load_dam runs.
        LayoutInflater inflater_img = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater_img.inflate(R.layout.lay_rasi1, null);
        final View v_nearm = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lay_nearm1, null);
        final View v_kalam = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lay_kalam1, null);
        CardView r_card = v.findViewById(R.id.rasi_card);
        TextView r_head = v.findViewById(R.id.head_txt);
        // The rasi card gets fixed card and header colours; the time card is set to white below.
        r_card.setCardBackgroundColor(Color.parseColor("#365C00"));
        r_head.setBackgroundColor(Color.parseColor("#C79500"));

        CardView near_card = v_nearm.findViewById(R.id.neramcard);
        near_card.setCardBackgroundColor(Color.WHITE);
        raghu_kalam = v_nearm.findViewById(R.id.ragu_txt);
        kuligai = v_nearm.findViewById(R.id.kuliaki_txt);
        emakandam = v_nearm.findViewById(R.id.emakandam_txt);
        soolam = v_nearm.findViewById(R.id.soolam_txt1);
        parigaram = v_nearm.findViewById(R.id.parikaram_txt1);
        lnm = v_nearm.findViewById(R.id.laknam_txt);
        sun_rise_l = v_nearm.findViewById(R.id.sunraise_lay);
        l_lay = v_nearm.findViewById(R.id.laknam_lay);
        sun_rise = v_nearm.findViewById(R.id.sun_raise);
        karanam = v_nearm.findViewById(R.id.karanam);
        TextView txt15 = v_nearm.findViewById(R.id.txt1), txt25 = v_nearm.findViewById(R.id.txt2), txt35 = v_nearm.findViewById(R.id.txt3);

        rasi1 = v.findViewById(R.id.rasi_txt1);
        rasi2 = v.findViewById(R.id.rasi_txt2);
        rasi3 = v.findViewById(R.id.rasi_txt3);
        rasi4 = v.findViewById(R.id.rasi_txt4);
        rasi5 = v.findViewById(R.id.rasi_txt5);
        rasi6 = v.findViewById(R.id.rasi_txt6);
        rasi7 = v.findViewById(R.id.rasi_txt7);
        rasi8 = v.findViewById(R.id.rasi_txt8);
        rasi9 = v.findViewById(R.id.rasi_txt9);
        rasi10 = v.findViewById(R.id.rasi_txt10);
        rasi11 = v.findViewById(R.id.rasi_txt11);
        rasi12 = v.findViewById(R.id.rasi_txt12);

        te = v_kalam.findViewById(R.id.txt12);
        tm = v_kalam.findViewById(R.id.txt22);
        tim = v_kalam.findViewById(R.id.txt32);
        ly = v_kalam.findViewById(R.id.txt42);
        TextView txt11 = v_kalam.findViewById(R.id.txt11), txt21 = v_kalam.findViewById(R.id.txt21), txt31 = v_kalam.findViewById(R.id.txt31), txt41 = v_kalam.findViewById(R.id.txt41);

        // Posting with a 1 ms delay lets onCreateView return first. The cards are then coloured,
        // attached and filled by load_dam on the main thread, so every view that load_dam touches
        // is already bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                txt15.setTextColor(Color.parseColor("#3E4095"));
                txt25.setTextColor(Color.parseColor("#3E4095"));
                txt35.setTextColor(Color.parseColor("#3E4095"));

                raghu_kalam.setTextColor(Color.parseColor("#373435"));
                kuligai.setTextColor(Color.parseColor("#373435"));
                emakandam.setTextColor(Color.parseColor("#373435"));
                soolam.setTextColor(Color.parseColor("#373435"));
                lnm.setTextColor(Color.parseColor("#373435"));
                parigaram.setTextColor(Color.parseColor("#373435"));

                txt11.setTextColor(Color.parseColor("#Ed3237"));
                txt21.setTextColor(Color.parseColor("#Ed3237"));
                txt31.setTextColor(Color.parseColor("#Ed3237"));
                txt41.setTextColor(Color.parseColor("#Ed3237"));
                te.setTextColor(Color.parseColor("#4A0744"));
                tm.setTextColor(Color.parseColor("#4A0744"));
                tim.setTextColor(Color.parseColor("#4A0744"));
                ly.setTextColor(Color.parseColor("#4A0744"));

                layout.addView(v);
                nearaml.addView(v_nearm);
                kalaml.addView(v_kalam);

                String d = b.getString("title");
                load_dam(d);

            }
        }, 1);

        adContainer = view.findViewById(R.id.native_banner_ad_container);
        // The ad container is shown only while a network connection exists; refresh later decides
        // whether an ad goes into it or it is hidden.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        imageSlider = view.findViewById(R.id.imageSlider);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes that do not follow a visit to the
        // notes screens skip the reload.
        if (reload_on_resume == 1) {
            reload_on_resume = 0;
            String d = b.getString("title");
            load_dam(d);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreateView reopens db when it is closed, so a recreated view gets a fresh handle.
        if (db != null) {
            db.close();
        }
    }

    /**
     * Fills the whole page for the date key d. Every lookup after the first uses the date column
     * of the main_table row. When main_table has no row for d, main_layy and load_txt keep their
     * layout visibility and only the kocharam editor is filled. Each secondary table is optional,
     * and a missing row leaves its views untouched or hidden as noted below. Every cursor opened
     * here is closed before the method returns.
     */
    public void load_dam(String d) {
        String q = "select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e"
                + ",date,laknam,laknam_time" + " from main_table where date = '" + d + "'";
        // rawQuery2 takes a complete SQL string, so d is embedded in quotes and must match the
        // stored date text exactly.
        cursor = dbHelper_dam.rawQuery2(q);
        if (cursor.getCount() != 0) {

            cursor.moveToFirst();
            // year must parse as an integer or NumberFormatException is thrown before any view
            // changes. y is reused below as the year key for kalangal, written in its plain
            // decimal form.
            y = Integer.parseInt(cursor.getString(cursor.getColumnIndex("year")));
            // results unused; a malformed row still fails here
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("month")));
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("day")));
            t_d.setText(cursor.getString(cursor.getColumnIndex("date")));
            t_d1.setText(TamilCalendarLabels.getGregorianMonthName(cursor.getString(cursor.getColumnIndex("month"))));
            t_d2.setText(TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex("weekday"))));
            t_c.setText(cursor.getString(cursor.getColumnIndex("tam_year")) + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))));
            no_use.setText(cursor.getString(cursor.getColumnIndex("tam_day")));
            sy = cursor.getString(cursor.getColumnIndex("year"));
            sm = cursor.getString(cursor.getColumnIndex("month"));
            String l = "";

            // A laknam of "-" leaves l empty. Otherwise l joins the sign name, a fixed Tamil label
            // and laknam_time.
            if (!cursor.getString(cursor.getColumnIndex("laknam")).equals("-")) {
                l = TamilCalendarLabels.getZodiacSignName(cursor.getString(cursor.getColumnIndex("laknam"))) + " லக்னம் இருப்பு " + cursor.getString(cursor.getColumnIndex("laknam_time"));
            }

            String week = cursor.getString(cursor.getColumnIndex("weekday"));
            String temp = y + "";
            // kalangal rows are keyed by weekday and year, not by date, so one row serves every
            // matching weekday of that year.
            String q1 = "select ragu,kuligai,emakandam,soolam,parikaram" + " from kalangal where weekday = '" + week + "' and year = '" + temp + "'";
            Cursor cursor_kalangal1 = dbHelper_dam.rawQuery2(q1);
            if (cursor_kalangal1.getCount() != 0) {
                cursor_kalangal1.moveToFirst();
                raghu_kalam.setText(cursor_kalangal1.getString(0));
                kuligai.setText(cursor_kalangal1.getString(1));
                emakandam.setText(cursor_kalangal1.getString(2));
                soolam.setText("சூலம் - " + TamilCalendarLabels.getCompassDirectionName(cursor_kalangal1.getString(3)));
                parigaram.setText("பரிகாரம் - " + TamilCalendarLabels.getAbhishekamItemName(cursor_kalangal1.getString(4)));
                // The laknam line is shown only when l has more than two characters, which any
                // non-empty l built above has. This check runs only when a kalangal row exists, so
                // without one l_lay keeps its previous visibility.
                if (l.length() > 2) {
                    lnm.setText("" + l);
                    l_lay.setVisibility(View.VISIBLE);
                } else {
                    l_lay.setVisibility(View.GONE);
                    lnm.setVisibility(View.GONE);
                }
            }
            cursor_kalangal1.close();

            neram1.setText(cursor.getString(cursor.getColumnIndex("nallanerem_m")));
            neram2.setText(cursor.getString(cursor.getColumnIndex("nallanerem_e")));

            // The twelve rasi columns are selected in a fixed order, and rasi1 to rasi12 take them
            // by index 0 to 11. With no row, the previous texts stay.
            String q2 = "Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '" + cursor.getString(cursor.getColumnIndex("date")) + "'";
            Cursor cursor_rasi = dbHelper_dam.rawQuery2(q2);
            if (cursor_rasi.getCount() != 0) {
                cursor_rasi.moveToFirst();
                rasi1.setText(cursor_rasi.getString(0));
                rasi2.setText(cursor_rasi.getString(1));
                rasi3.setText(cursor_rasi.getString(2));
                rasi4.setText(cursor_rasi.getString(3));
                rasi5.setText(cursor_rasi.getString(4));
                rasi6.setText(cursor_rasi.getString(5));
                rasi7.setText(cursor_rasi.getString(6));
                rasi8.setText(cursor_rasi.getString(7));
                rasi9.setText(cursor_rasi.getString(8));
                rasi10.setText(cursor_rasi.getString(9));
                rasi11.setText(cursor_rasi.getString(10));
                rasi12.setText(cursor_rasi.getString(11));

            }
            cursor_rasi.close();

            // The icon tag and the notes query below use the same convertDateFormat conversion, so
            // the click handler and the icon look up the same key. The icon stays hidden until
            // that query decides.
            remaind.setTag("" + CalendarUtils.convertDateFormat(cursor.getString(cursor.getColumnIndex("date"))));
            remaind.setVisibility(View.GONE);

            String gowri_q = "select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '" + cursor.getString(cursor.getColumnIndex("date")) + "'";
            Cursor cursor_g = dbHelper_dam.rawQuery2(gowri_q);
            // Without a gowri_neram row, both the gowri and the sunrise sections hide. With a row,
            // both show, because the gowri times, sunrise and karanam all come from that one row.
            if (cursor_g.getCount() == 0) {
                gowri_l.setVisibility(View.GONE);
                sun_rise_l.setVisibility(View.GONE);
            } else {
                cursor_g.moveToFirst();
                gowri_l.setVisibility(View.VISIBLE);
                sun_rise_l.setVisibility(View.VISIBLE);

                gowri_1.setText(cursor_g.getString(0));
                gowri_2.setText(cursor_g.getString(1));
                sun_rise.setText(cursor_g.getString(2));
                karanam.setText(cursor_g.getString(3));
            }
            cursor_g.close();
            // Only the first note of the date decides the icon: isremaind 0 selects one drawable
            // and any other value selects the other.
            Cursor nt = db.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{CalendarUtils.convertDateFormat(cursor.getString(cursor.getColumnIndex("date")))});
            if (nt.getCount() == 0) {
                remaind.setVisibility(View.GONE);
            } else {
                nt.moveToFirst();
                remaind.setVisibility(View.VISIBLE);
                if (nt.getInt(0) == 0) {
                    remaind.setImageResource(R.drawable.remaind);
                } else {
                    remaind.setImageResource(R.drawable.remaindnr);
                }
            }
            nt.close();

            String text = "";
            // Any vasthu row for the date starts text with the vasthu label, and the virathaday
            // names are appended after it.
            String q5 = "Select * from vasthu where day = '" + cursor.getString(cursor.getColumnIndex("date")) + "'";
            Cursor cursor5 = dbHelper_dam.rawQuery2(q5);
            if (cursor5.getCount() != 0) {
                text = "வாஸ்து நாள்";
            }
            cursor5.close();

            q5 = "Select viratham,time from virathaday where date = '" + cursor.getString(cursor.getColumnIndex("date")) + "'";
            final Cursor cursorViratham = dbHelper_dam.rawQuery2(q5);
            // Clearing img_lay first keeps icons from piling up when load_dam runs again from
            // onResume. The viratham icons and then the pirai icon are added afterwards.
            img_lay.removeAllViews();

            if (cursorViratham.getCount() != 0) {
                String viradham = "";
                // Each row adds its mapped name, with "(time)" when time is not "-", joined by ",
                // ". For example, rows (A,"-") and (B,"6.00") give "A, B(6.00)", where A and B
                // stand for the names from getViraThamName. With a vasthu row, text becomes the
                // vasthu label followed by ", A, B(6.00)".
                for (int i = 0; i < cursorViratham.getCount(); i++) {
                    cursorViratham.moveToPosition(i);
                    if (viradham.equals("")) {
                        if (cursorViratham.getString(1).equals("-")) {
                            viradham = TamilCalendarLabels.getViraThamName(cursorViratham.getString(0));
                        } else {
                            viradham = new StringBuilder().append(TamilCalendarLabels.getViraThamName(cursorViratham.getString(0))).append("(").append(cursorViratham.getString(1)).append(")").toString();
                        }

                    } else {
                        if (cursorViratham.getString(1).equals("-")) {
                            viradham = new StringBuilder().append(viradham).append(", ").append(TamilCalendarLabels.getViraThamName(cursorViratham.getString(0))).toString();
                        } else {
                            viradham = new StringBuilder().append(viradham).append(", ").append(TamilCalendarLabels.getViraThamName(cursorViratham.getString(0))).append("(").append(cursorViratham.getString(1)).append(")").toString();
                        }
                    }
                    // If the fragment has left its activity, both remaining cursors are closed and
                    // the rest of the page, including kocharam, is skipped.
                    if (getActivity() == null) {
                        cursorViratham.close();
                        cursor.close();
                        return;
                    }
                    if (getActivity() != null) {
                        // load_dam runs on the main thread, from the posted Runnable or from
                        // onResume, so runOnUiThread executes at once and reads the row the loop
                        // is currently on.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addMoonImage(TamilCalendarLabels.getViraThamName(cursorViratham.getString(0)));
                            }
                        });
                    }
                }
                if (text.equals("")) {
                    text = new StringBuilder().append(text).append(viradham).toString();
                } else {
                    text = new StringBuilder().append(text).append(", ").append(viradham).toString();
                }
            }
            virathaday.setVisibility(View.VISIBLE);

            // virathaday is shown only when vasthu or viratham text exists; otherwise it hides so
            // an earlier day's text does not remain.
            if (!text.equals("")) {
                virathaday.setText(text);

            } else {
                virathaday.setVisibility(View.GONE);
            }

            // The loading text is swapped for the page content only after a main_table row has
            // been found.
            main_layy.setVisibility(View.VISIBLE);
            load_txt.setVisibility(View.GONE);

            cursorViratham.close();

            String dt = cursor.getString(cursor.getColumnIndex("date"));
            // After day_type, the columns thiti, star, yokam, chanthran and pirai are read by
            // index 1 to 5.
            String q1_ = "select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '" + dt + "'";
            Cursor cursor_ = dbHelper_dam.rawQuery2(q1_);
            if (cursor_.getCount() != 0) {
                cursor_.moveToFirst();
                // The day_type label drives both the icon and the tag that the typeImg toast later
                // shows.
                setTithiImage(typeImg, TamilCalendarLabels.getDirectionNokkuName(cursor_.getString(cursor_.getColumnIndex("day_type"))));

                typeImg.setTag("" + TamilCalendarLabels.getDirectionNokkuName(cursor_.getString(cursor_.getColumnIndex("day_type"))));
                // A pirai of "1" or "2" adds one moon-phase icon through addMoonImage; any other
                // value adds none.
                if (cursor_.getString(5).equals("1")) {
                    addMoonImage("தேய்பிறை");
                } else if (cursor_.getString(5).equals("2")) {
                    addMoonImage("வளர்பிறை");
                }
                te.setText(new StringBuilder("").append(cursor_.getString(1)).toString());
                tm.setText(new StringBuilder("").append(cursor_.getString(2)).toString());
                tim.setText(new StringBuilder("").append(cursor_.getString(3)).toString());

                // A chanthran value that contains commas holds several entries. Each is trimmed
                // and mapped, then joined with ", ", so "x, y" becomes the two mapped names
                // separated by a comma.
                if (cursor_.getString(4).contains(",")) {
                    String[] arrSplit = cursor_.getString(4).trim().split("\\,");
                    String nt_ = "";
                    for (int i = 0; i < arrSplit.length; i++) {
                        if (i == 0) {
                            nt_ = TamilCalendarLabels.getNakshatraName(new StringBuilder().append("").append(arrSplit[i].trim()).toString());
                        } else {
                            nt_ = new StringBuilder().append(nt_).append(", ").append(TamilCalendarLabels.getNakshatraName(new StringBuilder().append("").append(arrSplit[i].trim()).toString())).toString();
                        }

                    }
                    ly.setText(nt_);
                } else {
                    ly.setText(TamilCalendarLabels.getNakshatraName(new StringBuilder().append("").append(cursor_.getString(4)).toString()));
                }


            }
            cursor_.close();

            String q2_ = "select * from main_table2 where date = '" + dt + "'";
            Cursor cursor2 = dbHelper_dam.rawQuery2(q2_);
            if (cursor2.getCount() != 0) {
                cursor2.moveToFirst();

                // Only a leave_flag of "1" shows the leave text; any other value hides it.
                if (cursor2.getString(cursor2.getColumnIndex("leave_flag")).equals("1")) {
                    leave_txt.setVisibility(View.VISIBLE);
                } else {
                    leave_txt.setVisibility(View.GONE);
                }

                quote.setText(cursor2.getString(cursor2.getColumnIndex("quote")));

                // Every dash is removed from each festival column, so "-" counts as empty. The
                // non-empty values are joined in hindu, muslim, chirs, importantday order with ",
                // ". For example, "X", "-", "Y", "-" gives "X, Y".
                String h_fes = cursor2.getString(cursor2.getColumnIndex("hindu_fes")).replace("-", "");
                String m_fes = cursor2.getString(cursor2.getColumnIndex("muslim_fes")).replace("-", "");
                String c_fes = cursor2.getString(cursor2.getColumnIndex("chirs_fes")).replace("-", "");


                String festival_data = "";
                if (!h_fes.equals("")) {
                    festival_data = festival_data + h_fes;
                }

                if (!m_fes.equals("")) {
                    if (!festival_data.equals(""))
                        festival_data = festival_data + ", ";
                    festival_data = festival_data + m_fes;
                }

                if (!c_fes.equals("")) {
                    if (!festival_data.equals(""))
                        festival_data = festival_data + ", ";
                    festival_data = festival_data + c_fes;
                }

                String importantday = cursor2.getString(cursor2.getColumnIndex("importantday")).replace("-", "");
                if (!importantday.equals("")) {
                    if (!festival_data.equals(""))
                        festival_data = festival_data + ", ";
                    festival_data = festival_data + importantday + "";
                }

                // With no festival text the view hides; otherwise it shows the joined text.
                if (!festival_data.equals("")) {
                    festival.setVisibility(View.VISIBLE);
                    festival.setText("" + festival_data);
                } else {
                    festival.setVisibility(View.GONE);
                }
            }
            cursor2.close();
        }
        cursor.close();

        // kocharam is filled from the title argument even when main_table had no row for it.
        String title = b.getString("title");
        CalendarUtils.showKocharamInEditor(dbHelper_dam, koc, title, "#C79500");
    }

    /**
     * Picks a drawable for a label by testing the conditions in this order, and the first match
     * wins. Some checks use contains, so a longer label that holds the keyword still matches;
     * others need the exact text. A label holding both அமாவாசை and சிவராத்திரி therefore gets the
     * first image. An unmatched label hides the view instead of clearing its image.
     */
    public void setTithiImage(ImageView imageView, String text) {
        if (text.contains("அமாவாசை")) {
            imageView.setImageResource(R.drawable.blackmoon);
        } else if (text.contains("பௌர்ணமி")) {
            imageView.setImageResource(R.drawable.fullmoon);
        } else if (text.contains("கிருத்திகை") || text.contains("கார்த்திகை")) {
            imageView.setImageResource(R.drawable.karthigai);
        } else if (text.contains("ஏகாதசி")) {
            imageView.setImageResource(R.drawable.ekadasi);
        } else if (text.contains("சஷ்டி")) {
            imageView.setImageResource(R.drawable.shasti);
        } else if (text.equals("சங்கடஹர சதுர்த்தி")) {
            imageView.setImageResource(R.drawable.sankataharachaturti);
        } else if (text.contains("சிவராத்திரி")) {
            imageView.setImageResource(R.drawable.shivaratri);
        } else if (text.contains("பிரதோஷம்")) {
            imageView.setImageResource(R.drawable.pirathoosam);
        } else if (text.equals("சதுர்த்தி")) {
            imageView.setImageResource(R.drawable.chaturthi);
        } else if (text.equals("சம நோக்கு நாள்")) {
            imageView.setImageResource(R.drawable.icon);
        } else if (text.equals("மேல் நோக்கு நாள்")) {
            imageView.setImageResource(R.drawable.icon1);
        } else if (text.equals("கீழ் நோக்கு நாள்")) {
            imageView.setImageResource(R.drawable.icon2);
        } else if (text.contains("திருவோணம்")) {
            imageView.setImageResource(R.drawable.thiruvona);
        } else if (text.contains("சுபமுகூர்த்தம்")) {
            imageView.setImageResource(R.drawable.subamuhurtham);
        } else if (text.equals("வளர்பிறை")) {
            imageView.setImageResource(R.drawable.pirai_1);
        } else if (text.equals("தேய்பிறை")) {
            imageView.setImageResource(R.drawable.pirai_2);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one tappable icon to img_lay, tagged with its label, so that a click shows a toast with
     * the same icon and text. It does nothing once the fragment has no activity, and it never
     * clears img_lay itself.
     */
    public void addMoonImage(String s) {
        if (getActivity() != null) {
            LayoutInflater inflater_img = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = inflater_img.inflate(R.layout.img_lay, null);
            final ImageView imageView = v.findViewById(R.id.img);
            setTithiImage(imageView, s);
            imageView.setTag("" + s);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nm = imageView.getTag().toString();
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast, null);
                    ImageView img1 = layout.findViewById(brinoria.localads_lib.R.id.icon);
                    // A default image is set first, and setTithiImage replaces it for a known
                    // label or hides it for an unknown one.
                    img1.setImageResource(R.drawable.subamuhurtham);
                    setTithiImage(img1, nm);
                    TextView toastTextView = layout.findViewById(R.id.itemName);
                    toastTextView.setText("இன்று " + nm);

                    Toast toast = new Toast(getActivity());
                    toast.setView(layout);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            img_lay.addView(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the result for request code 153 is handled; any other code is ignored.
        if (requestCode == 153) {
            // A grant opens the same two-item share list. The chosen index is saved as share_flag
            // and Date_Sahre_Activity is started after a loading toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);

                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        CalendarUtils.showCenteredToast(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        prefs.putString2(getActivity(), "share_flag", "" + which);
                        Intent notes = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(notes);
                    }
                });
                builder.create().show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // When the system will not show a rationale after a denial, permission is set to
                // 2, which switches the share dialog's message to the settings hint. Otherwise it
                // is reset to 0, but only for the storage permission.
                if (!shouldShowRequestPermissionRationale(permissions[0]))
                    prefs.putInt2(getActivity(), "permission", 2);
                else {
                    if (!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        return;
                    }
                    prefs.putInt2(getActivity(), "permission", 0);
                }

            }

        }
    }

    @Override
    public void refresh() {
        // Does nothing while the fragment has no activity. If add_remove is false, an ad is shown
        // in adContainer; if it is true, the container hides.
        if (getActivity() != null) {
            prefs = new PreferenceStore();
            if (!prefs.getBoolean2(getActivity(), "add_remove")) {
                Temp_date_2.showAdInLayout(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                // imageSlider is bound in onCreateView, so a refresh before that skips it. With a
                // network connection the slider is loaded using the notes database handle; without
                // one it hides.
                if (imageSlider != null) {
                    Temp_date_2.loadScrollBanner(getActivity(), db, imageSlider);
                }
            } else {
                if (imageSlider != null) {
                    imageSlider.setVisibility(View.GONE);
                }
            }
        }
    }
}
