package buy.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** Buying farm produce as the home's "agriculturebuyer" entry opens it: the sellers' list, a district filter, a detail. */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {

    StandInServer server;
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.store.table("farm_posts").clear();
        // two sellers posted from their own app
        post("101", "1", "11", "தக்காளி", "20 / கிலோ");
        post("102", "3", "31", "நெல்", "1800 / மூட்டை");
    }

    void post(String sid, String district, String taluk, String product, String rate) {
        Map<String, String> p = new HashMap<>();
        p.put("kind", "produce");
        p.put("sid", sid);
        p.put("district_id", district);
        p.put("taluk_id", taluk);
        p.put("catgory", "விளைபொருள்");
        p.put("product", product);
        p.put("qnt", "50 கிலோ");
        p.put("rate", rate);
        p.put("details", "புதியது");
        p.put("mobile", "9000000" + sid);
        p.put("place", "ஊர்");
        p.put("username", "Ravi");
        p.put("adddate", "2030-01-10 09:00:00");
        server.store.insert("farm_posts", p);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listFilterByDistrictAndDetail() throws Exception {
        // FenteToFragment's buy card and Main_Indexing1 "agriculturebuyer" store these, then open the list
        prefs.putString2(app(), "fess_title", "விவசாய பொருட்கள் வாங்க");
        prefs.putString2(app(), "vanga_item", "vivasayam");
        ActivityController<Activity_Vanga_New> ctrl = Robolectric.buildActivity(Activity_Vanga_New.class, new Intent(app(), Activity_Vanga_New.class)).setup();
        Activity_Vanga_New list = ctrl.get();
        waitFor(() -> list.sellers.size() == 2 && list.optionsMenu != null);
        // the filter: pick the district in the check list, then apply
        shadowOf(list).clickMenuItem(R.id.action_filter);
        Activity_filter filter = next(list, Activity_filter.class);
        waitFor(() -> Activity_Vanga_New.districtFilters.size() == 4);
        filter.findViewById(R.id.dist_txt).performClick();
        Fliter_list chooser = next(filter, Fliter_list.class);
        ListView rows = chooser.findViewById(R.id.listt);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            CheckBox box = rows.getAdapter().getView(i, null, rows).findViewById(R.id.checkbox);
            if (box.getText().toString().equals("தஞ்சாவூர்")) {
                box.setChecked(true);
            }
        }
        chooser.findViewById(R.id.but_card).performClick();
        filter.findViewById(R.id.btnSend).performClick();
        ctrl.pause().resume();
        waitFor(() -> !list.sellers.isEmpty() && !list.swipeRefresh.isRefreshing());
        for (HashMap<String, Object> seller : list.sellers) {
            assertEquals("நெல்", seller.get("product"));
            assertEquals("தஞ்சாவூர்", seller.get("district"));
        }
        // a row opens the seller's details
        list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.parent_lay1).performClick();
        Activity_Vanga_detail detail = next(list, Activity_Vanga_detail.class);
        assertEquals("நெல்", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
    }
}
