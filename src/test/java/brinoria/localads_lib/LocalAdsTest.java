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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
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
}
