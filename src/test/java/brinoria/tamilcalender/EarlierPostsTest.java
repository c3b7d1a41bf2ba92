package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.data.LabelEntry;
import standin.StandInServer;

/** Earlier posts, opened from tomorrow's sheet: the newest page, the next page on scrolling, a post opened. */
@RunWith(RobolectricTestRunner.class)
public class EarlierPostsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void postsOnTheServer() throws Exception {
        server = StandInServer.start();
        server.store.table("oldposts").clear();
        for (int uid = 1; uid <= 12; uid++) {
            server.store.insert("oldposts", Map.of("uid", "" + uid, "title", "post " + uid, "imgurl", "https://calendar.example/img/" + uid + ".jpg"));
        }
        new CalendarDbHelper(app).createDatabase();
        new PreferenceStore().putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        new PreferenceStore().putBoolean2(app, "add_remove", true);
    }

    /** The loader thread fills the list itself, so no layout runs until it has read the page. */
    private void waitFor(old_noti posts, int size) throws Exception {
        for (int i = 0; i < 200 && posts.items.size() < size; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String label(old_noti posts, int i) {
        return ((LabelEntry) posts.adapter.getItem(i)).label;
    }

    @Test
    public void earlierPostsPageThroughAndOpen() throws Exception {
        Main_Daily1 tomorrow = Robolectric.buildActivity(Main_Daily1.class).setup().get();
        TextView tip = tomorrow.findViewById(R.id.his_but);
        tip.setText("முந்தைய பதிவுகளை பார்க்க");
        tip.performClick();
        Intent open = shadowOf(tomorrow).getNextStartedActivity();
        assertEquals(old_noti.class.getName(), open.getComponent().getClassName());

        old_noti posts = Robolectric.buildActivity(old_noti.class, open).setup().get();
        waitFor(posts, 10);
        assertEquals("post 12", label(posts, 0));
        assertEquals("post 3", label(posts, 9));

        // the list scrolled to its end reads the next page (where the first page's end already shows, it has);
        // the list is laid out at once, so no later frame lays it out while the loader adds to it
        ListView list = posts.findViewById(R.id.list);
        list.setSelection(9);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        waitFor(posts, 12);
        assertEquals(12, posts.items.size());
        assertEquals("post 1", label(posts, 11));

        list.performItemClick(null, 0, 0);
        Intent read = shadowOf(posts).getNextStartedActivity();
        assertEquals(NotificationRead1.class.getName(), read.getComponent().getClassName());
        assertEquals("https://calendar.example/img/12.jpg", read.getStringExtra("url"));
    }

    @Test
    public void aNewUserPagesTheShippedPosts() throws Exception {
        server.store.table("oldposts").clear();
        Main_Daily1 day = Robolectric.buildActivity(Main_Daily1.class).setup().get();
        TextView tip = day.findViewById(R.id.his_but);
        tip.setText("முந்தைய பதிவுகளை பார்க்க");
        tip.performClick();
        old_noti posts = Robolectric.buildActivity(old_noti.class, shadowOf(day).getNextStartedActivity()).setup().get();
        waitFor(posts, 3);
        assertEquals(3, posts.items.size());
        assertEquals("மார்கழி மாத சிறப்புகள்", label(posts, 0));
        // the list shows, the offline notice and its icon (inside empty_lay) do not
        ListView list = posts.findViewById(R.id.list);
        HomeCalendarSectionTest.assertShown(list.getChildAt(0));
        assertFalse(posts.findViewById(R.id.txtt).isShown());
        assertFalse(posts.findViewById(R.id.imgg).isShown());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent read = shadowOf(posts).getNextStartedActivity();
        assertEquals("https://calendar.example/oldpost/images/3.jpg", read.getStringExtra("url"));

        // the post's page shows its words and its picture, no error text
        NotificationRead1 page = Robolectric.buildActivity(NotificationRead1.class, read).setup().get();
        String shown = shadowOf(page.web).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("மார்கழி மாத சிறப்புகள்"));
        assertFalse(shown.contains("தவறு ஏற்பட்டுள்ளது"));
        for (int i = 0; i < 200 && !(page.image.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Glide cross-fades from the placeholder to the picture it loaded, the served 320x180 one at the page's width
        Bitmap picture = ((BitmapDrawable) ((TransitionDrawable) page.image.getDrawable()).getDrawable(1)).getBitmap();
        assertEquals(180f / 320, (float) picture.getHeight() / picture.getWidth(), 0.01f);
    }
}
