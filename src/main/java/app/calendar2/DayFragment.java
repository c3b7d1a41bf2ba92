/*
 * Renders one calendar day page from the date string passed as the "title" argument, reading
 * several calendar tables through a CalendarDbHelper and a private local notes database.
 * onCreateView binds the views, including three sub-layouts it inflates and attaches itself, then
 * posts a Runnable that calls loadDay to fill the text and icons and loadBackground to tint the
 * page. loadBackground derives a vibrant colour from the backdrop bitmap with Palette, stores it
 * in preferences and applies it to most views. Buttons move the shared pager, reopen the day or
 * month screens through preference keys, or start the share and notes screens. pendingRefresh, set
 * when the notes icon is tapped, makes onResume reload the day.
 */
package app.calendar2;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.palette.graphics.Palette;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.canhub.cropper.CropImageView;

import cropping.CropImageRequest;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;
import app.util.StringUtils;

import java.io.File;
import java.util.Calendar;

import brinoria.matrimony_lib.SliderView.SliderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import brinoria.tamilcalender.Date_Sahre_Activity;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.RichEditor1;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;

/**
 * One page of the day pager; besides the lifecycle callbacks it implements Refreshable, whose
 * refresh() toggles the ad container and the image slider.
 */
public class DayFragment extends Fragment implements Refreshable {

    /**
     * Filled by loadDay from the month and year columns of main_table; the month button copies
     * them into the "click_date1" and "click_year" preferences, so clickDate holds the month
     * column, not a full date.
     */
    public String clickYear = "", clickDate = "";
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView backdropView, remindImage, typeImage;
    public LinearLayout rasiLayout, nearamLayout, kalamLayout, mainLayout, imageLayout, neram1Layout, rakuLayout, laknamLayout, nativeAdContainer;
    public TextView engDateText, quoteText, rasiText1, rasiText2, rasiText3, rasiText4, rasiText5, rasiText6, rasiText7, rasiText8, rasiText9, rasiText10, rasiText11, rasiText12, line21View;
    public TextView neram1Text01, neram2Text01, neram1Text, virathadayText, neram2Text, nearamView, nearamView0;
    public TextView raguText, kuligaiText, emakandamText, soolamText, leaveText, neram2Text1, sunRiseText, karanamText, gowriText1;
    public TextView parikaramText, laknamText;
    public RichEditor1 koucharamEditor;
    public CardView rasiCard, gowriCard, sunriseCard;
    public TextView loadText, tamDateText, tamMonthText, engMonthText, weekDayText, kalamText1, kalamText2, kalamText3, kalamText4, festivalText;

    public TextView rasiHeadText, view1Text, view2Text, view3Text, view4Text, view5Text;
    public Button monthButton, shareButton;
    /**
     * Private notes database opened in onCreateView, queried by loadDay and the notes icon click,
     * and closed in onDestroy.
     */
    public SQLiteDatabase database;
    public SliderView imageSlider;
    /**
     * Set to 1 by the notes icon click and reset to 0 by onResume, which then reloads the day so
     * the notes icon reflects any edits.
     */
    public int pendingRefresh = 0;
    public PreferenceStore prefs;
    /**
     * Source of all calendar tables (main_table, kalangal, rasi_table, gowri_neram, vasthu,
     * virathaday, main_table1, main_table2); distinct from database.
     */
    public CalendarDbHelper dbHelper;
    /**
     * Row for the shown date from main_table; opened and closed inside each loadDay call, so it is
     * only valid during that call.
     */
    public Cursor dayCursor;
    /**
     * Fragment arguments; its "title" string is the date key passed to loadDay, to the kocharam
     * editor and stored as "share_date".
     */
    public Bundle bundle;


    /**
     * Only request code 153 is acted on; requests with any other code, including the 152 sent by
     * the backdrop click, are left untouched here.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] paramArrayOfString, int[] grantResults) {
        if (requestCode == 153) {
            // On a grant this shows the same two-option share list as the share button, so sharing
            // continues without a second tap.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertDialog_1 = new AlertDialog.Builder(getActivity());
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.select_dialog_singlechoice);
                adapter.add("இன்றைய நாட்காட்டியை பகிர");
                adapter.add("இன்றைய இராசி பலனை பகிர");
                DialogInterface.OnClickListener adapterListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        CalendarUtils.showCenteredToast(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        // which is the tapped row position, 0 for the first label and 1 for the
                        // second, stored as the string "0" or "1" for the share screen to read.
                        prefs.putString2(getActivity(), "share_flag", "" + which);
                        Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                        DayFragment.this.startActivity(intent);
                    }
                };

                // list items and their click listener go straight into the dialog's params
                alertDialog_1.setAdapter(adapter, adapterListener);
                alertDialog_1.create().show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // no rationale to show means the user chose "never ask again"
                boolean neverAskAgain = shouldShowRequestPermissionRationale(paramArrayOfString[0]) ? false : true;
                if (neverAskAgain) {
                    // Value 2 makes the share button show the text that sends the user to system
                    // settings instead of asking again.
                    prefs.putInt2(getActivity(), "permission", 2);
                } else {
                    // Only a denial of WRITE_EXTERNAL_STORAGE in the first slot resets the flag to
                    // 0; other denials leave it unchanged.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(paramArrayOfString[0])) {
                        prefs.putInt2(getActivity(), "permission", 0);
                    }
                }
            }
        }
    }


    /**
     * Fills every day view for the date key in title. The main_table row is looked up first; its
     * weekday, year and date columns then key the queries on the other tables, so the order
     * matters. With no main_table row nothing is filled, the loading text stays up and the main
     * layout stays hidden. Columns are read by index: 0 day, 1 month, 2 year, 3 Tamil month, 4
     * Tamil year, 5 weekday, 6 Tamil day, 7 and 8 the two neram times, 9 date, 10 laknam code, 11
     * laknam time.
     */
    public void loadDay(String title) {

        CalendarUtils.getPrefsHelper(prefs);
        dayCursor = StringUtils.queryDatabase("select day,month,year,tam_month,tam_year,weekday,tam_day," +
                "nallanerem_m,nallanerem_e,date,laknam,laknam_time from main_table where date = '", title, "'", dbHelper);

        if (dayCursor.getCount() == 0) {
        } else {
            dayCursor.moveToFirst();
            // Stores the year in the int field, which the kalangal query below reads back as text.
            year = Integer.parseInt(dayCursor.getString(2));
            int monthEnglishMasi = Integer.parseInt(dayCursor.getString(1));
            int dayEnglish = Integer.parseInt(dayCursor.getString(0));

            engDateText.setText(dayCursor.getString(9));


            engMonthText.setText(TamilCalendarLabels.getGregorianMonthName(dayCursor.getString(1)));

            weekDayText.setText(TamilCalendarLabels.getWeekdayName(dayCursor.getString(5)));
            // Shown as the Tamil-year column, " - ", then the name that getTamilMonthName gives
            // for the Tamil-month code.
            tamMonthText.setText(dayCursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(dayCursor.getString(3)));

            tamDateText.setText(dayCursor.getString(6));
            clickDate = dayCursor.getString(1);
            clickYear = dayCursor.getString(2);

            // Stays empty when the laknam column is "-"; otherwise it is the sign name from
            // getZodiacSignName, a fixed phrase and the time from column 11.
            String laknam_day = "";
            if (!dayCursor.getString(10).equals("-"))
                 laknam_day = TamilCalendarLabels.getZodiacSignName(dayCursor.getString(10)) + " லக்னம் இருப்பு " +
                        dayCursor.getString(11);

            String wd = dayCursor.getString(5);
            // A local String shadows the int field here, so a year of 2024 is matched as the text
            // '2024' in the kalangal query.
            String year = ""+this.year;
            // kalangal is keyed by weekday code and year; with no row the ragu, kuligai,
            // emakandam, soolam and parikaram views and the laknam row keep whatever they showed
            // before.
            Cursor cursor_kalangal = dbHelper.rawQuery2("select ragu,kuligai,emakandam," +
                    "soolam,parikaram from kalangal where weekday = '" + wd + "' and year = '" + year + "'");
            if (cursor_kalangal.getCount() == 0) {

            } else {
                cursor_kalangal.moveToFirst();
                raguText.setText(cursor_kalangal.getString(0));
                kuligaiText.setText(cursor_kalangal.getString(1));
                emakandamText.setText(cursor_kalangal.getString(2));
                soolamText.setText("சூலம் - " + TamilCalendarLabels.getCompassDirectionName(cursor_kalangal.getString(3)));
                parikaramText.setText("பரிகாரம் - " + TamilCalendarLabels.getAbhishekamItemName(cursor_kalangal.getString(4)));
                 // Any non-empty laknam_day is longer than two characters because it includes the
                 // fixed phrase, so this branch shows the row exactly when laknam data exists.
                 if (laknam_day.length() > 2) {
                    StringUtils.setTextConcat("", laknam_day, laknamText);
                    laknamLayout.setVisibility(View.VISIBLE);
                } else {
                    laknamLayout.setVisibility(View.GONE);
                    laknamText.setVisibility(View.GONE);
                }
            }
            cursor_kalangal.close();
            neram1Text.setText(dayCursor.getString(7));
            neram2Text.setText(dayCursor.getString(8));

            String date = dayCursor.getString(9);

            // rasi_table holds one column per sign in a fixed order, copied into rasiText1 to
            // rasiText12 by position; no row leaves them unchanged.
            Cursor c = StringUtils.queryDatabase("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam," +
                    "dhanusu,makaram,kumbam,meenam from rasi_table where date = '", date, "'", dbHelper);

            if (c.getCount() == 0) {
            } else {
                c.moveToFirst();
                rasiText1.setText(c.getString(0));
                rasiText2.setText(c.getString(1));
                rasiText3.setText(c.getString(2));
                rasiText4.setText(c.getString(3));
                rasiText5.setText(c.getString(4));
                rasiText6.setText(c.getString(5));
                rasiText7.setText(c.getString(6));
                rasiText8.setText(c.getString(7));
                rasiText9.setText(c.getString(8));
                rasiText10.setText(c.getString(9));
                rasiText11.setText(c.getString(10));
                rasiText12.setText(c.getString(11));

            }
            c.close();


            // The tag holds the date in the converted format used by the notes table; the notes
            // icon click reads it back to query notes and to set "notes_date", so both must use
            // the same conversion.
            remindImage.setTag("" + CalendarUtils.convertDateFormat(dayCursor.getString(9)));
            // Hidden first so a reload for a date without notes does not keep the icon from a
            // previous load.
            remindImage.setVisibility(View.GONE);
            // Notes live in the local myDB1 opened in onCreateView, not in the calendar tables
            // behind dbHelper.
            Cursor xcursor = database.rawQuery("select isremaind,isclose" +
                    " from notes  where date = '" + CalendarUtils.convertDateFormat(dayCursor.getString(9)) + "'", null);

            if (xcursor.getCount() == 0) {

                remindImage.setVisibility(View.GONE);

            } else {
                xcursor.moveToFirst();

                remindImage.setVisibility(View.VISIBLE);
                // Only the first matching note is read: isremaind 0 picks the remaind drawable and
                // any other value picks remaindnr.
                if (xcursor.getInt(0) == 0) {
                    remindImage.setImageResource(R.drawable.remaind);

                } else {

                    remindImage.setImageResource(R.drawable.remaindnr);
                }

            }
            xcursor.close();


            Cursor gowriNeramCursor = dbHelper.rawQuery2("select gowri_m,gowri_e" +
                    ",sooriya_r,karanam" + " from gowri_neram  where date = '" + dayCursor.getString(9) + "'");

            // Both the gowri card and the sunrise card depend on this one row, so they are shown
            // or hidden together.
            if (gowriNeramCursor.getCount() == 0) {
                gowriCard.setVisibility(View.GONE);
                sunriseCard.setVisibility(View.GONE);
            } else {
                gowriNeramCursor.moveToFirst();

                gowriCard.setVisibility(View.VISIBLE);
                sunriseCard.setVisibility(View.VISIBLE);
                gowriText1.setText(gowriNeramCursor.getString(0));
                neram2Text1.setText(gowriNeramCursor.getString(1));
                sunRiseText.setText(gowriNeramCursor.getString(2));
                karanamText.setText(gowriNeramCursor.getString(3));
            }

            gowriNeramCursor.close();

            String virathadayString = "";
            // Any row in vasthu puts the vasthu label first in the fasting-day line; its column
            // values are not read.
            Cursor vasthu_cursor = dbHelper.rawQuery2("Select * from vasthu where day = '" + dayCursor.getString(9) + "'");

            if (vasthu_cursor.getCount() != 0)
                virathadayString = "வாஸ்து நாள்";
            vasthu_cursor.close();

            Cursor virthadayCursor = dbHelper.rawQuery2("Select viratham,time from virathaday where date = '" + dayCursor.getString(9) + "'");

            // Cleared before icons are added, so reloading the same page from onResume does not
            // duplicate the icons.
            imageLayout.removeAllViews();
            if (virthadayCursor.getCount() == 0) {

            } else {

                String virath = "";
                // Builds a comma-separated list of fasting-day names, adding the time in
                // parentheses unless the time column is "-"; rows (a, "-") and (b, "6.00") give
                // name(a) + ", " + name(b) + "(6.00)".
                for (int i = 0; i < virthadayCursor.getCount(); i++) {
                    virthadayCursor.moveToPosition(i);

                    if (virath.equals("")) {
                        if (virthadayCursor.getString(1).equals("-"))
                            virath = TamilCalendarLabels.getViraThamName(virthadayCursor.getString(0));
                        else
                            virath = TamilCalendarLabels.getViraThamName(virthadayCursor.getString(0)) + "("
                                    + virthadayCursor.getString(1) + ")";
                    } else {
                        if (virthadayCursor.getString(1).equals("-"))
                            virath = virath + ", " + TamilCalendarLabels.getViraThamName(virthadayCursor.getString(0));
                        else
                            virath = virath + ", " + TamilCalendarLabels.getViraThamName(virthadayCursor.getString(0)) + "("
                                    + virthadayCursor.getString(1) + ")";

                    }
                    // If the fragment has been detached, both open cursors are closed and the
                    // method stops, leaving the remaining views unfilled.
                    if (getActivity() == null) {
                        virthadayCursor.close();
                        dayCursor.close();
                        return;
                    }


                    if (getActivity() != null) {
                        // runOnUiThread runs the action at once when called on the UI thread,
                        // which is where the posted Runnable and onResume call loadDay, so the
                        // cursor is still on row i when the icon name is read.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                addTithiIcon(TamilCalendarLabels.getViraThamName(virthadayCursor.getString(0)));
                            }
                        });
                    }

                }


                // Joins the vasthu label and the fasting list with ", ", so either part alone is
                // shown without a separator.
                if (virathadayString.equals(""))
                    virathadayString = virath;
                else
                    virathadayString = virathadayString + ", " + virath;
            }


            virathadayText.setVisibility(View.VISIBLE);
            if (!virathadayString.equals("")) {
                virathadayText.setText(virathadayString);
            } else
                virathadayText.setVisibility(View.GONE);


            // The main layout is revealed and the loading text hidden once the main_table row
            // exists, whether or not the later tables have rows.
            mainLayout.setVisibility(View.VISIBLE);

            loadText.setVisibility(View.GONE);

            virthadayCursor.close();


            String date1 = dayCursor.getString(9);


            // Columns by index: 0 day type, 1 thiti, 2 star, 3 yokam, 4 chanthran, 5 pirai; with
            // no row the type icon, moon-phase icon and kalam texts are left untouched.
            Cursor cursor_day_details = StringUtils.queryDatabase("select day_type,thiti,star,yokam,chanthran,pirai" +
                    " from main_table1 where date = '", date1, "'", dbHelper);

            if (cursor_day_details.getCount() == 0) {


            } else {

                cursor_day_details.moveToFirst();

                // The mapped day-type name both picks the icon and is kept as the tag, which the
                // typeImage click shows in its toast; a name with no match in setTypeIcon hides
                // typeImage.
                setTypeIcon(typeImage, TamilCalendarLabels.getDirectionNokkuName(cursor_day_details.getString(0)));
                typeImage.setTag("" + TamilCalendarLabels.getDirectionNokkuName(cursor_day_details.getString(0)));
                // Pirai code "1" adds one moon-phase icon and "2" adds the other; any other code
                // adds none.
                if (cursor_day_details.getString(5).equals("1")) {
                    String piraiString = "தேய்பிறை";
                    addTithiIcon(piraiString);
                } else if (cursor_day_details.getString(5).equals("2")) {
                    String piraiString = "வளர்பிறை";
                    addTithiIcon(piraiString);
                }

                StringUtils.setTextCursorColumn(cursor_day_details, 1, new StringBuilder(""), kalamText1);
                StringUtils.setTextCursorColumn(cursor_day_details, 2, new StringBuilder(""), kalamText2);
                kalamText3.setText(new StringBuilder("").append(cursor_day_details.getString(3)).toString());


                // Column 4 may hold several codes separated by commas; each is trimmed and mapped
                // separately, so " x, y" gives getNakshatraName("x") + ", " +
                // getNakshatraName("y").
                if (cursor_day_details.getString(4).contains(",")) {

                    String[] s = cursor_day_details.getString(4).trim().split("\\,");
                    String naksha = "";

                    for (int i = 0; i < s.length; i++) {
                        if (i == 0) {
                            naksha = TamilCalendarLabels.getNakshatraName(new StringBuilder("").append(s[i].trim()).toString());
                        } else {
                            naksha = naksha + ", " + TamilCalendarLabels.getNakshatraName(new StringBuilder("").append(s[i].trim()).toString());
                        }

                    }
                    kalamText4.setText(naksha);
                } else
                    kalamText4.setText(TamilCalendarLabels.getNakshatraName(new StringBuilder("").append(cursor_day_details.getString(4)).toString()));



            }
            cursor_day_details.close();


            Cursor cursor = StringUtils.queryDatabase("select * from main_table2 where date = '",
                    date1, "'", dbHelper);



            if (cursor.getCount() == 0) {


            } else {
                cursor.moveToFirst();

                // Columns of main_table2 are looked up by name because the query selects *, so the
                // column order in that table does not matter.
                if (cursor.getString(cursor.getColumnIndex("leave_flag")).equals("1"))
                    leaveText.setVisibility(View.VISIBLE);
                else
                    leaveText.setVisibility(View.GONE);

                quoteText.setText(cursor.getString(cursor.getColumnIndex("quote")));


                // Every "-" is removed from the Hindu festival column, so a lone "-" placeholder
                // becomes empty and counts as no festival.
                String festival = cursor.getString(cursor.getColumnIndex("hindu_fes")).replace("-", "");
                String festival2 = StringUtils.readCursorReplaced(cursor, "muslim_fes", "-", "");
                String festival3 = StringUtils.readCursorReplaced(cursor, "chirs_fes", "-", "");

                if (!festival.equals("")) {
                    festival = StringUtils.concatTwoStrings("", festival);
                }

                // Each later part, the Muslim and Christian festival columns and then
                // importantday, gets a ", " joined in front only when festival already has text,
                // so no separator ever leads the line.
                if (!festival2.equals("")) {
                    if (!festival.equals(""))
                        festival = StringUtils.concatTwoStrings(festival, ", ");
                    festival = StringUtils.concatTwoStrings(festival, festival2);
                }
                if (!festival3.equals("")) {
                    if (!festival.equals(""))
                        festival = StringUtils.concatTwoStrings(festival, ", ");
                    festival = StringUtils.concatTwoStrings(festival, festival3);
                }

                String s = StringUtils.readCursorReplaced(cursor, "importantday", "-", "");


                if (!s.equals("")) {
                    if (!festival.equals(""))
                        festival = StringUtils.concatTwoStrings(festival, ", ");
                    festival = StringUtils.concatThreeStrings(festival, s, "");
                }

                // Hidden when all four sources are empty, so a reload does not keep an older
                // festival line visible.
                if (!festival.equals("")) {
                    StringUtils.setTextConcat("", festival, festivalText);
                    festivalText.setVisibility(View.VISIBLE);
                } else
                    festivalText.setVisibility(View.GONE);

            }
            cursor.close();


        }

        // Closed on both the found and not-found paths; the early return in the fasting loop
        // closes it itself.
        dayCursor.close();

    }


    /**
     * Year of the loaded day, set by loadDay from main_table and read back as text for the
     * kalangal query.
     */
    public int year;


    /**
     * Chooses the bitmap whose colours tint the page: the bundled default theme, or on API 23 and
     * up with storage permission the user_image.jpg under external storage when it exists. Only
     * that permitted branch sets the bitmap on iv; otherwise the backdrop keeps what Glide loaded.
     * Palette then runs asynchronously and the listener does the tinting.
     */
    public void loadBackground(final ImageView iv) {

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!CalendarUtils.hasStoragePermission(getActivity())) {

                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            } else {

                File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));

                if (imgFile.exists()) {

                    // decodeFile returns null for a file it cannot decode, which the null check
                    // below turns into no tinting at all.
                    bmp = BitmapFactory.decodeFile(imgFile.getPath());
                } else {
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                }

                iv.setImageBitmap(bmp);
            }
        }

        if (bmp != null && !bmp.isRecycled()) {

            Palette.Builder paletteBuilder = new Palette.Builder(bmp);
            paletteBuilder.generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {

                    // Falls back to the fixed green when Palette finds no vibrant swatch.
                    int mVibrantColor = palette.getVibrantColor(Color.parseColor("#669A01"));
                    StringUtils.printStringInt("vibrant : ", mVibrantColor, System.out);
                    if (prefs == null)
                        prefs = new PreferenceStore();

                    // The colour is saved as "color_vibrant" only while the fragment is attached,
                    // since the preference write needs the activity.
                    if (getActivity() != null)
                        prefs.putInt2(getActivity(), "color_vibrant", mVibrantColor);

                    collapsingToolbar.setContentScrimColor(mVibrantColor);

                    festivalText.setTextColor(mVibrantColor);

                    leaveText.setTextColor(mVibrantColor);

                    rasiCard.setCardBackgroundColor(mVibrantColor);
                    engDateText.setTextColor(mVibrantColor);
                    engMonthText.setTextColor(mVibrantColor);
                    weekDayText.setTextColor(mVibrantColor);
                    tamMonthText.setTextColor(mVibrantColor);
                    tamDateText.setTextColor(mVibrantColor);
                    raguText.setTextColor(mVibrantColor);
                    kuligaiText.setTextColor(mVibrantColor);
                    emakandamText.setTextColor(mVibrantColor);
                    soolamText.setTextColor(mVibrantColor);
                    laknamText.setTextColor(mVibrantColor);
                    parikaramText.setTextColor(mVibrantColor);
                    neram1Text.setTextColor(mVibrantColor);
                    neram2Text.setTextColor(mVibrantColor);
                    kalamText1.setTextColor(mVibrantColor);
                    kalamText2.setTextColor(mVibrantColor);
                    kalamText3.setTextColor(mVibrantColor);
                    kalamText4.setTextColor(mVibrantColor);
                    festivalText.setTextColor(mVibrantColor);
                    virathadayText.setTextColor(mVibrantColor);
                    neram2Text01.setTextColor(mVibrantColor);
                    neram1Text01.setTextColor(mVibrantColor);
                    gowriText1.setTextColor(mVibrantColor);
                    neram2Text1.setTextColor(mVibrantColor);
                    sunRiseText.setTextColor(mVibrantColor);
                    karanamText.setTextColor(mVibrantColor);

                    quoteText.setBackgroundColor(mVibrantColor);
                    rasiHeadText.setBackgroundColor(mVibrantColor);
                    neram1Layout.setBackgroundColor(mVibrantColor);
                    rakuLayout.setBackgroundColor(mVibrantColor);
                    line21View.setBackgroundColor(mVibrantColor);
                    view5Text.setBackgroundColor(mVibrantColor);
                    view4Text.setBackgroundColor(mVibrantColor);
                    view3Text.setBackgroundColor(mVibrantColor);
                    view2Text.setBackgroundColor(mVibrantColor);
                    view1Text.setBackgroundColor(mVibrantColor);
                    nearamView.setBackgroundColor(mVibrantColor);
                    nearamView0.setBackgroundColor(mVibrantColor);

                    // The mask drops the alpha byte and the format pads to six hex digits, so
                    // 0xFF3366CC becomes "#3366CC" for the kocharam editor text.
                    int colors = (mVibrantColor & 0xffffff);
                    String fgcol = String.format("#%06X", colors);
                    CalendarUtils.showKocharamInEditor(dbHelper, koucharamEditor, bundle.getString("title"), "" + fgcol);

                }
            });
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh from the notes screen reloads all day data before the backdrop is
        // loaded again.
        if (pendingRefresh == 1) {
            pendingRefresh = 0;
            loadDay(bundle.getString("title"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Without storage permission on API 23 and up only the bundled theme is loaded;
            // otherwise the file is loaded from user_image.jpg.
            if (!CalendarUtils.hasStoragePermission(getActivity())) {

                // Memory and disk caching are both disabled so a new crop saved under the same
                // file path shows instead of a cached copy.
                Glide.with(getActivity())

                        .load(R.drawable.default_theme)
                        .placeholder(R.drawable.default_theme)

                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdropView);


            } else {

                File newFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));


                Glide.with(getActivity())

                        .load(Uri.fromFile(newFile))
                        .placeholder(R.drawable.default_theme)

                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdropView);
            }

        } else {
            File newFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));


            Glide.with(getActivity())

                    .load(Uri.fromFile(newFile))
                    .placeholder(R.drawable.default_theme)

                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(backdropView);

        }
        // Recomputes the tint after the backdrop may have changed, for example after a new crop.
        loadBackground(backdropView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreateView reopens the database when it is null or closed, so closing it here does not
        // stop the page being created again.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Reads a fresh PreferenceStore: when "add_remove" is false an ad is placed in
     * nativeAdContainer, otherwise the container is hidden. The slider banner loads only with a
     * network connection and is hidden without one; both slider branches skip the work while
     * imageSlider is still null, before onCreateView binds it.
     */
    @Override
    public void refresh() {
        if (getActivity() == null)
            return;
        prefs = new PreferenceStore();
        boolean aBoolean = prefs.getBoolean2(getActivity(), "add_remove");
        if (!aBoolean) {
            Temp_date_2.showAdInLayout(nativeAdContainer);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        if (CalendarUtils.isNetworkConnected(getActivity())) {

            if (imageSlider != null)
                Temp_date_2.loadScrollBanner(getActivity(), database, imageSlider);
        } else {
            if (imageSlider != null)
                imageSlider.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the drawable for a day-type or tithi label by testing the conditions top to bottom,
     * the first hit winning: contains tests match a keyword anywhere in the label, equals tests
     * need the whole label. A label with two keywords gets the icon of the earlier test, and a
     * label matching nothing hides the view.
     */
    public void setTypeIcon(ImageView typeImage, String typeString) {
        if (typeString.contains("அமாவாசை"))
            typeImage.setImageResource(R.drawable.blackmoon);
        else if (typeString.contains("பௌர்ணமி"))
            typeImage.setImageResource(R.drawable.fullmoon);
        else if (typeString.contains("கிருத்திகை") || typeString.contains("கார்த்திகை"))
            typeImage.setImageResource(R.drawable.karthigai);
          else if (typeString.contains("ஏகாதசி"))
            typeImage.setImageResource(R.drawable.ekadasi);
        else if (typeString.contains("சஷ்டி"))
            typeImage.setImageResource(R.drawable.shasti);
        else if (typeString.equals("சங்கடஹர சதுர்த்தி"))
            typeImage.setImageResource(R.drawable.sankataharachaturti);
        else if (typeString.contains("சிவராத்திரி"))
            typeImage.setImageResource(R.drawable.shivaratri);
           else if (typeString.contains("பிரதோஷம்"))
            typeImage.setImageResource(R.drawable.pirathoosam);
        else if (typeString.equals("சதுர்த்தி"))
            typeImage.setImageResource(R.drawable.chaturthi);
        else if (typeString.equals("சம நோக்கு நாள்"))
            typeImage.setImageResource(R.drawable.icon);
        else if (typeString.equals("மேல் நோக்கு நாள்"))
            typeImage.setImageResource(R.drawable.icon1);
        else if (typeString.equals("கீழ் நோக்கு நாள்"))
            typeImage.setImageResource(R.drawable.icon2);
        else if (typeString.contains("திருவோணம்"))
            typeImage.setImageResource(R.drawable.thiruvona);
            else if (typeString.contains("சுபமுகூர்த்தம்"))
            typeImage.setImageResource(R.drawable.subamuhurtham);
        else if (typeString.equals("வளர்பிறை"))
            typeImage.setImageResource(R.drawable.pirai_1);
        else if (typeString.equals("தேய்பிறை"))
            typeImage.setImageResource(R.drawable.pirai_2);
        else
            typeImage.setVisibility(View.GONE);
    }

    /**
     * Adds one clickable icon to imageLayout for a label, using setTypeIcon for the drawable and
     * the label as tag. Tapping it shows a centred short toast with the same icon and the label
     * after a fixed prefix. Nothing is added while the fragment is detached.
     */
    public void addTithiIcon(String tithi) {
        if (getActivity() == null)
            return;

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionView = inflater.inflate(R.layout.img_lay, null);
        final ImageView iv = (ImageView) actionView.findViewById(R.id.img);
        setTypeIcon(iv, tithi);

        iv.setTag("" + tithi);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String for_tag = iv.getTag().toString();
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View toastView = inflater.inflate(R.layout.custom_toast, null);
                TextView tv = (TextView) toastView.findViewById(R.id.itemName);
                ImageView iv = (ImageView) toastView.findViewById(brinoria.localads_lib.R.id.icon);
                // This default drawable is replaced by setTypeIcon whenever the tag matches a
                // known label; an unknown tag hides the toast icon instead.
                iv.setImageResource(R.drawable.subamuhurtham);
                setTypeIcon(iv, for_tag);
                tv.setText("இன்று " + for_tag);

                Toast toast = new Toast(getActivity());
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

            }
        });

        // loadDay clears imageLayout before its fasting-day loop, so icons only build up within
        // one load.
        imageLayout.addView(actionView);
    }


    /**
     * Builds the page: inflates the layout, opens the notes database and ensures its table exists,
     * binds views and listeners, loads the backdrop, and inflates the rasi, neram and kalam
     * sub-layouts into their containers. loadDay and loadBackground are posted rather than called
     * because they use fields bound further down in this method.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.temp_date_6, container, false);

        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();

        // Opened only when absent or closed, matching the close in onDestroy when the view is
        // recreated.
        if (database == null || !database.isOpen()) {
            database = getActivity().openOrCreateDatabase("myDB1", getActivity().MODE_PRIVATE, null);
        }

        // Schema for the notes table: date is compared as text by loadDay and the notes icon
        // click, isremaind picks the notes icon, and isclose is selected by loadDay.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR," +
                "isremaind INT(4),isclose INT(4));");

        bundle = getArguments();

        prefs.putString2(getActivity(), "user_image_name", "user_image");
        collapsingToolbar = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        backdropView = (ImageView) v.findViewById(R.id.backdrop);

        rasiLayout = (LinearLayout) v.findViewById(R.id.lay_rasi1);
        nearamLayout = (LinearLayout) v.findViewById(R.id.lay_nearm1);
        kalamLayout = (LinearLayout) v.findViewById(R.id.lay_kalam1);
        mainLayout = (LinearLayout) v.findViewById(R.id.main_layy);
        imageLayout = (LinearLayout) v.findViewById(R.id.img_lay);

        loadText = (TextView) v.findViewById(R.id.load_txt);
        leaveText = (TextView) v.findViewById(R.id.leave_txt);

        remindImage = (ImageView) v.findViewById(R.id.remind_img);


        engDateText = (TextView) v.findViewById(R.id.eng_date);
        engMonthText = (TextView) v.findViewById(R.id.eng_month);
        weekDayText = (TextView) v.findViewById(R.id.week_day);
        tamMonthText = (TextView) v.findViewById(R.id.tam_month);

        tamDateText = (TextView) v.findViewById(R.id.tam_date);
        neram1Text = (TextView) v.findViewById(R.id.neram1_txt);

        neram2Text = (TextView) v.findViewById(R.id.neram2_txt);
        koucharamEditor = (RichEditor1) v.findViewById(R.id.kocharam);
        gowriCard = (CardView) v.findViewById(R.id.gowri_layy);
        sunriseCard = (CardView) v.findViewById(R.id.sunraise_lay);
        gowriText1 = (TextView) v.findViewById(R.id.neram1_txt1);
        neram1Text01 = (TextView) v.findViewById(R.id.neram1_txt01);
        neram2Text01 = (TextView) v.findViewById(R.id.neram2_txt01);
        line21View = (TextView) v.findViewById(R.id.line21);
        neram2Text1 = (TextView) v.findViewById(R.id.neram2_txt1);
        sunRiseText = (TextView) v.findViewById(R.id.sun_raise);
        karanamText = (TextView) v.findViewById(R.id.karanam);
        neram1Layout = (LinearLayout) v.findViewById(R.id.neram_lay1);
        rakuLayout = (LinearLayout) v.findViewById(R.id.lay_raku1);

        typeImage = (ImageView) v.findViewById(R.id.type_img);

        quoteText = (TextView) v.findViewById(R.id.quote);
        festivalText = (TextView) v.findViewById(R.id.fes_txt);
        virathadayText = (TextView) v.findViewById(R.id.virathaday_txt);

        monthButton = (Button) v.findViewById(R.id.month_but);
        shareButton = (Button) v.findViewById(R.id.share_but);


        // "month_click" equal to 1 hides the month button; any other value shows it.
        if (prefs.getInt2(getActivity(), "month_click") == 1)
            monthButton.setVisibility(View.GONE);
        else
            monthButton.setVisibility(View.VISIBLE);

        // Hands the loaded month and year to the month screen through preferences and replaces the
        // current activity with it. A non-zero "OPEN_SHORTCUTS_day" is reset to 0 and turns the
        // launch into the month shortcut action, so it applies to one launch only.
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(prefs);
                prefs.putString2(getActivity(), "click_year", "" + clickYear);
                prefs.putString2(getActivity(), "click_date1", "" + clickDate);
                Intent intent = new Intent(getActivity(), Temp_month_1.class);

                if (prefs.getInt2(getActivity(), "OPEN_SHORTCUTS_day") != 0) {
                    prefs.putInt2(getActivity(), "OPEN_SHORTCUTS_day", 0);
                    intent.setAction("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH");
                }

                getActivity().finish();
                startActivity(intent);
            }
        });

        // Stores the shown date as "share_date" before any dialog, so every path to the share
        // screen sees it. On API 23 and up without write permission a custom permission dialog is
        // shown, its text depending on whether "permission" is 2; otherwise the two-option share
        // list is shown.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(prefs);
                prefs.putString2(getActivity(), "share_date", "" + bundle.getString("title"));
                Dialog dialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                         dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);
                        TextView txt = (TextView) dialog.findViewById(R.id.txt);
                        TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
                        txtfd.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
                        if (prefs.getInt2(getActivity(), "permission") == 2) {
                            txt.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                        } else {
                            txt.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        }
                        TextView ok_btn = (TextView) dialog.findViewById(R.id.permission_ok);
                        ok_btn.setOnClickListener(new StoragePermissionClickListener(DayFragment.this, dialog));
                        dialog.show();
                    } else {
                        AlertDialog.Builder alertDialog_1 = new AlertDialog.Builder(getActivity());
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.select_dialog_singlechoice);
                        adapter.add("இன்றைய நாட்காட்டியை பகிர");
                        adapter.add("இன்றைய இராசி பலனை பகிர");
                        DialogInterface.OnClickListener adapterListener = new SharePromptDialogListener(DayFragment.this);
                        alertDialog_1.setAdapter(adapter, adapterListener);
                        dialog = alertDialog_1.create();
                        dialog.show();
                    }
                } else {
                    AlertDialog.Builder alertDialog_1 = new AlertDialog.Builder(getActivity());
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            android.R.layout.select_dialog_singlechoice);
                    adapter.add("இன்றைய நாட்காட்டியை பகிர");
                    adapter.add("இன்றைய இராசி பலனை பகிர");
                    DialogInterface.OnClickListener adapterListener = new SharePromptOkListener(DayFragment.this);
                    alertDialog_1.setAdapter(adapter, adapterListener);
                    dialog = alertDialog_1.create();

                    dialog.show();
                }

            }
        });
        Button pre_but = (Button) v.findViewById(R.id.pre_but);
        Button nxt_but = (Button) v.findViewById(R.id.nxt_but);
        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the shared pager in Temp_date_2 one page back; the next button goes
                // forward by 1 through StringUtils.shiftViewPagerItem.
                Temp_date_2.viewPager.setCurrentItem((Temp_date_2.viewPager.getCurrentItem() - 1));
            }
        });
        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.shiftViewPagerItem(Temp_date_2.viewPager, 1);
            }
        });
        Button goto_but = (Button) v.findViewById(R.id.goto_but);
        Button today_but = (Button) v.findViewById(R.id.today_but);
        goto_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year_1 = calendar.get(Calendar.YEAR);
                int month_1 = calendar.get(Calendar.MONTH);
                int day_1 = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date; choosing 5 March 2024 delivers m = 2 and
                // stores "5-3-2024", after which the day activity is recreated to read it.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        CalendarUtils.getPrefsHelper(prefs);
                        // DatePicker months are 0-based (January is 0), so 1 is added to m,
                        // and d and y are joined unpadded with "-".
                        prefs.putString2(getActivity(), "click_date1", d + "-" + (m + 1) + "-" + y);
                        Intent intent = new Intent(getActivity(), Temp_date_2.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                }, year_1, month_1, day_1);
                dialog.show();
            }
        });
        today_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(prefs);
                // Clears "click_date1" before recreating the day activity, unlike the date picker,
                // which stores a d-m-y string there.
                prefs.putString2(getActivity(), "click_date1", "");
                Intent intent = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(intent);
            }
        });
        backdropView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImageView.Guidelines options = CropImageView.Guidelines.ON;

                CalendarUtils.getPrefsHelper(prefs);

                // On API 23 and up without storage permission no crop starts; the click only
                // requests permission with code 152 and returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!CalendarUtils.hasStoragePermission(getActivity())) {
                        final String[] PERMISSIONS_STORAGE = {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // "per_113" at 0 means the explanation has not been shown: the dialog
                        // explains first and sets it to 1 on OK, and later clicks request
                        // permission directly.
                        if (prefs.getInt2(getActivity(), "per_113") == 0) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle("Daybook");
                            alertDialog.setMessage("உங்களுக்கு விருப்பமான புகைப்படத்தை பின்னணியில் அமைக்க பின்வரும் permission-ஐ  allow செய்யவேண்டும்");

                            alertDialog.setPositiveButton("சரி", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    prefs.putInt2(getActivity(), "per_113", 1);

                                    if (!CalendarUtils.hasPermissions(getActivity(), PERMISSIONS_STORAGE)) {
                                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 152);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else if (!CalendarUtils.hasPermissions(getActivity(), PERMISSIONS_STORAGE)) {
                            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 152);
                        }
                        return;
                    }
                }
                // With permission, or below API 23, a crop request with guidelines turned on is
                // started; if no activity can handle it, a toast asks the user to try again.
                try {
                    CropImageRequest cropImageRequest = CropImageRequest.newRequest(null);
                    cropImageRequest.options.guidelines = options;
                    cropImageRequest.start(getActivity());
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    CalendarUtils.showCenteredToast(getActivity(), "Try again...");
                }
            }
        });
        remindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(prefs);
                // Set before leaving for the notes screens so onResume reloads the day and the
                // notes icon matches any saved change.
                pendingRefresh = 1;
                Cursor cursor = database.rawQuery("select id" +
                        " from notes where date = '" + remindImage.getTag().toString() + "'", null);

                Intent intent;

                // With no note for the tagged date the editor opens with "notes_id" 0; with one or
                // more the list screen opens, and both read "notes_date".
                if (cursor.getCount() == 0) {
                    prefs.putString2(getActivity(), "notes_date", "" + remindImage.getTag().toString());
                    prefs.putString2(getActivity(), "notes_id", "" + 0);
                    intent = new Intent(getActivity(), Notes_Fragment.class);
                } else {
                    prefs.putString2(getActivity(), "notes_date", "" + remindImage.getTag().toString());
                    intent = new Intent(getActivity(), Notes_List.class);
                }
                cursor.close();

                startActivity(intent);

            }
        });

        typeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the mapped day-type name set in loadDay, so this toast shows the
                // same label and icon as typeImage.
                String for_tag = typeImage.getTag().toString();
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View toastView = inflater.inflate(R.layout.custom_toast, null);
                TextView tv = (TextView) toastView.findViewById(R.id.itemName);
                ImageView iv = (ImageView) toastView.findViewById(brinoria.localads_lib.R.id.icon);
                setTypeIcon(iv, for_tag);
                tv.setText("இன்று " + for_tag);

                Toast toast = new Toast(getActivity());
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        // Same backdrop loading as in onResume, so the page shows the user image or the default
        // theme before the first onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!CalendarUtils.hasStoragePermission(getActivity())) {

                Glide.with(getActivity())

                        .load(R.drawable.default_theme)
                        .placeholder(R.drawable.default_theme)

                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdropView);


            } else {

                File newFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));


                Glide.with(getActivity())

                        .load(Uri.fromFile(newFile))
                        .placeholder(R.drawable.default_theme)

                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdropView);
            }

        } else {
            File newFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));


            Glide.with(getActivity())

                    .load(Uri.fromFile(newFile))
                    .placeholder(R.drawable.default_theme)

                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(backdropView);

        }
        // Reset to 0 so other readers see no colour until the Palette listener in loadBackground
        // stores the real one.
        prefs.putInt2(getActivity(), "color_vibrant", 0);


        // The three sub-layouts are inflated without a parent and added to their containers
        // further down; fields bound from them are read later by loadDay and loadBackground.
        LayoutInflater inflate_main = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rasiinflat = inflate_main.inflate(R.layout.lay_rasi1, null);

        LayoutInflater nearm_inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View nearminflat = nearm_inflate.inflate(R.layout.lay_nearm1, null);


        LayoutInflater kalam_inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View kalaminflat = kalam_inflate.inflate(R.layout.lay_kalam1, null);


        rasiCard = (CardView) rasiinflat.findViewById(R.id.rasi_card);

        CardView neramLiner = (CardView) nearminflat.findViewById(R.id.neramcard);

        neramLiner.setCardBackgroundColor(Color.WHITE);

        rasiHeadText = (TextView) rasiinflat.findViewById(R.id.head_txt);
        raguText = (TextView) nearminflat.findViewById(R.id.ragu_txt);
        kuligaiText = (TextView) nearminflat.findViewById(R.id.kuliaki_txt);
        emakandamText = (TextView) nearminflat.findViewById(R.id.emakandam_txt);
        soolamText = (TextView) nearminflat.findViewById(R.id.soolam_txt1);
        laknamText = (TextView) nearminflat.findViewById(R.id.laknam_txt);
        laknamLayout = (LinearLayout) nearminflat.findViewById(R.id.laknam_lay);
        parikaramText = (TextView) nearminflat.findViewById(R.id.parikaram_txt1);

        nearamView = (TextView) nearminflat.findViewById(R.id.nearam_view);
        nearamView0 = (TextView) nearminflat.findViewById(R.id.nearam_view0);


        view5Text = (TextView) nearminflat.findViewById(R.id.view5);
        view4Text = (TextView) nearminflat.findViewById(R.id.view4);

        view3Text = (TextView) nearminflat.findViewById(R.id.view3);
        view2Text = (TextView) nearminflat.findViewById(R.id.view2);
        view1Text = (TextView) nearminflat.findViewById(R.id.view1);

        TextView txt1 = (TextView) nearminflat.findViewById(R.id.txt1);
        TextView txt2 = (TextView) nearminflat.findViewById(R.id.txt2);
        TextView txt3 = (TextView) nearminflat.findViewById(R.id.txt3);



        txt1.setTextColor(Color.parseColor("#3E4095"));
        txt2.setTextColor(Color.parseColor("#3E4095"));
        txt3.setTextColor(Color.parseColor("#3E4095"));
        // These are fixed starting colours; the Palette listener later recolours raguText,
        // kuligaiText, emakandamText, soolamText, laknamText and parikaramText with the vibrant
        // colour, but not txt1 to txt3.
        raguText.setTextColor(Color.parseColor("#373435"));
        kuligaiText.setTextColor(Color.parseColor("#373435"));
        emakandamText.setTextColor(Color.parseColor("#373435"));
        parikaramText.setTextColor(Color.parseColor("#373435"));
        soolamText.setTextColor(Color.parseColor("#373435"));
        laknamText.setTextColor(Color.parseColor("#373435"));


        rasiText1 = (TextView) rasiinflat.findViewById(R.id.rasi_txt1);
        rasiText2 = (TextView) rasiinflat.findViewById(R.id.rasi_txt2);
        rasiText3 = (TextView) rasiinflat.findViewById(R.id.rasi_txt3);
        rasiText4 = (TextView) rasiinflat.findViewById(R.id.rasi_txt4);
        rasiText5 = (TextView) rasiinflat.findViewById(R.id.rasi_txt5);
        rasiText6 = (TextView) rasiinflat.findViewById(R.id.rasi_txt6);
        rasiText7 = (TextView) rasiinflat.findViewById(R.id.rasi_txt7);
        rasiText8 = (TextView) rasiinflat.findViewById(R.id.rasi_txt8);
        rasiText9 = (TextView) rasiinflat.findViewById(R.id.rasi_txt9);
        rasiText10 = (TextView) rasiinflat.findViewById(R.id.rasi_txt10);
        rasiText11 = (TextView) rasiinflat.findViewById(R.id.rasi_txt11);
        rasiText12 = (TextView) rasiinflat.findViewById(R.id.rasi_txt12);

        // The rasi texts stay white because rasiCard is later filled with the vibrant colour
        // behind them.
        rasiText1.setTextColor(Color.WHITE);
        rasiText2.setTextColor(Color.WHITE);
        rasiText3.setTextColor(Color.WHITE);
        rasiText4.setTextColor(Color.WHITE);
        rasiText5.setTextColor(Color.WHITE);
        rasiText6.setTextColor(Color.WHITE);
        rasiText7.setTextColor(Color.WHITE);
        rasiText8.setTextColor(Color.WHITE);
        rasiText9.setTextColor(Color.WHITE);
        rasiText10.setTextColor(Color.WHITE);
        rasiText11.setTextColor(Color.WHITE);
        rasiText12.setTextColor(Color.WHITE);

        kalamText1 = (TextView) kalaminflat.findViewById(R.id.txt12);
        kalamText2 = (TextView) kalaminflat.findViewById(R.id.txt22);
        kalamText3 = (TextView) kalaminflat.findViewById(R.id.txt32);
        kalamText4 = (TextView) kalaminflat.findViewById(R.id.txt42);


        TextView kalam_txt1 = (TextView) kalaminflat.findViewById(R.id.txt11);
        TextView kalam_txt2 = (TextView) kalaminflat.findViewById(R.id.txt21);
        TextView kalam_txt3 = (TextView) kalaminflat.findViewById(R.id.txt31);
        TextView kalam_txt4 = (TextView) kalaminflat.findViewById(R.id.txt41);

        kalam_txt1.setTextColor(Color.parseColor("#Ed3237"));
        kalam_txt2.setTextColor(Color.parseColor("#Ed3237"));
        kalam_txt3.setTextColor(Color.parseColor("#Ed3237"));
        kalam_txt4.setTextColor(Color.parseColor("#Ed3237"));

        kalamText1.setTextColor(Color.parseColor("#4A0744"));
        kalamText2.setTextColor(Color.parseColor("#4A0744"));
        kalamText3.setTextColor(Color.parseColor("#4A0744"));
        kalamText4.setTextColor(Color.parseColor("#4A0744"));



        rasiLayout.addView(rasiinflat);
        nearamLayout.addView(nearminflat);
        kalamLayout.addView(kalaminflat);


        // A 1 ms delay runs the load after this method returns, once every field used by loadDay
        // and loadBackground has been bound.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                loadDay(bundle.getString("title"));
                loadBackground(backdropView);
            }
        }, 1);
        nativeAdContainer = (LinearLayout) v.findViewById(R.id.native_banner_ad_container);

        // Shown only with a network connection; refresh later decides separately whether an ad is
        // placed or the container is hidden.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            nativeAdContainer.setVisibility(View.GONE);
        } else {
            nativeAdContainer.setVisibility(View.VISIBLE);

        }



        // Bound last; refresh checks it for null because refresh can be called before this view
        // exists.
        imageSlider = (SliderView) v.findViewById(R.id.imageSlider);


        return v;

    }

}
