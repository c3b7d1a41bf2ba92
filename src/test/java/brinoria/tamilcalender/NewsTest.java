/*
 * Drives the news screen, News_Activity, through two ways in. The first is a push handed to
 * MyFirebaseMessagingService, whose notification's tap intent is read back and launched. The
 * second is a direct intent carrying a page address. The first test checks that the screen passes
 * the address to an ACTION_VIEW intent and finishes. The second checks that same-host links load
 * in the screen's WebView, that links to another host leave as a started activity, and that Back
 * with no page history starts Main_open_new. Both read results from Robolectric shadows.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** News (News_Activity): the news push's notification opens it; it keeps the app's own pages and hands others on. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The Robolectric application context; the notification manager comes from it, so the
     * notification the service posts is the one read back below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewsPushOpensTheNewsLinkOutsideTheAppAndCloses() {
        // The push payload. The url field is empty, yet the tap's message extra asserted below is
        // a full address, so the service supplies that address itself.
        Map<String, String> data = new HashMap<>();
        data.put("message", "today's news");
        data.put("title", "news");
        data.put("date", "16-12-2026");
        data.put("time", "07:00");
        data.put("type", "news");
        data.put("bm", "மழை எச்சரிக்கை");
        data.put("ntype", "bt");
        data.put("url", "");
        data.put("pac", "no");
        // Calling onMessageReceived directly skips Firebase delivery; the notification must exist
        // as soon as this returns, since the next lines read it at once.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("calendar@fcm.example").setData(data).build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the id under which the service posts this message; with any other id
        // getNotification gives null.
        Notification shown = shadowOf(manager).getNotification(0);
        // getSavedIntent unwraps the PendingIntent into the intent a tap would send.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(News_Activity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://publisher.example/news/", tap.getStringExtra("message"));
        // The bm field, not title, becomes the screen's title extra.
        assertEquals("மழை எச்சரிக்கை", tap.getStringExtra("title"));

        // setup runs create, start and resume with the tap intent, and by then the screen has
        // already handed the address on.
        News_Activity news = Robolectric.buildActivity(News_Activity.class, tap).setup().get();
        Intent browser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://publisher.example/news/", browser.getDataString());
        // The screen finishes itself after starting the view intent, so nothing of it stays on
        // screen.
        assertTrue(news.isFinishing());
    }

    @Test
    public void anAppPageStaysInTheViewItsLinksOffSiteGoOutAndBackLeavesToTheHome() {
        // Noti_add 1 marks the start as coming from a notification; the Back step at the end
        // depends on it.
        Intent open = new Intent(app, News_Activity.class)
                .putExtra("title", "FEED ")
                .putExtra("message", "https://tamil-calendar.example/feed/1")
                .putExtra("Noti_add", 1);
        News_Activity news = Robolectric.buildActivity(News_Activity.class, open).setup().get();
        assertFalse(news.isFinishing());
        // webView is a field the test reads directly; its shadow records the last URL given to
        // loadUrl.
        assertEquals("https://tamil-calendar.example/feed/1", shadowOf(news.webView).getLastLoadedUrl());

        // Returning true means the client took the link over, and it loads the same-host address
        // into the same view itself.
        assertTrue(shadowOf(news.webView).getWebViewClient().shouldOverrideUrlLoading(news.webView, "https://tamil-calendar.example/feed/2"));
        assertEquals("https://tamil-calendar.example/feed/2", shadowOf(news.webView).getLastLoadedUrl());
        // A same-host link starts no activity.
        assertEquals(null, shadowOf(news).getNextStartedActivity());
        // A link to another host is not loaded in the view; it becomes a started activity with the
        // address as its data.
        shadowOf(news.webView).getWebViewClient().shouldOverrideUrlLoading(news.webView, "https://publisher.example/story/9");
        assertEquals("https://publisher.example/story/9", shadowOf(news).getNextStartedActivity().getDataString());

        // opened from a notification, Back with no page history goes to the home
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main_open_new.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        assertTrue(news.isFinishing());
    }
}
