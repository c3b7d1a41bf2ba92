/*
 * Shows one calendar day inside a pager page: it builds the layout, reads that day's almanac rows
 * through dbHelper, and reads the user's notes from the local database. The day comes from the
 * "title" argument. A 1 ms delayed task first inflates the rasi and kalam sub-layouts and binds
 * their text views, and only then calls loadDay, because loadDay writes into those views. loadDay
 * fills the page from several tables keyed by the day's date column. The buttons hand the chosen
 * date or share choice to other screens through PreferenceStore keys. onResume reloads the page
 * after a visit to the notes screens.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;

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
 * One day page of the pager held by Temp_date_2. The day to show comes from the "title" argument.
 * Almanac data is read through dbHelper, and the user's notes come from the local "myDB1" database.
 */
public class DateFragment extends Fragment implements Refreshable {
    /**
     * Container views whose visibility loadDay toggles depending on whether the matching rows
     * exist. imgLayout is cleared and then refilled with day icons on every load.
     */
    public LinearLayout rasiLayout, gowriLayout, sunriseLayout,kalamLayout, laknamLayout, imgLayout, mainLayout;
    public RichEditor1 kocharamEditor;
    public TextView rasiSimmamText, rasiKadakamText, rasiMithunamText, rasiRishabamText, rasiMesamText,
            rasiMeenamText, rasiKumbamText, rasiMakaramText, rasiDhanusuText, rasiViruchakamText, rasiThulamText, rasiKanniText,
            thitiText, starText , chanthranText, leaveText ,yokamText;
    /**
     * Bound in onCreateView, except loadText, which loadDay hides once a day row has been found.
     */
    public TextView loadText, sunriseText, karanamText, virathadayText, engDateText, engMonthText, weekDayText, tamMonthText, tamDateText, raguText, kuligaiText, emakandamText, neram1Text, neram2Text,
            soolamText, laknamText, parikaramText, quoteText, festivalText;
    public TextView gowriMorningText, gowriEveningText;
    public Button monthButton, shareButton;
    public ImageView typeImage, remindImage;
    /**
     * Month and year strings from the day's main_table row, set by loadDay and read by the month
     * button. They stay empty until a row has been loaded.
     */
    public String monthString = "", yearString = "";
    /**
     * dbHelper serves the almanac tables. database is the private "myDB1" notes store, opened in
     * onCreateView and closed in onDestroy.
     */
    public CalendarDbHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Holds the current main_table row while loadDay runs. It is closed at the end of loadDay, or
     * at the early return when the activity is gone.
     */
    public Cursor cursor;
    /**
     * Fragment arguments. Their "title" string is the date key passed to loadDay, to the kocharam
     * editor and to the share preference.
     */
    public Bundle arguments;
    public PreferenceStore prefs;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Set to 1 when the reminder icon opens a notes screen, so that onResume reloads the day once
     * and resets it to 0.
     */
    public int reloadFlag = 0;
    /**
     * Year parsed from the main row. loadDay uses it as the year key for the kalangal lookup.
     */
    public int yearValue;
    public LinearLayout adContainer;
    /**
     * Request code compared in onRequestPermissionsResult so that only this fragment's permission
     * result opens the share list.
     */
    public static final int MloderPrimatry = 153;
    public SliderView imageSlider;

    /**
     * Fills every section of the page for one date string. It reads main_table first and stops
     * there when no row matches, so the loading text stays visible in that case. Each further
     * lookup (kalangal, rasi_table, gowri_neram, notes, vasthu, virathaday, main_table1,
     * main_table2) is keyed by column 9 of that row. Each cursor is closed after use. All rasi,
     * thiti, star, yokam and chanthran views must be bound before this runs.
     */
    public void loadDay(String date) {

        // Column order matters: later steps read fields by index, for example 1 month, 2 year, 5
        // weekday, 9 date, and 10 and 11 laknam and its time.
        cursor = StringUtils.queryDatabase("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date,laknam,laknam_time from main_table where date = '", date, "'", dbHelper);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // parseInt throws NumberFormatException if the year column is not numeric, so the year
            // must be stored as digits.
            yearValue = Integer.parseInt(cursor.getString(2));
            Integer.parseInt(cursor.getString(1));
            Integer.parseInt(cursor.getString(0));
            engDateText.setText(cursor.getString(9));
            engMonthText.setText(TamilCalendarLabels.getGregorianMonthName(cursor.getString(1)));
            weekDayText.setText(TamilCalendarLabels.getWeekdayName(cursor.getString(5)));
            tamMonthText.setText(cursor.getString(4) + "\n" + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)));
            tamDateText.setText(cursor.getString(6));
            String laknam = "";
            // When laknam holds "-", the string stays empty and the length check further down
            // hides the laknam row. Otherwise it is the sign name, a fixed suffix and the time
            // from column 11.
            if (!cursor.getString(10).equals("-")){
                laknam = TamilCalendarLabels.getZodiacSignName(cursor.getString(10))+" \u0bb2\u0b95\u0bcd\u0ba9\u0bae\u0bcd \u0b87\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bc1 "+cursor.getString(11);
            }

            String weekday = cursor.getString(5);
            String year = "" + yearValue;
            // kalangal is keyed by weekday and year together, so a year with no rows leaves the
            // ragu, kuligai, emakandam, soolam and parikaram texts as they were.
            Cursor ragu_cursor = dbHelper.rawQuery2(StringUtils.concatFiveStrings("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '", weekday, "' and year = '", year, "'"));
            if (ragu_cursor.getCount() != 0) {
                ragu_cursor.moveToFirst();
                raguText.setText(ragu_cursor.getString(0));
                kuligaiText.setText(ragu_cursor.getString(1));
                emakandamText.setText(ragu_cursor.getString(2));
                soolamText.setText(new StringBuilder().append("\u0b9a\u0bc2\u0bb2\u0bae\u0bcd - ").append(TamilCalendarLabels.getCompassDirectionName(ragu_cursor.getString(3))).toString());
                parikaramText.setText( new StringBuilder().append("\u0baa\u0bb0\u0bbf\u0b95\u0bbe\u0bb0\u0bae\u0bcd - ").append(TamilCalendarLabels.getAbhishekamItemName(ragu_cursor.getString(4))).toString());
                // The laknam row is decided inside this block, so it is updated only when a
                // kalangal row exists for the weekday and year.
                if (laknam.length()>2) {
                    StringUtils.setTextConcat("", laknam, laknamText);
                    laknamLayout.setVisibility(View.VISIBLE);
                }else {
                    laknamLayout.setVisibility(View.GONE);
                    laknamText.setVisibility(View.GONE);
                }
            }
            ragu_cursor.close();
            neram1Text.setText(cursor.getString(7));
            neram2Text.setText(cursor.getString(8));

            // Maps the twelve rasi columns in order onto the twelve rasi text views. The view for
            // each index must match the column order in this select.
            Cursor rasi_cursor = StringUtils.queryDatabase("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '", cursor.getString(9), "'", dbHelper);
            if (rasi_cursor.getCount() != 0) {
                rasi_cursor.moveToFirst();
                rasiMesamText.setText(rasi_cursor.getString(0));
                rasiRishabamText.setText(rasi_cursor.getString(1));
                rasiMithunamText.setText(rasi_cursor.getString(2));
                rasiKadakamText.setText(rasi_cursor.getString(3));
                rasiSimmamText.setText(rasi_cursor.getString(4));
                rasiKanniText.setText(rasi_cursor.getString(5));
                rasiThulamText.setText(rasi_cursor.getString(6));
                rasiViruchakamText.setText(rasi_cursor.getString(7));
                rasiDhanusuText.setText(rasi_cursor.getString(8));
                rasiMakaramText.setText(rasi_cursor.getString(9));
                rasiKumbamText.setText(rasi_cursor.getString(10));
                rasiMeenamText.setText(rasi_cursor.getString(11));
            }

            rasi_cursor.close();
            monthString = cursor.getString(1);
            yearString = cursor.getString(2);

            // The tag stores the date in the notes table's format. The reminder click handler
            // reuses it to look up notes, so it must be set before the icon can be tapped.
            remindImage.setTag("" + CalendarUtils.convertDateFormat(cursor.getString(9)));

            remindImage.setVisibility(View.GONE);

            // With no gowri_neram row, both the gowri and sunrise sections are hidden. With a row,
            // columns 2 and 3 get a fixed label and a line break in front.
            Cursor neram_cursor = dbHelper.rawQuery2("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram " +
                    " where date = '" + cursor.getString(9) + "'");

            if (neram_cursor.getCount() == 0) {
                gowriLayout.setVisibility(View.GONE);
                sunriseLayout.setVisibility(View.GONE);

            } else {
                neram_cursor.moveToFirst();
                gowriLayout.setVisibility(View.VISIBLE);
                sunriseLayout.setVisibility(View.VISIBLE);
                gowriMorningText.setText(neram_cursor.getString(0));
                gowriEveningText.setText(neram_cursor.getString(1));

                StringUtils.setTextCursorColumn(neram_cursor, 2, new StringBuilder("\u0b9a\u0bc2\u0bb0\u0bbf\u0baf \u0b89\u0ba4\u0baf\u0bae\u0bcd\n"), sunriseText);

                StringUtils.setTextCursorColumn(neram_cursor, 3, new StringBuilder("\u0b95\u0bb0\u0ba3\u0ba9\u0bcd\n"), karanamText);
            }
            neram_cursor.close();



            // Only the first notes row for the date is read. isremaind 0 selects the remaind
            // drawable, and any other value selects remaindnr. With no notes the icon stays
            // hidden.
            Cursor cursor2 = database.rawQuery("select isremaind,isclose from notes " +
                    " where date = '" + CalendarUtils.convertDateFormat(cursor.getString(9)) + "'", null);

            if (cursor2.getCount() == 0) {
                remindImage.setVisibility(View.GONE);
            } else {
                cursor2.moveToFirst();
                remindImage.setVisibility(View.VISIBLE);
                if (cursor2.getInt(0) == 0) {
                    remindImage.setImageResource(R.drawable.remaind);
                } else {
                    remindImage.setImageResource(R.drawable.remaindnr);
                }
            }
            cursor2.close();


            String vrt_st = "";

            // Only the existence of a vasthu row matters. It puts a fixed label at the front of
            // the combined text shown in virathadayText.
            Cursor pcur = dbHelper.rawQuery2("Select * from vasthu where day = '"+cursor.getString(9)+"'");
            if (pcur.getCount()!=0) {
                vrt_st = "\u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0ba8\u0bbe\u0bb3\u0bcd";
            }

            pcur.close();
            Cursor viratha_cursor = dbHelper.rawQuery2("Select viratham,time from virathaday where date = '" + cursor.getString(9) + "'");
            // Old icons are removed so that repeated loads, for example after onResume, do not
            // stack icons from the previous day.
            imgLayout.removeAllViews();

            StringBuilder v_builder;

            if (viratha_cursor.getCount() != 0) {
                String viratha_str = "";
                // Builds a comma-separated list, adding the time in brackets unless the time
                // column is "-". Rows (A, "-") and (B, "6:00") give "A, B(6:00)". An icon is also
                // queued for each row.
                for (int i = 0; i < viratha_cursor.getCount(); i++) {

                    viratha_cursor.moveToPosition(i);
                    if (viratha_str.equals("")) {
                        if (viratha_cursor.getString(1).equals("-")) {
                            viratha_str = TamilCalendarLabels.getViraThamName(viratha_cursor.getString(0));

                        } else {
                            v_builder = new StringBuilder();
                            v_builder.append(TamilCalendarLabels.getViraThamName(viratha_cursor.getString(0)));
                            v_builder.append("(");
                            v_builder.append(viratha_cursor.getString(1));
                            v_builder.append(")");
                            viratha_str = v_builder.toString();
                        }
                    } else {
                        if (viratha_cursor.getString(1).equals("-")) {
                            v_builder = new StringBuilder(viratha_str);
                            v_builder.append(", ");
                            v_builder.append(TamilCalendarLabels.getViraThamName(viratha_cursor.getString(0)));
                            viratha_str = v_builder.toString();
                        } else {
                            v_builder = new StringBuilder(viratha_str);
                            v_builder.append(", ");
                            v_builder.append(TamilCalendarLabels.getViraThamName(viratha_cursor.getString(0)));
                            v_builder.append("(");
                            v_builder.append(viratha_cursor.getString(1));
                            v_builder.append(")");
                            viratha_str = v_builder.toString();
                        }
                    }

                    // Returns early when the fragment is detached. This skips the rest of the
                    // loading, and both open cursors are closed before leaving.
                    if (getActivity()==null){
                        viratha_cursor.close();
                        cursor.close();
                        return;
                    }

                    if (getActivity() != null) {
                        // The icon is added through runOnUiThread, which reads the viratham column
                        // from the cursor when the runnable executes.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                addDayIcon(TamilCalendarLabels.getViraThamName(viratha_cursor.getString(0)));

                            }
                        });
                    }

                }

                // A vasthu label and a non-empty vrata list are joined with ", ". With no vasthu
                // row, the list alone becomes vrt_st.
                if (vrt_st.equals("")) {

                    v_builder = new StringBuilder(vrt_st);
                } else {

                    v_builder = new StringBuilder(vrt_st);
                    v_builder.append(", ");
                }
                v_builder.append(viratha_str);
                vrt_st = v_builder.toString();
            }
            // The text view is made visible first and hidden again only when neither vasthu nor
            // vrata text exists.
            virathadayText.setVisibility(View.VISIBLE);
            if (!vrt_st.equals("")) {
                virathadayText.setText(vrt_st);
            } else {

                virathadayText.setVisibility(View.GONE);
            }

            // The content is revealed and the loading text hidden only after a main_table row has
            // been found.
            mainLayout.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.GONE);
            viratha_cursor.close();

            String date_main = cursor.getString(9);
            // main_table1 supplies the day-type icon, thiti, star, yokam and chanthran. Column 5
            // value "1" or "2" adds one extra fixed icon, and any other value adds none.
            Cursor cursor1 = StringUtils.queryDatabase("select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '", date_main, "'", dbHelper);
            if (cursor1.getCount() != 0) {
                cursor1.moveToFirst();
                // typeImage's tag keeps the resolved name so that its click handler can rebuild
                // the same icon and label in a toast.
                setTypeIcon(typeImage, TamilCalendarLabels.getDirectionNokkuName(cursor1.getString(0)));
                typeImage.setTag("" + TamilCalendarLabels.getDirectionNokkuName(cursor1.getString(0)));
                if (cursor1.getString(5).equals("1")){
                    addDayIcon("\u0ba4\u0bc7\u0baf\u0bcd\u0baa\u0bbf\u0bb1\u0bc8");

                }else if (cursor1.getString(5).equals("2")){
                    addDayIcon("\u0bb5\u0bb3\u0bb0\u0bcd\u0baa\u0bbf\u0bb1\u0bc8");

                }
                StringUtils.setTextCursorColumn(cursor1, 1, new StringBuilder(""), thitiText);
                StringUtils.setTextCursorColumn(cursor1, 2, new StringBuilder(""), starText);
                yokamText.setText(new StringBuilder("").append(cursor1.getString(3)).toString());

                // A comma list such as "3, 5" is trimmed, split and mapped to names joined with ",
                // ". A single value is mapped directly.
                if (cursor1.getString(4).contains(",")) {
                    String[] chan_ch = cursor1.getString(4).trim().split("\\,");
                    String chanthran = "";
                    for (int i = 0; i < chan_ch.length; i++) {
                        if (i == 0) {
                            chanthran = TamilCalendarLabels.getNakshatraName(new StringBuilder("").append(chan_ch[i].trim()).toString());
                        } else {
                            chanthran = new StringBuilder(chanthran).append(", ").append(TamilCalendarLabels.getNakshatraName(new StringBuilder("").append(chan_ch[i].trim()).toString())).toString();
                        }
                    }

                    chanthranText.setText(chanthran);
                } else {
                    chanthranText.setText(TamilCalendarLabels.getNakshatraName(new StringBuilder("").append(cursor1.getString(4)).toString()));
                }

            }
            cursor1.close();



            // main_table2 is read with select *, so the fields are looked up by column name rather
            // than by index.
            Cursor festivalCursor = StringUtils.queryDatabase("select * from main_table2 where date = '", date_main, "'", dbHelper);
            if (festivalCursor.getCount() != 0) {
                festivalCursor.moveToFirst();
                String leave_day = festivalCursor.getString(festivalCursor.getColumnIndex("leave_flag"));
                // Only the exact string "1" in leave_flag shows the leave label.
                if (leave_day.equals("1")){
                    leaveText.setVisibility(View.VISIBLE);
                }else {
                    leaveText.setVisibility(View.GONE);
                }
                quoteText.setText(festivalCursor.getString(festivalCursor.getColumnIndex("quote")));

                // Every "-" in the three festival columns and importantday is removed, so a column
                // holding just "-" counts as empty. For example, hindu "-", muslim "X", chirs "Y"
                // and importantday "Z" give "X, Y, Z".
                String hindufes = festivalCursor.getString(festivalCursor.getColumnIndex("hindu_fes")).replace("-", "");
                String c_hindufes = StringUtils.readCursorReplaced(festivalCursor, "muslim_fes", "-", "");
                String ch_fes = StringUtils.readCursorReplaced(festivalCursor, "chirs_fes", "-", "");

                String festival = "";
                if (!hindufes.equals("")) {
                    festival = StringUtils.concatTwoStrings(festival, hindufes);
                }
                if (!c_hindufes.equals("")) {
                    if (!festival.equals("")) {
                        festival = StringUtils.concatTwoStrings(festival, ", ");
                    }
                    festival = StringUtils.concatTwoStrings(festival, c_hindufes);
                }
                if (!ch_fes.equals("")) {
                    if (!festival.equals("")) {
                        festival = StringUtils.concatTwoStrings(festival, ", ");
                    }
                    festival = StringUtils.concatTwoStrings(festival, ch_fes);
                }
                String impday = StringUtils.readCursorReplaced(festivalCursor, "importantday", "-", "");
                if ((!impday.equals(""))) {
                    if (!festival.equals("")) {
                        festival = StringUtils.concatTwoStrings(festival, ", ");
                    }
                    festival = StringUtils.concatThreeStrings(festival, impday, "");
                }

                // When every festival source is empty, the festival text is hidden instead of
                // showing an empty line.
                if (!festival.equals("")) {
                    StringUtils.setTextConcat("", festival, festivalText);
                    festivalText.setVisibility(View.VISIBLE);
                } else {
                    festivalText.setVisibility(View.GONE);
                }

            }
            festivalCursor.close();

        }
        // Closed whether or not the row existed.
        cursor.close();


    }


    /**
     * Handles the storage permission result for request code MloderPrimatry. When the permission
     * is granted, it opens the two-item share list. When it is denied, it records in the
     * "permission" preference whether the system will still show a rationale, and the share button
     * picks its dialog text from that value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MloderPrimatry) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bc8 \u0baa\u0b95\u0bbf\u0bb0");
                arrayAdapter.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0b87\u0bb0\u0bbe\u0b9a\u0bbf \u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0b95\u0bbf\u0bb0");

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CalendarUtils.showCenteredToast(getActivity(),"\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd .... ");
                        // which is the index of the tapped item, so "0" or "1" is stored as
                        // share_flag before the share activity starts.
                        prefs.putString2(getActivity(),"share_flag", "" + which);
                        Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(i);
                    }
                };

                builder.setAdapter(arrayAdapter, onClickListener);

                Dialog dialg = builder.create();
                dialg.show();
            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // No rationale after a denial stores 2, which makes the share button show its
                // alternative permission text. A denial that still allows a rationale for the
                // storage permission stores 0.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(getActivity(),"permission", 2);

                } else {
                    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                        prefs.putInt2(getActivity(),"permission", 0);

                    }
                }
            }
        }

    }

    /**
     * Inflates the layout, opens the notes database and makes sure its notes table exists. It
     * binds views and wires every button. The rasi and kalam inflation and the first loadDay run
     * are deferred through a Handler. The kocharam editor is filled and the ad and slider views
     * are prepared.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_date_4, container, false);

        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();
        // Opens the notes database only if it is not already open. The CREATE TABLE IF NOT EXISTS
        // that follows makes sure the notes lookups in loadDay have a table to read.
        if (database == null || !database.isOpen()) {
            database = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        arguments = getArguments();

        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setContentScrimColor(Color.parseColor("#274200"));

        rasiLayout = (LinearLayout) view.findViewById(R.id.lay_rasi1);
        LinearLayout nearm_lay = (LinearLayout) view.findViewById(R.id.lay_nearm1);
        kalamLayout = (LinearLayout) view.findViewById(R.id.lay_kalam1);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layy);
        imgLayout = (LinearLayout) view.findViewById(R.id.img_lay);
        loadText = (TextView) view.findViewById(R.id.load_txt);
        leaveText = (TextView) view.findViewById(R.id.leave_txt);
        remindImage = (ImageView) view.findViewById(R.id.remind_img);

        sunriseLayout = (LinearLayout) view.findViewById(R.id.sunraise_lay);
        laknamLayout = (LinearLayout) view.findViewById(R.id.laknam_lay);
        sunriseText = (TextView) view.findViewById(R.id.sun_raise);
        karanamText = (TextView) view.findViewById(R.id.karanam);

        gowriLayout = (LinearLayout) view.findViewById(R.id.gowri_layy);
        gowriMorningText = (TextView) view.findViewById(R.id.neram1_txt1);
        gowriEveningText = (TextView) view.findViewById(R.id.neram2_txt1);

        engDateText = (TextView) view.findViewById(R.id.eng_date);
        engMonthText = (TextView) view.findViewById(R.id.eng_month);
        weekDayText = (TextView) view.findViewById(R.id.week_day);
        tamMonthText = (TextView) view.findViewById(R.id.tam_month);
        tamDateText = (TextView) view.findViewById(R.id.tam_date);
        raguText = (TextView) view.findViewById(R.id.ragu_txt);
        kuligaiText = (TextView) view.findViewById(R.id.kuliaki_txt);
        emakandamText = (TextView) view.findViewById(R.id.emakandam_txt);
        neram1Text = (TextView) view.findViewById(R.id.neram1_txt);
        neram2Text = (TextView) view.findViewById(R.id.neram2_txt);
        soolamText = (TextView) view.findViewById(R.id.soolam_txt1);
        laknamText = (TextView) view.findViewById(R.id.laknam_txt);
        parikaramText = (TextView) view.findViewById(R.id.parikaram_txt1);
        typeImage = (ImageView) view.findViewById(R.id.type_img);
        quoteText = (TextView) view.findViewById(R.id.quote);
        festivalText = (TextView) view.findViewById(R.id.fes_txt);
        virathadayText = (TextView) view.findViewById(R.id.virathaday_txt);

        monthButton = (Button) view.findViewById(R.id.month_but);

        shareButton = (Button) view.findViewById(R.id.share_but);


        // A "month_click" value of 1 hides the month button; any other value shows it.
        int month_view = prefs.getInt2(getActivity(),"month_click");
        if (month_view==1){
            monthButton.setVisibility(View.GONE);
        }else {
            monthButton.setVisibility(View.VISIBLE);
        }

        Button pre_but = (Button) view.findViewById(R.id.pre_but);
        Button nxt_but = (Button) view.findViewById(R.id.nxt_but);

        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous goes one page back. Next asks StringUtils.shiftViewPagerItem to shift
                // by 1. Both act on the shared static pager in Temp_date_2.
                Temp_date_2.viewPager.setCurrentItem(Temp_date_2.viewPager.getCurrentItem() - 1);
            }
        });

        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.shiftViewPagerItem(Temp_date_2.viewPager, 1);
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CalendarUtils.getPrefsHelper(prefs);

                // Hands the loaded year and month number to the month screen. Before loadDay has
                // run, both are empty strings.
                prefs.putString2(getActivity(),"click_year", "" + yearString);
                prefs.putString2(getActivity(),"click_date1", "" + monthString);
                Intent n = new Intent(getActivity(), Temp_month_1.class);
                // A non-zero shortcut flag is reset to 0 and turned into an intent action, so it
                // affects only one navigation.
                if (prefs.getInt2(getActivity(),"OPEN_SHORTCUTS_day") != 0) {
                    prefs.putInt2(getActivity(),"OPEN_SHORTCUTS_day", 0);
                    n.setAction("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH");
                }
                // The current activity is finished before the month screen starts, so back
                // navigation does not return to this day.
                getActivity().finish();
                startActivity(n);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share date is saved before any permission check, so it is already stored
                // when the share choice is made from a dialog or from the permission result.
                prefs.putString2(getActivity(),"share_date",""+arguments.getString("title"));
                // Runtime permission checks exist only from API 23 (M). Older devices go straight
                // to the two-item share list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);

                        TextView permi_txt = (TextView) dialog.findViewById(R.id.txt);


                        TextView head_txt = (TextView) dialog.findViewById(R.id.txtfd);

                        head_txt.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

                        String premisis_text;

                        // The "permission" value 2 written by onRequestPermissionsResult selects
                        // the alternative text shown in this dialog.
                        if (prefs.getInt2(getActivity(),"permission") == 2) {
                            premisis_text = "\u0b87\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf\u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0b95\u0bbf\u0bb0 settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 storage permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd";
                        } else {
                            premisis_text = "\u0b87\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf\u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0b95\u0bbf\u0bb0 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bb3\u0bc8 (Permission) \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
                        }
                        permi_txt.setText(premisis_text);

                        TextView permision_ok = (TextView) dialog.findViewById(R.id.permission_ok);

                        // The dialog's OK view gets a listener built with this fragment and the
                        // dialog.
                        permision_ok.setOnClickListener(new PermissionDialogClick(DateFragment.this , dialog));

                        dialog.show();

                        // Returns so that the share list is not shown while the permission is
                        // missing.
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bc8 \u0baa\u0b95\u0bbf\u0bb0");
                    arrayAdapter.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0b87\u0bb0\u0bbe\u0b9a\u0bbf \u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0b95\u0bbf\u0bb0");

                    // With the permission granted, the same two items are offered with a listener
                    // built with this fragment.
                    DialogInterface.OnClickListener onClickListener = new ShareDialogClick(DateFragment.this);

                    builder.setAdapter(arrayAdapter, onClickListener);

                    Dialog dialog = builder.create();
                    dialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bc8 \u0baa\u0b95\u0bbf\u0bb0");
                    arrayAdapter.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0b87\u0bb0\u0bbe\u0b9a\u0bbf \u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0b95\u0bbf\u0bb0");

                    DialogInterface.OnClickListener onClickListener = new ShareDialogListener(DateFragment.this);

                    builder.setAdapter(arrayAdapter, onClickListener);

                    Dialog dialog = builder.create();
                    dialog.show();
                }

            }
        });


        typeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The tag was set by loadDay from main_table1. Tapping before that row loads finds
                // no tag, since none is set in onCreateView.
                String it_name = typeImage.getTag().toString();

                LayoutInflater inflater2 = getActivity().getLayoutInflater();
                View layout = inflater2.inflate(R.layout.custom_toast,
                        null);

                TextView itemName = (TextView) layout.findViewById(R.id.itemName);

                ImageView icon = (ImageView) layout.findViewById(brinoria.localads_lib.R.id.icon);
                setTypeIcon(icon, it_name);

                // The toast text is a fixed prefix plus the day-type name, and setTypeIcon picks
                // its icon from the same name.
                String toastStr = "\u0b87\u0ba9\u0bcd\u0bb1\u0bc1 " + it_name;

                itemName.setText(toastStr);

                Toast toast = new Toast(getActivity());
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

            }
        });


        remindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks that the notes may change, so onResume calls loadDay again and refreshes
                // the reminder icon.
                reloadFlag = 1;

                Intent i;
                // With no note for the tagged date, notes_id is set to "0" and Notes_Fragment
                // opens. When notes exist, Notes_List opens for that date.
                Cursor cursor = database.rawQuery("select id from notes " +
                        "where date = '" + remindImage.getTag().toString() + "'", null);
                if (cursor.getCount() == 0) {
                    prefs.putString2(getActivity(),"notes_date", "" + remindImage.getTag().toString());
                    prefs.putString2(getActivity(),"notes_id", "0");
                    i = new Intent(getActivity(), Notes_Fragment.class);
                } else {
                    prefs.putString2(getActivity(),"notes_date", "" + remindImage.getTag().toString());
                    i = new Intent(getActivity(), Notes_List.class);
                }
                cursor.close();
                startActivity(i);
            }
        });

        Button goto_but = (Button) view.findViewById(R.id.goto_but);

        Button today_but = (Button) view.findViewById(R.id.today_but);

        goto_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker starts on the device's current date.
                Calendar mCurrentDate = Calendar.getInstance();
                int year = mCurrentDate.get(Calendar.YEAR);
                int month = mCurrentDate.get(Calendar.MONTH);
                int day = mCurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dp = new DatePickerDialog(getActivity()
                        , new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedyear,
                                          int selectedmonth, int selectedday) {

                        // Calendar months are 0-based, so the month gets +1. Picking day 5 with
                        // selectedmonth 2 stores "5-3-" plus the year, in day-month-year order
                        // with no zero padding.
                        prefs.putString2(getActivity(),"click_date1",selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear);
                        Intent n = new Intent(getActivity(), Temp_date_2.class);
                        getActivity().finish();
                        startActivity(n);
                    }
                }, year, month, day);
                dp.show();
            }
        });

        today_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() == null) {
                    return;
                }

                // Stores an empty click_date1 before restarting the day screen.
                prefs.putString2(getActivity(),"click_date1","");

                Intent n = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(n);
            }
        });

        // Posting the setup with a 1 ms delay runs it after onCreateView returns. The text views
        // bound inside must exist before loadDay writes to them, which is why loadDay is called
        // last in this runnable.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rasiView = inflater.inflate(R.layout.lay_rasi1, null);
                LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View kalamView = inflater2.inflate(R.layout.lay_kalam1, null);

                CardView rc = (CardView) rasiView.findViewById(R.id.rasi_card);
                rc.setCardBackgroundColor(Color.parseColor("#335700"));

                TextView head_txt = (TextView) rasiView.findViewById(R.id.head_txt);
                head_txt.setBackgroundColor(Color.parseColor("#FF3A00"));

                // These assignments replace the rasi text fields with views from the newly
                // inflated rasi layout. loadDay writes to these views by column index.
                rasiMesamText = (TextView) rasiView.findViewById(R.id.rasi_txt1);
                rasiRishabamText = (TextView) rasiView.findViewById(R.id.rasi_txt2);
                rasiMithunamText = (TextView) rasiView.findViewById(R.id.rasi_txt3);
                rasiKadakamText = (TextView) rasiView.findViewById(R.id.rasi_txt4);
                rasiSimmamText = (TextView) rasiView.findViewById(R.id.rasi_txt5);
                rasiKanniText = (TextView) rasiView.findViewById(R.id.rasi_txt6);
                rasiThulamText = (TextView) rasiView.findViewById(R.id.rasi_txt7);
                rasiViruchakamText = (TextView) rasiView.findViewById(R.id.rasi_txt8);
                rasiDhanusuText = (TextView) rasiView.findViewById(R.id.rasi_txt9);
                rasiMakaramText = (TextView) rasiView.findViewById(R.id.rasi_txt10);
                rasiKumbamText = (TextView) rasiView.findViewById(R.id.rasi_txt11);
                rasiMeenamText = (TextView) rasiView.findViewById(R.id.rasi_txt12);

                thitiText = (TextView) kalamView.findViewById(R.id.txt12);
                starText = (TextView) kalamView.findViewById(R.id.txt22);
                yokamText = (TextView) kalamView.findViewById(R.id.txt32);
                chanthranText = (TextView) kalamView.findViewById(R.id.txt42);
                TextView txt1t = (TextView) kalamView.findViewById(R.id.txt11);
                TextView txt2t = (TextView) kalamView.findViewById(R.id.txt21);
                TextView txt3t = (TextView) kalamView.findViewById(R.id.txt31);
                TextView txt4t = (TextView) kalamView.findViewById(R.id.txt41);

                txt1t.setTextColor(Color.parseColor("#Ed3237"));
                txt2t.setTextColor(Color.parseColor("#Ed3237"));
                txt3t.setTextColor(Color.parseColor("#Ed3237"));
                txt4t.setTextColor(Color.parseColor("#Ed3237"));

                thitiText.setTextColor(Color.parseColor("#4A0744"));
                starText.setTextColor(Color.parseColor("#4A0744"));
                yokamText.setTextColor(Color.parseColor("#4A0744"));
                chanthranText.setTextColor(Color.parseColor("#4A0744"));

                rasiLayout.addView(rasiView);
                kalamLayout.addView(kalamView);

                // The first load of the day, run only after both sub-layouts have been added and
                // bound.
                loadDay(arguments.getString("title"));

            }
        }, 1);
        kocharamEditor = (RichEditor1) view.findViewById(R.id.kocharam);

        // The kocharam editor is filled straight from the same "title" date, independently of
        // loadDay.
        CalendarUtils.showKocharamInEditor(dbHelper, kocharamEditor, arguments.getString("title"), "#274200");

        adContainer = (LinearLayout) view.findViewById(R.id.native_banner_ad_container);
        // The ad container starts hidden when there is no network connection. refresh later shows
        // or hides it again.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);

        }

        imageSlider = (SliderView) view.findViewById(R.id.imageSlider);

        return view;
    }


    /**
     * Reloads the day only when the reminder icon opened a notes screen, and clears the flag so
     * that later resumes do not reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (reloadFlag == 1) {

            reloadFlag = 0;
            loadDay(arguments.getString("title"));
        }

    }

    /**
     * Closes the notes database opened in onCreateView, once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
    }

    /**
     * Refreshable callback that re-applies the ad and slider state. It does nothing while the
     * fragment is detached. add_remove false fills the ad container, and true hides it. The slider
     * is loaded from the notes database only when online, and hidden when offline.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            prefs = new PreferenceStore();
            boolean add_remove = prefs.getBoolean2(getActivity(),"add_remove");
            if (!add_remove) {

                Temp_date_2.showAdInLayout(adContainer);

            } else {
                adContainer.setVisibility(View.GONE);
            }
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                if(imageSlider != null) {
                    Temp_date_2.loadScrollBanner(getActivity(), database, imageSlider);
                }
            }else {
                if (imageSlider!=null){
                imageSlider.setVisibility(View.GONE);
            }
            }
        }
    }

    /**
     * Picks a drawable for a day-type or icon name. Branches are checked in order, and the first
     * match wins. Some branches match a fragment of the name and others need the whole name, so a
     * longer name can match an earlier contains branch. A name matching no branch hides the icon.
     */
    public void setTypeIcon(ImageView icon, String it_name) {


        if (it_name.contains("\u0b85\u0bae\u0bbe\u0bb5\u0bbe\u0b9a\u0bc8")) {
            icon.setImageResource(R.drawable.blackmoon);
        } else if (it_name.contains("\u0baa\u0bcc\u0bb0\u0bcd\u0ba3\u0bae\u0bbf")) {
            icon.setImageResource(R.drawable.fullmoon);
        } else if (it_name.contains("\u0b95\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bc8")||it_name.contains("\u0b95\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bc8")) {
            icon.setImageResource(R.drawable.karthigai);
        } else if (it_name.contains("\u0b8f\u0b95\u0bbe\u0ba4\u0b9a\u0bbf")) {
            icon.setImageResource(R.drawable.ekadasi);
        } else if (it_name.contains("\u0b9a\u0bb7\u0bcd\u0b9f\u0bbf")) {
            icon.setImageResource(R.drawable.shasti);
        } else if (it_name.equals("\u0b9a\u0b99\u0bcd\u0b95\u0b9f\u0bb9\u0bb0 \u0b9a\u0ba4\u0bc1\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf")) {
            icon.setImageResource(R.drawable.sankataharachaturti);
        } else if (it_name.contains("\u0b9a\u0bbf\u0bb5\u0bb0\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bbf")) {
            icon.setImageResource(R.drawable.shivaratri);
        } else if (it_name.contains("\u0baa\u0bbf\u0bb0\u0ba4\u0bcb\u0bb7\u0bae\u0bcd")) {
            icon.setImageResource(R.drawable.pirathoosam);
        } else if (it_name.equals("\u0b9a\u0ba4\u0bc1\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf")) {
            icon.setImageResource(R.drawable.chaturthi);
        } else if (it_name.equals("\u0b9a\u0bae \u0ba8\u0bcb\u0b95\u0bcd\u0b95\u0bc1 \u0ba8\u0bbe\u0bb3\u0bcd")) {
            icon.setImageResource(R.drawable.icon);
        } else if (it_name.equals("\u0bae\u0bc7\u0bb2\u0bcd \u0ba8\u0bcb\u0b95\u0bcd\u0b95\u0bc1 \u0ba8\u0bbe\u0bb3\u0bcd")) {
            icon.setImageResource(R.drawable.icon1);
        } else if (it_name.equals("\u0b95\u0bc0\u0bb4\u0bcd \u0ba8\u0bcb\u0b95\u0bcd\u0b95\u0bc1 \u0ba8\u0bbe\u0bb3\u0bcd")) {
            icon.setImageResource(R.drawable.icon2);
        } else if (it_name.contains("\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bcb\u0ba3\u0bae\u0bcd")) {
            icon.setImageResource(R.drawable.thiruvona);
        } else if (it_name.contains("\u0b9a\u0bc1\u0baa\u0bae\u0bc1\u0b95\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bae\u0bcd")) {
            icon.setImageResource(R.drawable.subamuhurtham);
        } else if (it_name.equals("\u0bb5\u0bb3\u0bb0\u0bcd\u0baa\u0bbf\u0bb1\u0bc8")) {
            icon.setImageResource(R.drawable.pirai_1);
        } else if (it_name.equals("\u0ba4\u0bc7\u0baf\u0bcd\u0baa\u0bbf\u0bb1\u0bc8")) {
            icon.setImageResource(R.drawable.pirai_2);
        }else{
            // Only this branch changes visibility, and no branch sets the view back to VISIBLE.
            icon.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one tappable icon for a name to imgLayout, doing nothing while detached. The name is
     * kept in the view's tag, and tapping shows a centered toast with the same icon and name.
     */
    public void addDayIcon(final String it_name) {
        if (getActivity() != null) {


            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View snmListView = inflater.inflate(R.layout.img_lay1, null);
            final ImageView imageView = (ImageView) snmListView.findViewById(R.id.img);
            setTypeIcon(imageView, it_name);
            // The listener reads the name back from the tag rather than from the captured
            // parameter.
            imageView.setTag("" + it_name);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String it_name = imageView.getTag().toString();

                    LayoutInflater inflater2 = getActivity().getLayoutInflater();
                    View layout = inflater2.inflate(R.layout.custom_toast,
                            null);

                    TextView itemName = (TextView) layout.findViewById(R.id.itemName);

                    ImageView icon = (ImageView) layout.findViewById(brinoria.localads_lib.R.id.icon);
                    // setTypeIcon then replaces this image when the name matches a known entry, or
                    // hides the icon when it does not.
                    icon.setImageResource(R.drawable.subamuhurtham);
                    setTypeIcon(icon, it_name);

                    String toastStr = "\u0b87\u0ba9\u0bcd\u0bb1\u0bc1 " + it_name;

                    itemName.setText(toastStr);

                    Toast toast = new Toast(getActivity());
                    toast.setView(layout);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                }
            });

            // Icons pile up in imgLayout until loadDay clears it on the next load.
            imgLayout.addView(snmListView);
        }
    }
}
