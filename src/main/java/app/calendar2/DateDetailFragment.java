/*
 * Shows the full details of one calendar day and lets the user move to other days, open notes,
 * share, or switch to the month view. onCreateView opens a private SQLite database named myDB1 for
 * notes and makes sure its notes table exists. It then binds the views, inflates three sub-layouts
 * into their containers and wires the buttons. Finally it posts loadDay with the "title" argument,
 * which reads several tables through dbHelper and the notes table and fills every view.
 * reloadPending links the reminder click to onResume: the click sets it and onResume reloads the
 * day and clears it. refresh() shows or hides the ad container and the image slider, and onDestroy
 * closes the notes database.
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
import androidx.viewpager.widget.ViewPager;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;
import app.util.StringUtils;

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
 * The Refreshable contract is met by refresh(), which only touches the ad container and the
 * slider; the day data itself is reloaded through loadDay.
 */
public class DateDetailFragment extends Fragment implements Refreshable {

    public TextView karanamText;
    /**
     * Notes database owned by this fragment, separate from dbHelper; the notes lookups in loadDay
     * and in the reminder click both query it.
     */
    public SQLiteDatabase database;
    /**
     * Holds the main_table row for the day while loadDay runs; the column indexes used there
     * follow the select list, so 1 is month, 2 is year, 5 is weekday and 9 is date.
     */
    public Cursor cursor;
    /**
     * Fragment arguments; only the "title" string is read, and it serves as the date key for
     * loadDay and for the kocharam editor.
     */
    public Bundle arguments;
    public TextView engDateText, engMonthText, weekDayText, tamMonthText, tamDateText;
    public PreferenceStore preferences;
    public CalendarDbHelper dbHelper;
    public TextView neram1Text, sunRiseText, neram2Text, gowriNeram1Text, gowriNeram2Text;
    public LinearLayout rasiLayout, neramLayout, kalamLayout, mainLayout, imageLayout;
    public ImageView moonImage, remindImage;
    public Button monthButton, shareButton;
    public TextView raguText, kuliakiText, emakandamText, soolamText, laknamText, parikaramText, thitiText,
            starText, yokamText, chanthranText, quoteText, loadText, festivalText, virathadayText;
    public TextView rasiMesamText, rasiRisibamText, rasiMithunamText, rasiKadakamText, rasiSimmamText, rasiKanniText,
            rasiThulamText, rasiViruchakamText, rasiDhanusuText, rasiMakaramText, rasiKumbamText, rasiMeenamText;
    public RichEditor1 kocharamEditor;
    public CardView gowriCard, sunRaiseCard;
    /**
     * Year of the loaded row, parsed as an int and turned back into a string for the kalangal
     * query.
     */
    public int year;
    public LinearLayout adContainer;
    public LinearLayout laknamLayout;
    /**
     * Set to 1 when the reminder icon opens a notes screen, so that onResume reloads the day on
     * return and resets it to 0.
     */
    public int reloadPending = 0;
    /**
     * Month and year strings of the last loaded row; they stay empty until loadDay has found a
     * row, and the month button passes them on.
     */
    public String selectedYear = "", selectedMonth = "";
    /**
     * Bound at the end of onCreateView, so it is null whenever refresh runs earlier; refresh
     * checks for that case.
     */
    public SliderView sliderView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.temp_date_1, container, false);

        dbHelper = new CalendarDbHelper(getActivity());
        preferences = new PreferenceStore();
        // The guard reuses a handle that is still open, for example when the view is rebuilt
        // without a new fragment instance, and reopens it after onDestroy has closed it.
        if (database == null || !database.isOpen()) {
            database = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        // "IF NOT EXISTS" keeps this safe to run on every view creation, and it guarantees the
        // notes queries in loadDay and the reminder click find the table on a first run.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");


        arguments = getArguments();

        rasiLayout = view.findViewById(R.id.lay_rasi1);
        neramLayout = view.findViewById(R.id.lay_nearm1);
        kalamLayout = view.findViewById(R.id.lay_kalam1);
        mainLayout = view.findViewById(R.id.main_layy);
        imageLayout = view.findViewById(R.id.img_lay);
        loadText = view.findViewById(R.id.load_txt);
        leaveText = view.findViewById(R.id.leave_txt);
        remindImage = view.findViewById(R.id.remind_img);

        kocharamEditor = view.findViewById(R.id.kocharam);
        engDateText = view.findViewById(R.id.eng_date);
        engMonthText = view.findViewById(R.id.eng_month);
        weekDayText = view.findViewById(R.id.week_day);
        tamMonthText = view.findViewById(R.id.tam_month);
        tamDateText = view.findViewById(R.id.tam_date);

        gowriCard = view.findViewById(R.id.gowri_layy);
        sunRaiseCard = view.findViewById(R.id.sunraise_lay);

        gowriNeram1Text = view.findViewById(R.id.neram1_txt1);
        gowriNeram2Text = view.findViewById(R.id.neram2_txt1);
        sunRiseText = view.findViewById(R.id.sun_raise);
        karanamText = view.findViewById(R.id.karanam);

        neram1Text = view.findViewById(R.id.neram1_txt);
        neram2Text = view.findViewById(R.id.neram2_txt);

        moonImage = view.findViewById(R.id.type_img);
        monthButton = view.findViewById(R.id.month_but);
        shareButton = view.findViewById(R.id.share_but);
        quoteText = view.findViewById(R.id.quote);
        festivalText = view.findViewById(R.id.fes_txt);
        virathadayText = view.findViewById(R.id.virathaday_txt);
        // A stored month_click value of 1 hides the month button; any other value, including an
        // unset one, shows it.
        if (preferences.getInt2(getActivity(), "month_click") == 1) {
            monthButton.setVisibility(View.GONE);
        } else {
            monthButton.setVisibility(View.VISIBLE);
        }

        Button prevButton = view.findViewById(R.id.pre_but);
        Button nextButton = view.findViewById(R.id.nxt_but);
        // Both arrows drive the static pager held by Temp_date_2; previous subtracts 1 from the
        // current item directly, while next delegates the +1 shift to StringUtils.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPager pager = Temp_date_2.viewPager;
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.shiftViewPagerItem(Temp_date_2.viewPager, 1);
            }
        });
        // The toast reads the label that loadDay stores in the moon image's tag, then picks the
        // icon for that label through loadMoonIcon.
        moonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = moonImage.getTag().toString();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextView txt = layout.findViewById(R.id.itemName);
                ImageView img = layout.findViewById(brinoria.localads_lib.R.id.icon);
                loadMoonIcon(img, title);
                txt.setText("இன்று" + " " + title);
                Toast toast = new Toast(getActivity());
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        // Looks up notes for the date held in the icon's tag. With no notes it stores that date
        // and notes_id "0" and opens Notes_Fragment; with one or more it stores only the date and
        // opens Notes_List. The cursor is closed after either branch.
        remindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flagged before leaving, so that on return onResume reloads the day and the icon
                // reflects any notes that were added or changed.
                reloadPending = 1;
                CalendarUtils.getPrefsHelper(preferences);
                // The tag set in loadDay holds the date as converted by
                // CalendarUtils.convertDateFormat, the same form loadDay uses for its notes
                // lookup, so both queries key on the same value.
                Cursor cursor = database.rawQuery("select id from notes where date = '" + remindImage.getTag().toString() + "'", null);
                if (cursor.getCount() == 0) {
                    preferences.putString2(getActivity(), "notes_date", "" + remindImage.getTag().toString());
                    preferences.putString2(getActivity(), "notes_id", "0");
                    startActivity(new Intent(getActivity(), Notes_Fragment.class));
                } else {
                    preferences.putString2(getActivity(), "notes_date", "" + remindImage.getTag().toString());
                    startActivity(new Intent(getActivity(), Notes_List.class));
                }
                cursor.close();


            }
        });

        // Same toast as the earlier moon click handler; setOnClickListener keeps only the most
        // recent listener on a view.
        moonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = moonImage.getTag().toString();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextView txt = layout.findViewById(R.id.itemName);
                ImageView img = layout.findViewById(brinoria.localads_lib.R.id.icon);
                loadMoonIcon(img, title);
                txt.setText("இன்று" + " " + title);
                Toast toast = new Toast(getActivity());
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });


        // The date is stored as share_date before any dialog opens. On Android 6 and later,
        // storage permission is granted at run time and is checked here; on older versions it is
        // granted at install, so the share chooser opens at once.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(preferences);
                preferences.putString2(getActivity(), "share_date", "" + arguments.getString("title"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        final Dialog dialog2 = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog2.setContentView(R.layout.permission_dialog_layout);
                        TextView permission_txt = dialog2.findViewById(R.id.txt);
                        TextView permission_txt2 = dialog2.findViewById(R.id.txtfd);
                        permission_txt2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
                        // A stored "permission" value of 2 is written by
                        // onRequestPermissionsResult when a denial leaves no rationale to show, so
                        // this branch uses the message that points the user to the system
                        // settings.
                        if (preferences.getInt2(getActivity(), "permission") == 2) {
                            permission_txt.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                        } else {
                            permission_txt.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        }
                        TextView permission_ok = dialog2.findViewById(R.id.permission_ok);
                        permission_ok.setOnClickListener(new PermissionDialogClickListener(DateDetailFragment.this, dialog2));
                        dialog2.show();
                        // Returns without showing the chooser; in this case the share options
                        // appear only later, from onRequestPermissionsResult once permission is
                        // granted.
                        return;
                    } else {
                        // The two adapter items are the calendar-share and rasi-share options, and
                        // they are listed in that order, so the selected index is 0 or 1.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                        arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                        arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                        builder.setAdapter(arrayAdapter, new ShareDialogClickListener(DateDetailFragment.this));
                        AlertDialog alert2 = builder.create();
                        alert2.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                    // Below Android 6 the same two options are shown, but their clicks go to
                    // KuralShareClickListener rather than ShareDialogClickListener.
                    builder.setAdapter(arrayAdapter, new KuralShareClickListener(DateDetailFragment.this));
                    AlertDialog alert2 = builder.create();
                    alert2.show();
                }


            }
        });

        Button gotoButton = view.findViewById(R.id.goto_but);
        Button todayButton = view.findViewById(R.id.today_but);


        gotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(preferences);
                // The picker opens on today's date taken from the device clock, not on the day
                // this fragment currently shows.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0 (March arrives as 2), which is why 1 is
                        // added. The parts are joined unpadded as day, month and year with "-".
                        preferences.putString2(getActivity(), "click_date1", dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                        // Finishes the current host activity before starting a new Temp_date_2, so
                        // only one day screen stays on the back stack.
                        Intent intent = new Intent(getActivity(), Temp_date_2.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
        todayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(preferences);
                // An empty click_date1 is stored in place of a picked date, and then the same
                // finish-and-restart step is used as in the date picker.
                preferences.putString2(getActivity(), "click_date1", "");
                Intent intent = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(intent);
            }
        });

        // The sub-layouts are inflated with no parent, which means their root layout parameters
        // from XML are not applied when addView attaches them below.
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rasiView = inflater1.inflate(R.layout.lay_rasi1, null);
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View neramView = inflater2.inflate(R.layout.lay_nearm1, null);
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View kalamView = inflater3.inflate(R.layout.lay_kalam1, null);

        // These lookups run on the sub-views themselves because they are not yet attached to view
        // at this point, so searching view would not find them.
        raguText = neramView.findViewById(R.id.ragu_txt);
        kuliakiText = neramView.findViewById(R.id.kuliaki_txt);
        emakandamText = neramView.findViewById(R.id.emakandam_txt);
        soolamText = neramView.findViewById(R.id.soolam_txt1);
        laknamText = neramView.findViewById(R.id.laknam_txt);
        laknamLayout = neramView.findViewById(R.id.laknam_lay);
        parikaramText = neramView.findViewById(R.id.parikaram_txt1);

        rasiMesamText = rasiView.findViewById(R.id.rasi_txt1);
        rasiRisibamText = rasiView.findViewById(R.id.rasi_txt2);
        rasiMithunamText = rasiView.findViewById(R.id.rasi_txt3);
        rasiKadakamText = rasiView.findViewById(R.id.rasi_txt4);
        rasiSimmamText = rasiView.findViewById(R.id.rasi_txt5);
        rasiKanniText = rasiView.findViewById(R.id.rasi_txt6);
        rasiThulamText = rasiView.findViewById(R.id.rasi_txt7);
        rasiViruchakamText = rasiView.findViewById(R.id.rasi_txt8);
        rasiDhanusuText = rasiView.findViewById(R.id.rasi_txt9);
        rasiMakaramText = rasiView.findViewById(R.id.rasi_txt10);
        rasiKumbamText = rasiView.findViewById(R.id.rasi_txt11);
        rasiMeenamText = rasiView.findViewById(R.id.rasi_txt12);

        thitiText = kalamView.findViewById(R.id.txt12);
        starText = kalamView.findViewById(R.id.txt22);
        yokamText = kalamView.findViewById(R.id.txt32);
        chanthranText = kalamView.findViewById(R.id.txt42);


        rasiLayout.addView(rasiView);
        neramLayout.addView(neramView);
        kalamLayout.addView(kalamView);

        // Handler() binds to the calling thread's looper, here the main thread. Posting with a 1
        // ms delay lets onCreateView return its view first, and then loadDay runs its queries on
        // the main thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                loadDay(arguments.getString("title"));
            }
        }, 1);

        // Stores the loaded year as click_year and the loaded month number as click_date1. If the
        // OPEN_SHORTCUTS_day flag is set, it clears the flag and adds the month shortcut action to
        // the intent, then replaces this activity with Temp_month_1.
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(preferences);
                preferences.putString2(getActivity(), "click_year", "" + selectedYear);
                preferences.putString2(getActivity(), "click_date1", "" + selectedMonth);
                Intent intent = new Intent(getActivity(), Temp_month_1.class);
                if (preferences.getInt2(getActivity(), "OPEN_SHORTCUTS_day") != 0) {
                    preferences.putInt2(getActivity(), "OPEN_SHORTCUTS_day", 0);
                    intent.setAction("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH");
                }
                getActivity().finish();
                startActivity(intent);

            }
        });

        adContainer = view.findViewById(R.id.native_banner_ad_container);


        // Visibility here depends only on connectivity; refresh() later decides whether an ad
        // actually goes into the container.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        sliderView = view.findViewById(R.id.imageSlider);
        return view;

    }

    /**
     * Loads the main_table row for date. If there is no row, only the cursor is closed and the
     * kocharam editor is filled, so the loading text and the hidden main layout stay as they were.
     * Every later query keys on the row's own date column (index 9), and the notes queries key on
     * its converted form.
     */
    public void loadDay(String date) {

        cursor = StringUtils.queryDatabase("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date," +
                "laknam,laknam_time from main_table where date = '", date, "'", dbHelper);

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            CalendarUtils.getPrefsHelper(preferences);

            // Integer.parseInt throws NumberFormatException when the year column is not a plain
            // integer, so that column must hold digits for any row that is found.
            year = Integer.parseInt(cursor.getString(2));

            // month and day are only parsed, their values are not used
            Integer.parseInt(cursor.getString(1));
            Integer.parseInt(cursor.getString(0));

            engDateText.setText(cursor.getString(9));
            engMonthText.setText(TamilCalendarLabels.getGregorianMonthName(cursor.getString(1)));
            weekDayText.setText(TamilCalendarLabels.getWeekdayName(cursor.getString(5)));
            // Shows the Tamil year on the first line and the Tamil month name below it.
            tamMonthText.setText(cursor.getString(4) + "\n" + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)));
            tamDateText.setText(cursor.getString(6));

            this.selectedMonth = cursor.getString(1);
            this.selectedYear = cursor.getString(2);

            String laknam = "";
            // A "-" in the laknam column leaves laknam empty, and the length check further down
            // then hides the laknam row.
            if (!(cursor.getString(10).equals("-"))) {
                laknam = TamilCalendarLabels.getZodiacSignName(cursor.getString(10)) + " லக்னம் இருப்பு " + cursor.getString(11);
            }

            String weekDay = cursor.getString(5);
            String year1xx = StringUtils.newBuilderFrom("").append(year).toString();
            // For example, a weekday code plus the year 2024 queries kalangal with year = '2024'.
            // If no row is found, the ragu, kuligai, emakandam, soolam, parikaram and laknam views
            // keep whatever they showed before.
            String query = StringUtils.concatFiveStrings("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '", weekDay, "' and year = '", year1xx, "'");
            Cursor kalangalxx = dbHelper.rawQuery2(query);

            if (kalangalxx.getCount() != 0) {
                kalangalxx.moveToFirst();
                raguText.setText(kalangalxx.getString(0));
                kuliakiText.setText(kalangalxx.getString(1));
                emakandamText.setText(kalangalxx.getString(2));
                soolamText.setText(StringUtils.newBuilderFrom("சூலம் - ")
                        .append(TamilCalendarLabels.getCompassDirectionName(kalangalxx.getString(3))).toString());
                parikaramText.setText(StringUtils.newBuilderFrom("பரிகாரம் - ")
                        .append(TamilCalendarLabels.getAbhishekamItemName(kalangalxx.getString(4))).toString());
                // An empty laknam has length 0 and is hidden. Any built value contains the sign
                // name, the fixed label and the time, so it is always longer than 2.
                if (laknam.length() > 2) {
                    StringUtils.setTextConcat("", laknam, laknamText);
                    laknamLayout.setVisibility(View.VISIBLE);
                } else {
                    laknamLayout.setVisibility(View.GONE);
                    laknamText.setVisibility(View.GONE);
                }

            }
            kalangalxx.close();
            neram1Text.setText(cursor.getString(7));
            neram2Text.setText(cursor.getString(8));
            String date_new = cursor.getString(9);

            //rasi_table
            Cursor rasiCursor = StringUtils.queryDatabase("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '", date_new, "'", dbHelper);
            if (rasiCursor.getCount() != 0) {
                rasiCursor.moveToFirst();
                rasiMesamText.setText(rasiCursor.getString(0));
                rasiRisibamText.setText(rasiCursor.getString(1));
                rasiMithunamText.setText(rasiCursor.getString(2));
                rasiKadakamText.setText(rasiCursor.getString(3));
                rasiSimmamText.setText(rasiCursor.getString(4));
                rasiKanniText.setText(rasiCursor.getString(5));
                rasiThulamText.setText(rasiCursor.getString(6));
                rasiViruchakamText.setText(rasiCursor.getString(7));
                rasiDhanusuText.setText(rasiCursor.getString(8));
                rasiMakaramText.setText(rasiCursor.getString(9));
                rasiKumbamText.setText(rasiCursor.getString(10));
                rasiMeenamText.setText(rasiCursor.getString(11));
            }

            rasiCursor.close();

            // Stores the converted date as the key the reminder click uses. The icon stays hidden
            // until the notes check below finds a row.
            remindImage.setTag(StringUtils.newBuilderFrom("").append(CalendarUtils.convertDateFormat(cursor.getString(9))).toString());
            remindImage.setVisibility(View.GONE);

            Cursor gowriCursor = dbHelper.rawQuery2(StringUtils.newBuilderFrom("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '")
                    .append(cursor.getString(9)).append("'").toString());
            // With no gowri_neram row, both the gowri card and the sunrise card are hidden; with a
            // row, both are shown and filled.
            if (gowriCursor.getCount() == 0) {
                gowriCard.setVisibility(View.GONE);
                sunRaiseCard.setVisibility(View.GONE);
            } else {
                gowriCursor.moveToFirst();
                gowriCard.setVisibility(View.VISIBLE);
                sunRaiseCard.setVisibility(View.VISIBLE);

                gowriNeram1Text.setText(gowriCursor.getString(0));
                gowriNeram2Text.setText(gowriCursor.getString(1));
                sunRiseText.setText(gowriCursor.getString(2));
                karanamText.setText(gowriCursor.getString(3));
            }
            gowriCursor.close();


            Cursor cursor_check_notes = database.rawQuery(StringUtils.newBuilderFrom("select isremaind,isclose from notes  where date = '")
                    .append(CalendarUtils.convertDateFormat(cursor.getString(9))).append("'").toString(), null);
            if (cursor_check_notes.getCount() == 0) {
                remindImage.setVisibility(View.GONE);
            } else {
                cursor_check_notes.moveToFirst();
                remindImage.setVisibility(View.VISIBLE);
                // Only the first matching note decides the icon: an isremaind value of 0 uses
                // remaind, and any other value uses remaindnr.
                if (cursor_check_notes.getInt(0) == 0) {
                    remindImage.setImageResource(R.drawable.remaind);

                } else {
                    remindImage.setImageResource(R.drawable.remaindnr);
                }
            }
            cursor_check_notes.close();

            //Vastu
            String vastu_name = "";
            // Any vasthu row for the date adds the vastu label; the row contents themselves are
            // not read.
            Cursor dv = dbHelper.rawQuery2(StringUtils.newBuilderFrom("Select * from vasthu where day = '").append(cursor.getString(9)).append("'").toString());
            if (dv.getCount() != 0) {
                vastu_name = "வாஸ்து நாள்";
            }
            dv.close();

            Cursor dv2 = dbHelper.rawQuery2(StringUtils.newBuilderFrom("Select viratham,time from virathaday where date = '").append(cursor.getString(9)).append("'").toString());
            // The icon strip is cleared before it is filled again, so reloads from onResume do not
            // duplicate icons. The pirai icon added further down is appended after these, so it
            // always comes last.
            imageLayout.removeAllViews();
            if (dv2.getCount() != 0) {
                String viratham_name = "";
                // Each virathaday row adds an icon and a name, and a time other than "-" is added
                // in brackets. For example, rows (A, "-") and (B, "06:00") produce "A, B(06:00)".
                for (int i = 0; i < dv2.getCount(); i++) {
                    dv2.moveToPosition(i);
                    if (getActivity() != null) {
                        addTithiIcon(TamilCalendarLabels.getViraThamName(dv2.getString(0)));
                    }
                    if (viratham_name.equals("")) {
                        if (dv2.getString(1).equals("-")) {
                            viratham_name = TamilCalendarLabels.getViraThamName(dv2.getString(0));
                        } else {
                            StringBuilder viratham_nameBuilder = new StringBuilder();
                            viratham_nameBuilder.append(TamilCalendarLabels.getViraThamName(dv2.getString(0)));
                            viratham_nameBuilder.append("(");
                            viratham_nameBuilder.append(dv2.getString(1));
                            viratham_nameBuilder.append(")");
                            viratham_name = viratham_nameBuilder.toString();
                        }
                    } else {
                        boolean noTime = dv2.getString(1).equals("-");
                        StringBuilder viratham_nameBuilder = StringUtils.newBuilderTwoStrings(viratham_name, ", ");
                        viratham_nameBuilder.append(TamilCalendarLabels.getViraThamName(dv2.getString(0)));
                        if (!noTime) {
                            viratham_nameBuilder.append("(");
                            viratham_nameBuilder.append(dv2.getString(1));
                            viratham_nameBuilder.append(")");
                        }
                        viratham_name = viratham_nameBuilder.toString();
                    }
                }
                // With no vastu label the viratham names stand alone; otherwise they follow the
                // label, separated by ", ".
                if (vastu_name.equals("")) {
                    vastu_name = StringUtils.newBuilderFrom(vastu_name).append(viratham_name).toString();
                } else {
                    vastu_name = StringUtils.newBuilderTwoStrings(vastu_name, ", ").append(viratham_name).toString();
                }
            }

            // Made visible first, then hidden again when neither a vastu label nor any viratham
            // name was found.
            virathadayText.setVisibility(View.VISIBLE);
            if (!vastu_name.equals("")) {
                virathadayText.setText(vastu_name);
            } else {
                virathadayText.setVisibility(View.GONE);
            }

            // The main layout is shown and the loading text hidden only on this path, where a
            // main_table row was found.
            mainLayout.setVisibility(View.VISIBLE);

            loadText.setVisibility(View.GONE);
            dv2.close();

            String date_put = cursor.getString(9);
            Cursor dayCursor = StringUtils.queryDatabase("select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '", date_put, "'", dbHelper);

            if (dayCursor.getCount() != 0) {
                dayCursor.moveToFirst();

                // The day type is mapped to a label that both picks the moon icon and becomes its
                // tag, which the moon click toast reads later.
                String net_msg = TamilCalendarLabels.getDirectionNokkuName(dayCursor.getString(0));
                loadMoonIcon(moonImage, net_msg);
                moonImage.setTag("" + net_msg);


                // A pirai value of "1" or "2" adds one of the two phase icons to the strip; any
                // other value adds nothing.
                if (dayCursor.getString(5).equals("1")) {
                    addTithiIcon("தேய்பிறை");
                } else if (dayCursor.getString(5).equals("2")) {
                    addTithiIcon("வளர்பிறை");
                }

                StringUtils.setTextCursorColumn(dayCursor, 1, StringUtils.newBuilderFrom(""), thitiText);
                StringUtils.setTextCursorColumn(dayCursor, 2, StringUtils.newBuilderFrom(""), starText);
                yokamText.setText(StringUtils.newBuilderFrom("").append(dayCursor.getString(3)).toString() + "");

                // A comma-separated list of star codes is split, and each part is trimmed, mapped
                // to its name and joined with ", ". For example, "a, b" shows name(a), name(b).
                if (dayCursor.getString(4).contains(",")) {
                    String chanthran = dayCursor.getString(4).trim();

                    String stars[] = chanthran.split("\\,");
                    String chandhiran_names = "";
                    for (int i = 0; i < stars.length; i++) {
                        if (i == 0) {
                            chandhiran_names = TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(stars[i].trim()).toString());
                        } else {
                            chandhiran_names = StringUtils.newBuilderTwoStrings(chandhiran_names, ", ")
                                    .append(TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(stars[i].trim()).toString())).toString();
                        }

                    }

                    chanthranText.setText(chandhiran_names);
                } else {
                    chanthranText.setText(TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(dayCursor.getString(4)).toString() + ""));
                }
            }
            dayCursor.close();
            // Selects every column, so the fields below are read by name through getColumnIndex
            // rather than by position.
            Cursor festivalCursor = StringUtils.queryDatabase("select * from main_table2 where date = '", date_put, "'", dbHelper);


            if (festivalCursor.getCount() != 0) {
                festivalCursor.moveToFirst();


                String flag = festivalCursor.getString(festivalCursor.getColumnIndex("leave_flag"));
                // leave_flag "1" shows the leave marker; any other value hides it.
                if (flag.equals("1")) {
                    leaveText.setVisibility(View.VISIBLE);
                } else {
                    leaveText.setVisibility(View.GONE);
                }
                quoteText.setText(festivalCursor.getString(festivalCursor.getColumnIndex("quote")));

                String fes_name = "";
                // Every "-" is removed, so a column holding only "-" becomes empty and is skipped.
                String hin_fes = festivalCursor.getString(festivalCursor.getColumnIndex("hindu_fes")).replace("-", "");
                String mus_fes = StringUtils.readCursorReplaced(festivalCursor, "muslim_fes", "-", "");
                String chirs_fes = StringUtils.readCursorReplaced(festivalCursor, "chirs_fes", "-", "");
                // Joins the Hindu, Muslim, Christian and important-day texts in that order with ",
                // ", skipping empty ones. For example, "X", "", "Y", "" becomes "X, Y".
                if (!hin_fes.equals("")) {
                    fes_name = StringUtils.concatTwoStrings(fes_name, hin_fes);
                }

                if (!mus_fes.equals("")) {
                    if (!fes_name.equals("")) {
                        fes_name = StringUtils.concatTwoStrings(fes_name, ", ");
                    }
                    fes_name = StringUtils.concatTwoStrings(fes_name, mus_fes);
                }

                if (!chirs_fes.equals("")) {
                    if (!fes_name.equals("")) {
                        fes_name = StringUtils.concatTwoStrings(fes_name, ", ");
                    }
                    fes_name = StringUtils.concatTwoStrings(fes_name, chirs_fes);
                }

                String im_fes = StringUtils.readCursorReplaced(festivalCursor, "importantday", "-", "");
                if (!im_fes.equals("")) {
                    if (!fes_name.equals("")) {
                        fes_name = StringUtils.concatTwoStrings(fes_name, ", ");
                    }
                    fes_name = StringUtils.concatThreeStrings(fes_name, im_fes, "");
                }

                // If all four festival texts are empty, the festival line is hidden.
                if (!fes_name.equals("")) {
                    StringUtils.setTextConcat("", fes_name, festivalText);
                    festivalText.setVisibility(View.VISIBLE);
                } else {
                    festivalText.setVisibility(View.GONE);
                }
            }
            festivalCursor.close();
        }

        cursor.close();
        // Runs whether or not a main_table row was found, keyed on the original title argument and
        // using the fixed color "#3A7CEC".
        CalendarUtils.showKocharamInEditor(dbHelper, kocharamEditor, arguments.getString("title"), "#3A7CEC");

    }


    /**
     * Checks run in order and the first match wins, so a title containing two keys gets the
     * earlier icon. Some keys match on contains and others on exact equality. A match only sets
     * the drawable and leaves visibility untouched, while an unmatched title hides the view.
     */
    public void loadMoonIcon(ImageView image, String title) {
        if (title.contains("அமாவாசை")) {
            image.setImageResource(R.drawable.blackmoon);
        } else if (title.contains("பௌர்ணமி")) {
            image.setImageResource(R.drawable.fullmoon);
        } else if (title.contains("கிருத்திகை") || title.contains("கார்த்திகை")) {
            image.setImageResource(R.drawable.karthigai);
        } else if (title.contains("ஏகாதசி")) {
            image.setImageResource(R.drawable.ekadasi);
        } else if (title.contains("சஷ்டி")) {
            image.setImageResource(R.drawable.shasti);
        } else if (title.equals("சங்கடஹர சதுர்த்தி")) {
            image.setImageResource(R.drawable.sankataharachaturti);
        } else if (title.contains("சிவராத்திரி")) {
            image.setImageResource(R.drawable.shivaratri);
        } else if (title.contains("பிரதோஷம்")) {
            image.setImageResource(R.drawable.pirathoosam);
        } else if (title.equals("சதுர்த்தி")) {
            image.setImageResource(R.drawable.chaturthi);
        } else if (title.equals("சம நோக்கு நாள்")) {
            image.setImageResource(R.drawable.icon);
        } else if (title.equals("மேல் நோக்கு நாள்")) {
            image.setImageResource(R.drawable.icon1);
        } else if (title.equals("கீழ் நோக்கு நாள்")) {
            image.setImageResource(R.drawable.icon2);
        } else if (title.contains("திருவோணம்")) {
            image.setImageResource(R.drawable.thiruvona);
        } else if (title.contains("சுபமுகூர்த்தம்")) {
            image.setImageResource(R.drawable.subamuhurtham);
        } else if (title.equals("வளர்பிறை")) {
            image.setImageResource(R.drawable.pirai_1);
        } else if (title.equals("தேய்பிறை")) {
            image.setImageResource(R.drawable.pirai_2);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one clickable icon for a label to the strip. The label is kept in the icon's tag and
     * shown in a centered toast on click. The getActivity() check skips the work once the fragment
     * has left its activity.
     */
    public void addTithiIcon(final String item) {
        if (getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View divText = inflater.inflate(R.layout.img_lay, null);
            final ImageView img = divText.findViewById(R.id.img);
            loadMoonIcon(img, item);
            img.setTag("" + item);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = img.getTag().toString();
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast, null);
                    TextView txt = layout.findViewById(R.id.itemName);
                    ImageView img = layout.findViewById(brinoria.localads_lib.R.id.icon);
                    // This default drawable is replaced whenever loadMoonIcon finds a match; when
                    // it finds none, the image is hidden.
                    img.setImageResource(R.drawable.subamuhurtham);
                    loadMoonIcon(img, title);
                    txt.setText("இன்று" + " " + title);
                    Toast toast = new Toast(getActivity());
                    toast.setView(layout);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                }
            });
            imageLayout.addView(divText);
        }
    }


    public TextView leaveText;
    /**
     * Only results carrying this request code are handled; any other code falls through to the
     * default case unchanged.
     */
    private static final int ALL_PERMISSIONS_RESULT = 153;

    /**
     * Only the first permission and result are inspected, and an empty result array, as from a
     * cancelled request, changes nothing. When permission is granted, the code stores 1 and shows
     * the share chooser.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    preferences.putInt2(getActivity(), "permission", 1);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CalendarUtils.showCenteredToast(DateDetailFragment.this.getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                            // The chosen index, 0 for the calendar and 1 for the rasi share, is
                            // stored as share_flag before Date_Sahre_Activity starts.
                            preferences.putString2(getActivity(), "share_flag", "" + which);
                            Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(intent);
                        }
                    });
                    AlertDialog alert2 = builder.create();
                    alert2.show();
                } else if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // system will not ask again, so 2 is stored and the next share attempt shows
                    // the settings message.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        preferences.putInt2(getActivity(), "permission", 2);

                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        preferences.putInt2(getActivity(), "permission", 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens once per trip to a notes screen, because the flag is cleared before
        // loadDay runs.
        if (reloadPending == 1) {
            reloadPending = 0;
            loadDay(arguments.getString("title"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the notes database opened in onCreateView; if the fragment's view is created
        // again, the isOpen check there reopens it.
        if (database != null) {
            database.close();
        }
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            // A new PreferenceStore is created here, replacing the one from onCreateView.
            preferences = new PreferenceStore();
            // If add_remove is false, an ad is placed in the container; if it is true, the
            // container is hidden.
            if (!preferences.getBoolean2(getActivity(), "add_remove")) {
                Temp_date_2.showAdInLayout(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }
            // When connected, the slider gets its banner from the notes database handle; when
            // offline, the slider is hidden. Both branches skip a slider that is still null.
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                if (sliderView != null)
                    Temp_date_2.loadScrollBanner(getActivity(), database, sliderView);
            } else if (sliderView != null) {
                sliderView.setVisibility(View.GONE);
            }
        }
    }

}
