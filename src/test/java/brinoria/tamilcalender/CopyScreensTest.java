package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import raldatix.porutham_view;

/** The Java copies of screens that run (MainPolicy, WebviewActivity2, ...), started by the intents their code reads. */
@RunWith(RobolectricTestRunner.class)
public class CopyScreensTest {

    @Test
    public void policyCopyLoadsThePolicyPageSecurely() {
        MainPolicy activity = Robolectric.buildActivity(MainPolicy.class).setup().get();
        WebView web = activity.getBinding().webView;

        assertEquals("https://www.app-publisher.example/privacy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    private static WebviewActivity2 startWebview(String url) {
        Intent intent = new Intent().putExtra("title", "t").putExtra("message", url);
        ActivityController<WebviewActivity2> controller = Robolectric.buildActivity(WebviewActivity2.class, intent);
        return controller.setup().get();
    }

    @Test
    public void webviewCopyLoadsThePageItIsGiven() {
        WebviewActivity2 activity = startWebview("https://publisher.example/page1.html");

        assertEquals("https://publisher.example/page1.html", shadowOf(activity.getBinding().web).getLastLoadedUrl());
    }

    @Test
    public void webviewCopyKeepsListedSitesInPlaceAndHandsOtherLinksOut() {
        WebviewActivity2 activity = startWebview("https://publisher.example/page1.html");
        WebView web = activity.getBinding().web;

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://appsite.example/more.html");
        assertEquals("https://appsite.example/more.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/x.html");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/x.html", out.getDataString());
        assertEquals("https://appsite.example/more.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webviewCopyClosesOnThePageCallEitherToTheCallerOrToTheStart() {
        WebviewActivity2 activity = startWebview("https://publisher.example/page1.html");
        activity.new ToastBridge(activity).showToast("CLOSE");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        WebviewActivity2 fromNotice = startWebview("https://publisher.example/page1.html");
        new PreferenceStore().putInt(fromNotice, "Main_Daily_Click", 1);
        fromNotice.new ToastBridge(fromNotice).showToast("close");
        assertTrue(fromNotice.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(fromNotice).getNextStartedActivity().getComponent().getClassName());
    }

    private static void choose(TP_Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oldMatchingFormSavesTheChosenPairAndOpensTheMatch() throws Exception {
        new CalendarDbHelper(RuntimeEnvironment.getApplication()).createDatabase();
        TP_Activity form = Robolectric.buildActivity(TP_Activity.class).setup().get();
        ((EditText) form.findViewById(R.id.ladi_name)).setText("Meena");
        ((EditText) form.findViewById(R.id.gen_name)).setText("Kumar");
        choose(form, R.id.ladi_rasi, 2);
        choose(form, R.id.ladi_star, 1);
        choose(form, R.id.gen_rasi, 1);
        choose(form, R.id.gen_star, 3);
        form.findViewById(R.id.but_ok).performClick();

        assertEquals(porutham_view.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        PreferenceStore prefs = new PreferenceStore();
        assertEquals("Meena", prefs.getString(form, "ladi_name"));
        assertEquals("ரிஷபம்", prefs.getString(form, "ladi_rasi"));
        assertEquals("ரோகிணி", prefs.getString(form, "ladi_star"));
        assertEquals("மேஷம்", prefs.getString(form, "gen_rasi"));
        assertEquals("கிருத்திகை", prefs.getString(form, "gen_star"));
        assertEquals("43", prefs.getString(form, "porutham"));
    }

    @Test
    public void oldMatchingFormAsksForTheFirstMissingField() throws Exception {
        new CalendarDbHelper(RuntimeEnvironment.getApplication()).createDatabase();
        TP_Activity form = Robolectric.buildActivity(TP_Activity.class).setup().get();
        form.findViewById(R.id.but_ok).performClick();
        assertEquals("மணமகளின் பெயரை பதிவு செய்யவும்", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.ladi_name)).setText("Meena");
        choose(form, R.id.ladi_rasi, 2);
        choose(form, R.id.ladi_star, 1);
        form.findViewById(R.id.but_ok).performClick();
        assertEquals("மணமகனின் பெயரை பதிவு செய்யவும்", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
