/*
 * Robolectric tests drive the calendar-services screens against a local server, whose store tables
 * they seed beforehand and inspect afterwards. Before each test, setUp starts the server, empties
 * three tables, reports a Wi-Fi connection, writes the chosen type and title into preferences and
 * seeds two providers of that type. The helpers build activities, follow started intents with
 * next, wait on background work by advancing the main looper in waitFor, and read list rows,
 * search dialogs and the local favourites database. home() walks from the start grid to a type's
 * home, and several tests reuse it.
 */
package brinoria.calendar.services.library.activity;

import static brinoria.tamilcalender.LibraryScreensTap.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.R;
import standin.StandInServer;

/**
 * The calendar-services library from its home (the services of the type the host chose): browsing and
 * filtering providers, a provider's registration with the OTP the server sent, favourites, the preview
 * with its report, and the plans page.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarServicesTest {

    /**
     * The type every seeded provider carries; it is written as "sytaria_type", and the favourites
     * query, the feedback row and the registration keys are all matched against it.
     */
    static final String TYPE = "ஜோதிடர்";
    /**
     * Started anew in each setUp; tests insert rows into its store to seed data and read rows back
     * to check what the screens sent.
     */
    StandInServer server;
    /**
     * Writes and reads the preference keys the screens consult, always with the application as
     * context.
     */
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // one Retrofit per screen process: built again on this test's main thread
        kl.RetrofitProvider.retrofit = null;
        // Emptied so a row left by an earlier test cannot shift counts here; the start grid, for
        // example, expects exactly five rows with one extra service. The OTP table is not emptied,
        // which is why tests take its last row.
        server.store.table("sytaria_users").clear();
        server.store.table("sytaria_feedback").clear();
        server.store.table("cs_other_services").clear();
        // Gives the active network Wi-Fi capabilities, so code that asks ConnectivityManager about
        // the network finds a connection present.
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The home screens take their type and title from these keys; home() blanks them and
        // checks that a tile writes them back.
        prefs.putString(app(), "sytaria_type", TYPE);
        prefs.putString(app(), "fess_title", "ஜோதிடர்கள்");
        // Two providers that differ in district, city and gender value: provider 1 has district 1
        // and city 12, and provider 2 has district 2 and city 21. The filter and favourites tests
        // tell them apart by these fields.
        provider("1", "முருகன்", "1", "12", "ஆண்");
        provider("2", "சிவா", "2", "21", "பெண்");
    }

    /**
     * Inserts one sytaria_users row. district_name follows from district ("1" gives one name, any
     * other value the second), and city_name repeats the city id. Category and experience are the
     * same for both providers, so only gender, district or experience filters can separate them.
     */
    void provider(String id, String name, String district, String city, String gender) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("userid", id);
        u.put("name", name);
        u.put("type", TYPE);
        u.put("is_delete", "0");
        u.put("district", district);
        u.put("city", city);
        u.put("district_name", district.equals("1") ? "சென்னை" : "மதுரை");
        u.put("city_name", city);
        u.put("category", "1");
        u.put("category_name", "ஜாதகம் பார்த்தல்");
        u.put("experience", "12");
        u.put("gender", gender);
        server.store.insert("sytaria_users", u);
    }

    /**
     * The Robolectric application, used as the context for preferences, system services and the
     * database.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 400 times, advancing the looper clock 25 ms and sleeping 25 ms of real time on
     * each pass, so it gives up after roughly ten seconds. A last idle runs whatever is still
     * posted, and the assertion then fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the main clock moves on too: the list asks for its next page half a second after the last row shows
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Moves the looper's fake clock, so delayed posts such as the next-page request
            // actually run; idle() alone would leave them pending.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            // Real time for the server and background network threads to answer and post their
            // results to the main looper.
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a view only where a user sees it (NewUserScreensTest.tap), once the main thread is idle. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    /**
     * Idles first so the toolbar menu is inflated before the lookup; findItem returns null for an
     * id the menu does not hold.
     */
    static MenuItem item(Activity activity, int toolbar, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(id);
    }

    /** The preview of a provider, as a tap on its card opens it. */
    CalendarServicesPreview preview(String id) {
        // An empty photo clears any value left by an earlier call. setup() runs create, start and
        // resume, so the web view has been told its URL before this returns.
        prefs.putString(app(), "item_type_id", id);
        prefs.putString(app(), "item_other_photo", "");
        return Robolectric.buildActivity(CalendarServicesPreview.class).setup().get();
    }

    /**
     * Opens the local myDB1 database on each call and counts sytaria_saved rows matching both id
     * and TYPE: 1 after saving, 0 after unsaving. The cursor closes with the try block.
     */
    static int saved(String id) {
        SQLiteDatabase db = app().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery("select * from sytaria_saved where id = ? and types = ?", new String[]{id, TYPE})) {
            return c.getCount();
        }
    }

    /** The rows the list holds, once the main thread is idle. */
    static int rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Until the first response sets an adapter there is none; that counts as 0 so waitFor can
        // keep polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }


    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so calling it twice moves on to a later one. The
     * check fails if the screen started something else, and the activity is then built with that
     * same intent so its extras arrive.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the name shown on a row's card, through row, which lays out and returns that
     * position's view.
     */
    static String name(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.name_txt)).getText().toString();
    }

    /**
     * Searches the newest search dialog for the first item equal to the title and clicks it, as a
     * user's pick would. It fails with the missing title if none matches.
     */
    static void pick(String title) {
        ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?> dialog = (ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** The library's start: the services grid, the app's four types then the server's others; a tile opens its type's home. */
    ActivityController<CalendarServiceHomePage> home() throws Exception {
        // One server service, so the grid holds the app's four types plus this one: five rows,
        // with the server's at position 4.
        server.store.insert("cs_other_services", new LinkedHashMap<>(Map.of("name", "நாடி ஜோதிடம்", "image", "https://appvendor.example/calendar/services/icons/nadi.png")));
        prefs.putString(app(), "toolbar_title_name", "ஆன்மிக சேவைகள்");
        // Blanked so the assertions after the tap show that the tile itself wrote the type and the
        // title.
        prefs.putString(app(), "sytaria_type", "");
        prefs.putString(app(), "fess_title", "");
        CalendarServiceMainPage start = Robolectric.buildActivity(CalendarServiceMainPage.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.recyclerView);
        waitFor(() -> rows(grid) == 5);
        assertEquals("நாடி ஜோதிடம்", ((TextView) row(grid, 4).findViewById(R.id.menu_title)).getText().toString());
        tap(row(grid, 0));
        assertEquals(TYPE, prefs.getString(app(), "sytaria_type"));
        assertEquals("ஜோதிடர்கள்", prefs.getString(app(), "fess_title"));
        // Read directly instead of through next(), so the controller can be returned for tests
        // that pause and resume the home.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(CalendarServiceHomePage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CalendarServiceHomePage.class, intent).setup();
    }

    @Test
    public void homeListsTheTypesProvidersAndTheFilterNarrowsThem() throws Exception {
        ActivityController<CalendarServiceHomePage> controller = home();
        CalendarServiceHomePage home = controller.get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Both seeded providers of the type are listed, provider 1 first.
        waitFor(() -> rows(list) == 2);
        assertEquals("முருகன்", name(list, 0));

        home.onOptionsItemSelected(item(home, R.id.toolbar, R.id.action_filter));
        CalendarServiceFilter filter = next(home, CalendarServiceFilter.class);
        // the categories of the type come as boxes; gender is one of two
        waitFor(() -> ((android.view.ViewGroup) filter.findViewById(R.id.cate_lay)).getChildCount() == 3);
        // Clicking one gender and then the other leaves only the second checked; set_btn applies
        // the filter and closes the filter screen.
        filter.findViewById(R.id.gendar1).performClick();
        filter.findViewById(R.id.gendar2).performClick();
        assertFalse(((android.widget.CompoundButton) filter.findViewById(R.id.gendar1)).isChecked());
        filter.findViewById(R.id.set_btn).performClick();
        assertTrue(filter.isFinishing());

        // Pausing and resuming makes the home load again with the filter applied, and only
        // provider 2 still matches.
        controller.pause().resume();
        waitFor(() -> rows(list) == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("சிவா", name(list, 0));

        // a filter nothing matches says so
        CalendarServiceHomePage.searchResults.get(0).put("exp_minValue", "above-20");
        controller.pause().resume();
        waitFor(() -> home.findViewById(R.id.warning_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void otherServicesComeFromTheServerAndEachOpensItsOwnHome() throws Exception {
        // An empty image value; the tile only has to show and open.
        server.store.insert("cs_other_services", new LinkedHashMap<>(Map.of("name", "நாடி ஜோதிடம்", "image", "")));
        // Under this title the screen lists the server's services, one row here; the next test
        // shows another title giving the built-in list.
        prefs.putString(app(), "fess_title", "மற்ற ஆன்மிக சேவைகள்");
        CalendarServiceOtherCategory others = Robolectric.buildActivity(CalendarServiceOtherCategory.class).setup().get();
        RecyclerView grid = others.findViewById(R.id.listt);
        waitFor(() -> rows(grid) == 1);
        // The tap writes the service's name as both the type and the title before it opens the
        // home.
        tap(row(grid, 0));
        assertEquals("நாடி ஜோதிடம்", prefs.getString(app(), "sytaria_type"));
        assertEquals("நாடி ஜோதிடம்", prefs.getString(app(), "fess_title"));
        assertEquals(CalendarServiceHomePage.class.getName(), shadowOf(others).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anyOtherTitleShowsTheLibrarysOwnServicesInTheGrid() {
        // Under this title the rows are counted straight after setup without waiting on the
        // server: five built-in services, whose third label is checked.
        prefs.putString(app(), "fess_title", "ஜோதிடர்கள்");
        CalendarServiceOtherCategory others = Robolectric.buildActivity(CalendarServiceOtherCategory.class).setup().get();
        RecyclerView grid = others.findViewById(R.id.listt);
        assertEquals(5, rows(grid));
        assertEquals("வாஸ்து நிபுணர்கள்", ((TextView) row(grid, 2).findViewById(R.id.tvName)).getText().toString());
    }

    /** A service the server sends without an icon still takes its tile in the grid. */
    @Test
    public void aServiceWithoutAnIconStillShowsInTheGrid() throws Exception {
        server.store.insert("cs_other_services", new LinkedHashMap<>(Map.of("name", "நாடி ஜோதிடம்", "image", "")));
        CalendarServiceMainPage start = Robolectric.buildActivity(CalendarServiceMainPage.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.recyclerView);
        waitFor(() -> rows(grid) == 5);
        assertEquals("நாடி ஜோதிடம்", ((TextView) row(grid, 4).findViewById(R.id.menu_title)).getText().toString());
    }

    @Test
    public void registersAProviderWithTheOtpTheServerSent() throws Exception {
        CalendarServiceHomePage home = home().get();
        // The dash action opens number registration.
        home.onOptionsItemSelected(item(home, R.id.toolbar, R.id.action_dash));
        CalendarServiceNumberReg numbers = next(home, CalendarServiceNumberReg.class);
        ((EditText) numbers.findViewById(R.id.num_edit)).setText("9876543210");

        // the terms first
        numbers.findViewById(R.id.button).performClick();
        assertEquals(numbers.getString(R.string.tc2), ShadowToast.getTextOfLatestToast());
        // The screen's checkbox opens the terms dialog; ticking the dialog's own box and pressing
        // send ticks the screen's box.
        numbers.findViewById(R.id.tc_chcek).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) terms.findViewById(R.id.tc_chcek)).setChecked(true);
        terms.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(numbers.getTermsCheckBox().isChecked());
        // With the terms accepted, the number is sent and the server issues an OTP; the OTP screen
        // starts once the reply arrives.
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        CalendarServiceOtpCheck otp = next(numbers, CalendarServiceOtpCheck.class);

        // The last row for this number is the latest code, since OTP rows are never cleared
        // between tests.
        List<Map<String, String>> issued = server.store.find("sytaria_otps", "mobile", "9876543210");
        String code = issued.get(issued.size() - 1).get("otp");
        // A code sure to differ from the real one: "111111" unless that is the real code, then
        // "222222".
        String wrong = code.equals("111111") ? "222222" : "111111";
        typeOtp(otp, wrong);
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(otp).peekNextStartedActivity() == null);
        typeOtp(otp, code);
        CalendarServiceAdd form = next(otp, CalendarServiceAdd.class);

        // The form's category boxes come from the server; the second is ticked, and the saved
        // category is asserted as "2".
        waitFor(() -> form.availCheckLayout.getChildCount() == 3);
        ((android.widget.CheckBox) form.availCheckLayout.getChildAt(1)).setChecked(true);
        form.nameText.setText("கணேசன்");
        form.gendarMaleRadio.setChecked(true);
        form.expText.setText("8");
        // Each picker opens a search dialog and pick chooses by title. The district and taluk
        // chosen are saved as ids "2" and "22".
        form.distText.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat);
        pick("மதுரை");
        form.talukText.performClick();
        pick("மேலூர்");
        form.idProofSpinner.performClick();
        pick("Voter ID");
        form.addressProofSpinner.performClick();
        pick("Ration Card");
        // The ID proof keeps its choice in its tag, while the address proof shows it as text.
        assertEquals("Voter ID", form.idProofSpinner.getTag());
        assertEquals("Ration Card", form.addressProofSpinner.getText().toString());
        form.findViewById(R.id.submit).performClick();
        // The form finishes once the server has stored the registration.
        waitFor(form::isFinishing);

        Map<String, String> saved = server.store.find("sytaria_users", "mobileno", "9876543210").get(0);
        assertEquals("கணேசன்", saved.get("name"));
        assertEquals(TYPE, saved.get("type"));
        assertEquals("2", saved.get("category"));
        assertEquals("ஆண்", saved.get("gender"));
        assertEquals("2", saved.get("district"));
        assertEquals("22", saved.get("city"));
    }

    @Test
    public void aRegisteredNumberSignsInAgainAndTheHomeOpensOnItsOwnPage() throws Exception {
        // Gives provider 2 a mobile number, so this number belongs to an existing registration.
        server.store.find("sytaria_users", "userid", "2").get(0).put("mobileno", "9000000002");
        ActivityController<CalendarServiceHomePage> controller = home();
        CalendarServiceHomePage home = controller.get();
        home.onOptionsItemSelected(item(home, R.id.toolbar, R.id.action_dash));
        // Paused as the home would be under the next screen, so the later resume runs its resume
        // path again.
        controller.pause();
        CalendarServiceNumberReg numbers = next(home, CalendarServiceNumberReg.class);
        ((EditText) numbers.findViewById(R.id.num_edit)).setText("9000000002");
        // Ticked directly, skipping the terms dialog the previous test covers.
        numbers.getTermsCheckBox().setChecked(true);
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        CalendarServiceOtpCheck otp = next(numbers, CalendarServiceOtpCheck.class);
        List<Map<String, String>> issued = server.store.find("sytaria_otps", "mobile", "9000000002");
        typeOtp(otp, issued.get(issued.size() - 1).get("otp"));

        // Both keys carry the type as a suffix, so a registration is kept per type; userid "2" is
        // provider 2's.
        assertEquals("Registration complete", prefs.getString(app(), "sytaria_reg_comp_status" + TYPE));
        assertEquals("2", prefs.getString(app(), "sytaria_reg_userid" + TYPE));
        assertTrue(otp.isFinishing());
        // back on the home beneath: the tabs show, on the provider's own page, and the add button goes
        controller.resume();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertFalse(item(home, R.id.toolbar, R.id.action_dash).isVisible());
    }

    /**
     * Clears all six boxes before filling any, so a second attempt starts empty, then types one
     * character into each box. No button is pressed: the tests expect the screen to act once the
     * boxes are filled. A code shorter than six characters makes substring throw.
     */
    static void typeOtp(CalendarServiceOtpCheck screen, String otp) {
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < 6; i++) {
            ((TextView) screen.findViewById(boxes[i])).setText("");
        }
        for (int i = 0; i < 6; i++) {
            ((TextView) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    @Test
    public void favouriteFromThePreviewIsListedOpensItsPreviewAndLeavesWhenUnsaved() throws Exception {
        ActivityController<CalendarServicesFavList> favController = Robolectric.buildActivity(CalendarServicesFavList.class).setup();
        CalendarServicesFavList favs = favController.get();
        // With nothing saved, the list shows its warning with the activity's emptyMessage.
        assertEquals(View.VISIBLE, favs.findViewById(R.id.warning_layout).getVisibility());
        assertEquals(favs.emptyMessage, text(favs, R.id.warning_text));

        CalendarServicesPreview preview = preview("2");
        // The preview loads the provider's details page with id 2 in the query.
        assertTrue(shadowOf(preview.getWebView()).getLastLoadedUrl().contains("viewdetails.php?id=2&color="));
        // The favourite action stores a row in the local database and sets reloadFlag to 1.
        preview.onOptionsItemSelected(item(preview, R.id.app_bar, R.id.action_fav));
        assertEquals(1, saved("2"));
        assertEquals(1, CalendarServicesFavList.reloadFlag);

        // back on the favourites: the saved provider comes from the server
        favController.pause().resume();
        RecyclerView list = favs.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, favs.findViewById(R.id.layout_menu).getVisibility());
        View card = row(list, 0);
        assertEquals("சிவா", ((TextView) card.findViewById(R.id.name_txt)).getText().toString());

        // Tapping the card starts a preview for the same provider.
        tap(card);
        Intent next = shadowOf(favs).getNextStartedActivity();
        assertEquals(CalendarServicesPreview.class.getName(), next.getComponent().getClassName());
        CalendarServicesPreview again = Robolectric.buildActivity(CalendarServicesPreview.class, next).setup().get();
        assertTrue(shadowOf(again.getWebView()).getLastLoadedUrl().contains("viewdetails.php?id=2&"));

        // the same button unsaves it, and the favourites show none again
        again.onOptionsItemSelected(item(again, R.id.app_bar, R.id.action_fav));
        assertEquals(0, saved("2"));
        // After the unsave, the resume finds nothing saved and shows the warning again.
        favController.pause().resume();
        waitFor(() -> favs.findViewById(R.id.warning_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void favouritesFilterByTheDistrictPicked() throws Exception {
        // Saves both providers, so the list starts with two rows.
        CalendarServicesPreview first = preview("1");
        first.onOptionsItemSelected(item(first, R.id.app_bar, R.id.action_fav));
        CalendarServicesPreview second = preview("2");
        second.onOptionsItemSelected(item(second, R.id.app_bar, R.id.action_fav));

        CalendarServicesFavList favs = Robolectric.buildActivity(CalendarServicesFavList.class).setup().get();
        RecyclerView list = favs.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the city needs a district first
        favs.findViewById(R.id.taluk_spinner).performClick();
        assertEquals("மாவட்டம் தேர்வு செய்க", ShadowToast.getTextOfLatestToast());

        favs.findViewById(R.id.district_spinner).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat);
        ListView districts = ((ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the district named in the next assertion, district 2, which only provider
        // 2 has.
        districts.performItemClick(null, 1, 1);
        assertEquals("மதுரை", text(favs, R.id.district_spinner));
        waitFor(() -> rows(list) == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("சிவா", name(list, 0));
    }

    @Test
    public void reportNeedsAChoiceAndForOtherTheTextThenReachesTheServer() throws Exception {
        CalendarServicesPreview preview = preview("1");
        preview.onOptionsItemSelected(item(preview, R.id.app_bar, R.id.action_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText report = dialog.findViewById(R.id.report);
        // The free-text box stays hidden until the last choice is picked.
        assertEquals(View.GONE, report.getVisibility());

        // Sending with no choice shows a toast and keeps the dialog open.
        tap(dialog.findViewById(R.id.send));
        assertEquals("உங்கள் கருத்தை தேர்வு செய்து அனுப்பவும்,நன்றி", ShadowToast.getTextOfLatestToast());

        // The fifth choice reveals the text box; sending with it empty shows another toast and
        // still keeps the dialog open.
        tap(dialog.findViewById(R.id.reportbtn5));
        assertEquals(View.VISIBLE, report.getVisibility());
        tap(dialog.findViewById(R.id.send));
        assertEquals("உங்கள் கருத்தை தட்டச்சு செய்து அனுப்பவும்,நன்றி", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // With text entered, send closes the dialog and posts the feedback, which arrives in the
        // server's table.
        report.setText("முகவரி மாறியுள்ளது");
        tap(dialog.findViewById(R.id.send));
        assertFalse(dialog.isShowing());
        waitFor(() -> !server.store.table("sytaria_feedback").isEmpty());
        Map<String, String> sent = server.store.table("sytaria_feedback").get(0);
        // The feedback carries the previewed provider's id, the type and the typed text.
        assertEquals("1", sent.get("userid"));
        assertEquals(TYPE, sent.get("type"));
        assertEquals("முகவரி மாறியுள்ளது", sent.get("queres"));
        // its close picture shows and closes it
        preview.onOptionsItemSelected(item(preview, R.id.app_bar, R.id.action_edit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plansPageOfTheTypeStaysUntilThePageClosesIt() {
        CalendarServiceActivityPlan plans = Robolectric.buildActivity(CalendarServiceActivityPlan.class).setup().get();
        android.webkit.WebView web = plans.findViewById(R.id.web_lay);
        // The plans page's URL carries a type parameter, checked here as the literal suffix.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/calendar/services/api/plans.php?type=jothidar"));
        // The bridge is called directly, as the page's script would call it.
        CalendarServiceActivityPlan.JavascriptBridge bridge = new CalendarServiceActivityPlan.JavascriptBridge(plans);
        // An "unpaid" call leaves the activity open; "Close" finishes it.
        bridge.showToast("unpaid", "", "");
        assertFalse(plans.isFinishing());
        bridge.showToast("Close", "", "");
        assertTrue(plans.isFinishing());
    }

    @Test
    public void aNewUserSeesTheShippedOtherServicesFromTheShortcut() throws Exception {
        // Starts as a new user from the launcher, then opens the deep link that the router turns
        // into the start grid.
        brinoria.tamilcalender.StartTest.startFromLauncher();
        brinoria.tamilcalender.Main_Indexing1 router = Robolectric.buildActivity(brinoria.tamilcalender.Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("calendar://calendar/calendar_service"))).setup().get();
        CalendarServiceMainPage start = Robolectric.buildActivity(CalendarServiceMainPage.class, shadowOf(router).getNextStartedActivity()).setup().get();
        RecyclerView grid = start.findViewById(R.id.recyclerView);
        // Nothing is inserted into the server's services here, yet the grid reaches seven rows:
        // the four types plus three more. Tapping row 5 writes that tile's name as the type.
        waitFor(() -> rows(grid) == 7);
        assertEquals("வாஸ்து ஆலோசகர்கள்", ((TextView) row(grid, 5).findViewById(R.id.menu_title)).getText().toString());
        tap(row(grid, 5));
        assertEquals("வாஸ்து ஆலோசகர்கள்", prefs.getString(app(), "sytaria_type"));
    }
}
