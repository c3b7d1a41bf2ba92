package brinoria.localads_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;
import java.util.function.BooleanSupplier;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import standin.StandInServer;

/** The local ads, as Main_Indexing1's "local_ads_list" route opens them (Local_Ads.init, then Main_Ads). */
@RunWith(RobolectricTestRunner.class)
public class LocalAdsTest {
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        server.store.insert("loa_district", Map.of("district_id", "10", "district_name", "Madurai"));
        server.store.insert("loa_district", Map.of("district_id", "20", "district_name", "Salem"));
        server.store.insert("loa_taluk", Map.of("city_id", "101", "city_name", "Melur", "district_id", "10"));
        server.store.insert("loa_category", Map.of("ad_category_id", "5", "category", "Textiles"));
        server.store.insert("loa_app", Map.of("app_name_id", "1", "app_name", "tamil calendar"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    Map<String, String> ad(String userId, String district, String city, boolean verified) {
        return server.store.insert("loa_posts", Map.ofEntries(Map.entry("userid", userId), Map.entry("mobileno", "9000000001"),
                Map.entry("district", district), Map.entry("city", city), Map.entry("category", "5"), Map.entry("show_app", "1"),
                Map.entry("img1", ""), Map.entry("img2", ""), Map.entry("whats_number", ""), Map.entry("youtube", ""),
                Map.entry("facebook", ""), Map.entry("start_date", ""), Map.entry("end_date", ""),
                Map.entry("is_verify", verified ? "1" : "0"), Map.entry("is_dnd", "0"), Map.entry("is_delete", "0"),
                Map.entry("is_reject", "0"), Map.entry("viewcount", "0")));
    }

    Main_Ads openList() {
        Local_Ads.init(context, "token", "tamil calendar", "1");
        return Robolectric.buildActivity(Main_Ads.class, new Intent(context, Main_Ads.class)).setup().get();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void browseByDistrictAndTalukShowsTheVerifiedAdsThere() throws Exception {
        ad("7", "10", "101", true);
        ad("7", "20", "201", true);
        ad("7", "10", "101", false);
        Main_Ads main = openList();
        // first visit: the notice, then the district choice
        latestDialog().findViewById(R.id.btnSend).performClick();
        waitFor(() -> latestDialog() instanceof BaseSearchDialogCompat);
        BaseSearchDialogCompat<?> districts = (BaseSearchDialogCompat<?>) latestDialog();
        ListView items = districts.getListView();
        assertEquals(2, items.getAdapter().getCount());
        shadowOf(items).performItemClick(0);
        waitFor(() -> main.players.size() == 1);
        assertEquals("Madurai", main.district_spinner.getText().toString());
        assertEquals(View.VISIBLE, main.listView.getVisibility());
    }

    static Intent next(Activity from) throws InterruptedException {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void pick(int position) throws InterruptedException {
        waitFor(() -> latestDialog() instanceof BaseSearchDialogCompat && latestDialog().isShowing());
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) latestDialog();
        shadowOf(dialog.getListView()).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpWithTheIssuedCodeThenRegister() throws Exception {
        server.store.insert("loa_state", Map.of("id", "33", "state", "Tamil Nadu"));
        SharedPreference prefs = new SharedPreference();
        prefs.putString(context, "L_ADS_D_Info_Show", "1");
        prefs.putString(context, "L_ADS_D_district_id", "10");
        Main_Ads main = openList();
        main.findViewById(R.id.fab).performClick();
        Main_Ads_num number = start(Main_Ads_num.class, next(main));
        number.ph_nos.setText("9876543210");
        number.terms.setChecked(true);
        number.privacy.setChecked(true);
        number.findViewById(R.id.send_but).performClick();
        Main_otpcheck otp = start(Main_otpcheck.class, next(number));
        String issued = server.store.find("loa_users", "mobileno", "9876543210").get(0).get("otp");

        // a wrong code is refused on the phone and nothing is sent
        String wrong = issued.equals("1111") ? "2222" : "1111";
        for (int i = 0; i < 4; i++) {
            ((android.widget.EditText) otp.findViewById(new int[]{R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4}[i])).setText(wrong.substring(i, i + 1));
        }
        otp.findViewById(R.id.send_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(otp).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            ((android.widget.EditText) otp.findViewById(new int[]{R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4}[i])).setText(issued.substring(i, i + 1));
        }
        otp.findViewById(R.id.send_but).performClick();
        Main_Ads_reg reg = start(Main_Ads_reg.class, next(otp));
        reg.name_txt.setText("Meena Textiles");
        reg.address_txt.setText("12 East Street");
        reg.state_txt.performClick();
        pick(0);
        reg.dist_txt.performClick();
        pick(0);
        reg.taluk_txt.performClick();
        pick(0);
        assertEquals("Melur", reg.taluk_txt.getText().toString());
        reg.findViewById(R.id.send_but).performClick();
        start(Main_Ads_admin.class, next(reg));
        assertEquals("Registration complete", prefs.getString(context, "L_ads_reg_comp_status"));
        Map<String, String> user = server.store.find("loa_users", "mobileno", "9876543210").get(0);
        assertEquals("Meena Textiles", user.get("name"));
        assertEquals("101", user.get("city"));
    }
}
