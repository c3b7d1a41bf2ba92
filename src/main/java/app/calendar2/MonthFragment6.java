/*
 * Shows one month of a Tamil calendar: a day grid coloured from the header image, followed by
 * lists of viratha days, auspicious days, other days and festivals. onCreateView reads the month
 * and year from the "title" argument, opens the notes database, wires the grid, buttons and
 * backdrop, loads the backdrop image, then calls applyBackdropTheme. That method takes a vibrant
 * colour from a bitmap with Palette. Inside the asynchronous callback it runs the calendar
 * queries, fills parallel per-day arrays and builds every view. Actions that open another screen
 * set flag_add, so onResume rebuilds the page on return. refresh shows the native ad and the
 * banner slider.
 */
package app.calendar2;

import android.Manifest;
import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.canhub.cropper.CropImageView;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;
import app.calendar.adapters.ColorGridAdapter;
import app.calendar.adapters.ColoredDayGridAdapter;
import app.util.StringUtils;
import cropping.CropImageRequest;

import java.io.File;
import java.util.Calendar;

import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.localads_lib.GlideApp;
import brinoria.tamilcalender.ExpandableHeightGridView;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;

/**
 * State lives in public fields shared by onCreateView, the palette callback and the listeners. The
 * per-day arrays are replaced on each theme pass that finds days for the month.
 */
public class MonthFragment6 extends Fragment implements Refreshable {

    public CollapsingToolbarLayout toolbar;
    public SQLiteDatabase db;
    public TextView englishTitle;
    public TextView tamilTitle;
    public View otherViewLayout;
    public LinearLayout otherRowLayout;
    public View otherLine;
    public LinearLayout topLayout;
    public LinearLayout gridLayout;
    public RelativeLayout buttonLayout;
    public ExpandableHeightGridView monthGrid;
    public ExpandableHeightGridView dayGrid;
    /**
     * Parallel per-day arrays. Index i holds values from row i of the month query, so all of them
     * share one length. Each is padded the same way before it reaches the grid adapter.
     */
    public String[] days, leaveflag, auspicious_flag, virathaflag, viratha, note_flag, dates;
    /**
     * tam_weekdays holds the seven header labels for dayGrid, one per column. The palette callback
     * gives each one the same vibrant colour.
     */
    public String[] tamilDays ,  weekdays, tam_weekdays=new String[]{"ஞா","தி","செ","பு","வி","வெ","ச"};
    public PreferenceStore prefs_1;

    public int[] holiday_List, holiday_List_Clr;

    public CalendarDbHelper dbHelper;

    /**
     * Overwritten with the weekday column of the month query. Its index from
     * CalendarUtils.indexOfDay sets how many blank cells come before the first day.
     */
    public String firstDay = "Sunday";
    public LinearLayout mainLayout, festivalLayout;
    public ImageView backdrop;

    public LinearLayout adContainer;
    public TextView loadingText;
    public SliderView imageSlider;
    public TextView otherHeadText;
    public TextView otherText4;
    public TextView otherText3;
    public TextView otherText2;
    public TextView otherText1;
    /**
     * month and year are parsed from the "title" argument and are quoted into every month query.
     * month stays a string throughout.
     */
    public String month = "";
    public int year = 0;
    /**
     * Set to 1 just before the crop screen or a notes screen opens. onResume resets it to 0 and
     * reruns applyBackdropTheme, so note flags and the backdrop colour are current on return.
     */
    public int flag_add = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.temp_month_6, container, false);
        Bundle args = getArguments();

        dbHelper = new CalendarDbHelper(getActivity());
        prefs_1 = new PreferenceStore();
        // Notes live in a separate database, "myDB1", not the one behind dbHelper. The table is
        // created here so later queries on notes never meet a missing table.
        if (db == null || !db.isOpen()) {
            // An open handle from an earlier pass is reused rather than opened a second time.
            db = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        Calendar.getInstance();

        englishTitle = rootView.findViewById(R.id.engg_txt);
        tamilTitle = rootView.findViewById(R.id.tam_txt);
        loadingText = rootView.findViewById(R.id.load_txt);
        mainLayout = rootView.findViewById(R.id.main_lay);
        festivalLayout = rootView.findViewById(R.id.main_lay1);
        gridLayout = rootView.findViewById(R.id.main_gridlay);
        toolbar = rootView.findViewById(R.id.collapsing_toolbar);
        // Written on every view creation, before any crop can run.
        prefs_1.putString2(getActivity(), "user_image_name", "user_image");
        backdrop = rootView.findViewById(R.id.backdrop);
        topLayout = rootView.findViewById(R.id.top_lay);
        buttonLayout = rootView.findViewById(R.id.butss_lay);
        dayGrid = rootView.findViewById(R.id.gridView_day);
        monthGrid = rootView.findViewById(R.id.gridView1);
        monthGrid.setExpanded(true);
        Button pte = rootView.findViewById(R.id.pre_but);
        Button post = rootView.findViewById(R.id.nxt_but);
        // Inflated once per view creation and reused by every theme pass. applyBackdropTheme only
        // updates its texts and re-adds it to festivalLayout.
        otherViewLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_viratha_lay, null);
        otherHeadText = otherViewLayout.findViewById(R.id.head_txt);
        otherText1 = otherViewLayout.findViewById(R.id.txt1);
        otherText2 = otherViewLayout.findViewById(R.id.txt2);
        otherText3 = otherViewLayout.findViewById(R.id.txt3);
        otherText4 = otherViewLayout.findViewById(R.id.txt4);
        otherRowLayout = otherViewLayout.findViewById(R.id.lay4);
        otherLine = otherViewLayout.findViewById(R.id.line3);

        pte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons move the static pager held by Temp_month_1 by one page, backward
                // here and forward below.
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() - 1);
            }
        });

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() + 1);

            }
        });

        // The argument must hold the month and the year separated by a comma. A missing argument,
        // a missing comma or a non-numeric year throws here, and no view is returned.
        String[] arr1 = args.getString("title").split("\\,");
        month = arr1[0];

        year = Integer.parseInt(arr1[1]);

        monthGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Set before leaving so the grid is rebuilt on return, and a note added or removed
                // on the next screen shows in that day's note flag.
                flag_add = 1;
                TextView datetxt = view.findViewById(R.id.date_txt);
                // Cells whose tag is "no" carry no date and are ignored. The date is converted
                // with convertDateFormat, the same format the note-flag query in
                // applyBackdropTheme uses.
                if (!datetxt.getTag().equals("no")) {
                    Cursor cursor = db.rawQuery("select id from notes where date = '" + CalendarUtils.convertDateFormat(datetxt.getTag().toString()) + "'", null);
                    // With no note for the date, the editor opens with notes_id "0". With one or
                    // more notes, the list for that date opens instead.
                    if (cursor.getCount() == 0) {
                        prefs_1.putString2(getActivity(), "notes_date", "" + CalendarUtils.convertDateFormat(datetxt.getTag().toString()));
                        prefs_1.putString2(getActivity(), "notes_id", "0");
                        startActivity(new Intent(getActivity(), Notes_Fragment.class));
                    } else {
                        prefs_1.putString2(getActivity(), "notes_date", "" + CalendarUtils.convertDateFormat(datetxt.getTag().toString()));
                        startActivity(new Intent(getActivity(), Notes_List.class));
                    }
                    cursor.close();
                }
                return true;
            }
        });

        monthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A plain tap uses the unconverted tag as click_date1, unlike the long-press path.
                // flag_add is not set, so returning from the day screen does not rebuild the
                // month.
                TextView datetxt = view.findViewById(R.id.date_txt);
                if (!datetxt.getTag().equals("no")) {
                    // The day screen is reached only through these preference values, so they are
                    // written before startActivity.
                    prefs_1.putInt2(getActivity(), "click_val", 1);
                    prefs_1.putString2(getActivity(), "click_date1", "" + datetxt.getTag().toString());

                    CalendarUtils.findDateIndex(dbHelper, datetxt.getTag().toString());
                    prefs_1.putInt2(getActivity(), "month_click", 1);
                    startActivity(new Intent(getActivity(), Temp_date_2.class));

                }
            }
        });

        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android M on, storage is a runtime permission. With it, the crop screen
                // starts at once. Without it, the two storage permissions are requested under code
                // 152, and onRequestPermissionsResult starts the crop if they are granted. Older
                // versions start the crop directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (CalendarUtils.hasStoragePermission(getActivity())) {
                        // Start Crop Activity
                        flag_add = 1;
                        CropImageRequest cropImage = CropImageRequest.newRequest(null);
                        cropImage.options.guidelines = CropImageView.Guidelines.ON;
                        cropImage.start(getActivity());
                    } else {
                        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (!CalendarUtils.hasPermissions(getActivity(), permissions)) {
                            // The request is made only when the permissions are still missing, so
                            // a second tap after a grant does not prompt again.
                            ActivityCompat.requestPermissions(getActivity(), permissions, 152);
                        }
                    }
                } else {
                    // Start Crop Activity
                    flag_add = 1;
                    CropImageRequest cropImage = CropImageRequest.newRequest(null);
                    cropImage.options.guidelines = CropImageView.Guidelines.ON;
                    cropImage.start(getActivity());
                }
            }
        });

        // Glide's memory and disk caches are both off, so the user image file is read again from
        // storage on every load. Without permission on M and later, only the bundled default image
        // is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CalendarUtils.hasStoragePermission(getActivity())) {
                // If the file does not exist, Glide shows the default placeholder instead.
                File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));
                GlideApp.with(getActivity())
                        .load(Uri.fromFile(imgFile))
                        .placeholder(R.drawable.default_theme)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdrop);
            } else {
                GlideApp.with(getActivity())
                        .load(R.drawable.default_theme)
                        .placeholder(R.drawable.default_theme)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdrop);
            }
        } else {
            File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));
            GlideApp.with(getActivity())
                    .load(Uri.fromFile(imgFile))
                    .placeholder(R.drawable.default_theme)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(backdrop);
        }

        adContainer = rootView.findViewById(R.id.native_banner_ad_container);

        // Offline, the ad container starts hidden. Online, it starts visible, and refresh later
        // either fills it with an ad or hides it.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        imageSlider = rootView.findViewById(R.id.imageSlider);

        applyBackdropTheme();
        return rootView;
    }

    /**
     * Rebuilds the themed month view. It picks a bitmap for Palette, reloads the backdrop, then
     * builds the colour-dependent views and all month content in the Palette callback. Called at
     * the end of onCreateView and from onResume when flag_add is 1.
     */
    public void applyBackdropTheme() {

        // This bitmap only feeds Palette. It starts as the bundled default. On M and later it
        // becomes the user image when permission is held and the file exists. Below M it stays the
        // default, even though Glide still shows the user file.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CalendarUtils.hasStoragePermission(getActivity())) {
                File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));
                if (imgFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                }
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            }
        }
        // The backdrop is reloaded so that a pass started from onResume, for example after
        // cropping, shows the current file.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CalendarUtils.hasStoragePermission(getActivity())) {
                File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));
                GlideApp.with(getActivity())
                        .load(Uri.fromFile(imgFile))
                        .placeholder(R.drawable.default_theme)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdrop);
            } else {
                GlideApp.with(getActivity())
                        .load(R.drawable.default_theme)
                        .placeholder(R.drawable.default_theme)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(backdrop);
            }
        } else {
            File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));
            GlideApp.with(getActivity())
                    .load(Uri.fromFile(imgFile))
                    .placeholder(R.drawable.default_theme)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(backdrop);
        }


        // If decoding gives null, for example with an unreadable user file, the callback is never
        // set up. In that case no grid or lists are built and the loading text stays visible.
        if (bitmap != null && !bitmap.isRecycled()) {
            Palette.Builder builder = new Palette.Builder(bitmap);
            // generate works off the main thread and calls back on it. So every view change below
            // happens after applyBackdropTheme has returned.
            builder.generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {

                    // A fixed colour is used when the image yields no vibrant swatch.
                    int vibrant = palette.getVibrantColor(Color.parseColor("#669A01"));

                    StringUtils.printStringInt("vibrant : ", vibrant, System.out);
                    toolbar.setContentScrimColor(vibrant);

                    // The fragment may be detached by the time the palette arrives. The colour is
                    // stored only when an activity exists, and without one the method returns,
                    // because later steps call getActivity() for inflation and intents.
                    if (prefs_1 == null) {
                        prefs_1 = new PreferenceStore();
                    }

                    if (getActivity() != null) {
                        prefs_1.putInt2(getActivity(), "color_vibrant", vibrant);
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    topLayout.setBackgroundColor(vibrant);
                    buttonLayout.setBackgroundColor(vibrant);

                    // All seven weekday header cells get the vibrant colour.
                    int[] clr = new int[7];

                    for (int i = 0; i < 7; i++) {
                        clr[i] = vibrant;
                    }

                    gridLayout.setBackgroundColor(vibrant);
                    ColorGridAdapter cls = new ColorGridAdapter(getActivity(), tam_weekdays, clr);
                    dayGrid.setAdapter(cls);

                    // Joins the two day tables on date for the shown year and month. Each row is
                    // one day, and the row count sets the length of every per-day array.
                    Cursor c2 = dbHelper.rawQuery2(StringUtils.newBuilderFrom("select a.*,b.* from main_table a,")
                            .append("main_table2 b  where a.year = '").append(year)
                            .append("' AND a.month = '").append(month)
                            .append("' AND a.date = b.date")
                            .toString());

                    int len = c2.getCount();

                    englishTitle.setText(TamilCalendarLabels.getGregorianMonthName("" + month) + " - " + year);

                    // An empty result leaves the arrays, grid and lists as they were. Only the
                    // English title and the loading text change.
                    if (len != 0) {
                        days = new String[len];
                        dates = new String[len];
                        weekdays = new String[len];
                        tamilDays = new String[len];
                        leaveflag = new String[len];
                        auspicious_flag = new String[len];
                        virathaflag = new String[len];
                        viratha = new String[len];
                        note_flag = new String[len];
                        holiday_List = new int[len];
                        holiday_List_Clr = new int[len];
                        String tam_month = "";

                        // Read before the loop positions the cursor. The value decides the leading
                        // blank cells of the grid.
                        String f_day = StringUtils.readCursorString(c2, "weekday");
                        firstDay = f_day;

                        Cursor cur11 = null;
                        // Rows are read in cursor order, so index i in every array refers to the
                        // i-th day returned.
                        for (int i = 0; i < len; i++) {
                            c2.moveToPosition(i);
                            days[i] = c2.getString(c2.getColumnIndex("day"));
                            weekdays[i] = c2.getString(c2.getColumnIndex("weekday"));
                            dates[i] = c2.getString(c2.getColumnIndex("date"));
                            tamilDays[i] = c2.getString(c2.getColumnIndex("tam_day"));

                            // Collects at most two Tamil month names: the first row's name, then
                            // the first different name joined with " - ". Once the dash is
                            // present, no more rows are compared. For example, names A, A, B, C
                            // give "A - B".
                            if (!tam_month.contains("-")) {
                                if (tam_month.equals("")) {
                                    tam_month = TamilCalendarLabels.getTamilMonthName(c2.getString(c2.getColumnIndex("tam_month")));
                                } else {
                                    if (!tam_month.equals(TamilCalendarLabels.getTamilMonthName(c2.getString(c2.getColumnIndex("tam_month"))))) {
                                        tam_month = tam_month + " - " + TamilCalendarLabels.getTamilMonthName(c2.getString(c2.getColumnIndex("tam_month")));
                                    }
                                }
                            }

                            try {
                                // Classifies the day's virathaday rows. A "சுபமுகூர்த்தம்" row
                                // sets auspicious_flag to "1". Rows in the exclusion list, and
                                // "சந்திர தரிசனம்" rows, are ignored. Any other name becomes the
                                // day's viratha text with virathaflag "1". Later names replace
                                // earlier ones, except when the current text contains "அமாவாசை" or
                                // equals "பௌர்ணமி"; those are kept.
                                cur11 = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + (dates[i]) + "'");
                                if (cur11.getCount() == 0) {
                                    virathaflag[i] = "0";
                                    viratha[i] = "";
                                } else {
                                    // These defaults (not auspicious, no viratha flag, empty text)
                                    // remain when every row for the day is excluded.
                                    String chk_amuooo = "0";
                                    String viratha1 = "0";
                                    String viratha2 = "";

                                    for (int i2 = 0; i2 < cur11.getCount(); i2++) {
                                        cur11.moveToPosition(i2);
                                        String get_viratha = TamilCalendarLabels.getViraThamName(cur11.getString(cur11.getColumnIndex("viratham")));

                                        if (get_viratha.equals("சுபமுகூர்த்தம்")) {
                                            chk_amuooo = "1";
                                        } else if (!get_viratha.equals("கரிநாள்") &&
                                                !get_viratha.contains("அஷ்டமி") &&
                                                !get_viratha.equals("நவமி") &&
                                                !get_viratha.equals("தசமி") &&
                                                !get_viratha.equals("கிரிவலம்") &&
                                                !get_viratha.equals("திருவாதிரை")) {

                                            if (get_viratha.equals("சந்திர தரிசனம்") || get_viratha.equals("சந்திர தரிசனம்")) {

                                            } else if (!viratha2.contains("அமாவாசை") && !viratha2.equals("பௌர்ணமி")) {
                                                viratha2 = TamilCalendarLabels.getViraThamName(cur11.getString(cur11.getColumnIndex("viratham")));
                                                viratha1 = "1";
                                            }
                                        }
                                    }
                                    virathaflag[i] = viratha1;
                                    auspicious_flag[i] = chk_amuooo;
                                    viratha[i] = viratha2;
                                }
                            } catch (Exception ignored) {

                            } finally {
                                // A failing lookup is swallowed, so one bad day does not stop the
                                // month. That day keeps whatever values its array slots already
                                // had, and the cursor is closed in every case.
                                if (cur11 != null) {
                                    cur11.close();
                                }
                            }

                            // The integer leave_flag is turned into text, for example 1 becomes
                            // "1", so it fits the adapter's string arrays.
                            String leave = c2.getInt(c2.getColumnIndex("leave_flag")) + "";
                            leaveflag[i] = leave;

                            Cursor cur12 = null;
                            try {
                                // Notes are matched in the converted date format that the
                                // long-click handler also uses. Only the first note's isremaind
                                // counts, and "1" is appended to it: 0 gives "01" and 1 gives
                                // "11". A day without notes gets "0".
                                cur12 = db.rawQuery("select isremaind,isclose from notes  where date = '" + CalendarUtils.convertDateFormat(dates[i] + "") + "'", null);
                                if (cur12.getCount() == 0) {
                                    note_flag[i] = "0";
                                } else {
                                    cur12.moveToFirst();
                                    note_flag[i] = (cur12.getInt(0)) + "1";
                                }
                            } catch (Exception ignored) {

                            } finally {
                                if (cur12 != null) {
                                    cur12.close();
                                }
                            }
                        }

                        c2.close();
                        if (cur11 != null) {
                            cur11.close();
                        }
                        // Set only after all rows are seen, because the Tamil month text may span
                        // two names.
                        tamilTitle.setText(tam_month);

                        // Clearing both containers lets the reused otherViewLayout be added again
                        // below. Adding a view that still has a parent throws
                        // IllegalStateException, and without the clear each pass would stack
                        // duplicate sections.
                        mainLayout.removeAllViews();
                        festivalLayout.removeAllViews();

                        String mnth = month;
                        String yr = year + "";

                        if (getActivity() != null) {
                            final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View vi = layoutInflater.inflate(R.layout.viratha_lay, null);

                            TextView head_txt = vi.findViewById(R.id.head_txt);
                            TextView txt1 = vi.findViewById(R.id.txt1);
                            TextView txt2 = vi.findViewById(R.id.txt2);
                            TextView txt3 = vi.findViewById(R.id.txt3);
                            TextView txt4 = vi.findViewById(R.id.txt4);
                            TextView txt5 = vi.findViewById(R.id.txt5);
                            TextView txt6 = vi.findViewById(R.id.txt6);
                            TextView txt7 = vi.findViewById(R.id.txt7);
                            TextView txt8 = vi.findViewById(R.id.txt8);
                            TextView txt9 = vi.findViewById(R.id.txt9);
                            TextView txt10 = vi.findViewById(R.id.txt10);

                            head_txt.setBackgroundColor(vibrant);
                            head_txt.setText("விரத தினங்கள்");

                            // Runs one query per entry of CalendarUtils.tamilTithis, each narrowed
                            // by getViraThamSqlFilter for that entry. Matching days are joined as
                            // "day weekday, day weekday" and routed to one of ten rows by name.
                            // The order of the tests matters: the contains tests run first, and
                            // the two சதுர்த்தி rows are told apart by exact equality. A tithi
                            // with no days leaves its row as inflated.
                            for (int o3 = 0; o3 < CalendarUtils.tamilTithis.length; o3++) {
                                Cursor c3 = dbHelper.rawQuery2(StringUtils.newBuilderFiveStrings("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '",
                                                mnth, "' AND a.year= '", yr, "' AND ")
                                        .append(TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[o3]))
                                        .toString());
                                String main_day = "";

                                if (c3.getCount() != 0) {
                                    for (int i = 0; i < c3.getCount(); i++) {
                                        c3.moveToPosition(i);
                                        main_day = StringUtils.appendCursorColumnEncoded(c3, "day",
                                                main_day.equals("") ? new StringBuilder() : new StringBuilder(main_day + ", "),
                                                " ", "weekday");
                                    }

                                    if (CalendarUtils.tamilTithis[o3].contains("அமாவாசை")) {
                                        txt1.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("பௌர்ணமி")) {
                                        txt2.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("கிருத்திகை")) {
                                        txt3.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("திருவோணம்")) {
                                        txt4.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("ஏகாதசி")) {
                                        txt5.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("சஷ்டி")) {
                                        txt6.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].equals("சங்கடஹர சதுர்த்தி")) {
                                        txt7.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("சிவராத்திரி")) {
                                        txt8.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].contains("பிரதோஷம்")) {
                                        txt9.setText(main_day);
                                    } else if (CalendarUtils.tamilTithis[o3].equals("சதுர்த்தி")) {
                                        txt10.setText(main_day);
                                    }
                                }
                                c3.close();
                            }

                            mainLayout.addView(vi);
                        }

                        String mnth1 = month;
                        String yr1 = year + "";

                        // Lists the auspicious days from moogurtham_table. Each line shows the
                        // Gregorian month and day and the Tamil month, with tam_day and weekday
                        // appended by appendCursorColumnEncoded. A valrpirai value of "1" shows
                        // that line's icon and also reveals the star legend, which stays hidden
                        // otherwise.
                        Cursor c5 = dbHelper.rawQuery2("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date" + " AND w.month='" + mnth1 + "' AND w.year='" + yr1 + "'");

                        if (c5.getCount() != 0) {
                            final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View inflatedView = layoutInflater.inflate(R.layout.head_lay, null);
                            TextView drawerNity = inflatedView.findViewById(R.id.head_txt);
                            drawerNity.setBackgroundColor(vibrant);
                            drawerNity.setText("சுபமுகூர்த்த தினங்கள்");

                            LinearLayout ly = inflatedView.findViewById(R.id.child_lay);
                            LinearLayout ly11 = inflatedView.findViewById(R.id.star_lay);
                            boolean col3_chk = false;

                            for (int j = 0; j < c5.getCount(); j++) {
                                c5.moveToPosition(j);

                                final LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View inflatedView1 = inflater1.inflate(R.layout.child_lay2, null);
                                TextView drawerBody = inflatedView1.findViewById(R.id.chid_txt);
                                View childLine = inflatedView1.findViewById(R.id.line);
                                TextView iconn = inflatedView1.findViewById(R.id.iconn);

                                childLine.setVisibility(View.GONE);

                                if (c5.getString(c5.getColumnIndex("valrpirai")).equals("1")) {
                                    iconn.setVisibility(View.VISIBLE);
                                    col3_chk = true;
                                } else {
                                    iconn.setVisibility(View.INVISIBLE);
                                }

                                String txt_month = (TamilCalendarLabels.getGregorianMonthName(c5.getString(c5.getColumnIndex("month"))) + " " + c5.getString(c5.getColumnIndex("day"))) + " - " +
                                        TamilCalendarLabels.getTamilMonthName(c5.getString(c5.getColumnIndex("tam_month"))) + " ";
                                drawerBody.setText(StringUtils.appendCursorColumnEncoded(c5, "tam_day", new StringBuilder(txt_month), " - ", "weekday"));
                                ly.addView(inflatedView1);
                            }

                            ly11.setVisibility(View.GONE);

                            if (col3_chk == true) {
                                ly11.setVisibility(View.VISIBLE);
                            }

                            festivalLayout.addView(inflatedView);

                        }
                        c5.close();

                        otherHeadText.setBackgroundColor(vibrant);
                        otherHeadText.setText("மற்ற தினங்கள்");
                        String mnth_big_spc_viratham = month;
                        String yr_big_spc_viratham = year + "";

                        // Gathers days for the reused other-days block: names containing "அஷ்டமி",
                        // plus exact "நவமி", "கரிநாள்" and "தசமி". Each list is built from "day
                        // weekday" entries joined by ", ". With no தசமி day, the fourth row and
                        // its divider are hidden. When the month has no virathaday rows at all,
                        // the four texts keep their values from the previous pass.
                        Cursor c_big_spc_viratham_query = dbHelper.rawQuery2("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date" + " AND w.month= '" + mnth_big_spc_viratham + "' AND w.year= '" + yr_big_spc_viratham + "'");

                        if (c_big_spc_viratham_query.getCount() != 0) {

                            String thasani = "", navami = "", kkal = "", ashtami = "";

                            for (int i = 0; i < c_big_spc_viratham_query.getCount(); i++) {
                                c_big_spc_viratham_query.moveToPosition(i);

                                String big_spc_viratham = TamilCalendarLabels.getViraThamName(c_big_spc_viratham_query.getString(c_big_spc_viratham_query.getColumnIndex("viratham")));

                                if (big_spc_viratham.contains("அஷ்டமி")) {
                                    if (ashtami.equals("")) {
                                        ashtami = StringUtils.appendCursorColumnEncoded(c_big_spc_viratham_query, "day", new StringBuilder(), " ", "weekday");
                                    } else {
                                        ashtami = StringUtils.appendCursorColumnEncoded(c_big_spc_viratham_query, "day", new StringBuilder(ashtami + ", "), " ", "weekday");
                                    }
                                }

                                if (big_spc_viratham.equals("நவமி")) {
                                    navami = StringUtils.appendCursorColumnEncoded(c_big_spc_viratham_query, "day",
                                            navami.equals("") ? new StringBuilder() : new StringBuilder(navami + ", "),
                                            " ", "weekday");
                                }

                                if (big_spc_viratham.equals("கரிநாள்")) {
                                    kkal = StringUtils.appendCursorColumnEncoded(c_big_spc_viratham_query, "day",
                                            kkal.equals("") ? new StringBuilder() : new StringBuilder(kkal + ", "),
                                            " ", "weekday");
                                }

                                if (big_spc_viratham.equals("தசமி")) {
                                    thasani = StringUtils.appendCursorColumnEncoded(c_big_spc_viratham_query, "day",
                                            thasani.equals("") ? new StringBuilder() : new StringBuilder(thasani + ", "),
                                            " ", "weekday");
                                }
                            }

                            if (thasani.length() == 0) {
                                otherRowLayout.setVisibility(View.GONE);
                                otherLine.setVisibility(View.GONE);
                            }

                            otherText1.setText(ashtami);
                            otherText2.setText(navami);
                            otherText3.setText(kkal);
                            otherText4.setText(thasani);
                        }

                        c_big_spc_viratham_query.close();

                        // Added even when no days were found. It sits after the auspicious-days
                        // block and before the festival blocks.
                        festivalLayout.addView(otherViewLayout);

                        // The order of these calls fixes the order of the festival blocks. A
                        // column whose values for the month are all '-' adds nothing.
                        addFestivalSection("hindu_fes", month, "" + year, vibrant);
                        addFestivalSection("muslim_fes", month, "" + year, vibrant);
                        addFestivalSection("chirs_fes", month, "" + year, vibrant);
                        addFestivalSection("gov_holiday", month, "" + year, vibrant);

                        ColoredDayGridAdapter colorDayGridAdapter;
                        // The grid starts on the column given by firstDay's index, so that many
                        // blank cells come before the first day. Every parallel array gets the
                        // same blanks in front and the same x blanks behind, so cell k means the
                        // same day in every array.
                        if (CalendarUtils.indexOfDay(firstDay) != 0) {

                            int leadingBlanks = CalendarUtils.indexOfDay(firstDay);
                            String[] empty = CalendarUtils.createEmptyStrings(leadingBlanks);

                            String[] grid_days = CalendarUtils.concatStringArrays(empty, days);

                            // pad the grid to whole weeks (35 or 42 cells)
                            int x;
                            // Pads to 35 cells, or to 42 when there are more than 35. With 3
                            // leading blanks and 31 days, the 34 cells get x = 1 to reach 35. With
                            // 6 blanks and 30 days, the 36 cells get x = 6 to reach 42. Exactly 35
                            // cells need no padding.
                            if (grid_days.length < 35) {
                                x = 35 - grid_days.length;
                                grid_days = CalendarUtils.concatStringArrays(grid_days, CalendarUtils.createEmptyStrings(x));

                            } else if (grid_days.length > 35) {
                                x = 42 - grid_days.length;
                                grid_days = CalendarUtils.concatStringArrays(grid_days, CalendarUtils.createEmptyStrings(x));
                            } else {
                                x = 0;
                            }

                            // sday1 has the same length as leadingBlanks, which keeps the string
                            // arrays aligned with grid_days and the int arrays.
                            String[] sday1 = CalendarUtils.createEmptyStrings(CalendarUtils.indexOfDay(firstDay));

                            colorDayGridAdapter = new ColoredDayGridAdapter(getActivity(), grid_days,
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, dates), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, tamilDays), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, leaveflag), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, auspicious_flag), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, virathaflag), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, viratha), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, note_flag), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(sday1, weekdays), CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatIntArrays(CalendarUtils.concatIntArrays(CalendarUtils.createEmptyInts(leadingBlanks), holiday_List), CalendarUtils.createEmptyInts(x)),
                                    CalendarUtils.concatIntArrays(CalendarUtils.concatIntArrays(CalendarUtils.createEmptyInts(leadingBlanks), holiday_List_Clr), CalendarUtils.createEmptyInts(x)));

                        } else {

                            // The month already starts in the first column, so only trailing
                            // blanks are added. A 28-day month gets x = 7, giving 35 cells.
                            String[] grid_days = days;
                            int x;
                            if (grid_days.length < 35) {
                                x = 35 - grid_days.length;
                                grid_days = CalendarUtils.concatStringArrays(grid_days, CalendarUtils.createEmptyStrings(x));

                            } else if (grid_days.length > 35) {
                                x = 42 - grid_days.length;
                                grid_days = CalendarUtils.concatStringArrays(grid_days, CalendarUtils.createEmptyStrings(x));
                            } else {
                                x = 0;
                            }

                            colorDayGridAdapter = new ColoredDayGridAdapter(getActivity(), grid_days,
                                    CalendarUtils.concatStringArrays(dates, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(tamilDays, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(leaveflag, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(auspicious_flag, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(virathaflag, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(viratha, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(note_flag, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatStringArrays(weekdays, CalendarUtils.createEmptyStrings(x)),
                                    CalendarUtils.concatIntArrays(holiday_List, CalendarUtils.createEmptyInts(x)),
                                    CalendarUtils.concatIntArrays(holiday_List_Clr, CalendarUtils.createEmptyInts(x)));

                        }

                        // Replacing the adapter redraws the whole grid with this pass's arrays.
                        monthGrid.setAdapter(colorDayGridAdapter);

                    }
                    // Hidden on both the filled and the empty-month paths, but only after the
                    // palette callback runs.
                    loadingText.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * Handles code 152 from the backdrop tap. If the first permission is granted, the crop starts
     * and flag_add is set so the theme is rebuilt on return. A denial or an empty result only
     * logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 152:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    flag_add = 1;
                    CropImageRequest cropImage = CropImageRequest.newRequest(null);
                    cropImage.options.guidelines = CropImageView.Guidelines.ON;
                    cropImage.start(getActivity());
                } else {
                    Log.i("", "Permission has been denied by user");
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before rebuilding, so later resumes without a new outgoing action
        // skip the work.
        if (flag_add == 1) {
            flag_add = 0;
            applyBackdropTheme();
        }

    }

    @Override
    public void onDestroy() {
        // Closes the notes handle opened in onCreateView.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {

        if (getActivity()!=null) {


            prefs_1 = new PreferenceStore();
            if (!prefs_1.getBoolean2(getActivity(), "add_remove")) {
                Temp_month_1.showNativeAd(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }


            if (CalendarUtils.isNetworkConnected(getActivity())) {

                if (imageSlider != null) {
                    Temp_month_1.loadScrollBanner(getActivity(), db, imageSlider);
                }
            } else {
                if (imageSlider != null) {
                    imageSlider.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Adds one festival block for a main_table2 column. Days of the month whose value is not '-'
     * are listed as "day   value" under a header named by translateHolidayKey and coloured colr.
     * mCol_name is placed into the SQL as a column name, so it must name an existing column.
     * Nothing is added when no day matches, and the cursor is closed in either case.
     */
    public void addFestivalSection(String mCol_name, String mnth_fes, String yr_fes, int colr) {
        String query = StringUtils.newBuilderFiveStrings("select a.day,b.", mCol_name, " from main_table a,main_table2 b where b.", mCol_name, " != '-' AND a.year = '")
                + yr_fes + "' AND a.month = '" + mnth_fes + "' AND a.date = b.date";
        Cursor c4 = dbHelper.rawQuery2(query);

        if (c4.getCount() != 0) {
            final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View inflatedView = inflater.inflate(R.layout.head_lay, null);
            TextView drawerNity = inflatedView.findViewById(R.id.head_txt);
            drawerNity.setBackgroundColor(colr);
            drawerNity.setText(CalendarUtils.translateHolidayKey(mCol_name));

            LinearLayout ly = inflatedView.findViewById(R.id.child_lay);
            for (int i = 0; i < c4.getCount(); i++) {
                c4.moveToPosition(i);
                final LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View inflatedView1 = inflater1.inflate(R.layout.child_lay, null);
                TextView drawerBody = inflatedView1.findViewById(R.id.chid_txt);
                drawerBody.setText(StringUtils.appendTwoCursorColumns(c4, "day", StringUtils.newBuilderFrom(""), "   ", mCol_name));
                ly.addView(inflatedView1);
            }

            festivalLayout.addView(inflatedView);

        }
        c4.close();

    }
}
