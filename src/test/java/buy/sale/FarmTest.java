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
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** Buying farm produce as the home's "agriculturebuyer" entry opens it: the sellers' list, the filter's lists, a district filter, a detail. */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {

    StandInServer server;
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // as on a fresh start: the sellers' posts are the few that ship with the stand-in
        server.store.table("farm_posts").clear();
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
        waitFor(() -> list.sellers.size() == 3 && list.optionsMenu != null);
        // the filter: pick the district in the check list, then apply
        shadowOf(list).clickMenuItem(R.id.action_filter);
        Activity_filter filter = next(list, Activity_filter.class);
        waitFor(() -> Activity_Vanga_New.districtFilters.size() == 4);
        // the product picker loads the categories and their products
        filter.findViewById(R.id.cat_txt).performClick();
        waitFor(() -> Activity_Vanga_New.priceFilters.size() == 4 && Activity_Vanga_New.qualityFilters.size() == 7);
        assertEquals(Fliter_list.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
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
