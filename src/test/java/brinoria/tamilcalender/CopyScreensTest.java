/*
 * Exercises several screens, each started by the intent or the preferences it reads. MainPolicy
 * and WebviewActivity2 cover page loading, link handling and closing from the page. TP_Activity
 * covers validation and the saved match, MainSearch the fast-day list and its reminders, and
 * CatArrangeActivity and FavListActivity with FavEditActivity the home layout tables.
 * MainPanchangShare covers the drawn day and the share intent. The screens share the bundled
 * calendar database and the myDB1 file, so most tests first call createDatabase and then read the
 * tables back to check what was saved. Dialogs are answered through tapDialogButton, which always
 * taps the latest dialog shown.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;

import b.ItemTouchCallback;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import raldatix.porutham_view;

/** The Java copies of screens that run (MainPolicy, WebviewActivity2, ...), started by the intents their code reads. */
@RunWith(RobolectricTestRunner.class)
public class CopyScreensTest {

    /**
     * The policy screen loads its fixed page, sets FLAG_SECURE so the window cannot be captured,
     * and enables JavaScript in the WebView.
     */
    @Test
    public void policyCopyLoadsThePolicyPageSecurely() {
        MainPolicy activity = Robolectric.buildActivity(MainPolicy.class).setup().get();
        WebView web = activity.getBinding().webView;

        assertEquals("https://www.app-publisher.example/privacy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /**
     * The "message" extra carries the URL to load and "title" the title; buildActivity supplies
     * the component, so the intent names none.
     */
    private static WebviewActivity2 startWebview(String url) {
        Intent intent = new Intent().putExtra("title", "t").putExtra("message", url);
        ActivityController<WebviewActivity2> controller = Robolectric.buildActivity(WebviewActivity2.class, intent);
        return controller.setup().get();
    }

    @Test
    public void webviewCopyLoadsThePageItIsGiven() {
        WebviewActivity2 activity = startWebview("https://publisher.example/page1.html");

        assertEquals("https://publisher.example/page1.html", shadowOf(activity.getBinding().web).getLastLoadedUrl());
    }

    @Test
    public void webviewCopyKeepsListedSitesInPlaceAndHandsOtherLinksOut() {
        WebviewActivity2 activity = startWebview("https://publisher.example/page1.html");
        WebView web = activity.getBinding().web;

        // Calls the client directly, as if a link were tapped. A listed site loads in the same
        // WebView, so no activity is started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://appsite.example/more.html");
        assertEquals("https://appsite.example/more.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Any other host goes out as an ACTION_VIEW intent, and the WebView keeps showing the page
        // it already had.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/x.html");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/x.html", out.getDataString());
        assertEquals("https://appsite.example/more.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webviewCopyClosesOnThePageCallEitherToTheCallerOrToTheStart() {
        WebviewActivity2 activity = startWebview("https://publisher.example/page1.html");
        // With no Main_Daily_Click flag, "CLOSE" finishes the screen and starts nothing, returning
        // to the caller.
        activity.new ToastBridge(activity).showToast("CLOSE");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        WebviewActivity2 fromNotice = startWebview("https://publisher.example/page1.html");
        // With Main_Daily_Click set to 1, a lowercase "close" also finishes the screen but starts
        // SplashScreen. Both spellings close, so the word is matched without regard to case.
        new PreferenceStore().putInt(fromNotice, "Main_Daily_Click", 1);
        fromNotice.new ToastBridge(fromNotice).showToast("close");
        assertTrue(fromNotice.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(fromNotice).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idling after the selection lets the spinner's onItemSelected run before the next field is
     * set.
     */
    private static void choose(TP_Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oldMatchingFormSavesTheChosenPairAndOpensTheMatch() throws Exception {
        new CalendarDbHelper(RuntimeEnvironment.getApplication()).createDatabase();
        TP_Activity form = Robolectric.buildActivity(TP_Activity.class).setup().get();
        ((EditText) form.findViewById(R.id.ladi_name)).setText("Meena");
        ((EditText) form.findViewById(R.id.gen_name)).setText("Kumar");
        // The rasi and star saved below are the spinner items at these positions, and the star
        // spinners depend on the rasi chosen just before them.
        choose(form, R.id.ladi_rasi, 2);
        choose(form, R.id.ladi_star, 1);
        choose(form, R.id.gen_rasi, 1);
        choose(form, R.id.gen_star, 3);
        // On a valid form, but_ok saves both names, rasis and stars, and the computed porutham,
        // then starts porutham_view.
        form.findViewById(R.id.but_ok).performClick();

        assertEquals(porutham_view.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        PreferenceStore prefs = new PreferenceStore();
        assertEquals("Meena", prefs.getString(form, "ladi_name"));
        assertEquals("ரிஷபம்", prefs.getString(form, "ladi_rasi"));
        assertEquals("ரோகிணி", prefs.getString(form, "ladi_star"));
        assertEquals("மேஷம்", prefs.getString(form, "gen_rasi"));
        assertEquals("கிருத்திகை", prefs.getString(form, "gen_star"));
        // "43" is the value the form computed for this rasi and star pair, stored as a string.
        assertEquals("43", prefs.getString(form, "porutham"));
    }

    @Test
    public void oldMatchingFormAsksForTheFirstMissingField() throws Exception {
        new CalendarDbHelper(RuntimeEnvironment.getApplication()).createDatabase();
        TP_Activity form = Robolectric.buildActivity(TP_Activity.class).setup().get();
        // On an empty form, the ladi_name check comes first, so its toast is the one shown.
        form.findViewById(R.id.but_ok).performClick();
        assertEquals("மணமகளின் பெயரை பதிவு செய்யவும்", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.ladi_name)).setText("Meena");
        choose(form, R.id.ladi_rasi, 2);
        choose(form, R.id.ladi_star, 1);
        // Once the ladi fields are filled, the next complaint is the empty gen_name, and no screen
        // is started.
        form.findViewById(R.id.but_ok).performClick();
        assertEquals("மணமகனின் பெயரை பதிவு செய்யவும்", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static void chooseText(MainSearch search, int spinner, String value) {
        Spinner s = search.findViewById(spinner);
        // the selection is reported as a device reports it: after the spinner lays out its chosen item
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The finally block clears the property even if a selection throws, so later tests get the
        // default spinner behaviour.
        try {
            // Selects by label, not by position, because the year and category lists come from the
            // database.
            for (int i = 0; i < s.getCount(); i++) {
                if (s.getItemAtPosition(i).toString().equals(value)) {
                    s.setSelection(i);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private static View searchRow(MainSearch search, int position) {
        RecyclerView list = search.findViewById(R.id.listt);
        return LibraryScreensTap.row(list, position);
    }

    /**
     * The note is inserted after setup but before the year and category are chosen, so the reload
     * that the selection triggers sees it. Its date is stored as "2/1/2027" and its category
     * matches the one selected.
     */
    private static MainSearch startSearchWithAReminderOnTheSecondOfJanuary() throws Exception {
        new CalendarDbHelper(RuntimeEnvironment.getApplication()).createDatabase();
        new PreferenceStore().putString(RuntimeEnvironment.getApplication(), "fess_title", "விரத நாட்கள்");
        MainSearch search = Robolectric.buildActivity(MainSearch.class).setup().get();
        search.database.execSQL("insert into notes (des, date, remaind_type, cate) values ('fast', '2/1/2027', 'viratha', 'ஏகாதசி')");
        chooseText(search, R.id.spin_year, "2027");
        chooseText(search, R.id.spin_days, "ஏகாதசி");
        return search;
    }

    @Test
    public void searchCopyListsTheFastDaysOfAYearAndMarksTheirReminders() throws Exception {
        MainSearch search = startSearchWithAReminderOnTheSecondOfJanuary();

        assertEquals("விரத நாட்கள்", search.getSupportActionBar().getTitle().toString());
        // The 2027 list holds 25 dates, and row 0 is the day of the inserted note.
        assertEquals(25, search.items.size());
        View first = searchRow(search, 0);
        // Rows show dates as "2-1-2027" while the note keeps "2/1/2027". The match still sets
        // waning_reminder_icon to "1", so the two forms are reconciled when the list is built.
        assertEquals("2-1-2027", ((TextView) first.findViewById(R.id.date)).getText().toString());
        assertEquals("ஜனவரி - சனி", ((TextView) first.findViewById(R.id.day)).getText().toString());
        assertEquals("ஏகாதசி", ((TextView) first.findViewById(R.id.viratham)).getText().toString());
        assertEquals("1", search.items.get(0).get("waning_reminder_icon"));
        // The second date has no note, so its icon flag is "0".
        assertEquals("17-1-2027", search.items.get(1).get("date"));
        assertEquals("0", search.items.get(1).get("waning_reminder_icon"));
        assertEquals(View.GONE, search.findViewById(R.id.waning_moon_lay).getVisibility());
    }

    @Test
    public void searchCopysReminderIconOpensTheNoteOfThatDayOrANewOne() throws Exception {
        MainSearch search = startSearchWithAReminderOnTheSecondOfJanuary();
        PreferenceStore prefs = new PreferenceStore();

        // On a row with a note, the icon opens Notes_Fragment and leaves that note's slash date,
        // its type and its positive id in the preferences.
        NewUserScreensTest.tap(searchRow(search, 0).findViewById(R.id.remaind_icon));
        assertEquals(Notes_Fragment.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2/1/2027", prefs.getString(search, "notes_date"));
        assertEquals("viratha", prefs.getString(search, "notes_type"));
        assertTrue(Integer.parseInt(prefs.getString(search, "notes_id")) > 0);

        // On a row without a note, notes_id is "0", which opens a new note. REMIND_VIRATHA is set
        // to 1, and savedPosition records the tapped row, 1.
        NewUserScreensTest.tap(searchRow(search, 1).findViewById(R.id.remaind_icon));
        assertEquals("17/1/2027", prefs.getString(search, "notes_date"));
        assertEquals("0", prefs.getString(search, "notes_id"));
        assertEquals(1, prefs.getInt(search, "REMIND_VIRATHA"));
        assertEquals(1, search.savedPosition);
    }

    /**
     * Scrolls and idles so the row is laid out and bound; before that,
     * findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView.ViewHolder listRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void tapDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads main_cat in table order; column 0 is catgeroy, spelled as in the schema, and column 1
     * is is_shown.
     */
    private static List<String> categoriesSaved(int column) {
        List<String> out = new ArrayList<>();
        try (Cursor c = new CalendarDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().rawQuery("select catgeroy, is_shown from main_cat", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(column));
            }
        }
        return out;
    }

    @Test
    public void arrangeCopyReordersHidesSavesAndResetsTheHomeCategories() throws Exception {
        new CalendarDbHelper(RuntimeEnvironment.getApplication()).createDatabase();
        SQLiteDatabase db = new CalendarDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Replaces the shipped categories with three known ones, whose cat_id 1 to 3 gives the
        // order the reset restores.
        db.execSQL("delete from main_cat");
        for (String[] category : new String[][]{{"1", "Calendar"}, {"2", "Almanac"}, {"3", "Tools"}}) {
            db.execSQL("INSERT INTO main_cat(catgeroy,item_count,m_shown,is_shown,cat_id) values (?,'4','1','1',?)", new Object[]{category[1], category[0]});
        }
        CatArrangeActivity arrange = Robolectric.buildActivity(CatArrangeActivity.class).setup().get();
        // The first visit shows a guide; dismissing it stores home_menu_cat_info_shown = 1 so it
        // is not shown again.
        tapDialogButton(R.id.textView1);
        assertEquals(1, new PreferenceStore().getInt(arrange, "home_menu_cat_info_shown"));
        RecyclerView rows = arrange.findViewById(R.id.drag_list);
        assertEquals(3, rows.getAdapter().getItemCount());

        // two hidden leaves one shown: the save is refused and the screen stays
        NewUserScreensTest.tap(listRow(rows, 0).itemView.findViewById(R.id.show_hide));
        NewUserScreensTest.tap(listRow(rows, 1).itemView.findViewById(R.id.show_hide));
        arrange.getOnBackPressedDispatcher().onBackPressed();
        tapDialogButton(R.id.textView1);
        assertEquals("குறைந்த பட்சம் 2 தலைப்பாவது தேர்வு செய்ய வேண்டும்.", ShadowToast.getTextOfLatestToast());
        assertTrue(!arrange.isFinishing());

        // Showing row 1 again leaves Calendar hidden. Dragging row 2 to the top gives Tools,
        // Calendar, Almanac, saved with is_shown 1, 0, 1.
        NewUserScreensTest.tap(listRow(rows, 1).itemView.findViewById(R.id.show_hide));
        new ItemTouchCallback((b.DragListAdapter) rows.getAdapter()).onMove(rows, listRow(rows, 2), listRow(rows, 0));
        arrange.getOnBackPressedDispatcher().onBackPressed();
        tapDialogButton(R.id.textView1);
        assertTrue(arrange.isFinishing());
        assertEquals(List.of("Tools", "Calendar", "Almanac"), categoriesSaved(0));
        assertEquals(List.of("1", "0", "1"), categoriesSaved(1));

        // reset: every category shown, in the order of their ids
        CatArrangeActivity again = Robolectric.buildActivity(CatArrangeActivity.class).setup().get();
        // The refresh item asks for confirmation; textView1 confirms and restores every category
        // as shown, in cat_id order.
        shadowOf(again).clickMenuItem(R.id.action_refresh);
        tapDialogButton(R.id.textView1);
        assertEquals(List.of("Calendar", "Almanac", "Tools"), categoriesSaved(0));
        assertEquals(List.of("1", "1", "1"), categoriesSaved(1));
    }

    /**
     * The column name is joined straight into the SQL, so only the constant names these tests pass
     * belong here.
     */
    private static List<String> savedButtons(String column) {
        List<String> out = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB1", 0, null).rawQuery("select " + column + " from home_button_saved", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private static SQLiteDatabase savedButtonsTable() {
        SQLiteDatabase saved = RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB1", 0, null);
        // CREATE TABLE IF NOT EXISTS lets a test insert rows before any screen has created the
        // table, and does nothing if it exists.
        saved.execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");
        return saved;
    }

    /** The home buttons that the shipped calender.db offers (btn_iem), in id order. */
    private static List<String> shippedButtonTitles(Application app) {
        List<String> out = new ArrayList<>();
        try (Cursor c = new CalendarDbHelper(app).getReadableDatabase().rawQuery("select title from btn_iem order by id", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    @Test
    public void favouriteCopiesChooseButtonsAndSaveTheirOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        List<String> titles = shippedButtonTitles(app);
        savedButtonsTable();
        // The controller is kept so the list can be paused and resumed after the edit screen
        // closes.
        ActivityController<FavListActivity> listScreen = Robolectric.buildActivity(FavListActivity.class).setup();
        FavListActivity list = listScreen.get();
        // the guide opens by itself the first time only
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapDialogButton(R.id.textView1);
        assertEquals(1, new PreferenceStore().getInt(list, "home_menu_edit_info_shown"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.showhide).getVisibility());

        shadowOf(list).clickMenuItem(R.id.action_refresh);
        FavEditActivity edit = Robolectric.buildActivity(FavEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView grid = edit.findViewById(R.id.drag_list);
        // The edit grid offers 21 buttons. "TEMPLES" narrows it to one, a word with no match shows
        // textWarning, and clearing the text restores all of them.
        assertEquals(21, grid.getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.search_edit)).setText("TEMPLES");
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.search_edit)).setText("nothing");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textWarning).getVisibility());
        ((EditText) edit.findViewById(R.id.search_edit)).setText("");
        // Tapping the first five rows chooses them, and tapping row 4 again unchooses it. The
        // table then holds the first four shipped titles; each tap is stored at once, before the
        // screen closes.
        for (int i = 0; i < 5; i++) {
            NewUserScreensTest.tap(listRow(grid, i).itemView);
        }
        NewUserScreensTest.tap(listRow(grid, 4).itemView);
        assertEquals(titles.subList(0, 4), savedButtons("title"));
        edit.findViewById(R.id.close_card).performClick();
        assertTrue(edit.isFinishing());

        // back on the list, it reloads itself with the four chosen buttons
        listScreen.pause().resume();
        assertTrue(list.isFinishing());
        list = Robolectric.buildActivity(FavListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.drag_list);
        assertEquals(4, rows.getAdapter().getItemCount());

        // Moving row 0 to position 2 turns [t0, t1, t2, t3] into [t1, t2, t0, t3], the order that
        // is saved after back and confirm.
        new ItemTouchCallback((b.DragListAdapter) rows.getAdapter()).onMove(rows, listRow(rows, 0), listRow(rows, 2));
        list.getOnBackPressedDispatcher().onBackPressed();
        tapDialogButton(R.id.textView1);
        assertTrue(list.isFinishing());
        assertEquals(List.of(titles.get(1), titles.get(2), titles.get(0), titles.get(3)), savedButtons("title"));
        assertEquals("சேமிக்கப்பட்டது...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteListCopyNeedsFourShownAndNoLeavesWithoutSaving() {
        SQLiteDatabase saved = savedButtonsTable();
        // Four shown rows and the guide already marked as shown, so the screen opens straight to
        // its list.
        for (String title : new String[]{"A", "B", "C", "D"}) {
            saved.execSQL("INSERT INTO home_button_saved(id,cat_id,title,img1,img2,is_shown,hide) values (1,1,?,'x','x',1,0)", new Object[]{title});
        }
        new PreferenceStore().putInt(RuntimeEnvironment.getApplication(), "home_menu_edit_info_shown", 1);
        FavListActivity list = Robolectric.buildActivity(FavListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.drag_list);

        // hiding one leaves three shown: the save is refused and the screen stays
        NewUserScreensTest.tap(listRow(rows, 3).itemView.findViewById(R.id.show_hide));
        list.getOnBackPressedDispatcher().onBackPressed();
        tapDialogButton(R.id.textView1);
        assertTrue(!list.isFinishing());
        assertEquals("குறைந்த பட்சம் 4 தலைப்பாவது தேர்வு செய்ய வேண்டும்.", ShadowToast.getTextOfLatestToast());

        // "no" leaves and the saved list is as it was
        new ItemTouchCallback((b.DragListAdapter) rows.getAdapter()).onMove(rows, listRow(rows, 0), listRow(rows, 1));
        list.getOnBackPressedDispatcher().onBackPressed();
        tapDialogButton(R.id.textView2);
        assertTrue(list.isFinishing());
        assertEquals(List.of("A", "B", "C", "D"), savedButtons("title"));
        assertEquals(List.of("1", "1", "1", "1"), savedButtons("is_shown"));
    }

    @Test
    public void favouriteEditCopysResetDropsEveryChosenButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        String first = shippedButtonTitles(app).get(0);
        // One saved button carries the first shipped title, so the edit list marks item 0 as
        // shown.
        savedButtonsTable().execSQL("INSERT INTO home_button_saved(id,cat_id,title,img1,img2,is_shown,hide) values (1,1,?,'x','x',1,0)", new Object[]{first});
        FavEditActivity edit = Robolectric.buildActivity(FavEditActivity.class).setup().get();
        assertEquals("1", edit.items.get(0).get("is_shown"));

        // The first reset is declined with textView2 and the table is unchanged. The second is
        // confirmed with textView1: it empties the table, unmarks item 0 and sets FAV_APP_EXIT.
        shadowOf(edit).clickMenuItem(R.id.action_refresh);
        tapDialogButton(R.id.textView2);
        assertEquals(List.of(first), savedButtons("title"));
        shadowOf(edit).clickMenuItem(R.id.action_refresh);
        tapDialogButton(R.id.textView1);
        assertTrue(savedButtons("title").isEmpty());
        assertEquals("0", edit.items.get(0).get("is_shown"));
        assertTrue(new PreferenceStore().getBoolean(edit, "FAV_APP_EXIT"));
    }

    /**
     * The day comes from str_value_viratha in d-M-yyyy form, and panjang_share_val decides the
     * share step: "1" shows shareLayout and sends the picture, while "0" leaves it hidden. Idling
     * finishes the drawing before the checks.
     */
    private static MainPanchangShare sharePanchangOf(String date, String shareFooter) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString(app, "fess_title", "பஞ்சாங்கம்");
        prefs.putString(app, "str_value_viratha", date);
        prefs.putString(app, "panjang_share_val", shareFooter);
        MainPanchangShare share = Robolectric.buildActivity(MainPanchangShare.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    @Test
    public void panchangShareCopyDrawsTheDayAndSharesItAsAnImage() throws Exception {
        // For 3-12-2026, the weekday, the morning good time, the Tamil date, the yogam and the
        // moon transit are all read from the bundled tables.
        MainPanchangShare share = sharePanchangOf("3-12-2026", "1");

        assertEquals("பஞ்சாங்கம்", share.getBinding().titleText.getText().toString());
        assertEquals("வியாழன்", share.getBinding().weekdayText.getText().toString());
        assertEquals("07.45 - 08.45 AM", share.getBinding().goodTimeMorningText.getText().toString());
        // The Tamil date joins the year's name, a hyphen, the name TamilCalendarLabels gives month
        // "8", a space, and day 17.
        assertEquals("பராபவ-" + app.callbacks.TamilCalendarLabels.getTamilMonthName("8") + " 17", share.getBinding().tamilDateText.getText().toString());
        assertEquals("சித்த யோகம்", share.getBinding().yogamText.getText().toString());
        assertEquals("சந்திரன்", share.bindingKocharam.rasiText5.getText().toString());
        assertEquals("சந்திரன் பெயர்ச்சி 3-12-2026\n", share.bindingKocharam.detailsText.getText().toString());
        assertEquals(View.VISIBLE, share.getBinding().shareLayout.getVisibility());

        // With sharing on, the screen starts a chooser around an ACTION_SEND of an image, then
        // finishes.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertTrue(share.isFinishing());
    }

    @Test
    public void panchangShareCopyLeavesOutWhatTheDateHasNot() throws Exception {
        // For 1-1-2031 the weekday comes out blank and the kocharam block stays hidden. With the
        // footer value "0", shareLayout stays hidden too.
        MainPanchangShare share = sharePanchangOf("1-1-2031", "0");

        assertEquals("", share.getBinding().weekdayText.getText().toString());
        assertEquals(View.GONE, share.getBinding().kocharamContainer.getVisibility());
        assertEquals(View.GONE, share.getBinding().shareLayout.getVisibility());
    }
}
