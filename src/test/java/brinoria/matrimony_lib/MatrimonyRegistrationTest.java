package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;
import standin.StandInServer;

/** Registering a profile in the four steps after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyRegistrationTest {
    private StandInServer server;
    private final Mat_SharedPreference sp = new Mat_SharedPreference();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
    }

    /** What picking an entry from one of the step's lists leaves on its field. */
    private static void choose(TextView field, String text, String id) {
        field.setText(text);
        field.setTag(id);
    }

    /** A member who has signed in with OTP (the server issued the id). */
    private String signedInMember(String mobile) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("user_id", "1001");
        row.put("profile_verify", "no");
        server.store.insert("mat_members", row);
        sp.putString(RuntimeEnvironment.getApplication(), "user_id", "1001");
        sp.putString(RuntimeEnvironment.getApplication(), "otp_verify", "yes");
        sp.putString(RuntimeEnvironment.getApplication(), "mobile_number", mobile);
        return "1001";
    }

    private static void next(Mat_Registration_New reg) throws InterruptedException {
        reg.findViewById(R.id.txt_next).performClick();
        await(() -> true);
    }

    @Test
    public void registerInFourSteps() throws Exception {
        String userId = signedInMember("9876543210");
        Mat_Matrimony.createTables(RuntimeEnvironment.getApplication());
        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, new Intent()).setup().get();
        await(() -> Mat_Step_one_fragment.name != null);

        Mat_Step_one_fragment.creator_name.setText("Self");
        choose(Mat_Step_one_fragment.profile, "Myself", "1");
        Mat_Step_one_fragment.name.setText("Kavya");
        choose(Mat_Step_one_fragment.gender, "Female", "2");
        Mat_Step_one_fragment.date.setText("12");
        Mat_Step_one_fragment.month.setText("05");
        Mat_Step_one_fragment.year.setText("1998");
        Mat_Step_one_fragment.email.setText("kavya@mail.com");
        Mat_Step_one_fragment.mobile.setText("9876543210");
        choose(Mat_Step_one_fragment.marital_status, "Never Married", "1");
        choose(Mat_Step_one_fragment.mother, "Tamil", "1");
        choose(Mat_Step_one_fragment.religin, "Hindu", "1");
        choose(Mat_Step_one_fragment.caste, "Any", "4");
        next(reg);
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
        next(reg);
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
        next(reg);
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());

        Mat_Step_four_fragment.about.setText("Teacher in Madurai");
        Mat_Step_four_fragment.complete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Female", ((TextView) confirm.findViewById(R.id.pro_gender)).getText().toString());
        confirm.findViewById(R.id.buttonContinue).performClick();
        await(() -> sp.getString(reg, "profile_verify").equals("yes"));

        Map<String, String> member = server.store.find("mat_members", "user_id", userId).get(0);
        assertEquals("Kavya", member.get("primary[name]"));
        assertEquals("1998-05-12", member.get("primary[dob]"));
        assertEquals("Teacher in Madurai", member.get("secondary[aboutus]"));
        assertTrue(reg.isFinishing());
    }
}
