/*
 * Hosts the English and Tamil fragments in a bare AppCompatActivity and checks the app rows each
 * adds to app_view. A package the package manager does not know shows only an install button. A
 * package registered with a launcher activity shows only an open button. The install button is
 * expected to start an ACTION_VIEW intent whose data carries the package in its id query
 * parameter. The open button is expected to start an activity in the installed package. NATIVE
 * graphics mode has Robolectric draw and measure with real graphics.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The old drawer's "more apps" pages (English, Tamil), hosted as a screen hosts them: one row per
 * app; a row of an app that is not installed offers the store page, an installed one opens the
 * app instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {

    /**
     * Adds the fragment as the activity's content view and returns once it is attached.
     */
    private AppCompatActivity host(Fragment page) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The AppCompat theme is set before the fragment is added, so the fragment's views inflate
        // under it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // commitNow attaches the fragment synchronously, so its rows exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return activity;
    }

    @Test
    public void listsTheAppsAndInstallOpensTheStorePage() {
        AppCompatActivity activity = host(new English());
        LinearLayout rows = activity.findViewById(R.id.app_view);
        // The English page lists five apps. None are installed in this test, so row 0 hides its
        // open button.
        assertEquals(5, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("Aptitude Test and Preparation", ((TextView) first.findViewById(R.id.app_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.btn_open).getVisibility());

        first.findViewById(R.id.btn_ins).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is checked only through its id query parameter, not the rest of the URI.
        assertEquals("brinoria.math.aptitude", store.getData().getQueryParameter("id"));
    }

    @Test
    public void anInstalledAppIsOpenedInsteadOfInstalled() {
        // Registering the package plus an activity with a MAIN/LAUNCHER filter lets the package
        // manager resolve a launch intent for it, which the page needs to treat the app as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "brinoria.thirukkural";
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName("brinoria.thirukkural", "brinoria.thirukkural.Home");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);

        AppCompatActivity activity = host(new Tamil());
        LinearLayout rows = activity.findViewById(R.id.app_view);
        // The Tamil page lists eight apps. Row 6 is the registered package; row 0 is not installed
        // and keeps its open button hidden.
        assertEquals(8, rows.getChildCount());
        View kural = rows.getChildAt(6);
        assertEquals(View.GONE, kural.findViewById(R.id.btn_ins).getVisibility());
        assertEquals(View.VISIBLE, kural.findViewById(R.id.btn_open).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btn_open).getVisibility());

        kural.findViewById(R.id.btn_open).performClick();
        // Only the started component's package is checked, not its class.
        assertEquals("brinoria.thirukkural", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
