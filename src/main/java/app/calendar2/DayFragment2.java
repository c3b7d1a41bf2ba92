/*
 * Shows one page of a day-by-day calendar. The fragment's "title" argument is a date key, and
 * loadDay uses it to read that date's rows from several calendar tables through dbHelper, plus any
 * note for that date from the local "myDB1" database, and writes them into the page's views.
 * onCreateView finds the views and wires the buttons, then posts a short delayed task that
 * attaches three separately inflated sub-layouts and only then calls loadDay. One
 * preference-stored colour, "color_codee", tints toolbars, dividers and section backgrounds in
 * onCreateView, onResume and refresh. Navigation either moves the pager held statically by
 * Temp_date_2 or writes a date into preferences and restarts an activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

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
import brinoria.tamilcalender.ColorActivity;

/**
 * Implements Refreshable through refresh(), which re-reads the theme colour and redoes the ad and
 * banner areas on a page whose views already exist.
 */
public class DayFragment2 extends Fragment implements Refreshable {

    /**
     * Views filled by loadDay and set to black text in onCreateView. rasi*, rTxt* and headTxt come
     * from lay_rasi4. sunRiseTxt, karanamTxt, raguTxt, kuliakiTxt, emakandamTxt, laknamTxt,
     * soolamTxt1 and parikaramTxt1 come from lay_nearm3. viratham* and kalamTxt* come from
     * lay_kalam3. The rest come from temp_date_2.
     */
    public TextView engDate, weekDay, neram2Txt, tamMonth, neram1Txt, neram2Txt1, neram1Txt1, quoteTxt, festivalTxt, raguTxt, sunRiseTxt, soolamTxt1, kuliakiTxt, emakandamTxt, viratham1Txt,
            viratham2Txt, viratham3Txt, viratham4Txt, kalamTxt11, kalamTxt21, kalamTxt31, kalamTxt41, rasi1Txt, rasi2Txt, rasi3Txt, rasi4Txt,
            rasi5Txt, rasi6Txt, rasi7Txt, rasi8Txt, rasi9Txt, rasi10Txt, rasi11Txt, rasi12Txt, rTxt1, rTxt2, rTxt3, rTxt4, rTxt5, rTxt6, rTxt7, rTxt8, rTxt9, rTxt10,
            rTxt11, rTxt12, parikaramTxt1, karanamTxt, laknamTxt, headTxt,
            leaveTxt, loadTxt, neram1Txt0, neram1Txt01, neram2Txt01, neram2Txt0, virathaDayTxt;
    /**
     * typeImg's tag holds the day-type label that its click toast shows. remindImg's tag holds the
     * converted date string that is used as the key into the notes table.
     */
    public ImageView typeImg, remindImg;
    /**
     * Both hold strings copied by loadDay from the day row's year and month columns. The month
     * button writes them to preferences. A tap before loadDay has run writes empty strings.
     */
    public String clickYear = "", clickMonth = "";
    /**
     * Notes database, opened in onCreateView and closed in onDestroy. It is separate from the
     * calendar tables behind dbHelper.
     */
    public SQLiteDatabase db;
    public CalendarDbHelper dbHelper;
    /**
     * The main_table row for the page's date. It is a field so that the nested lookups in loadDay
     * can keep reading its date column. loadDay closes it at its end on every normal path.
     */
    public Cursor cursor;
    public RichEditor1 kocharamEditor;
    public CollapsingToolbarLayout collapsingToolbar;
    public RelativeLayout appBarLay;
    public Toolbar appBar;
    public Button monthBut;
    public View nearamView5, nearamView1, nearamView4, nearamView, nearamView2, nearamView3, line21View, line1View, line2View, r1View, r2View, r3View, r4View, r5View, r6View, r7View, r8View, r9View, r10View, r11View, r12View;
    public LinearLayout rasiLay, rakuLay1, imgLay, adLay, nearamLay, mainLay, kalaLay, kalamLay, sunRaiseLay, rakuLay, neramLay, neramLay1, gowriLay;
    public SliderView sliderView;
    /**
     * The arguments must carry "title". onCreateView, the share click, onResume and the posted
     * load task all read it from here without a null check.
     */
    public Bundle args;
    /**
     * Parsed from the day row's year column in loadDay. Its string form filters the kalangal
     * lookup, so it must be set before that query runs.
     */
    public int year;
    public PreferenceStore prefs = new PreferenceStore();

    /**
     * Set to 1 when the reminder icon opens a notes screen. onResume then reloads the day once and
     * clears the flag, so that a note added or changed there is reflected in the reminder icon.
     */
    public int refreshOnResume = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.temp_date_2, container, false);

        dbHelper = new CalendarDbHelper(getActivity());
        // Notes live in a separate database, "myDB1", opened directly here. The calendar tables are
        // read through dbHelper.
        if (db == null || !db.isOpen()) {
            // MODE_PRIVATE keeps the database file private to the app. The open check above avoids
            // reopening when the view is recreated while the fragment and its db field live on.
            db = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        // "IF NOT EXISTS" makes this safe to run on every view creation. loadDay reads isremaind
        // to choose the reminder drawable, and the date column is matched against
        // CalendarUtils.convertDateFormat output.
        String createTable = "CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR," +
                "month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));";
        db.execSQL(createTable);
        args = getArguments();
        adLay = view.findViewById(R.id.native_banner_ad_container);
        mainLay = view.findViewById(R.id.main_layy);

        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        appBar = view.findViewById(R.id.app_bar);
        appBarLay = view.findViewById(R.id.app_bar_lay);

        neramLay = view.findViewById(R.id.neram_lay);
        neramLay1 = view.findViewById(R.id.neram_lay1);
        gowriLay = view.findViewById(R.id.gowri_layy);

        kocharamEditor = view.findViewById(R.id.kocharam);
        line1View = view.findViewById(brinoria.diya_library.R.id.line1);
        line2View = view.findViewById(R.id.line2);
        line21View = view.findViewById(R.id.line21);

        rasiLay = view.findViewById(R.id.lay_rasi1);
        nearamLay = view.findViewById(R.id.lay_nearm1);
        kalamLay = view.findViewById(R.id.lay_kalam1);
        imgLay = view.findViewById(R.id.img_lay);
        loadTxt = view.findViewById(R.id.load_txt);
        leaveTxt = view.findViewById(R.id.leave_txt);
        remindImg = view.findViewById(R.id.remind_img);
        engDate = view.findViewById(R.id.eng_date);
        weekDay = view.findViewById(R.id.week_day);
        tamMonth = view.findViewById(R.id.tam_month);
        neram1Txt = view.findViewById(R.id.neram1_txt);
        neram1Txt1 = view.findViewById(R.id.neram1_txt1);
        neram2Txt = view.findViewById(R.id.neram2_txt);
        neram2Txt1 = view.findViewById(R.id.neram2_txt1);
        neram1Txt0 = view.findViewById(R.id.neram1_txt0);
        neram1Txt01 = view.findViewById(R.id.neram1_txt01);
        neram2Txt0 = view.findViewById(R.id.neram2_txt0);
        neram2Txt01 = view.findViewById(R.id.neram2_txt01);


        typeImg = view.findViewById(R.id.type_img);
        quoteTxt = view.findViewById(R.id.quote);
        festivalTxt = view.findViewById(R.id.fes_txt);
        virathaDayTxt = view.findViewById(R.id.virathaday_txt);
        monthBut = view.findViewById(R.id.month_but);
        Button shareBut = view.findViewById(R.id.share_but);
        Button colorBut = view.findViewById(R.id.color_but);
        sliderView = view.findViewById(R.id.imageSlider);
        CalendarUtils.getPrefsHelper(prefs);

        // A stored 1 under "month_click" hides the month button. Any other value shows it.
        if (prefs.getInt2(getActivity(), "month_click") == 1) {
            monthBut.setVisibility(View.GONE);
        } else {
            monthBut.setVisibility(View.VISIBLE);
        }

        // Opens the month view by writing clickYear and clickMonth to preferences, finishing the
        // host activity and starting Temp_month_1. The key "click_date1" holds the month string
        // here, but elsewhere it holds a day-month-year string or an empty string, depending on
        // which button wrote it last.
        monthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(prefs);
                prefs.putString2(getActivity(),"click_year", "" + clickYear);
                prefs.putString2(getActivity(),"click_date1", "" + clickMonth);
                Intent intent = new Intent(getActivity(), Temp_month_1.class);
                // The "OPEN_SHORTCUTS_day" flag is reset to 0 as it is used, so the shortcut
                // action is attached to only one month-view launch.
                if (prefs.getInt2(getActivity(),"OPEN_SHORTCUTS_day") != 0) {
                    prefs.putInt2(getActivity(),"OPEN_SHORTCUTS_day", 0);
                    intent.setAction("brinoria.tamilcalender" + ".OPEN_SHORTCUTS_MONTH");
                }
                // finish() only schedules the activity's end, so getActivity() and startActivity
                // on the next line still work.
                getActivity().finish();
                startActivity(intent);
            }
        });

        colorBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ColorActivity.class);
                startActivity(intent);
            }
        });
        // Sharing stores the page's date as "share_date". On API 23 and above it checks the
        // storage write permission first. Without that permission it shows an explanation dialog
        // and stops. With it, or on older APIs, it offers a two-item list, and the chosen index is
        // stored as "share_flag" before Date_Sahre_Activity starts.
        shareBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                CalendarUtils.getPrefsHelper(prefs);
                prefs.putString2(getActivity(),"share_date", "" + args.getString("title"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkWriteStoragePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        final Dialog dialog1 = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog1.setContentView(R.layout.permission_dialog_layout);
                        TextView txtTV = dialog1.findViewById(R.id.txt);
                        TextView txtfdTV = dialog1.findViewById(R.id.txtfd);
                        // The dialog's header strip takes the theme colour from CalendarUtils
                        // rather than from "color_codee".
                        txtfdTV.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

                        // onRequestPermissionsResult stores 2 under "permission" after a denial
                        // for which no rationale may be shown. In that case the message tells the
                        // user to allow storage in settings rather than just asking.
                        if (prefs.getInt2(getActivity(),"permission") == 2) {
                            txtTV.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                        } else {
                            txtTV.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        }
                        TextView txtfd1 = dialog1.findViewById(R.id.permission_ok);
                        // The OK button's listener receives this fragment and the dialog. Results
                        // for request code 153 come back in onRequestPermissionsResult below,
                        // which shows the same share list when the permission is granted.
                        txtfd1.setOnClickListener(new KuralPermissionClickListener(DayFragment2.this, dialog1));
                        dialog1.show();
                        // Returning here means the share list is only built once the permission is
                        // held.
                        return;
                    }
                    builder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            CalendarUtils.showCenteredToast(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் .... ");
                            // which is the row position in the adapter: 0 for the first label and
                            // 1 for the second. It is stored as the string "0" or "1".
                            prefs.putString2(getActivity(),"share_flag", "" + which);
                            Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Below API 23 storage permission is granted at install, so the list is shown
                    // directly with the same two choices and handler.
                    builder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            CalendarUtils.showCenteredToast(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் .... ");
                            prefs.putString2(getActivity(),"share_flag", "" + which);
                            Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(intent);
                        }
                    });
                }
                AlertDialog dia = builder.create();
                dia.show();
            }
        });

        System.out.println("Load page : " + args.getString("title"));

        Button preBut = view.findViewById(R.id.pre_but);
        Button nxtBut = view.findViewById(R.id.nxt_but);
        preBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Temp_date_2.viewPager is static. It must already be set up by the host activity,
                // or these buttons throw on tap. Previous and next move it by exactly one page.
                Temp_date_2.viewPager.setCurrentItem(Temp_date_2.viewPager.getCurrentItem() - 1);
            }
        });
        nxtBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Temp_date_2.viewPager.setCurrentItem(Temp_date_2.viewPager.getCurrentItem() + 1);
            }
        });
        Button gotoBut = view.findViewById(R.id.goto_but);
        Button todayBut = view.findViewById(R.id.today_but);
        // Opens a date picker that starts on the device's current date. Confirming a date replaces
        // the screen with a fresh Temp_date_2 activity rather than moving the existing pager.
        gotoBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year;
                int month;
                int day;
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new
                        DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                                CalendarUtils.getPrefsHelper(prefs);
                                // DatePicker months are zero-based, hence the +1. For example,
                                // dayOfMonth 5 and monthOfYear 2 in year y produce "5-3-y", with
                                // no zero padding on day or month.
                                prefs.putString2(getActivity(),"click_date1",(new StringBuilder().append(dayOfMonth).append("-").append(monthOfYear + 1).append("-").append(Year)).toString());
                                Intent intent = new Intent(getActivity(), Temp_date_2.class);
                                // Finishing first keeps the old date screen from staying on the
                                // back stack under the new one.
                                getActivity().finish();
                                startActivity(intent);
                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });

        todayBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarUtils.getPrefsHelper(prefs);
                // The only difference from the goto path is the empty "click_date1" value written
                // before Temp_date_2 is restarted.
                prefs.putString2(getActivity(),"click_date1", "");
                Intent intent = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(intent);
            }
        });


        typeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the day-type label that loadDay sets from main_table1, so it reflects
                // the last loaded day.
                final String value = typeImg.getTag().toString();

                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextView text = layout.findViewById(R.id.itemName);
                ImageView toast_img = layout.findViewById(brinoria.localads_lib.R.id.icon);
                // setMoonImage hides the view when the label matches none of its cases, so an
                // unmatched label gives a toast with only text.
                setMoonImage(toast_img, value);
                text.setText("இன்று " + value);
                Toast toast = new Toast(getActivity());
                toast.setView(layout);
                // Both flags are the same, so the result is plain Gravity.CENTER with zero
                // offsets.
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

            }
        });

        // Opens the note editor when no note exists for this date, or the note list when one or
        // more do. Both paths store the date key as "notes_date". The editor path also stores "0"
        // as "notes_id".
        remindImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving the page so that onResume reloads the day and updates the
                // reminder icon after the notes screen returns.
                refreshOnResume = 1;
                Intent intent;
                CalendarUtils.getPrefsHelper(prefs);
                // The lookup uses remindImg's tag, which loadDay sets to the converted date, so it
                // matches the format the notes rows are keyed by.
                Cursor c = db.rawQuery("select id from notes where date = ?", new String[]{remindImg.getTag().toString()});
                if (c.getCount() == 0) {
                    prefs.putString2(getActivity(),"notes_date", "" + remindImg.getTag().toString());
                    prefs.putString2(getActivity(),"notes_id", "0");
                    intent = new Intent(getActivity(), Notes_Fragment.class);

                } else {
                    prefs.putString2(getActivity(),"notes_date", "" + remindImg.getTag().toString());
                    intent = new Intent(getActivity(), Notes_List.class);
                }
                c.close();
                startActivity(intent);
            }
        });
        // The three sub-layouts are inflated with no parent, so the layout_* attributes on their
        // root elements are dropped. They take the containers' default layout params when the
        // posted task adds them.
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rasiContentView = inflater1.inflate(R.layout.lay_rasi4, null);
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View nearamContentView = inflater2.inflate(R.layout.lay_nearm3, null);
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View kalamContentView = inflater3.inflate(R.layout.lay_kalam3, null);


        // findViewById works on the detached inflated tree, so these views can be looked up,
        // coloured and later filled before they are attached.
        r1View = rasiContentView.findViewById(R.id.r_v1);
        r2View = rasiContentView.findViewById(R.id.r_v2);
        r3View = rasiContentView.findViewById(R.id.r_v3);
        r4View = rasiContentView.findViewById(R.id.r_v4);
        r5View = rasiContentView.findViewById(R.id.r_v5);
        r6View = rasiContentView.findViewById(R.id.r_v6);
        r7View = rasiContentView.findViewById(R.id.r_v7);
        r8View = rasiContentView.findViewById(R.id.r_v8);
        r9View = rasiContentView.findViewById(R.id.r_v9);
        r10View = rasiContentView.findViewById(R.id.r_v10);
        r11View = rasiContentView.findViewById(R.id.r_v11);
        r12View = rasiContentView.findViewById(R.id.r_v12);

        headTxt = rasiContentView.findViewById(R.id.head_txt);
        rasi1Txt = rasiContentView.findViewById(R.id.rasi_txt1);
        rasi2Txt = rasiContentView.findViewById(R.id.rasi_txt2);
        rasi3Txt = rasiContentView.findViewById(R.id.rasi_txt3);
        rasi4Txt = rasiContentView.findViewById(R.id.rasi_txt4);
        rasi5Txt = rasiContentView.findViewById(R.id.rasi_txt5);
        rasi6Txt = rasiContentView.findViewById(R.id.rasi_txt6);
        rasi7Txt = rasiContentView.findViewById(R.id.rasi_txt7);
        rasi8Txt = rasiContentView.findViewById(R.id.rasi_txt8);
        rasi9Txt = rasiContentView.findViewById(R.id.rasi_txt9);
        rasi10Txt = rasiContentView.findViewById(R.id.rasi_txt10);
        rasi11Txt = rasiContentView.findViewById(R.id.rasi_txt11);
        rasi12Txt = rasiContentView.findViewById(R.id.rasi_txt12);
        rTxt1 = rasiContentView.findViewById(R.id.r_txt1);
        rTxt2 = rasiContentView.findViewById(R.id.r_txt2);
        rTxt3 = rasiContentView.findViewById(R.id.r_txt3);
        rTxt4 = rasiContentView.findViewById(R.id.r_txt4);
        rTxt5 = rasiContentView.findViewById(R.id.r_txt5);
        rTxt6 = rasiContentView.findViewById(R.id.r_txt6);
        rTxt7 = rasiContentView.findViewById(R.id.r_txt7);
        rTxt8 = rasiContentView.findViewById(R.id.r_txt8);
        rTxt9 = rasiContentView.findViewById(R.id.r_txt9);
        rTxt10 = rasiContentView.findViewById(R.id.r_txt10);
        rTxt11 = rasiContentView.findViewById(R.id.r_txt11);
        rTxt12 = rasiContentView.findViewById(R.id.r_txt12);


        CardView card = nearamContentView.findViewById(R.id.neramcard);
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        card.setCardBackgroundColor(-1);
        rakuLay = nearamContentView.findViewById(R.id.lay_raku);
        rakuLay1 = nearamContentView.findViewById(R.id.lay_raku1);
        sunRaiseLay = nearamContentView.findViewById(R.id.sunraise_lay);
        sunRiseTxt = nearamContentView.findViewById(R.id.sun_raise);
        karanamTxt = nearamContentView.findViewById(R.id.karanam);
        raguTxt = nearamContentView.findViewById(R.id.ragu_txt);
        kuliakiTxt = nearamContentView.findViewById(R.id.kuliaki_txt);
        emakandamTxt = nearamContentView.findViewById(R.id.emakandam_txt);
        laknamTxt = nearamContentView.findViewById(R.id.laknam_txt);
        soolamTxt1 = nearamContentView.findViewById(R.id.soolam_txt1);
        parikaramTxt1 = nearamContentView.findViewById(R.id.parikaram_txt1);
        nearamView = nearamContentView.findViewById(R.id.nearam_view);
        nearamView2 = nearamContentView.findViewById(R.id.nearam_view2);
        nearamView3 = nearamContentView.findViewById(R.id.nearam_view3);
        nearamView4 = nearamContentView.findViewById(R.id.nearam_view4);
        nearamView1 = nearamContentView.findViewById(R.id.nearam_view1);
        nearamView5 = nearamContentView.findViewById(R.id.nearam_view5);

        kalaLay = kalamContentView.findViewById(R.id.kala_layy);
        viratham1Txt = kalamContentView.findViewById(R.id.txt12);
        viratham2Txt = kalamContentView.findViewById(R.id.txt22);
        viratham3Txt = kalamContentView.findViewById(R.id.txt32);
        viratham4Txt = kalamContentView.findViewById(R.id.txt42);

        kalamTxt11 = kalamContentView.findViewById(R.id.txt11);
        kalamTxt21 = kalamContentView.findViewById(R.id.txt21);
        kalamTxt31 = kalamContentView.findViewById(R.id.txt31);
        kalamTxt41 = kalamContentView.findViewById(R.id.txt41);

        // Handler() binds to the looper of the thread running onCreateView. The task therefore
        // runs on that thread at least 1 ms after onCreateView has returned, after the colour and
        // text setup below.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rasiLay.addView(rasiContentView);
                nearamLay.addView(nearamContentView);
                kalamLay.addView(kalamContentView);

                // loadDay runs only after the three sub-layouts are attached, so the first fill
                // goes into views that are already in the page.
                loadDay(args.getString("title"));
            }
        }, 1);


        // With no network the ad container is hidden. refresh() decides its visibility again later
        // from "add_remove".
        if (!(CalendarUtils.isNetworkConnected(getActivity()))) {
            adLay.setVisibility(View.GONE);
        } else {
            adLay.setVisibility(View.VISIBLE);
        }
        // Only colours are set here. loadDay later sets text, so these black settings persist
        // across reloads.
        quoteTxt.setTextColor(Color.BLACK);
        festivalTxt.setTextColor(Color.BLACK);
        neram1Txt.setTextColor(Color.BLACK);
        neram1Txt1.setTextColor(Color.BLACK);
        neram1Txt0.setTextColor(Color.BLACK);
        neram1Txt01.setTextColor(Color.BLACK);

        neram2Txt.setTextColor(Color.BLACK);
        neram2Txt1.setTextColor(Color.BLACK);
        neram2Txt0.setTextColor(Color.BLACK);
        neram2Txt01.setTextColor(Color.BLACK);
        raguTxt.setTextColor(Color.BLACK);
        sunRiseTxt.setTextColor(Color.BLACK);
        soolamTxt1.setTextColor(Color.BLACK);
        laknamTxt.setTextColor(Color.BLACK);
        parikaramTxt1.setTextColor(Color.BLACK);
        kuliakiTxt.setTextColor(Color.BLACK);
        karanamTxt.setTextColor(Color.BLACK);
        emakandamTxt.setTextColor(Color.BLACK);

        viratham1Txt.setTextColor(Color.BLACK);
        viratham2Txt.setTextColor(Color.BLACK);
        viratham3Txt.setTextColor(Color.BLACK);
        viratham4Txt.setTextColor(Color.BLACK);

        kalamTxt11.setTextColor(Color.BLACK);
        kalamTxt21.setTextColor(Color.BLACK);
        kalamTxt31.setTextColor(Color.BLACK);
        kalamTxt41.setTextColor(Color.BLACK);

        rasi1Txt.setTextColor(Color.BLACK);
        rasi2Txt.setTextColor(Color.BLACK);
        rasi3Txt.setTextColor(Color.BLACK);
        rasi4Txt.setTextColor(Color.BLACK);
        rasi5Txt.setTextColor(Color.BLACK);
        rasi6Txt.setTextColor(Color.BLACK);
        rasi7Txt.setTextColor(Color.BLACK);
        rasi8Txt.setTextColor(Color.BLACK);
        rasi9Txt.setTextColor(Color.BLACK);
        rasi10Txt.setTextColor(Color.BLACK);
        rasi11Txt.setTextColor(Color.BLACK);
        rasi12Txt.setTextColor(Color.BLACK);
        rTxt1.setTextColor(Color.BLACK);
        rTxt2.setTextColor(Color.BLACK);
        rTxt3.setTextColor(Color.BLACK);
        rTxt4.setTextColor(Color.BLACK);
        rTxt5.setTextColor(Color.BLACK);
        rTxt6.setTextColor(Color.BLACK);
        rTxt7.setTextColor(Color.BLACK);
        rTxt8.setTextColor(Color.BLACK);
        rTxt9.setTextColor(Color.BLACK);
        rTxt10.setTextColor(Color.BLACK);
        rTxt11.setTextColor(Color.BLACK);
        rTxt12.setTextColor(Color.BLACK);
        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so an
        // empty "color_codee" gets the default here, as onResume does, before the first use.
        if (prefs.getString2(getActivity(),"color_codee").equals("")) {
            prefs.putString2(getActivity(),"color_codee", "#CC004C");
        }
        // The kocharam editor is rendered with the page's date key and the stored colour string.
        // onResume does the same again each time the page comes back.
        CalendarUtils.showKocharamInEditor(dbHelper,kocharamEditor,args.getString("title"),prefs.getString2(getActivity(),"color_codee"));

        // Each call below parses the same stored string again. They all receive one colour, and a
        // malformed value stops onCreateView at the first of them.
        collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        appBar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        appBarLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));

        virathaDayTxt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        neramLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        neramLay1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        line1View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        line2View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        line21View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r1View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r2View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r3View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r4View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r5View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r6View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r7View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r8View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r9View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r10View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r11View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r12View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));

        nearamView.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView2.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView3.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView4.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView5.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));

        rakuLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        rakuLay1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        kalaLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        headTxt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        return view;
    }

    /**
     * Fills the page for one date key. The main_table row supplies the dates, the weekday and
     * column 9's date string. That date string, together with the weekday and year, selects the
     * related rows in kalangal, gowri_neram, rasi_table, the notes table, vasthu, virathaday,
     * main_table1 and main_table2. When main_table has no row, only the cursor is closed. The
     * loading text stays, and the remaining views keep whatever text and visibility they already
     * had.
     */
    public void loadDay(String date) {
        // Column positions used below follow this select list: 0 day, 1 month, 2 year, 3
        // tam_month, 4 tam_year, 5 weekday, 6 tam_day, 7 nallanerem_m, 8 nallanerem_e, 9 date, 10
        // laknam, 11 laknam_time.
        cursor = dbHelper.rawQuery2("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date," +
                "laknam,laknam_time from main_table where date = '" + date + "'");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Integer.parseInt throws NumberFormatException if the year column is not a plain
            // integer string. The field must hold a number because the kalangal filter below is
            // built from it.
            year = Integer.parseInt(cursor.getString(2));
            int month = Integer.parseInt(cursor.getString(1));
            int day = Integer.parseInt(cursor.getString(0));

            engDate.setText(cursor.getString(9));
            // weekDay shows the Gregorian month name and the weekday name joined by " - ". Both
            // come from TamilCalendarLabels lookups on raw column values.
            weekDay.setText(TamilCalendarLabels.getGregorianMonthName(cursor.getString(1)) + " - " + TamilCalendarLabels.getWeekdayName(cursor.getString(5)));
            // Shows tam_year, the Tamil month name and tam_day joined by " - ", in that order.
            tamMonth.setText(cursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)) + " - " + cursor.getString(6));
            clickMonth = cursor.getString(1);
            clickYear = cursor.getString(2);
            String laknam = "";
            // A laknam of "-" means there is none, and laknam then stays empty. Otherwise the sign
            // name, a fixed phrase and laknam_time are concatenated.
            if (!cursor.getString(10).equals("-")) {
                laknam = TamilCalendarLabels.getZodiacSignName(cursor.getString(10)) + " லக்னம் இருப்பு " + cursor.getString(11);
            }

            String dayWeek = cursor.getString(5);
            // This local string shadows the field. For example, a field value of 2030 becomes
            // "2030" for the kalangal year filter.
            String year = "" + this.year;
            Cursor c = dbHelper.rawQuery2("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + dayWeek + "' and year = '" + year + "'");
            if (c.getCount() != 0) {
                c.moveToFirst();
                raguTxt.setText(c.getString(0));
                kuliakiTxt.setText(c.getString(1));
                emakandamTxt.setText(c.getString(2));
                soolamTxt1.setText("சூலம் - " + TamilCalendarLabels.getCompassDirectionName(c.getString(3)));
                parikaramTxt1.setText("பரிகாரம் - " + TamilCalendarLabels.getAbhishekamItemName(c.getString(4)));
                // This branch runs only when a kalangal row exists. An empty laknam hides both
                // laknamTxt and the nearamView1 divider. Without a kalangal row, laknamTxt is
                // neither filled nor hidden.
                if (laknam.length() > 2) {
                    laknamTxt.setText("" + laknam);
                } else {
                    nearamView1.setVisibility(View.GONE);
                    laknamTxt.setVisibility(View.GONE);
                }
            }
            c.close();

            neram1Txt.setText(cursor.getString(7));
            neram2Txt.setText(cursor.getString(8));

            // gowri_neram is keyed by the same date string. With no row, both the gowri section
            // and the sunrise block are hidden. The else branch shows them again because a reload
            // can reuse views that were hidden earlier.
            Cursor gowriCursor = dbHelper.rawQuery2("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '" + cursor.getString(9) + "'");
            if (gowriCursor.getCount() == 0) {
                gowriLay.setVisibility(View.GONE);
                sunRaiseLay.setVisibility(View.GONE);
            } else {
                gowriCursor.moveToFirst();
                gowriLay.setVisibility(View.VISIBLE);
                sunRaiseLay.setVisibility(View.VISIBLE);
                neram1Txt1.setText(gowriCursor.getString(0));
                neram2Txt1.setText(gowriCursor.getString(1));
                sunRiseTxt.setText(gowriCursor.getString(2));
                karanamTxt.setText(gowriCursor.getString(3));
            }
            gowriCursor.close();

            // The twelve columns map in order to rasi1Txt through rasi12Txt. With no row, the
            // previous text is left in place.
            Cursor rasiK = dbHelper.rawQuery2("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram," +
                    "kumbam,meenam from rasi_table where date = '" + cursor.getString(9) + "'");
            if (rasiK.getCount() != 0) {
                rasiK.moveToFirst();
                rasi1Txt.setText(rasiK.getString(0));
                rasi2Txt.setText(rasiK.getString(1));
                rasi3Txt.setText(rasiK.getString(2));
                rasi4Txt.setText(rasiK.getString(3));
                rasi5Txt.setText(rasiK.getString(4));
                rasi6Txt.setText(rasiK.getString(5));
                rasi7Txt.setText(rasiK.getString(6));
                rasi8Txt.setText(rasiK.getString(7));
                rasi9Txt.setText(rasiK.getString(8));
                rasi10Txt.setText(rasiK.getString(9));
                rasi11Txt.setText(rasiK.getString(10));
                rasi12Txt.setText(rasiK.getString(11));
            }
            rasiK.close();
            // The tag becomes the key for both note lookups. Notes rows must store their date in
            // the same converted format, or the icon never appears.
            remindImg.setTag(""+ CalendarUtils.convertDateFormat(cursor.getString(9)));
            remindImg.setVisibility(View.GONE);
            // Only the first matching note decides the drawable: an isremaind of 0 gives one
            // image, and any other value gives the other.
            Cursor c2 = db.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{"" + CalendarUtils.convertDateFormat(cursor.getString(9))});
            if (c2.getCount() == 0) {
                remindImg.setVisibility(View.GONE);
            } else {
                c2.moveToFirst();
                remindImg.setVisibility(View.VISIBLE);
                if (c2.getInt(0) == 0) {
                    remindImg.setImageResource(R.drawable.remaind);
                } else {
                    remindImg.setImageResource(R.drawable.remaindnr);
                }

            }
            c2.close();

            // Starts as a fixed label when any vasthu row exists for the date. Viratham names
            // found below are appended after ", ", and the combined string goes into
            // virathaDayTxt.
            String vasthuNaal = "";
            Cursor cursorVasthu = dbHelper.rawQuery2("Select * from vasthu where day = '" + cursor.getString(9) + "'");
            if (cursorVasthu.getCount() != 0) {
                vasthuNaal = "வாஸ்து நாள்";
            }
            cursorVasthu.close();

            // Declared final because the per-row task below reads from it.
            final Cursor cursor1 = dbHelper.rawQuery2("Select viratham,time from virathaday where date = '" + cursor.getString(9) + "'");
            // Clearing first prevents icons from a previous load of this page from piling up on a
            // reload.
            imgLay.removeAllViews();
            if (cursor1.getCount() != 0) {
                String virathaName = "";
                // Builds a comma list of viratham names, with the time in brackets unless it is
                // "-". For example, rows (A, "-") and (B, "06:00") give "nameA, nameB(06:00)",
                // where the names come from getViraThamName.
                for (int i = 0; i < cursor1.getCount(); i++) {
                    cursor1.moveToPosition(i);
                    if (virathaName.equals("")) {
                        if (cursor1.getString(1).equals("-")) {
                            virathaName = TamilCalendarLabels.getViraThamName(cursor1.getString(0));
                        } else {
                            virathaName = TamilCalendarLabels.getViraThamName(cursor1.getString(0)) + "(" + cursor1.getString(1) + ")";
                        }

                    } else {
                        if (cursor1.getString(1).equals("-")) {
                            virathaName = virathaName + ", " + TamilCalendarLabels.getViraThamName(cursor1.getString(0));
                        } else {
                            virathaName = virathaName + ", " + TamilCalendarLabels.getViraThamName(cursor1.getString(0)) + "(" + cursor1.getString(1) + ")";
                        }
                    }
                    // If the fragment has detached partway through, both cursors are closed and
                    // the method returns. The page is left with whatever was filled so far.
                    if (getActivity() == null) {
                        cursor1.close();
                        cursor.close();
                        return;
                    }
                    if (getActivity() != null) {
                        // loadDay is called here only on the main thread, so
                        // Activity.runOnUiThread runs the task at once while cursor1 is still open
                        // and on row i. One icon is added per row.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTypeImage(TamilCalendarLabels.getViraThamName(cursor1.getString(0)));
                            }
                        });
                    }
                }
                // The separator is added only when the vasthu label is already present, so a day
                // with only virathams does not start with ", ".
                if (!vasthuNaal.equals("")) {
                    vasthuNaal = vasthuNaal + ", ";
                }
                vasthuNaal = vasthuNaal + virathaName;
            }
            // The text view is shown only when the combined vasthu and viratham string is
            // non-empty.
            virathaDayTxt.setVisibility(View.VISIBLE);
            if (!vasthuNaal.equals("")) {
                virathaDayTxt.setText("" + vasthuNaal);
            } else {
                virathaDayTxt.setVisibility(View.GONE);
            }


            // The content appears and the loading text goes away only after a main_table row has
            // been found.
            mainLay.setVisibility(View.VISIBLE);
            loadTxt.setVisibility(View.GONE);

            cursor1.close();

            String date1 = cursor.getString(9);
            // Column positions: 0 day_type, 1 thiti, 2 star, 3 yokam, 4 chanthran, 5 pirai.
            Cursor c3 = dbHelper.rawQuery2("select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '" + date1 + "'");
            if (c3.getCount() != 0) {
                c3.moveToFirst();
                // The day_type label sets both typeImg's picture and its tag. The tag is what the
                // typeImg click toast shows later.
                setMoonImage(typeImg, TamilCalendarLabels.getDirectionNokkuName(c3.getString(0)));
                typeImg.setTag("" + TamilCalendarLabels.getDirectionNokkuName(c3.getString(0)));
                // A pirai of "1" or "2" adds one extra icon with the matching phase label. Any
                // other value adds none.
                if (c3.getString(5).equals("1")) {
                    addTypeImage("தேய்பிறை");
                } else if (c3.getString(5).equals("2")) {
                    addTypeImage("வளர்பிறை");
                }

                viratham1Txt.setText("" + c3.getString(1));
                viratham2Txt.setText("" + c3.getString(2));
                viratham3Txt.setText("" + c3.getString(3));
                // chanthran may hold several comma-separated codes. Each is trimmed, mapped to a
                // name and joined with ", ". For example, "3, 4" gives name(3) + ", " + name(4). A
                // single code is passed through without trimming.
                if (c3.getString(4).contains(",")) {
                    String[] values = c3.getString(4).trim().split("\\,");
                    String sum = "";
                    for (int i1 = 0; i1 < values.length; i1++) {
                        if (i1 == 0) {
                            sum = TamilCalendarLabels.getNakshatraName("" + values[i1].trim());
                        } else {
                            sum = sum + ", " + TamilCalendarLabels.getNakshatraName("" + values[i1].trim());
                        }
                    }
                    viratham4Txt.setText("" + sum);
                } else {
                    viratham4Txt.setText("" + TamilCalendarLabels.getNakshatraName("" + c3.getString(4)));
                }

            }
            c3.close();

            // The columns of main_table2 are read by name. getColumnIndex returns -1 for an
            // unknown name, so leave_flag, quote, hindu_fes, muslim_fes, chirs_fes and
            // importantday must all exist.
            Cursor c1 = dbHelper.rawQuery2("select * from main_table2 where date = '" + date1 + "'");
            if (c1.getCount() != 0) {
                c1.moveToFirst();
                int flag = c1.getColumnIndex("leave_flag");
                // Only the exact string "1" shows leaveTxt. Any other value hides it.
                if (c1.getString(flag).equals("1")) {
                    leaveTxt.setVisibility(View.VISIBLE);
                } else {
                    leaveTxt.setVisibility(View.GONE);
                }

                quoteTxt.setText(c1.getString(c1.getColumnIndex("quote")));
                String fes = "";
                // replace removes every "-" in the value, so a lone "-" placeholder becomes empty
                // and is skipped. A name containing hyphens loses them too.
                String hindu = c1.getString(c1.getColumnIndex("hindu_fes")).replace("-", "");

                String muslim = c1.getString(c1.getColumnIndex("muslim_fes")).replace("-", "");
                String christ = c1.getString(c1.getColumnIndex("chirs_fes")).replace("-", "");
                // The parts are joined in the order hindu, muslim, christ, importantday, with ", "
                // only between non-empty parts. For example, "", "X", "Y" and "-" give "X, Y".
                if (!hindu.equals("")) {
                    fes = fes + hindu;
                }
                if (!muslim.equals("")) {
                    if (!fes.equals("")) {
                        fes = fes + ", ";
                    }
                    fes = fes + muslim;
                }
                if (!christ.equals("")) {
                    if (!fes.equals("")) {
                        fes = fes + ", ";
                    }
                    fes = fes + christ;
                }
                String importDay = c1.getString(c1.getColumnIndex("importantday")).replace("-", "");
                if (!importDay.equals("")) {
                    if (!fes.equals("")) {
                        fes = fes + ", ";
                    }
                    fes = fes + importDay + "";
                }
                if (!fes.equals("")) {
                    festivalTxt.setText("" + fes);
                    festivalTxt.setVisibility(View.VISIBLE);
                } else {
                    // With no festival text the view is hidden. With no main_table2 row at all,
                    // its previous state is kept.
                    festivalTxt.setVisibility(View.GONE);
                }
            }
            c1.close();
        }
        // Closed on both paths, including when no main_table row matched.
        cursor.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 153) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CalendarUtils.showCenteredToast(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        prefs.putString2(getActivity(),"share_flag", "" + which);
                        Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(intent);
                    }
                });

                AlertDialog dia = builder.create();

                dia.show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, shouldShowRequestPermissionRationale returns false once the
                // system will no longer prompt. Storing 2 makes the share button's dialog direct
                // the user to settings. A denial that can still be retried stores 0 for the
                // storage permission.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(getActivity(),"permission", 2);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    prefs.putInt2(getActivity(),"permission", 0);
                }
            }
        }
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            // A fresh PreferenceStore replaces the one created at construction before any value is
            // read here.
            prefs = new PreferenceStore();
            collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            appBar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            appBarLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            virathaDayTxt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            neramLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            neramLay1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));

            line1View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            line2View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            line21View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r1View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r2View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r3View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r4View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r5View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r6View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r7View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r8View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r9View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r10View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r11View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            r12View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            nearamView.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            nearamView2.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            nearamView3.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            nearamView4.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            nearamView1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            nearamView5.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            rakuLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            rakuLay1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            kalaLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
            headTxt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));

            // When "add_remove" is false, Temp_date_2 fills the ad container. Otherwise the
            // container is hidden.
            if (!prefs.getBoolean2(getActivity(),"add_remove")) {
                Temp_date_2.showAdInLayout(adLay);
            } else {
                adLay.setVisibility(View.GONE);
            }
            // The slider banner is loaded with the notes database handle only when online. Offline
            // it is hidden. The null checks cover a layout without the slider.
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                if (sliderView != null) {
                    Temp_date_2.loadScrollBanner(getActivity(),db,sliderView);
                }
            } else {
                if (sliderView != null) {
                    sliderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Picks a drawable by testing the label in a fixed order, some tests by substring and some
     * exact. The first match wins. A match only sets the image and leaves visibility unchanged. A
     * label that matches nothing hides the view, including the fragment's typeImg.
     */
    public void setMoonImage(ImageView imageview, String text) {
        if (text.contains("அமாவாசை")) {
            imageview.setImageResource(R.drawable.blackmoon);
        } else if (text.contains("பௌர்ணமி")) {
            imageview.setImageResource(R.drawable.fullmoon);
        } else if (text.contains("கிருத்திகை") || text.contains("கார்த்திகை")) {
            imageview.setImageResource(R.drawable.karthigai);
        } else if (text.contains("ஏகாதசி")) {
            imageview.setImageResource(R.drawable.ekadasi);
        } else if (text.contains("சஷ்டி")) {
            imageview.setImageResource(R.drawable.shasti);
        } else if (text.equals("சங்கடஹர சதுர்த்தி")) {
            imageview.setImageResource(R.drawable.sankataharachaturti);
        } else if (text.contains("சிவராத்திரி")) {
            imageview.setImageResource(R.drawable.shivaratri);
        } else if (text.contains("பிரதோஷம்")) {
            imageview.setImageResource(R.drawable.pirathoosam);
        } else if (text.equals("சதுர்த்தி")) {
            imageview.setImageResource(R.drawable.chaturthi);
        } else if (text.equals("சம நோக்கு நாள்")) {
            imageview.setImageResource(R.drawable.icon);
        } else if (text.equals("மேல் நோக்கு நாள்")) {
            imageview.setImageResource(R.drawable.icon1);
        } else if (text.equals("கீழ் நோக்கு நாள்")) {
            imageview.setImageResource(R.drawable.icon2);
        } else if (text.contains("திருவோணம்")) {
            imageview.setImageResource(R.drawable.thiruvona);
        } else if (text.contains("சுபமுகூர்த்தம்")) {
            imageview.setImageResource(R.drawable.subamuhurtham);
        } else if (text.equals("வளர்பிறை")) {
            imageview.setImageResource(R.drawable.pirai_1);
        } else if (text.equals("தேய்பிறை")) {
            imageview.setImageResource(R.drawable.pirai_2);
        } else {
            imageview.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one icon per call to imgLay. The icon gets its picture from setMoonImage, and its
     * tag and click toast carry the label. An unmatched label still adds an item whose image view
     * is hidden. It does nothing when the fragment has no activity.
     */
    public void addTypeImage(String typeName){
            if (getActivity() != null) {
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View itemView = inflater1.inflate(R.layout.img_lay, null);
                final ImageView typeImg = itemView.findViewById(R.id.img);
                setMoonImage(typeImg, typeName);
                typeImg.setTag("" + typeName);
                typeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = typeImg.getTag().toString();
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast, null);
                        TextView text = layout.findViewById(R.id.itemName);
                        ImageView toast_img = layout.findViewById(brinoria.localads_lib.R.id.icon);
                        // A default image is set first. setMoonImage then replaces it on a match
                        // or hides the icon when nothing matches.
                        toast_img.setImageResource(R.drawable.subamuhurtham);
                        setMoonImage(toast_img, value);
                        text.setText("இன்று " + value);
                        Toast toast = new Toast(getActivity());
                        toast.setView(layout);
                        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
                imgLay.addView(itemView);
            }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (prefs.getString2(getActivity(),"color_codee").equals("")) {
            prefs.putString2(getActivity(),"color_codee", "#CC004C");

        }
        collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        appBar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        appBarLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        virathaDayTxt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        neramLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        neramLay1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        line1View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        line2View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        line21View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r1View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r2View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r3View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r4View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r5View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r6View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r7View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r8View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r9View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r10View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r11View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        r12View.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView2.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView3.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView4.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        nearamView5.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        rakuLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        rakuLay1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        kalaLay.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        headTxt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(),"color_codee")));
        // colorBut opens ColorActivity. Whatever colour is stored on return is applied here, on
        // every resume.
        CalendarUtils.showKocharamInEditor(dbHelper,kocharamEditor,args.getString("title"),prefs.getString2(getActivity(),"color_codee"));
        // The flag is cleared before loading so that a further resume without another notes visit
        // does not reload again.
        if (refreshOnResume == 1){
            refreshOnResume = 0;
            loadDay(args.getString("title"));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Paints one view with the colour stored under the given key, read through getString rather
     * than getString2. Color.parseColor throws IllegalArgumentException on an empty or malformed
     * value, and no default is written here.
     */
    public static void setViewColorFromFragment(DayFragment2 fragment, PreferenceStore prefs, String key, View view) {
        view.setBackgroundColor(Color.parseColor(prefs.getString(fragment.getActivity(), key)));
    }
}
