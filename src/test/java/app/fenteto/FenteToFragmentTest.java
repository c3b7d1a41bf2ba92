/*
 * Hosts FenteToFragment in a bare FragmentActivity, clicks its cards, and reads what it stored in
 * PreferenceStore and which activity Robolectric recorded as started. A buy card stores a title
 * and an item key and opens Main_buy_cat, but only while a network is active. A sell card opens a
 * package's store listing, or the package's launcher activity once it is installed; after a resume
 * that card is hidden.
 */
package app.fenteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import buy.sale.Main_buy_cat;

/** The buy/sell hub, hosted as a fragment: buy cards open the categories of their kind, sell cards hand off to the sellers' apps. */
@RunWith(RobolectricTestRunner.class)
public class FenteToFragmentTest {
    /**
     * The package behind sale_lay1, used both in the store address and for the installed-app
     * launch.
     */
    private static final String FARM_APP = "brinoria.tamil.vivasayam.agriculture.market";

    private ActivityController<FragmentActivity> host;
    private FenteToFragment hub;

    private View open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hub = new FenteToFragment();
        // commitNow adds the fragment synchronously, so requireView can be called right after.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        return hub.requireView();
    }

    @Test
    public void aBuyCardOpensTheCategoriesOfItsKind() {
        open().findViewById(R.id.buy_lay2).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // buy_lay2 stores this title and the item key "madu" before it starts the categories
        // screen.
        assertEquals("மாடு வாங்க", new PreferenceStore().getString2(app, "fess_title"));
        assertEquals("madu", new PreferenceStore().getString2(app, "vanga_item"));
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Main_buy_cat.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void offlineABuyCardStoresNothingAndOpensNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity check report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open().findViewById(R.id.buy_lay1).performClick();
        // getString2 gives an empty string for the unset key, and no activity was started.
        assertEquals("", new PreferenceStore().getString2(app, "vanga_item"));
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void aSellCardOpensTheStoreListingOrTheInstalledAppWhoseCardThenHides() {
        View view = open();
        view.findViewById(R.id.sale_lay1).performClick();
        Intent store = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With the package not installed, the card sends a VIEW intent for its store listing. The
        // referrer parameter is URL-encoded inside the address.
        assertEquals("https://play.google.com/store/apps/details?id=" + FARM_APP + "&referrer=utm_source%3DTC_BUY_SALE", store.getDataString());

        PackageInfo info = new PackageInfo();
        info.packageName = FARM_APP;
        // Installs the package and registers a launcher activity for it, so a launch intent for
        // that package now resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = FARM_APP;
        launcher.activityInfo.name = FARM_APP + ".Start";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(FARM_APP), launcher);
        view.findViewById(R.id.sale_lay1).performClick();
        // The same card now starts the installed app's launcher activity instead of the store.
        assertEquals(new ComponentName(FARM_APP, FARM_APP + ".Start"), shadowOf(host.get()).getNextStartedActivity().getComponent());

        // Pausing and resuming lets the fragment check the installed packages again: sale_lay1 is
        // hidden, while sale_lay2, whose package is not installed, stays visible.
        host.pause().resume();
        assertEquals(View.GONE, view.findViewById(R.id.sale_lay1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.sale_lay2).getVisibility());
    }
}
