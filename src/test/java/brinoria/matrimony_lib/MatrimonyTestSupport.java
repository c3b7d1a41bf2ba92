package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;
import standin.StandInServer;

/** Shared steps of the matrimony tests. */
final class MatrimonyTestSupport {
    private MatrimonyTestSupport() {
    }

    /** The colour of the pictures members pick. */
    static final int PHOTO = 0xFF2E7D32;

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // posted and delayed work on the main thread runs as the fake clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Lets the answers still on their way reach the screens before the test ends, so that none
     * arrives while the next test is being set up.
     */
    static void settle(StandInServer server) throws InterruptedException {
        int[] quiet = {0};
        int[] asked = {server.requests.size()};
        await(() -> {
            quiet[0] = server.requests.size() == asked[0] ? quiet[0] + 1 : 0;
            asked[0] = server.requests.size();
            return quiet[0] > 10;
        });
    }

    /** The intent that the home's openMatrimony starts the library with. */
    static Intent launchIntent() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Matrimony.class);
        i.putExtra("go_to", "");
        i.putExtra("user_id", "");
        i.putExtra("action", "");
        i.putExtra("noti_id", "");
        i.putExtra("v_code", "1");
        i.putExtra("fcm_token", "push-token-1");
        return i;
    }

    /** The home as the launcher opens it for a registered member (home, Services, Matrimony). */
    static org.robolectric.android.controller.ActivityController<Mat_Match_List> openHome() {
        Mat_Matrimony start = Robolectric.buildActivity(Mat_Matrimony.class, launchIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Mat_Match_List.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(Mat_Match_List.class, home).setup();
    }

    /** Another member, registered from their own phone. */
    static void otherMember(StandInServer server, String userId, String name, String genderId, String birthYear) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", "90000" + userId);
        row.put("user_id", userId);
        row.put("profile_verify", "yes");
        row.put("primary[name]", name);
        row.put("primary[gender]", genderId);
        row.put("primary[dob]", birthYear + "-01-01");
        server.store.insert("mat_members", row);
    }

    /**
     * Taps a step's field, which says what it picks until it is picked, and picks the entry shown
     * as the text from the list that slides in beside the form.
     */
    static void pick(TextView field, String text) throws InterruptedException {
        android.view.View page = field;
        while (page.getId() != R.id.drawer_layout) {
            page = (android.view.View) page.getParent();
        }
        androidx.drawerlayout.widget.DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) page;
        android.widget.ListView list = page.findViewById(R.id.list);
        if (field.length() == 0) {
            org.junit.Assert.assertTrue(field.getWidth() > 0 && field.getHeight() > 0 && field.getHint().length() > 0);
        }
        android.view.View panel = page.findViewById(R.id.nav_view2);
        // the step has slid in and the list of the field picked before has slid out
        android.view.View step = page;
        await(() -> {
            for (android.view.View v = step; v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent()) {
                ((android.view.View) v.getParent()).computeScroll();
            }
            drawer.computeScroll();
            int[] at = new int[2];
            step.getLocationInWindow(at);
            return at[0] == 0 && !drawer.isDrawerOpen(panel) && !drawer.isDrawerVisible(panel);
        });
        field.performClick();
        int[] at = {-1};
        await(() -> {
            drawer.computeScroll();
            for (int i = 0; field.isClickable() && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                at[0] = text.equals(list.getAdapter().getItem(i)) ? i : at[0];
            }
            return at[0] >= 0 && drawer.isDrawerOpen(panel) && panel.getRight() == drawer.getWidth();
        });
        tapRow(list, at[0]);
        assertEquals(text, field.getText().toString());
    }

    /** Taps a list's row where the user sees it in the list (the list takes a row's tap as an item click). */
    static void tapRow(android.widget.ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
        brinoria.tamilcalender.LibraryScreensTap.tap(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** What picking an entry from one of the step's lists leaves on its field. */
    static void choose(TextView field, String text, String id) {
        field.setText(text);
        field.setTag(id);
    }

    /** Taps an empty photos-step slot and picks a picture in the picker it opens: the slot shows the picture. */
    static void pickPhoto(android.app.Activity screen, android.widget.ImageView slot) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // the step has slid in
        await(() -> {
            for (android.view.View v = slot; v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent()) {
                ((android.view.View) v.getParent()).computeScroll();
            }
            int[] at = new int[2];
            slot.getLocationInWindow(at);
            return at[0] == 0 && slot.isShown() && slot.getHeight() > 0;
        });
        brinoria.tamilcalender.LibraryScreensTap.tap(slot);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        android.net.Uri picked = android.net.Uri.parse("content://picker.example/photo/" + slot.getId());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(PHOTO);
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // each opening reads the picture afresh, as the picker's provider serves it
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        // the picture's size, as the picker's provider tells it
        shadowOf(screen.getContentResolver()).setCursor(picked, new org.robolectric.fakes.BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public boolean isNull(int column) { return false; }
            @Override public String getString(int column) { return String.valueOf(png.size()); }
            @Override public void close() { }
        });
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        org.junit.Assert.assertNotEquals(R.drawable.mat_pick_img, shadowOf(slot.getDrawable()).getCreatedFromResId());
    }

    /**
     * A member who signed in with OTP (the server issued the id) fills in the four registration
     * steps and submits them.
     */
    static Mat_Registration_New registerThroughSteps(StandInServer server, String userId, String mobile, String name,
                                                     String gender, String genderId, String year) throws Exception {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("user_id", userId);
        row.put("profile_verify", "no");
        server.store.insert("mat_members", row);
        Mat_SharedPreference sp = new Mat_SharedPreference();
        sp.putString(RuntimeEnvironment.getApplication(), "user_id", userId);
        sp.putString(RuntimeEnvironment.getApplication(), "otp_verify", "yes");
        sp.putString(RuntimeEnvironment.getApplication(), "mobile_number", mobile);
        Mat_Matrimony.createTables(RuntimeEnvironment.getApplication());

        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, new Intent()).setup().get();
        await(() -> Mat_Step_one_fragment.name != null);
        Mat_Step_one_fragment.creator_name.setText("Self");
        choose(Mat_Step_one_fragment.profile, "Myself", "1");
        Mat_Step_one_fragment.name.setText(name);
        choose(Mat_Step_one_fragment.gender, gender, genderId);
        Mat_Step_one_fragment.date.setText("12");
        Mat_Step_one_fragment.month.setText("05");
        Mat_Step_one_fragment.year.setText(year);
        Mat_Step_one_fragment.email.setText("member@mail.com");
        Mat_Step_one_fragment.mobile.setText(mobile);
        choose(Mat_Step_one_fragment.marital_status, "Never Married", "1");
        choose(Mat_Step_one_fragment.mother, "Tamil", "1");
        choose(Mat_Step_one_fragment.religin, "Hindu", "1");
        choose(Mat_Step_one_fragment.caste, "Any", "4");
        reg.findViewById(R.id.txt_next).performClick();
        await(() -> true);
        assertEquals(1, Mat_Registration_New.viewPager.getCurrentItem());

        for (TextView f : new TextView[]{Mat_Step_two_fragment.height, Mat_Step_two_fragment.weight, Mat_Step_two_fragment.body_type,
                Mat_Step_two_fragment.complexion, Mat_Step_two_fragment.any_disability, Mat_Step_two_fragment.rasi, Mat_Step_two_fragment.natchathiram}) {
            choose(f, "Any", "1");
        }
        choose(Mat_Step_two_fragment.having_dhosam, "No", "2");
        choose(Mat_Step_two_fragment.country, "India", "1");
        choose(Mat_Step_two_fragment.state, "Tamil Nadu", "31");
        choose(Mat_Step_two_fragment.district, "Madurai", "12");
        choose(Mat_Step_two_fragment.city, "Madurai", "12");
        reg.findViewById(R.id.txt_next).performClick();
        await(() -> true);
        assertEquals(2, Mat_Registration_New.viewPager.getCurrentItem());

        for (TextView f : new TextView[]{Mat_Step_three_fragment.eating_habit, Mat_Step_three_fragment.drinking_habit, Mat_Step_three_fragment.smoking_habit,
                Mat_Step_three_fragment.education, Mat_Step_three_fragment.occupation, Mat_Step_three_fragment.employed, Mat_Step_three_fragment.annual_income,
                Mat_Step_three_fragment.family_status, Mat_Step_three_fragment.family_type, Mat_Step_three_fragment.family_value,
                Mat_Step_three_fragment.father_status, Mat_Step_three_fragment.mother_status, Mat_Step_three_fragment.brother_married,
                Mat_Step_three_fragment.brother_unmarried, Mat_Step_three_fragment.sister_married, Mat_Step_three_fragment.sister_unmarried,
                Mat_Step_three_fragment.work_country, Mat_Step_three_fragment.work_state, Mat_Step_three_fragment.work_city}) {
            choose(f, "Any", "1");
        }
        Mat_Step_three_fragment.father_name.setText("Ravi");
        Mat_Step_three_fragment.mother_name.setText("Meena");
        reg.findViewById(R.id.txt_next).performClick();
        await(() -> true);
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());

        Mat_Step_four_fragment.about.setText("Teacher in Madurai");
        pickPhoto(reg, Mat_Step_four_fragment.img_1);
        Mat_Step_four_fragment.complete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(gender, ((TextView) confirm.findViewById(R.id.pro_gender)).getText().toString());
        confirm.findViewById(R.id.buttonContinue).performClick();
        await(() -> sp.getString(reg, "profile_verify").equals("yes"));
        return reg;
    }
}
