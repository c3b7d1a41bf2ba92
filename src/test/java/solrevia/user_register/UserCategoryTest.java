/*
 * Covers three screens that edit the user's profile against a server seeded with master lists and
 * one user, U1. A Wi-Fi network is reported to the shadow ConnectivityManager.
 * ActivityUserCategory writes each pick straight into ActivityUserReg.Companion.
 * ActivityUserInterestCategory and ActivityUserUpdate send a userDetailsUpdate request and, when
 * it succeeds, keep the returned user as TC_USER_INFO and finish. The pick helper drives whichever
 * search dialog opened last and reports the titles it offered.
 */
package solrevia.user_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import fragment.Home_Fragment_new;
import model.HomeMap;
import my.PrefsHelper;
import solrevia.support.CommonString;
import standin.StandInServer;

/**
 * The user's profile choices: the category screen fills its pickers from the server's master
 * lists and hands each pick to the registration; the one-topic update screen sends the chosen
 * values and keeps the user the server returns; the profile update form does the same within the
 * birth-date rule.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCategoryTest {
    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();
    final PrefsHelper prefs = new PrefsHelper();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // Gives the active network Wi-Fi transport, so code asking ConnectivityManager for its
        // capabilities sees a connection.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        server.store.insert("solrevia_districts", Map.of("id", "31", "tamil", "மதுரை"));
        server.store.insert("solrevia_districts", Map.of("id", "32", "tamil", "சேலம்"));
        server.store.insert("solrevia_cities", Map.of("id", "301", "district_id", "31", "tamil", "மேலூர்"));
        server.store.insert("solrevia_cities", Map.of("id", "302", "district_id", "32", "tamil", "ஆத்தூர்"));
        server.store.insert("solrevia_rasi", Map.of("id", "5", "tamil", "சிம்மம்"));
        // Star 51 belongs to rasi 5, matching the user written by keepUser.
        server.store.insert("solrevia_stars", Map.of("id", "51", "rasi_id", "5", "tamil", "மகம்"));
        server.store.insert("solrevia_genders", Map.of("id", "1", "gender", "ஆண்"));
        server.store.insert("solrevia_genders", Map.of("id", "2", "gender", "பெண்"));
        server.store.insert("solrevia_marriage_status", Map.of("id", "7", "tamil", "திருமணமாகாதவர்"));
        // The only user row. Updates are checked by userid U1, and its mobile matches
        // TC_USER_MOBILE below.
        server.store.insert("solrevia_users", Map.of("userid", "U1", "mobile", "9876543210", "name", "Kavin"));
        prefs.putString(context, "TC_USER_ID", "U1");
        prefs.putString(context, "TC_USER_MOBILE", "9876543210");
    }

    /** The user updates the server has had so far (the server lives for the whole run). */
    long updates() {
        // Counts requests whose action parameter is userDetailsUpdate. The request list keeps
        // growing across tests, so callers take a count first and compare against it.
        return server.requests.stream().filter(r -> "userDetailsUpdate".equals(r.param("action"))).count();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks the entry titled so in the open list dialog; returns the titles it listed. */
    static String pick(String title) {
        // Collects every title followed by ';', so callers can assert exactly which entries were
        // offered, e.g. "A;B;" for two items.
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        ListAdapter list = dialog.getListView().getAdapter();
        StringBuilder titles = new StringBuilder();
        int at = -1;
        for (int i = 0; i < list.getCount(); i++) {
            titles.append(list.getItem(i)).append(';');
            if (title.equals(list.getItem(i))) {
                at = i;
            }
        }
        dialog.getListView().performItemClick(null, at, at);
        // Idles the looper so the click's handlers have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return titles.toString();
    }

    @Test
    public void categoryScreenFillsPickersFromTheServerAndHandsPicksToTheRegistration() throws Exception {
        prefs.putString(context, "TC_USER_NAME", "Kavin");
        ActivityUserCategory screen = Robolectric.buildActivity(ActivityUserCategory.class).setup().get();
        // Gender buttons appear only after the server lists load, so two children mean the fetch
        // is done.
        waitFor(() -> screen.binding.genderGroup.getChildCount() == 2);
        // The name comes from TC_USER_NAME, written just before the screen started.
        assertEquals("Kavin", ActivityUserReg.Companion.getInput_user_name());

        screen.binding.districtLayout.performClick();
        // Both districts are offered in server order; choosing the second shows its name and
        // writes id 32.
        assertEquals("மதுரை;சேலம்;", pick("சேலம்"));
        assertEquals("சேலம்", screen.binding.districtText.getText().toString());
        assertEquals("32", ActivityUserReg.Companion.getInput_user_district_id());

        // only the chosen district's cities are offered
        screen.binding.cityLayout.performClick();
        // Only city 302 belongs to district 32, so the list holds a single entry.
        assertEquals("ஆத்தூர்;", pick("ஆத்தூர்"));
        assertEquals("302", ActivityUserReg.Companion.getInput_user_city_id());

        // a new district clears the city
        screen.binding.districtLayout.performClick();
        // Switching back to district 31 empties the city picked for 32, both on screen and in the
        // shared value.
        pick("மதுரை");
        assertEquals("", screen.binding.cityText.getText().toString());
        assertEquals("", ActivityUserReg.Companion.getInput_user_city_id());

        // gender buttons carry the server's ids
        ((RadioButton) screen.binding.genderGroup.findViewById(2)).setChecked(true);
        // Button view ids are gender ids, so checking view 2 writes "2".
        assertEquals("2", ActivityUserReg.Companion.getInput_user_gender_id());
        // The name input updates the shared value on each text change, without any submit.
        screen.binding.nameInput.setText("Kavin R");
        assertEquals("Kavin R", ActivityUserReg.Companion.getInput_user_name());
    }

    @Test
    public void districtAndCityUpdateIsSavedAndTheUserKept() throws Exception {
        // An empty stored list makes the district picker fetch first rather than open at once,
        // which the two taps below rely on.
        prefs.putString(context, "tc_user_district_city", "[]");
        Intent intent = new Intent(context, ActivityUserInterestCategory.class).putExtra("update_type", "reminder_user_district_city");
        ActivityUserInterestCategory screen = Robolectric.buildActivity(ActivityUserInterestCategory.class, intent).setup().get();

        // without a district, the city is refused
        screen.binding.citySelect.performClick();
        // Tapping the city before any district is refused with the district message toast.
        assertEquals(CommonString.INSTANCE.getMessageDistrict(), ShadowToast.getTextOfLatestToast());

        // nothing stored yet: the first tap loads the lists, the next one opens them
        screen.binding.districtSelect.performClick();
        // The first tap starts a load behind the loading dialog; once it closes, the second tap
        // opens the district list.
        waitFor(() -> !my.Constants.loadingDialog.isShowing());
        screen.binding.districtSelect.performClick();
        pick("மதுரை");
        screen.binding.citySelect.performClick();
        assertEquals("மேலூர்;", pick("மேலூர்"));

        // Submit sends the update and the screen finishes on success; then the server row and the
        // kept user are checked.
        screen.binding.submitButton.performClick();
        waitFor(screen::isFinishing);
        Map<String, String> user = server.store.find("solrevia_users", "userid", "U1").get(0);
        assertEquals("31", user.get("district"));
        assertEquals("301", user.get("city"));
        // TC_USER_INFO holds the user the server returned, so the names come from the server's
        // tables rather than from the screen.
        HomeMap kept = new Gson().fromJson(prefs.getString(context, "TC_USER_INFO"), HomeMap.class);
        assertEquals("மதுரை", kept.getDistrict().getName());
        assertEquals("மேலூர்", kept.getCity().getName());
    }

    @Test
    public void nameUpdateChecksTheNameAndAnUnknownUserKeepsTheFormOpen() throws Exception {
        Intent intent = new Intent(context, ActivityUserInterestCategory.class).putExtra("update_type", "reminder_user_name");
        ActivityUserInterestCategory screen = Robolectric.buildActivity(ActivityUserInterestCategory.class, intent).setup().get();

        long sent = updates();
        // A name of spaces only counts as empty: a toast and no request, so the count stays
        // unchanged.
        screen.binding.nameInput.setText("   ");
        screen.binding.submitButton.performClick();
        assertEquals(CommonString.INSTANCE.getMessageName(), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, updates());

        // the server knows no user by this mobile: the update fails and nothing is kept
        screen.setInput_user_mobile("9000000000");
        screen.binding.nameInput.setText("Kavin Raj");
        screen.binding.submitButton.performClick();
        // Waits first for the request and then for the loading dialog to close, so the failure has
        // been handled before the asserts.
        waitFor(() -> updates() > sent);
        waitFor(() -> !my.Constants.loadingDialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("", prefs.getString(context, "TC_USER_INFO"));
        assertEquals("Kavin", server.store.find("solrevia_users", "userid", "U1").get(0).get("name"));
    }

    @Test
    public void skipClosesWithoutSending() {
        Intent intent = new Intent(context, ActivityUserInterestCategory.class).putExtra("update_type", "reminder_user_dob");
        ActivityUserInterestCategory screen = Robolectric.buildActivity(ActivityUserInterestCategory.class, intent).setup().get();
        // Skip finishes at once, records reminder_user_dob_skip in the "pref" preferences and
        // starts no other screen.
        screen.binding.skipButton.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(context.getSharedPreferences("pref", Context.MODE_PRIVATE).contains("reminder_user_dob_skip"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The user as the server returned it last time, with a birth date given as day/month/year. */
    private void keepUser(String dob) {
        // Writes a complete saved user; only the birth date varies, so tests can put it on either
        // side of the age limit.
        prefs.putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\","
                + "\"mobile\":\"9876543210\",\"dob\":\"" + dob + "\",\"gender\":{\"id\":\"1\",\"name\":\"ஆண்\"},"
                + "\"martialStatus\":{\"id\":\"7\",\"name\":\"திருமணமாகாதவர்\"},\"district\":{\"id\":\"31\",\"name\":\"மதுரை\"},"
                + "\"city\":{\"id\":\"301\",\"name\":\"மேலூர்\"},\"rasi\":{\"id\":\"5\",\"name\":\"சிம்மம்\"},"
                + "\"star\":{\"id\":\"51\",\"name\":\"மகம்\"}}");
    }

    @Test
    public void profileUpdateSendsTheNewGenderAndKeepsTheReturnedUser() throws Exception {
        keepUser("05/03/2001");
        // A stored gender list lets the form build its radio group without a fetch; each id
        // becomes the button's view id.
        prefs.putString(context, "tc_user_gender", "[{\"id\":1,\"gender\":\"ஆண்\"},{\"id\":2,\"gender\":\"பெண்\"}]");
        Intent intent = new Intent(context, ActivityUserUpdate.class).putExtra("update_type", "reminder_user_gender");
        ActivityUserUpdate screen = Robolectric.buildActivity(ActivityUserUpdate.class, intent).setup().get();

        // the kept gender is checked; a new one is picked
        assertTrue(((RadioButton) screen.binding.radioGroupGender.findViewById(1)).isChecked());
        ((RadioButton) screen.binding.radioGroupGender.findViewById(2)).setChecked(true);
        screen.binding.buttonUpdate.performClick();

        waitFor(screen::isFinishing);
        assertEquals("2", server.store.find("solrevia_users", "userid", "U1").get(0).get("gender"));
        HomeMap kept = new Gson().fromJson(prefs.getString(context, "TC_USER_INFO"), HomeMap.class);
        assertEquals("பெண்", kept.getGender().getName());
        // The successful update also sets Home_Fragment_new.reloadFlag to 1.
        assertEquals(1, Home_Fragment_new.reloadFlag);
    }

    @Test
    public void profileDistrictUpdateWithNothingStoredLoadsTheListsOnTheFirstTap() throws Exception {
        keepUser("05/03/2001");
        // Nothing is stored for districts here, so the first tap on the district row loads the
        // lists.
        Intent intent = new Intent(context, ActivityUserUpdate.class).putExtra("update_type", "reminder_user_district_city");
        ActivityUserUpdate screen = Robolectric.buildActivity(ActivityUserUpdate.class, intent).setup().get();

        screen.binding.layoutDistrict.performClick();
        waitFor(() -> !my.Constants.loadingDialog.isShowing());
        screen.binding.layoutDistrict.performClick();
        pick("சேலம்");
        screen.binding.layoutCity.performClick();
        assertEquals("ஆத்தூர்;", pick("ஆத்தூர்"));
        screen.binding.buttonUpdate.performClick();

        waitFor(screen::isFinishing);
        assertEquals("302", server.store.find("solrevia_users", "userid", "U1").get(0).get("city"));
    }

    @Test
    public void birthDateBelowTheMinimumAgeIsRefused() {
        // A birth date one day short of the minimum age: with a minimum of N years, today minus N
        // years plus one day. keepUser stores it as dd/MM/yyyy, like the kept dob.
        java.time.LocalDate young = java.time.LocalDate.now().minusYears(settings.AgeSettings.minimumAge(context)).plusDays(1);
        keepUser(String.format("%02d/%02d/%d", young.getDayOfMonth(), young.getMonthValue(), young.getYear()));
        Intent intent = new Intent(context, ActivityUserUpdate.class).putExtra("update_type", "reminder_user_dob");
        ActivityUserUpdate screen = Robolectric.buildActivity(ActivityUserUpdate.class, intent).setup().get();

        // The warning shows as soon as the screen opens. Constants.monthNames is zero-based, so
        // the month value 1 to 12 is lowered by one.
        assertEquals(android.view.View.VISIBLE, screen.binding.textViewDobWarning.getVisibility());
        assertEquals(my.Constants.monthNames.get(young.getMonthValue() - 1), screen.binding.textViewMonth.getText().toString());
        // Submit is refused with the birth-date toast and the screen stays open.
        screen.binding.buttonUpdate.performClick();
        assertEquals(CommonString.INSTANCE.getMessageDobCheck(), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // a day older, the same user may update
        java.time.LocalDate grown = young.minusDays(1);
        // One day older, the birth date reaches the minimum exactly. A new screen built from the
        // same intent hides the warning and shows the minimum as the age.
        keepUser(String.format("%02d/%02d/%d", grown.getDayOfMonth(), grown.getMonthValue(), grown.getYear()));
        ActivityUserUpdate next = Robolectric.buildActivity(ActivityUserUpdate.class, intent).setup().get();
        assertEquals(android.view.View.GONE, next.binding.textViewDobWarning.getVisibility());
        assertEquals("வயது : " + settings.AgeSettings.minimumAge(context), next.binding.textViewAge.getText().toString());
    }
}
