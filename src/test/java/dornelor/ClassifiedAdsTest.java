/*
 * Runs the classified-ads flow against a local server started before each test. The server's store
 * holds the tables the app writes and reads: ads_otps, ads_users and ads. Helpers chain the
 * screens: numberScreen reaches number registration from the ads list menu, signUp goes through
 * OTP and profile to my ads, adForm fills in a new ad, and plans waits for the plan list. Server
 * replies arrive asynchronously, so waitFor idles the main looper in a loop until a condition
 * holds. next builds each screen from the intent its caller started. The user id saved at sign-up
 * is read back through prefs, so expiredAd needs signUp first.
 */
package dornelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import buy.sale.Fliter_list;
import org.robolectric.android.controller.ActivityController;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import com.canhub.cropper.CropImage;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import registration.Main_Reg;
import registration.Main_num_reg;
import registration.Main_otp;
import standin.StandInServer;

/** Classified ads from their list screen (joined through the manifest): sign-up with OTP, my ads, the plans. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedAdsTest {

    /**
     * Started anew by startServer before each test. Tests read its store to check what the app
     * sent, and one test stops it to cut the connection.
     */
    StandInServer server;
    /**
     * Gives the test the app's saved preferences, such as ads_reg_user_id written at sign-up and
     * ads_reg_state set before a profile edit.
     */
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Polls up to 400 times with a 25 ms sleep, about 10 seconds in all, idling the main looper
     * each round so posted callbacks run. A final idle and assertion fail the test with "timed
     * out" if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Forwards to the shared tap helper so this class can call it unqualified.
     */
    static void tap(android.view.View view) {
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the oldest started intent not yet consumed and checks that it targets type. It then
     * builds and sets up that activity from it. Calling next consumes the intent, while the peek
     * used in waits does not.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void pick(String title) throws InterruptedException {
        // Waits for a search dialog to be showing, then clicks the first row whose item equals
        // title. A title missing from the list fails with "no " followed by the title.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    Main_num_reg numberScreen(String mobile) throws Exception {
        // Built from an explicit intent to the ads list; its action_dash menu item leads to number
        // registration.
        Main_ads ads = Robolectric.buildActivity(Main_ads.class, new Intent(app(), Main_ads.class)).setup().get();
        shadowOf(ads).clickMenuItem(R.id.action_dash);
        Main_num_reg numbers = next(ads, Main_num_reg.class);
        ((TextView) numbers.findViewById(R.id.num_edit)).setText(mobile);
        // Clicking the terms box opens a dialog holding its own tc_chcek box. The helper ticks
        // that box, dismisses the dialog, and idles so the dismissal is handled before the screen
        // is returned.
        numbers.findViewById(R.id.tc_chcek).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((AppCompatCheckBox) terms.findViewById(R.id.tc_chcek)).setChecked(true);
        terms.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return numbers;
    }

    static void typeOtp(Main_otp screen, String otp) {
        // Each of the six boxes gets one character, so otp must have at least six characters or
        // substring throws.
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < 6; i++) {
            ((TextView) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    String issued(String mobile) {
        // The last OTP row stored for the number holds the latest issued code. An empty list makes
        // get(-1) throw, so an OTP must have been requested first.
        List<Map<String, String>> otps = server.store.find("ads_otps", "mobileno", mobile);
        return otps.get(otps.size() - 1).get("otp");
    }

    /** Number, OTP and profile: ends on my ads. */
    Main_Add_ads signUp(String mobile) throws Exception {
        Main_num_reg numbers = numberScreen(mobile);
        // Sends the number. The OTP screen starts only after the server replies, hence the wait
        // before next.
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        Main_otp otpScreen = next(numbers, Main_otp.class);
        // Typing the issued code leads straight to the profile screen; next is called with no wait
        // in between.
        typeOtp(otpScreen, issued(mobile));
        Main_Reg profile = next(otpScreen, Main_Reg.class);
        profile.ed_name.setText("Selvi");
        profile.ed_dist.performClick();
        // Choices are made by the exact Tamil text the search dialog lists. The district is picked
        // before the taluk.
        pick("மதுரை");
        profile.ed_taluk.performClick();
        pick("மேலூர்");
        profile.findViewById(R.id.fab_done).performClick();
        // Saving the profile goes to the server before my ads is started, so the wait covers that
        // round trip.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return next(profile, Main_Add_ads.class);
    }

    /** From my ads: the new-ad form filled in (a car in Chennai), up to its next button. */
    ActivityController<Main_Post_ads> adForm(Main_Add_ads mine) throws Exception {
        tap(mine.findViewById(R.id.add_txt));
        // Kept as a controller so the form can later be paused and resumed, which is how it takes
        // in choices made on the screens it opened.
        ActivityController<Main_Post_ads> ctrl = Robolectric.buildActivity(Main_Post_ads.class, shadowOf(mine).getNextStartedActivity()).setup();
        Main_Post_ads form = ctrl.get();
        // district_list is static on Main_Post_ads. The wait expects exactly three districts and a
        // non-empty category list before anything is chosen.
        waitFor(() -> Main_Post_ads.district_list.size() == 3 && !form.categories.isEmpty());
        // the district: ticked in the check list
        tap(form.dist_txt);
        Fliter_list chooser = next(form, Fliter_list.class);
        ListView rows = chooser.findViewById(R.id.listt);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is inflated through the adapter. The box whose text matches the chosen
            // district is ticked.
            CheckBox box = rows.getAdapter().getView(i, null, rows).findViewById(R.id.checkbox);
            if (box.getText().toString().equals("சென்னை")) {
                box.setChecked(true);
            }
        }
        // The confirm button hands the choice back. Pausing and resuming the form lets it take
        // that choice in, after which dist_txt's tag holds the district id 1.
        chooser.findViewById(R.id.but_card).performClick();
        ctrl.pause().resume();
        assertEquals("1", form.dist_txt.getTag().toString());
        tap(form.cat_txt);
        pick("கார்");
        // Every text field on the form carries a non-empty hint.
        for (TextView field : new TextView[]{form.tit_txt, form.det_txt, form.numm_edit}) {
            assertTrue(field.getHint().length() > 0);
        }
        form.tit_txt.setText("Used car for sale");
        form.det_txt.setText("2015 model, single owner");
        form.numm_edit.setText("9555500003");
        return ctrl;
    }

    @Test
    public void postAFreeAdAndSeeItInMyAds() throws Exception {
        Main_Add_ads mine = signUp("9555500003");
        ActivityController<Main_Post_ads> ctrl = adForm(mine);
        Main_Post_ads form = ctrl.get();
        // a photo: the crop screen hands back the picked image
        shadowOf(form.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(form.img1);
        // An 800 by 600 JPEG written to the cache directory is the file the crop result points to.
        File picked = new File(app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The crop request is answered by hand with RESULT_OK and an ActivityResult whose original
        // and cropped URIs are both the written file.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(
                CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(picked), Uri.fromFile(picked), null, new float[0], new Rect(), 0, new Rect(), 1)));
        // imgpath1 fills in once the form has handled the cropped image; a length over 5 means a
        // real path is set.
        waitFor(() -> form.imgpath1.length() > 5);
        tap(form.btn_next);
        Ads_plans plans = next(form, Ads_plans.class);
        ListView planList = plans.findViewById(R.id.list);
        // The server offers two plans; row 0 is the free one, as the stored payplan Free Plan
        // shows.
        waitFor(() -> planList.getAdapter() != null && planList.getAdapter().getCount() == 2);
        planList.getAdapter().getView(0, null, planList).performClick();
        // The ad goes out after the form resumes from the plan screen. The wait ends once the
        // store holds a row with that title.
        ctrl.pause().resume();
        waitFor(() -> !server.store.find("ads", "title", "Used car for sale").isEmpty());
        Map<String, String> ad = server.store.find("ads", "title", "Used car for sale").get(0);
        assertEquals("Free Plan", ad.get("payplan"));
        assertEquals("1", ad.get("district"));
        // category joins the main and sub category ids with @#@, here 1 and 11 for the chosen car
        // category.
        assertEquals("1@#@11", ad.get("category"));
        Main_Add_ads again = Robolectric.buildActivity(Main_Add_ads.class).setup().get();
        // A newly opened my-ads screen lists the one ad, with the category's Tamil name and the
        // status Live.
        waitFor(() -> again.dataList.size() == 1);
        assertEquals("கார்", again.dataList.get(0).get("tamil"));
        assertEquals("Live", again.dataList.get(0).get("status"));
        // everyone's list: the ad under its district, none under another category
        Main_ads list = Robolectric.buildActivity(Main_ads.class, new Intent(app(), Main_ads.class)).setup().get();
        list.distText.performClick();
        pick("சென்னை");
        // Picking the district reloads everyone's list. The ad, posted under district 1, is the
        // only item once refreshing stops.
        waitFor(() -> !list.swipeRefresh.isRefreshing() && list.adItems.size() == 1);
        assertEquals("Used car for sale", list.adItems.get(0).get("title"));
        // its photo is served at the address the list hands back
        try (InputStream in = new URL(String.valueOf(list.adItems.get(0).get("image1"))).openStream()) {
            // The image1 address returned for the ad serves exactly the bytes of the form's image
            // file.
            assertArrayEquals(Files.readAllBytes(new File(form.getImageFilePath()).toPath()), in.readAllBytes());
        }
        list.catText.performClick();
        pick("பைக்");
        waitFor(() -> !list.swipeRefresh.isRefreshing());
        // Switching to another category leaves the list empty once refreshing stops.
        assertTrue(list.adItems.isEmpty());

        // a week later the ad has run out: my ads offers its renewal
        ad.put("status", "Expired");
        ad.put("expiry_date", "2020-01-01");
        Main_Add_ads later = Robolectric.buildActivity(Main_Add_ads.class).setup().get();
        waitFor(() -> later.dataList.size() == 1);
        TextView status = later.listView.getAdapter().getView(0, null, later.listView).findViewById(R.id.ads_status);
        // An expired ad's status cell reads Renewal, and tapping it starts the renewal form.
        assertEquals("Renewal", status.getText().toString());
        status.performClick();
        waitFor(() -> shadowOf(later).peekNextStartedActivity() != null);
        // Main_Post_ads1 is the renewal form, filled in from the stored ad. It is also kept as a
        // controller for the pause and resume after a plan is chosen.
        ActivityController<Main_Post_ads1> renew = Robolectric.buildActivity(Main_Post_ads1.class, shadowOf(later).getNextStartedActivity()).setup();
        Main_Post_ads1 renewal = renew.get();
        waitFor(() -> !renewal.categories.isEmpty());
        assertEquals("Used car for sale", renewal.titleEdit.getText().toString());
        // a photo slot tapped, its picker backed out of: the renewal still goes out
        shadowOf(renewal.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(renewal.image1View);
        // The picker is answered with RESULT_CANCELED and no data; sending must still go through
        // after that.
        shadowOf(renewal).receiveResult(shadowOf(renewal).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        renewal.sendButton.performClick();
        Ads_plans plans2 = next(renewal, Ads_plans.class);
        ListView planList2 = plans2.findViewById(R.id.list);
        waitFor(() -> planList2.getAdapter() != null && planList2.getAdapter().getCount() == 2);
        planList2.getAdapter().getView(0, null, planList2).performClick();
        renew.pause().resume();
        // Renewal updates the same row, by id: its status returns to Live, and no second ad with
        // that title appears.
        waitFor(() -> "Live".equals(server.store.find("ads", "id", ad.get("id")).get(0).get("status")));
        // Expiry dates in yyyy-MM-dd form compare correctly as strings, so a positive compareTo
        // means the expiry moved later.
        assertTrue(server.store.find("ads", "id", ad.get("id")).get(0).get("expiry_date").compareTo("2020-01-01") > 0);
        assertEquals(1, server.store.find("ads", "title", "Used car for sale").size());
    }

    /** The plans screen that a form's next button opened, once its plans are listed. */
    static ListView plans(Activity from) throws InterruptedException {
        ListView list = next(from, Ads_plans.class).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /** An expired ad of the signed-up user, stored as the server keeps a post. */
    void expiredAd(String mobile) {
        // Map.of takes at most ten pairs and returns a map that cannot be changed. Here it holds
        // exactly ten, so it is copied into a HashMap before TXN_STATUS is added as an eleventh
        // key. userid comes from the preference written at sign-up.
        Map<String, String> old = new HashMap<>(Map.of("userid", prefs.getString2(app(), "ads_reg_user_id"), "title", "Sofa", "description", "Teak",
                "whatsappno", mobile, "url", "", "status", "Expired", "expiry_date", "2020-01-01", "district", "2", "category", "2@#@21", "gstno", ""));
        old.put("TXN_STATUS", "");
        server.store.insert("ads", old);
    }

    @Test
    public void aFreeAdPostedOrRenewedWithoutAConnectionSaysItFailed() throws Exception {
        Main_Add_ads mine = signUp("9555500005");
        expiredAd("9555500005");
        ActivityController<Main_Post_ads> post = adForm(mine);
        // Both the new post and the renewal are brought up to their plan lists while the server is
        // still running.
        tap(post.get().btn_next);
        ListView postPlans = plans(post.get());
        Main_Add_ads later = Robolectric.buildActivity(Main_Add_ads.class).setup().get();
        waitFor(() -> later.dataList.size() == 1);
        later.listView.getAdapter().getView(0, null, later.listView).findViewById(R.id.ads_status).performClick();
        waitFor(() -> shadowOf(later).peekNextStartedActivity() != null);
        ActivityController<Main_Post_ads1> renew = Robolectric.buildActivity(Main_Post_ads1.class, shadowOf(later).getNextStartedActivity()).setup();
        waitFor(() -> !renew.get().categories.isEmpty());
        renew.get().sendButton.performClick();
        ListView renewPlans = plans(renew.get());
        // the connection drops before either goes out
        server.stop();
        // The failure text the app toasts; the same text is expected for both the post and the
        // renewal.
        String failed = "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்";
        postPlans.getAdapter().getView(0, null, postPlans).performClick();
        post.pause().resume();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps the second wait from passing on the first failure's toast.
        ShadowToast.reset();
        renewPlans.getAdapter().getView(0, null, renewPlans).performClick();
        renew.pause().resume();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A further page of my ads that does not come is told to the user, and its spinner goes. */
    @Test
    public void aFurtherPageOfMyAdsThatFailsIsTold() throws Exception {
        signUp("9555500007");
        for (int i = 0; i < 3; i++) {
            // Three expired ads belong to the user, so the first page of my ads holds three rows.
            expiredAd("9555500007");
        }
        // the list's requests are held until the test lets them go
        List<Runnable> held = new java.util.ArrayList<>();
        // AsyncTask work is queued into held instead of running, so each request runs only when
        // the test removes and runs it. The finally block resets the executor so other tests run
        // tasks normally.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            Main_Add_ads mine = Robolectric.buildActivity(Main_Add_ads.class).setup().get();
            // The first queued task is the first page load.
            held.remove(0).run();
            waitFor(() -> mine.dataList.size() == 3);
            // the user scrolls to the list's end, so the next page is asked for; that request fails
            mine.listView.setSelection(mine.listView.getCount() - 1);
            waitFor(() -> !held.isEmpty());
            // The route answers the next call to this path with a 500 status and an empty body.
            // Before replying, it registers the AdsRoutes routes on the server again.
            server.route("/classifiedsadmin/api/getapi.php", request -> {
                new standin.AdsRoutes().register(server);
                return new StandInServer.Reply(500, "text/plain", new byte[0]);
            });
            held.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            // The toast must match this exact text, trailing space included. The loading footer
            // must also be gone afterwards.
            assertEquals("\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", ShadowToast.getTextOfLatestToast());
            assertEquals(0, mine.listView.getFooterViewsCount());
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void closedAdScreensLeaveNoReceiverBehind() throws Exception {
        signUp("9555500006");
        expiredAd("9555500006");
        // Counts the receivers for the finish action before any screen opens. After all three
        // screens are destroyed the count must be the same, so each screen must remove every
        // receiver it registers.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("finish")).size();
        ActivityController<Main_Add_ads> mine = Robolectric.buildActivity(Main_Add_ads.class).setup();
        waitFor(() -> mine.get().dataList.size() == 1);
        tap(mine.get().findViewById(R.id.add_txt));
        ActivityController<Main_Post_ads> post = Robolectric.buildActivity(Main_Post_ads.class, shadowOf(mine.get()).getNextStartedActivity()).setup();
        mine.get().listView.getAdapter().getView(0, null, mine.get().listView).findViewById(R.id.ads_status).performClick();
        waitFor(() -> shadowOf(mine.get()).peekNextStartedActivity() != null);
        ActivityController<Main_Post_ads1> renew = Robolectric.buildActivity(Main_Post_ads1.class, shadowOf(mine.get()).getNextStartedActivity()).setup();
        waitFor(() -> !post.get().categories.isEmpty() && !renew.get().categories.isEmpty());
        // The screens are destroyed in the reverse order of their creation.
        renew.destroy();
        post.destroy();
        mine.destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("finish")).size());
    }

    @Test
    public void signUpWithOtpThenMyAdsAndPlans() throws Exception {
        Main_num_reg numbers = numberScreen("9555500001");
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        Main_otp otpScreen = next(numbers, Main_otp.class);
        typeOtp(otpScreen, issued("9555500001"));
        Main_Reg profile = next(otpScreen, Main_Reg.class);
        // each field says what it takes
        for (TextView field : new TextView[]{profile.ed_name, profile.ed_mail, profile.ed_phone, profile.ed_dist, profile.ed_taluk, profile.ed_gst}) {
            assertTrue(field.getHint().length() > 0);
        }
        profile.ed_name.setText("Selvi");
        profile.ed_mail.setText("selvi@mail.example");
        profile.ed_dist.performClick();
        pick("மதுரை");
        profile.ed_taluk.performClick();
        pick("மேலூர்");
        tap(profile.findViewById(R.id.fab_done));
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Main_Add_ads mine = next(profile, Main_Add_ads.class);
        Map<String, String> user = server.store.find("ads_users", "mobileno", "9555500001").get(0);
        assertEquals("Selvi", user.get("name"));
        // city holds the id of the chosen taluk, 21 here.
        assertEquals("21", user.get("city"));
        // The id saved in preferences is the server's user id; expiredAd builds its rows from this
        // preference.
        assertEquals(user.get("id"), prefs.getString2(app(), "ads_reg_user_id"));
        // no ads yet; the plans are listed with their price and validity
        waitFor(() -> mine.dataList.isEmpty() && !mine.swipeRefreshLayout.isRefreshing());
        tap(mine.findViewById(R.id.add_plane));
        // add_plane opens Ads_plans1, the plan list reached from my ads rather than from a form.
        Ads_plans1 plans = next(mine, Ads_plans1.class);
        ListView planList = plans.findViewById(R.id.list);
        waitFor(() -> planList.getAdapter() != null && planList.getAdapter().getCount() == 2);
        TextView first = planList.getAdapter().getView(0, null, planList).findViewById(R.id.type_txt);
        assertEquals("Free Plan", first.getText().toString());
    }

    @Test
    public void aProfileEditedAcrossARotationIsStillSaved() throws Exception {
        signUp("9555500004");
        prefs.putString2(app(), "ads_reg_state", "update");
        ActivityController<Main_Reg> controller = Robolectric.buildActivity(Main_Reg.class).setup();
        // Recreating the controller simulates a rotation. The name typed afterwards must still
        // reach the server when the profile is saved.
        controller.recreate();
        Main_Reg profile = controller.get();
        profile.ed_name.setText("Selvi K");
        tap(profile.findViewById(R.id.fab_done));
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals("Selvi K", server.store.find("ads_users", "mobileno", "9555500004").get(0).get("name"));
    }

    @Test
    public void aWrongOtpKeepsTheNumberOut() throws Exception {
        Main_num_reg numbers = numberScreen("9555500002");
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        Main_otp otpScreen = next(numbers, Main_otp.class);
        String right = issued("9555500002");
        // Chooses a six-digit code that is sure to differ from the issued one.
        typeOtp(otpScreen, right.equals("123456") ? "654321" : "123456");
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no further screen.
        assertEquals(null, shadowOf(otpScreen).getNextStartedActivity());
    }

    @Test
    public void theEmptyStateShowsUntilADistrictsAdsAreListed() throws Exception {
        // A live ad in district 2 with an expiry far ahead. It must not appear until a district is
        // picked.
        server.store.insert("ads", Map.of("title", "Sofa", "description", "Teak", "whatsappno", "9555500003", "url", "",
                "status", "Live", "expiry_date", "2999-01-01", "district", "2", "category", "2@#@21", "payplan", "Free Plan"));
        Main_ads ads = Robolectric.buildActivity(Main_ads.class, new Intent(app(), Main_ads.class)).setup().get();
        // Before any district is chosen, the empty image and text are shown.
        assertTrue(ads.emptyImage.isShown() && ads.emptyText.isShown());
        assertEquals("வகையை தேர்வு செய்க", ads.catText.getHint().toString());
        ads.distText.performClick();
        pick("மதுரை");
        waitFor(() -> !ads.swipeRefresh.isRefreshing() && !ads.adItems.isEmpty());
        assertTrue(ads.listView.isShown());
        // Once a district's ads load, the list shows and the empty state hides.
        assertTrue(!ads.emptyImage.isShown() && !ads.emptyText.isShown());
    }
}
