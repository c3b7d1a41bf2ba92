/*
 * Starts ActivityLoadUrl with a url extra and checks through ShadowWebView that this URL was
 * loaded with JavaScript enabled. No real page loads under Robolectric, so the test calls the
 * installed WebViewClient's start and finish callbacks by hand. That shows the shared
 * Constants.loadingDialog appearing and then closing.
 */
package solrevia.user_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import my.Constants;

/** The in-app page: it loads the URL it is started with, and its loading dialog shows until the page has loaded. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoadUrlTest {

    @Test
    public void pageLoadsTheGivenUrlBehindALoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLoadUrl.class)
                .putExtra("url", "https://offers.example/pongal/join");
        ActivityLoadUrl page = Robolectric.buildActivity(ActivityLoadUrl.class, intent).setup().get();

        ShadowWebView web = shadowOf(page.getBinding().webView);
        assertEquals("https://offers.example/pongal/join", web.getLastLoadedUrl());
        assertTrue(page.getBinding().webView.getSettings().getJavaScriptEnabled());

        web.getWebViewClient().onPageStarted(page.getBinding().webView, page.getUrl(), null);
        // Draining the looper lets anything the start callback posts run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Constants.loadingDialog.isShowing());
        web.getWebViewClient().onPageFinished(page.getBinding().webView, page.getUrl());
        assertFalse(Constants.loadingDialog.isShowing());
    }
}
