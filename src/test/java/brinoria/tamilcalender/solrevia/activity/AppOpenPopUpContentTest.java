/*
 * Robolectric tests of AppOpenPopUpContent, which builds itself from TC_APP_POPUP_DIALOG_*
 * preference strings. The title and button text are shown percent-decoded. A description that is
 * only a link in a paragraph is loaded as a URL, while other HTML is loaded as data. Missing
 * values hide the title, the button and the image section. Continue starts ActivityLoadUrl with
 * the click URL and finishes the popup; close finishes without starting anything.
 */
package brinoria.tamilcalender.solrevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.PrefsHelper;
import solrevia.user_register.ActivityLoadUrl;
import state.PopupStateHolder;

/** The app-open popup: it shows what the preferences hold, and its continue button opens the click URL in the app. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenPopUpContentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void popupShowsItsContentAndContinueOpensTheClickUrl() {
        PrefsHelper prefs = new PrefsHelper();
        // "%20" decodes to a space, so "Pongal%20offer" is shown as "Pongal offer".
        prefs.putString(context, "TC_APP_POPUP_DIALOG_TITLE", "Pongal%20offer");
        prefs.putString(context, "TC_APP_POPUP_DIALOG_SEE_MORE_TITLE", "See%20more");
        prefs.putString(context, "TC_APP_POPUP_DIALOG_DES", "<p>https://offers.example/pongal</p>");
        prefs.putString(context, "TC_APP_POPUP_DIALOG_CLICK_URL", "https://offers.example/pongal/join");
        // The shared flag is set before launch, so the assertion after launch shows that the popup
        // clears it.
        PopupStateHolder.getInstance().setAppOpen(true);

        AppOpenPopUpContent popup = Robolectric.buildActivity(AppOpenPopUpContent.class).setup().get();

        assertFalse(PopupStateHolder.getInstance().getValue());
        assertEquals("Pongal offer", popup.binding.titleText.getText().toString());
        assertEquals("See more", popup.binding.continueText.getText().toString());
        // a link wrapped in a paragraph is loaded as a page
        assertEquals("https://offers.example/pongal", shadowOf(popup.binding.webView).getLastLoadedUrl());
        // no image URL: no image section
        assertEquals(View.GONE, popup.binding.imageLayout.getVisibility());

        popup.binding.continueText.performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(ActivityLoadUrl.class.getName(), next.getComponent().getClassName());
        assertEquals("https://offers.example/pongal/join", next.getStringExtra("url"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aDescriptionNamingASiteIsShownAsText() {
        // A site name inside text, not a bare link, makes the page load the HTML as data, so no
        // URL is loaded.
        new PrefsHelper().putString(context, "TC_APP_POPUP_DIALOG_DES", "<p>Pongal offers at www.offers.example</p>");

        AppOpenPopUpContent popup = Robolectric.buildActivity(AppOpenPopUpContent.class).setup().get();

        assertNull(shadowOf(popup.binding.webView).getLastLoadedUrl());
        assertTrue(shadowOf(popup.binding.webView).getLastLoadDataWithBaseURL().data.contains("Pongal offers at www.offers.example"));
    }

    @Test
    public void emptyPopupHidesTitleAndButtonAndCloseOpensNothing() {
        // Robolectric gives each test a fresh application, so none of the popup preferences exist
        // here.
        AppOpenPopUpContent popup = Robolectric.buildActivity(AppOpenPopUpContent.class).setup().get();

        assertEquals(View.GONE, popup.binding.titleText.getVisibility());
        assertEquals(View.GONE, popup.binding.continueText.getVisibility());
        popup.binding.closeImage.performClick();
        // Close starts no activity and only finishes the popup.
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }
}
