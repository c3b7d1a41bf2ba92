/*
 * Renders one calendar day from a key passed in the "title" argument, filling date, timing, rasi,
 * gowri, festival and viratham views from CalendarDbHelper tables, and a reminder icon from a
 * private "myDB1" notes table. onCreateView opens the notes database, binds views, wires the
 * navigation, share and note buttons, and posts a short-delay Runnable that attaches three
 * inflated sections and calls loadDate. Later calls to loadDate come from onResume, and only after
 * the reminder icon was tapped. Buttons hand dates to other screens through PreferenceStore keys
 * ("click_date1", "click_year", "notes_date", "share_date", "share_flag") and then start those
 * activities.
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
import android.text.Html;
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

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;
import app.util.StringUtils;

import androidx.appcompat.app.AlertDialog;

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
 * One day page of the pager held by Temp_date_2. It renders the date passed as the "title"
 * argument from CalendarDbHelper tables, and reminder state from the local "myDB1" notes table.
 */
public class DayFragment4 extends Fragment implements Refreshable {
    /**
     * The rasiText fields are assigned twice in onCreateView, first from the main layout and then
     * from the inflated rasi section; the second set is the one loadDate writes to.
     */
    public TextView engDateText, tamMonthText, engMonthText, tamDateText, sunRiseText, karanamText, kalamText1, kalamText2, kalamText3, kalamText4, rasiText1, rasiText2, rasiText3, rasiText4, rasiText5, rasiText6, rasiText7, rasiText8, rasiText9, rasiText10, rasiText11, rasiText12, raguText, kuliakiText, emakandamText, soolamText, parikaramText, neram1Text, neram2Text, neram1Text1, neram2Text1;
    public TextView weekDayText, festivalText, quoteText, laknamText, virathaDayText, leaveText;
    public LinearLayout kalamLayout, rasiLayout, nearamLayout, sunRiseLayout, gowriLayout, mainLayout, imageLayout, nativeAdContainer;
    /**
     * Set to 1 when the reminder icon opens a notes screen; onResume checks it, resets it to 0 and
     * reloads the page so the icon reflects any note added or changed there.
     */
    public int reloadFlag = 0;
    public ImageView typeImage, remindImage;
    /**
     * Gregorian year of the loaded day, parsed from main_table column 2; it also selects the year
     * in the kalangal lookup.
     */
    public int engYear;
    public RichEditor1 kocharamEditor;
    public TextView loadText;
    public Button monthButton, shareButton;
    /**
     * Month and year strings kept from the last successful loadDate; the month button stores them
     * for the month screen, and they stay empty if no main_table row matched.
     */
    public String yearString = "", monthString = "";
    public CalendarDbHelper db;
    /**
     * Cursor over the main_table row for the current key; every later query in loadDate is keyed
     * by its column 9 (date).
     */
    public Cursor c;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public View nearamView;
    public PreferenceStore sp;
    /**
     * Private "myDB1" database that holds the notes table; it is opened in onCreateView, reopened
     * lazily in loadDate if null, passed to the banner loader in refresh, and closed in onDestroy.
     */
    public SQLiteDatabase mydatabase;
    /**
     * Fragment arguments; the "title" string is the date key for loadDate, the kocharam editor and
     * the share date.
     */
    public Bundle extras;
    public SliderView imageSlider;

    /**
     * Loads every section for one date key, in this order: main row, weekday timings, nalla neram,
     * rasi, reminder state, vasthu and viratham, day type with thiti, star, yogam and chanthran,
     * and finally leave, quote and festivals. Nothing below runs when main_table has no row for
     * the key, so all views then keep their earlier content.
     */
    public void loadDate(String key) {
        // Column order fixes the indexes used below: 0 day, 1 month, 2 year, 3 tam_month, 4
        // tam_year, 5 weekday, 6 tam_day, 7 and 8 nalla neram, 9 date, 10 laknam, 11 laknam_time.
        c = StringUtils.queryDatabase("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date,laknam,laknam_time from main_table where date = '", key, "'", db);
        if (c.getCount() != 0) {
            c.moveToFirst();
            // Integer.parseInt throws NumberFormatException when the year column is not numeric,
            // which stops loadDate at this point.
            engYear = Integer.parseInt(c.getString(2));
            Integer.parseInt(c.getString(1));
            Integer.parseInt(c.getString(0));
            engDateText.setText(c.getString(9));
            engMonthText.setText(TamilCalendarLabels.getGregorianMonthName(c.getString(1)));
            weekDayText.setText(TamilCalendarLabels.getWeekdayName(c.getString(5)));
            // Tamil year and Tamil month name are shown on two lines of one view.
            tamMonthText.setText(c.getString(4) + "\n" + TamilCalendarLabels.getTamilMonthName(c.getString(3)));
            tamDateText.setText(c.getString(6));
            String la = "";

            // A laknam of "-" leaves la empty. Otherwise la becomes the sign name, a fixed label
            // and the time, so its length is always well over 2, which is what the visibility
            // check below depends on.
            if (!c.getString(10).equals("-"))
                la = TamilCalendarLabels.getZodiacSignName(c.getString(10)) + " " +
                        "லக்னம் இருப்பு " + c.getString(11);

            String weekday = c.getString(5);
            // Turns engYear back into a string so the kalangal query can match on the year column.
            String year = StringUtils.newBuilderFrom("").append(engYear).toString();

            // Timings are stored per weekday and per year, so two dates that share a weekday and a
            // year get the same ragu, kuligai and emakandam rows.
            Cursor c1 = db.rawQuery2(StringUtils.concatFiveStrings("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '", weekday, "' and year = '", year, "'"));
            if (c1.getCount() != 0) {
                c1.moveToFirst();
                raguText.setText(c1.getString(0)); //Ragu
                kuliakiText.setText(c1.getString(1));  //Kuliakee
                emakandamText.setText(c1.getString(2));

                // The fixed heading is wrapped in a font tag so Html.fromHtml colours only that
                // heading; the direction name follows on a new line.
                String soolamdirection = "<font color='#Ed3237'>சூலம்</font>\n" + TamilCalendarLabels.getCompassDirectionName(c1.getString(3));
                String parikaramdirection = StringUtils.newBuilderFrom("<font color='#Ed3237'>பரிகாரம்</font>\n").append(TamilCalendarLabels.getAbhishekamItemName(c1.getString(4))).toString();

                soolamText.setText(Html.fromHtml(soolamdirection));
                parikaramText.setText(Html.fromHtml(parikaramdirection));

                // The laknam line and its divider are updated only inside this kalangal branch, so
                // if no kalangal row matches they keep their previous visibility.
                if (la.length() > 2) {
                    StringUtils.setTextConcat("", la, laknamText);
                    nearamView.setVisibility(View.VISIBLE);
                    laknamText.setVisibility(View.VISIBLE);
                } else {
                    nearamView.setVisibility(View.GONE);
                    laknamText.setVisibility(View.GONE);
                }
            }

            neram1Text.setText(c.getString(7));
            neram2Text.setText(c.getString(8));
            // Rasi predictions are one row per date with twelve columns in sign order, and that
            // order maps to rasiText1 through rasiText12.
            Cursor rasiCur = StringUtils.queryDatabase("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '", c.getString(9), "'", db);
            if (rasiCur.getCount() != 0) {
                rasiCur.moveToFirst();
                rasiText1.setText(rasiCur.getString(0)); // Mesa Rasi
                rasiText2.setText(rasiCur.getString(1)); // Risabam
                rasiText3.setText(rasiCur.getString(2)); // Mithunam
                rasiText4.setText(rasiCur.getString(3)); // Katagam
                rasiText5.setText(rasiCur.getString(4)); // Simmam
                rasiText6.setText(rasiCur.getString(5)); // Kanni
                rasiText7.setText(rasiCur.getString(6)); // Thullam
                rasiText8.setText(rasiCur.getString(7)); // Viruchagam
                rasiText9.setText(rasiCur.getString(8)); // Danush
                rasiText10.setText(rasiCur.getString(9)); // Magaram
                rasiText11.setText(rasiCur.getString(10)); // Kumbam
                rasiText12.setText(rasiCur.getString(11)); // Meenam
            }
            monthString = c.getString(1);
            yearString = c.getString(2);

            // The tag carries the date in the notes table format from
            // CalendarUtils.convertDateFormat; the reminder click handler reads it back to find or
            // create a note for this day.
            remindImage.setTag(StringUtils.newBuilderFrom("").append(CalendarUtils.convertDateFormat(c.getString(9))).toString());
            // The icon starts hidden and is shown again only when the notes lookup below finds a
            // row.
            remindImage.setVisibility(View.GONE);
            Cursor c1e = db.rawQuery2(StringUtils.newBuilderFrom("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '").append(c.getString(9)).append("'").toString());
            // With no gowri_neram row the gowri block becomes INVISIBLE, so it still takes up
            // space, while the sunrise block becomes GONE and takes none.
            if (c1e.getCount() == 0) {
                gowriLayout.setVisibility(View.INVISIBLE);
                sunRiseLayout.setVisibility(View.GONE);
            } else {
                c1e.moveToFirst();
                gowriLayout.setVisibility(View.VISIBLE);
                sunRiseLayout.setVisibility(View.VISIBLE);
                neram1Text1.setText(c1e.getString(0));// kowri Neram
                neram2Text1.setText(c1e.getString(1)); //kowri Neram
                sunRiseText.setText(c1e.getString(2)); // Sun Raise
                karanamText.setText(c1e.getString(3)); // Karanum
            } // gowri calander

            // The notes lookup needs the hosting activity to open the database, so it is skipped
            // while the fragment is detached.
            if (getActivity() != null) {

                if (mydatabase == null)
                    mydatabase = getActivity().openOrCreateDatabase("myDB1",
                            Context.MODE_PRIVATE, null);


                String date = CalendarUtils.convertDateFormat(c.getString(9));
                // The notes table stores dates in the converted format, so the same conversion
                // used for the tag is applied here.
                Cursor res = mydatabase.rawQuery(StringUtils.newBuilderFrom("select isremaind,isclose from notes  where date = '").append(date).append("'").toString(), null);

                if (res.getCount() == 0) {
                    remindImage.setVisibility(View.GONE);
                } else {
                    res.moveToFirst();
                    remindImage.setVisibility(View.VISIBLE);
                    // isremaind 0 picks the remaind drawable and any other value picks remaindnr;
                    // only the first matching note row is read.
                    if (res.getInt(0) == 0) {
                        remindImage.setImageResource(R.drawable.remaind);

                    } else {
                        remindImage.setImageResource(R.drawable.remaindnr);

                    }
                }
                res.close();
            }


            String vstr = "";
            // Only the existence of a vasthu row matters; its columns are never read, and a match
            // sets the label that starts the combined vstr text.
            Cursor vCur = db.rawQuery2(StringUtils.newBuilderFrom("Select * from vasthu where day = '").append(c.getString(9)).append("'").toString());
            if (vCur.getCount() != 0) {
                vstr = "வாஸ்து நாள்";
            }

            Cursor vDyaCur = db.rawQuery2(StringUtils.newBuilderFrom("Select viratham,time from virathaday where date = '").append(c.getString(9)).append("'").toString());

            // Clears the icons from any earlier load so a reload does not stack duplicates; the
            // pirai icon further down is added after this clear.
            imageLayout.removeAllViews();
            String virDay = "";
            if (vDyaCur.getCount() != 0) {
                // Builds a comma separated list of viratham names and adds an icon for each row.
                // For rows (A, "-") and (B, "6am") the result is "A, B(6am)", with the time added
                // in brackets only when it is not "-".
                for (int j = 0; j < vDyaCur.getCount(); j++) {
                    vDyaCur.moveToPosition(j);
                    if (virDay.equals("")) {
                        if (vDyaCur.getString(1).equals("-")) {
                            virDay = TamilCalendarLabels.getViraThamName(vDyaCur.getString(0));
                        } else {
                            virDay = TamilCalendarLabels.getViraThamName(vDyaCur.getString(0)) + "(" + vDyaCur.getString(1) + ")";
                        }
                    } else {
                        if (vDyaCur.getString(1).equals("-")) {
                            virDay = StringUtils.newBuilderTwoStrings(virDay, ", ").append(TamilCalendarLabels.getViraThamName(vDyaCur.getString(0))).toString();
                        } else {
                            virDay = StringUtils.newBuilderTwoStrings(virDay, ", ").append(TamilCalendarLabels.getViraThamName(vDyaCur.getString(0))).append("(").append(vDyaCur.getString(1)).append(")").toString();
                        }
                    }
                    // If the fragment detaches mid loop, loadDate returns at once and none of the
                    // later sections for this date are rendered.
                    if (getActivity() == null) {
                        return;
                    } else {
                        if (getActivity() != null) {
                            // Activity.runOnUiThread runs the action at once when called from the
                            // main thread, as it is from the Runnable posted in onCreateView, so
                            // the cursor is still on row j when addImageItem reads it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addImageItem(TamilCalendarLabels.getViraThamName(vDyaCur.getString(0)));
                                }
                            });
                        }
                    }
                }
                // Joins the vasthu label and the viratham list with ", ". For example, a vasthu
                // day with virDay "A, B(6am)" becomes "<vasthu label>, A, B(6am)", and with no
                // vasthu row it is just the viratham list.
                if (vstr.equals("")) {
                    vstr = StringUtils.newBuilderFrom(vstr).append(virDay).toString();
                } else {
                    vstr = StringUtils.newBuilderTwoStrings(vstr, ", ").append(virDay).toString();
                }
            }

            virathaDayText.setVisibility(View.VISIBLE);
            if (!vstr.equals("")) {
                virathaDayText.setText(vstr);
            } else {
                virathaDayText.setVisibility(View.GONE);
            }

            // The page content is shown and the loading text hidden only once a main_table row
            // exists, which makes these the only lines that end the loading state.
            mainLayout.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.GONE);
            vDyaCur.close();

            String date = c.getString(9);
            // Columns are 0 day_type, 1 thiti, 2 star, 3 yokam, 4 chanthran and 5 pirai; they are
            // read by index below.
            Cursor c2 = StringUtils.queryDatabase("select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '", date, "'", db);
            if (c2.getCount() != 0) {
                c2.moveToFirst();
                // The type icon and its tag both use the mapped day type name, so the tap toast
                // shows the same name that chose the icon.
                setTypeIcon(typeImage, TamilCalendarLabels.getDirectionNokkuName(c2.getString(0)));
                typeImage.setTag(StringUtils.newBuilderFrom("").append(TamilCalendarLabels.getDirectionNokkuName(c2.getString(0))).toString());

                // A pirai of "1" or "2" adds the matching moon phase icon to the icon strip; any
                // other value adds nothing.
                if (c2.getString(5).equals("1")) {
                    String pirai = "தேய்பிறை";
                    addImageItem(pirai);
                } else if (c2.getString(5).equals("2")) {
                    String pirai = "வளர்பிறை";
                    addImageItem(pirai);
                }

                StringUtils.setTextCursorColumn(c2, 1, StringUtils.newBuilderFrom(""), kalamText1); // Thithi Name
                StringUtils.setTextCursorColumn(c2, 2, StringUtils.newBuilderFrom(""), kalamText2);  // Nakshatra Name
                kalamText3.setText(StringUtils.newBuilderFrom("").append(c2.getString(3)).toString()); // Yogam Name

                // A chanthran value can list several stars separated by commas. For "a, b" the
                // split gives "a" and " b", each is trimmed and mapped through getNakshatraName,
                // and the results are joined as "name(a), name(b)".
                if (c2.getString(4).contains(",")) {
                    String chan = c2.getString(4).trim();
                    String[] stars = chan.split("\\,");
                    String finalStr = "";
                    for (int i = 0; i < stars.length; i++) {
                        if (i == 0) {
                            finalStr = TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(stars[i].trim()).toString());

                        } else {
                            finalStr = StringUtils.newBuilderTwoStrings(finalStr, ", ").append(TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(stars[i].trim()).toString())).toString();

                        }
                    }
                    kalamText4.setText(finalStr);
                } else {
                    kalamText4.setText(TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(c2.getString(4)).toString()));
                }
            }
            c2.close();
            // main_table2 columns are read by name rather than position, so their order in the
            // table does not matter here.
            Cursor c3 = StringUtils.queryDatabase("select * from main_table2 where date = '", date, "'", db);
            if (c3.getCount() != 0) {
                c3.moveToFirst();
                String sub = c3.getString(c3.getColumnIndex("leave_flag"));
                // The leave label is shown only for a leave_flag of exactly "1".
                if (sub.equals("1")) {
                    leaveText.setVisibility(View.VISIBLE);
                } else {
                    leaveText.setVisibility(View.GONE);
                }
                quoteText.setText(c3.getString(c3.getColumnIndex("quote")));

                String fes = "", hin = "", mus = "", chir = "", imp = "";
                // A "-" marks an empty festival column, so removing every dash turns that
                // placeholder into "". A name that contains a dash loses it too.
                hin = c3.getString(c3.getColumnIndex("hindu_fes")).replace("-", "");
                mus = StringUtils.readCursorReplaced(c3, "muslim_fes", "-", "");
                chir = StringUtils.readCursorReplaced(c3, "chirs_fes", "-", "");

                // Hindu, Muslim and Christian festivals, then important days, are appended in that
                // fixed order, with ", " placed only between non-empty parts. With hin "X", mus
                // "-", chir "Y" and imp "-", fes becomes "X, Y".
                if (!hin.equals("")) {
                    fes = StringUtils.concatTwoStrings(fes, hin);
                }
                if (!mus.equals("")) {
                    if (!fes.equals("")) {
                        fes = StringUtils.concatTwoStrings(fes, ", ");
                    }
                    fes = StringUtils.concatTwoStrings(fes, mus);
                }
                if (!chir.equals("")) {
                    if (!fes.equals("")) {
                        fes = StringUtils.concatTwoStrings(fes, ", ");
                    }
                    fes = StringUtils.concatTwoStrings(fes, chir);
                }
                imp = StringUtils.readCursorReplaced(c3, "importantday", "-", "");
                if (!imp.equals("")) {
                    if (!fes.equals("")) {
                        fes = StringUtils.concatTwoStrings(fes, ", ");
                    }
                    fes = StringUtils.concatThreeStrings(fes, imp, "");
                }

                // The festival line is hidden when every column was empty or "-".
                if (!fes.equals("")) {
                    StringUtils.setTextConcat("", fes, festivalText);
                    festivalText.setVisibility(View.VISIBLE);
                } else {
                    festivalText.setVisibility(View.GONE);
                }
            }
            c3.close();
        }
        // The main cursor is closed whether or not a row matched; it is reassigned on the next
        // loadDate.
        c.close();
    }

    /**
     * Handles only request code 153. On a grant it shows the same two-option share chooser as the
     * share button, and on a denial it records a state in the "permission" preference.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 153:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                    // which is the chosen row index, 0 for the calendar share and 1 for the rasi
                    // share; it is stored as a string in "share_flag" before the share activity
                    // starts.
                    DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                        CalendarUtils.showCenteredToast(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");

                        sp.putString2(getActivity(), "share_flag", "" + which);
                        Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(intent);
                    };

                    builder.setAdapter(arrayAdapter, clickListener);
                    Dialog dialog = builder.create();
                    dialog.show();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A denial with no rationale to show stores 2, and the share button then shows
                    // the message that points to the system settings. A denial with a rationale
                    // stores 0, but only when the denied permission is WRITE_EXTERNAL_STORAGE.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        sp.putInt2(getActivity(), "permission", 2);
                    } else {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            sp.putInt2(getActivity(), "permission", 0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Re-evaluates ad and banner visibility. The native ad is placed unless the "add_remove"
     * preference is true, and the image slider loads banners only while a network connection is
     * available; otherwise the slider is hidden.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            // Creates a new PreferenceStore because refresh can be called before onCreateView
            // assigned sp.
            sp = new PreferenceStore();
            if (!sp.getBoolean2(getActivity(), "add_remove")) {
                Temp_date_2.showAdInLayout(nativeAdContainer);
            } else {
                nativeAdContainer.setVisibility(View.GONE);
            }

            if (CalendarUtils.isNetworkConnected(getActivity())) {
                if (imageSlider != null) {
                    // The banner loader receives the notes database field, which is non-null only
                    // after onCreateView or loadDate opened it.
                    Temp_date_2.loadScrollBanner(getActivity(), mydatabase, imageSlider);
                }
            } else {
                if (imageSlider != null) {
                    imageSlider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps a day type or viratham name to a drawable by testing the checks in order, so the first
     * match wins. Most checks use contains, so a name holding two keywords gets the earlier icon,
     * while a few need an exact match. A name that matches nothing hides the view; a match only
     * changes the image and never sets the view visible.
     */
    public void setTypeIcon(ImageView img, String set) {

        if (set.contains("அமாவாசை")) {
            img.setImageResource(R.drawable.blackmoon);
        } else if (set.contains("பௌர்ணமி")) {
            img.setImageResource(R.drawable.fullmoon);
        } else if (set.contains("கிருத்திகை") || set.contains("கார்த்திகை")) {
            img.setImageResource(R.drawable.karthigai);
        } else if (set.contains("ஏகாதசி")) {
            img.setImageResource(R.drawable.ekadasi);
        } //ekadasi
        else if (set.contains("சஷ்டி")) {
            img.setImageResource(R.drawable.shasti);
        }// shasti
        else if (set.equals("சங்கடஹர சதுர்த்தி")) {
            img.setImageResource(R.drawable.sankataharachaturti);
        }// sankataharachaturti
        else if (set.contains("சிவராத்திரி")) {
            img.setImageResource(R.drawable.shivaratri);
        }// shivaratri
        else if (set.contains("பிரதோஷம்")) {
            img.setImageResource(R.drawable.pirathoosam);
        }// pirathoosam
        else if (set.equals("சதுர்த்தி")) {
            img.setImageResource(R.drawable.chaturthi);
        }// chaturthi
        else if (set.equals("சம நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon);
        } else if (set.equals("மேல் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon1);
        } else if (set.equals("கீழ் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon2);
        } else if (set.contains("திருவோணம்")) {
            img.setImageResource(R.drawable.thiruvona);
        } else if (set.contains("சுபமுகூர்த்தம்")) {
            img.setImageResource(R.drawable.subamuhurtham);
        } else if (set.equals("வளர்பிறை")) {
            img.setImageResource(R.drawable.pirai_1);
        } else if (set.equals("தேய்பிறை")) {
            img.setImageResource(R.drawable.pirai_2);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one img_lay1 item, sets its icon from the name, keeps the name in the tag and adds
     * it to imageLayout. The click handler reads the tag, so the toast shows the name this item
     * was created with. Nothing is added while the fragment is detached.
     */
    public void addImageItem(String VirType) {
        if (getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            view = inflater.inflate(R.layout.img_lay1, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            setTypeIcon(imageView, VirType);

            imageView.setTag("" + VirType);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String name = imageView.getTag().toString();
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast, null);
                    TextView itemName = (TextView) layout.findViewById(R.id.itemName);
                    ImageView type = (ImageView) layout.findViewById(brinoria.localads_lib.R.id.icon);
                    // A default icon is set first. setTypeIcon replaces it when the name matches,
                    // and hides the toast icon instead when nothing matches.
                    type.setImageResource(R.drawable.subamuhurtham);
                    setTypeIcon(type, name);

                    // The toast text is the fixed prefix followed by the item name.
                    itemName.setText("இன்று " + name);
                    Toast toast = new Toast(getActivity());
                    toast.setView(layout);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            });

            imageLayout.addView(view);
        }
    }

    /**
     * Builds the page. The order matters: the notes database and table must exist before loadDate
     * queries them, and every view field must be bound before the posted Runnable calls loadDate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_date_5, container, false);
        db = new CalendarDbHelper(getActivity());
        sp = new PreferenceStore();
        // Reuses an open database handle when the fragment view is recreated, and opens a new one
        // only if none exists or the previous one was closed.
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = getActivity().openOrCreateDatabase("myDB1",
                    Context.MODE_PRIVATE, null);
        }
        // Creates the notes table on first use so the reminder lookups in loadDate and the click
        // handler never query a missing table; isremaind and isclose are the flags that loadDate
        // reads.
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        extras = getArguments();
        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#6FBF00"));


        kalamLayout = (LinearLayout) view.findViewById(R.id.lay_kalam1);
        rasiLayout = (LinearLayout) view.findViewById(R.id.lay_rasi1);
        nearamLayout = (LinearLayout) view.findViewById(R.id.lay_nearm1);
        sunRiseLayout = (LinearLayout) view.findViewById(R.id.sunraise_lay);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layy);
        imageLayout = (LinearLayout) view.findViewById(R.id.img_lay);
        loadText = (TextView) view.findViewById(R.id.load_txt);
        leaveText = (TextView) view.findViewById(R.id.leave_txt);


        remindImage = (ImageView) view.findViewById(R.id.remind_img);
        engDateText = (TextView) view.findViewById(R.id.eng_date);
        engMonthText = (TextView) view.findViewById(R.id.eng_month);
        weekDayText = (TextView) view.findViewById(R.id.week_day);
        tamMonthText = (TextView) view.findViewById(R.id.tam_month);
        tamDateText = (TextView) view.findViewById(R.id.tam_date);
        sunRiseText = (TextView) view.findViewById(R.id.sun_raise);
        karanamText = (TextView) view.findViewById(R.id.karanam);

        nearamView = view.findViewById(R.id.nearam_view1);
        laknamText = (TextView) view.findViewById(R.id.laknam_txt);

        rasiText1 = (TextView) view.findViewById(R.id.rasi_txt1);
        rasiText2 = (TextView) view.findViewById(R.id.rasi_txt2);
        rasiText3 = (TextView) view.findViewById(R.id.rasi_txt3);
        rasiText4 = (TextView) view.findViewById(R.id.rasi_txt4);
        rasiText5 = (TextView) view.findViewById(R.id.rasi_txt5);
        rasiText6 = (TextView) view.findViewById(R.id.rasi_txt6);
        rasiText7 = (TextView) view.findViewById(R.id.rasi_txt7);
        rasiText8 = (TextView) view.findViewById(R.id.rasi_txt8);
        rasiText9 = (TextView) view.findViewById(R.id.rasi_txt9);
        rasiText10 = (TextView) view.findViewById(R.id.rasi_txt10);
        rasiText11 = (TextView) view.findViewById(R.id.rasi_txt11);
        rasiText12 = (TextView) view.findViewById(R.id.rasi_txt12);


        typeImage = (ImageView) view.findViewById(R.id.type_img);
        quoteText = (TextView) view.findViewById(R.id.quote);
        festivalText = (TextView) view.findViewById(R.id.fes_txt);
        virathaDayText = (TextView) view.findViewById(R.id.virathaday_txt);
        Button pre = (Button) view.findViewById(R.id.pre_but);
        Button nxt = (Button) view.findViewById(R.id.nxt_but);

        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the shared pager held by Temp_date_2 back one page; the next button moves
                // forward one page through StringUtils.shiftViewPagerItem.
                Temp_date_2.viewPager.setCurrentItem(Temp_date_2.viewPager.getCurrentItem() - 1);
            }
        });
        nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.shiftViewPagerItem(Temp_date_2.viewPager, 1);
            }
        });

        monthButton = (Button) view.findViewById(R.id.month_but);
        shareButton = (Button) view.findViewById(R.id.share_but);

        // The month button is hidden when the "month_click" preference is 1.
        if (sp.getInt2(getActivity(), "month_click") == 1) {
            monthButton.setVisibility(View.GONE);
        } else {
            monthButton.setVisibility(View.VISIBLE);
        }

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the year and month from the last loadDate for the month screen, then
                // finishes the host activity before starting the month screen.
                CalendarUtils.getPrefsHelper(sp);
                sp.putString2(getActivity(), "click_year", StringUtils.newBuilderFrom("").append(yearString).toString());

                sp.putString2(getActivity(), "click_date1", StringUtils.newBuilderFrom("").append(monthString).toString());

                Intent intent = new Intent(getActivity(), Temp_month_1.class);
                // When the shortcut flag is set, it is cleared and the month intent gets the
                // shortcut action, so the shortcut path is taken only once.
                if (sp.getInt2(getActivity(), "OPEN_SHORTCUTS_day") != 0) {
                    sp.putInt2(getActivity(), "OPEN_SHORTCUTS_day", 0);
                    intent.setAction("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH");
                }

                getActivity().finish();
                startActivity(intent);
            }
        });

        typeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag was set in loadDate from the mapped day type; the tap shows that name
                // with its icon in a centred custom toast.
                String name = typeImage.getTag().toString();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextView itemName = (TextView) layout.findViewById(R.id.itemName);
                ImageView type = (ImageView) layout.findViewById(brinoria.localads_lib.R.id.icon);

                setTypeIcon(type, name);
                itemName.setText("இன்று " + name);
                Toast toast = new Toast(getActivity());
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        remindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the page for a reload in onResume, so returning from the notes screens
                // refreshes the reminder icon.
                reloadFlag = 1;

                CalendarUtils.getPrefsHelper(sp);
                Intent intent;
                String String = remindImage.getTag().toString();
                // The date from the icon tag chooses the screen. With no note for that date, a new
                // note is opened with notes_id "0"; with one or more notes, the notes list for
                // that date is opened.
                Cursor res = mydatabase.rawQuery(StringUtils.newBuilderFrom("select id from notes where date = '").append(String).append("'").toString(), null);
                if (res.getCount() == 0) {
                    sp.putString2(getActivity(), "notes_date", StringUtils.newBuilderFrom("").append(remindImage.getTag().toString()).toString());
                    sp.putString2(getActivity(), "notes_id", "0");
                    intent = new Intent(getActivity(), Notes_Fragment.class);
                } else {
                    sp.putString2(getActivity(), "notes_date", StringUtils.newBuilderFrom("").append(remindImage.getTag().toString()).toString());
                    intent = new Intent(getActivity(), Notes_List.class);
                }
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CalendarUtils.getPrefsHelper(sp);

                // Stores the raw "title" key as the share date before any permission check, so the
                // share activity can read it whichever path starts it.
                sp.putString2(getActivity(), "share_date", StringUtils.newBuilderFrom("").append(extras.getString("title")).toString());

                // On API 23 and above, sharing needs the storage permission to be granted at
                // runtime. If it is missing, an explanatory dialog is shown and nothing is shared;
                // the settings text is used when the "permission" preference is 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);

                        TextView txtmsg = (TextView) dialog.findViewById(R.id.txt);
                        TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
                        txtfd.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
                        if (sp.getInt2(getActivity(), "permission") == 2) {
                            txtmsg.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                        } else {
                            txtmsg.setText("இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        }

                        TextView permission_ok = (TextView) dialog.findViewById(R.id.permission_ok);

                        permission_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                        dialog.show();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                        arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                        arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                            CalendarUtils.showCenteredToast(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");

                            sp.putString2(getActivity(), "share_flag", "" + which);
                            Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(intent);
                        };

                        builder.setAdapter(arrayAdapter, clickListener);
                        Dialog dialog = builder.create();
                        dialog.show();

                    }
                } else {

                    // Below API 23 the permission is granted at install, so the share chooser
                    // opens directly.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                    DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                        CalendarUtils.showCenteredToast(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        sp.putString2(getActivity(), "share_flag", "" + which);

                        Intent intent = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(intent);
                    };

                    builder.setAdapter(arrayAdapter, clickListener);
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        final Button gTo = (Button) view.findViewById(R.id.goto_but);
        final Button tDay = (Button) view.findViewById(R.id.today_but);

        gTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarUtils.getPrefsHelper(sp);
                // The picker opens on today's date from the device calendar.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // DatePicker months are zero-based, hence the 1 added to selectedMonth
                        // when building click_date1 from day, month and year, unpadded.
                        sp.putString2(getActivity(), "click_date1", selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);
                        // Finishing and restarting Temp_date_2 makes it rebuild its pager from the
                        // "click_date1" value just stored.
                        Intent intent = new Intent(getActivity(), Temp_date_2.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                };
                new DatePickerDialog(getActivity(), pickerListener, year, month, day).show();
            }
        });

        tDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarUtils.getPrefsHelper(sp);
                // Clears the stored date before restarting Temp_date_2, so no picked date is
                // carried into the new screen.
                sp.putString2(getActivity(), "click_date1", "");

                Intent intent = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(intent);
            }
        });


        // The kalam, rasi and nearam sections are inflated separately, and their views are bound
        // here, before the posted Runnable attaches them to their containers.
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rasiBind = inflater1.inflate(R.layout.lay_rasi3, null);

        LayoutInflater inflater12 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View kalamBind = inflater12.inflate(R.layout.lay_kalam2, null);

        LayoutInflater inflater13 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View nearmBind = inflater13.inflate(R.layout.lay_nearm2, null);

        kalamText1 = (TextView) kalamBind.findViewById(R.id.txt12);
        kalamText2 = (TextView) kalamBind.findViewById(R.id.txt22);
        kalamText3 = (TextView) kalamBind.findViewById(R.id.txt32);
        kalamText4 = (TextView) kalamBind.findViewById(R.id.txt42);


        gowriLayout = (LinearLayout) nearmBind.findViewById(R.id.gowri_layy);

        neram1Text1 = (TextView) nearmBind.findViewById(R.id.neram1_txt1);// kowri Neram
        neram2Text1 = (TextView) nearmBind.findViewById(R.id.neram2_txt1);//kowri Neram

        rasiText1 = (TextView) rasiBind.findViewById(R.id.rasi_txt1);
        rasiText2 = (TextView) rasiBind.findViewById(R.id.rasi_txt2);
        rasiText3 = (TextView) rasiBind.findViewById(R.id.rasi_txt3);
        rasiText4 = (TextView) rasiBind.findViewById(R.id.rasi_txt4);
        rasiText5 = (TextView) rasiBind.findViewById(R.id.rasi_txt5);
        rasiText6 = (TextView) rasiBind.findViewById(R.id.rasi_txt6);
        rasiText7 = (TextView) rasiBind.findViewById(R.id.rasi_txt7);
        rasiText8 = (TextView) rasiBind.findViewById(R.id.rasi_txt8);
        rasiText9 = (TextView) rasiBind.findViewById(R.id.rasi_txt9);
        rasiText10 = (TextView) rasiBind.findViewById(R.id.rasi_txt10);
        rasiText11 = (TextView) rasiBind.findViewById(R.id.rasi_txt11);
        rasiText12 = (TextView) rasiBind.findViewById(R.id.rasi_txt12);

        // Ragu, kuligai and emakandam come from the main layout, while soolam, parikaram and both
        // nalla neram views come from the inflated nearam section.
        raguText = (TextView) view.findViewById(R.id.ragu_txt);
        kuliakiText = (TextView) view.findViewById(R.id.kuliaki_txt);
        emakandamText = (TextView) view.findViewById(R.id.emakandam_txt);

        soolamText = (TextView) nearmBind.findViewById(R.id.soolam_txt1);
        parikaramText = (TextView) nearmBind.findViewById(R.id.parikaram_txt1);
        neram1Text = (TextView) nearmBind.findViewById(R.id.neram1_txt);
        neram2Text = (TextView) nearmBind.findViewById(R.id.neram2_txt);

        // A Handler built without a Looper binds to the current thread's Looper, here the main
        // thread. The 1 ms delay runs the attach-and-load step after onCreateView returns, not
        // during it.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                kalamLayout.addView(kalamBind);
                rasiLayout.addView(rasiBind);
                nearamLayout.addView(nearmBind);
                // The first loadDate for this page runs here, once the three sections are in the
                // view tree.
                loadDate(extras.getString("title"));
            }
        }, 1);

        kocharamEditor = (RichEditor1) view.findViewById(R.id.kocharam);
        // The kocharam text for the same date key is loaded right away, separate from the delayed
        // loadDate.
        CalendarUtils.showKocharamInEditor(db, kocharamEditor, extras.getString("title"), "#002769");

        nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_banner_ad_container);

        // The native ad container is shown only while a network connection is available; refresh
        // later decides whether the ad is filled.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            nativeAdContainer.setVisibility(View.GONE);
        } else {
            nativeAdContainer.setVisibility(View.VISIBLE);
        }

        // Bound last; refresh checks it for null, since refresh can run before this assignment.
        imageSlider = view.findViewById(R.id.imageSlider);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a reminder tap, so ordinary resumes do not re-run every query.
        if (reloadFlag == 1) {
            reloadFlag = 0;
            loadDate(extras.getString("title"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the notes database opened in onCreateView or loadDate; a recreated view reopens
        // it, because onCreateView checks isOpen.
        if (mydatabase != null) {
            mydatabase.close();
        }
    }

}
