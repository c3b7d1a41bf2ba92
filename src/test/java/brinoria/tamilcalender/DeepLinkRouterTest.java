/*
 * Tests the deep-link router. Each link is resolved through the manifest, the router activity is
 * built with that intent, and the activity it starts is read back. The helper open() asserts that
 * the router claims the link and then finishes. Besides checking the target screen, several tests
 * check the preferences the router writes on the way and the extras it passes. Other links on the
 * http host go to the home activity instead, which opens a stored notification or the home screen.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.callbacks.PreferenceStore;

/** The deep-link router Main_Indexing1: the links that shortcuts and notifications open, each to its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    /** Opens the link the way Android does (through the manifest's filters) and returns what the router started. */
    private Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo target = context.getPackageManager().resolveActivity(view, 0);
        // The link is passed as the failure message, so a failed mapping names the link that
        // caused it.
        assertEquals(link, Main_Indexing1.class.getName(), target.activityInfo.name);
        // setup() runs the activity through create, start and resume. The router must call
        // finish() in that time and leave its started intent queued.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, view).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private static String screen(Intent started) {
        return started.getComponent().getClassName();
    }

    @Test
    public void eachLinkFamilyOpensItsScreen() {
        // The text is percent-encoded in the link, and the share screen must receive it decoded,
        // with the Tamil characters and the ampersand intact.
        Intent share = open("calendar://calendar/share:" + Uri.encode("வணக்கம் & hello"));
        assertEquals(gartevik.Share_Activity.class.getName(), screen(share));
        assertEquals("வணக்கம் & hello", share.getStringExtra("message"));

        assertEquals(Main_palan.class.getName(), screen(open("calendar://calendar/horoscope/weekly")));
        assertEquals(Main_rasipalan.class.getName(), screen(open("calendar://calendar/horoscope/weekly/leo")));
        // A sign given in the link is saved under the preference "rasii" in the app's own
        // spelling.
        assertEquals("simmam", prefs.getString2(context, "rasii"));

        assertEquals(Main_story.class.getName(), screen(open("calendar://calendar/stories/articles")));
        assertEquals(jothidamQa.Jothidam_Activity.class.getName(), screen(open("calendar://calendar/jothida/thedal")));
        assertEquals(MainEvent.class.getName(), screen(open("calendar://calendar/todayhistroy")));
        assertEquals(Main_vasthunew.class.getName(), screen(open("https://calendar.com/calendar/vasthu")));
        // Opening the vasthu link through the https host saves the current year, read from the
        // device clock, under "fess_year".
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), prefs.getString2(context, "fess_year"));

        assertEquals(melveren.activity.Main_Activitys.class.getName(), screen(open("calendar://calendar/dreams")));
        assertEquals(audio_video.Main_AV.class.getName(), screen(open("calendar://calendar/audio")));
        // The audio link sets poss_val to 1, and the cowbuyer link saves "madu" as the item to
        // buy.
        assertEquals(1, prefs.getInt2(context, "poss_val"));
        assertEquals(buy.sale.Main_buy_cat.class.getName(), screen(open("calendar://calendar/cowbuyer")));
        assertEquals("madu", prefs.getString2(context, "vanga_item"));

        // the launcher shortcuts' links to libraries that nothing else starts
        assertEquals(brinoria.calendar.services.library.activity.CalendarServiceMainPage.class.getName(), screen(open("calendar://calendar/calendar_service")));
        // The calendar service link also saves this toolbar title for the screen it opens.
        assertEquals("\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd / \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd", prefs.getString2(context, "toolbar_title_name"));
        assertEquals(com.brinoria.solliadi.ui.GamesListMainActivity.class.getName(), screen(open("calendar://calendar/solli_adi_game")));
        assertEquals(melratro.Kovil_view.class.getName(), screen(open("calendar://calendar/temples")));

        // Any path the router does not know falls back to the home screen.
        assertEquals(Main_open_new.class.getName(), screen(open("calendar://calendar/no_such_page")));
    }

    @Test
    public void registrationLinksOpenSignUpUntilRegistrationIsComplete() {
        // With no completion status saved, the registration link opens the number-registration
        // screen and sets the mode preference to "register". Both keys end in the same Tamil role
        // word.
        assertEquals(sytaria.num_reg.class.getName(), screen(open("calendar://calendar/sytaria_jothidar_reg")));
        assertEquals("register", prefs.getString2(context, "prigi_modesஜோதிடர்"));

        // Once this exact status string is saved, the same link goes to the main screen instead.
        prefs.putString2(context, "sytaria_reg_comp_statusஜோதிடர்", "Registration complete");
        assertEquals(sytaria.sytaria_main.class.getName(), screen(open("calendar://calendar/sytaria_jothidar_reg")));
    }

    @Test
    public void pdfShareAddsTheDownloadLineAndKeepsAmpersandsEncoded() {
        Intent share = open("calendar://calendar/pdf_share:" + Uri.encode("a&b"));
        String message = share.getStringExtra("message");
        // The encoded text is appended after a blank line and stays encoded. "a&b" arrives as
        // "a%26b" after a download line.
        assertTrue(message.endsWith("\n\na%26b"));
        assertTrue(message.contains("https://link.example/download"));
    }

    @Test
    public void aShareWithAStrayPercentSignStillOpensTheShareScreen() {
        // "100% offer" is not valid percent-encoding. The share screen must still open, with an
        // empty message.
        Intent share = open("calendar://calendar/share:100% offer");
        assertEquals(gartevik.Share_Activity.class.getName(), screen(share));
        assertEquals("", share.getStringExtra("message"));
    }

    @Test
    public void anOrdinaryPageLinkOpensTheHome() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://calendar-app.example/calendar/about"));
        // Links on this host resolve to the home activity, not the router. A plain page path then
        // starts the home screen.
        assertEquals(Main_Indexing.class.getName(), context.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertEquals(Main_open_new.class.getName(), screen(shadowOf(Robolectric.buildActivity(Main_Indexing.class, page).setup().get()).getNextStartedActivity()));
    }

    @Test
    public void notificationLinksOpenTheStoredNotificationOrTheHome() {
        SQLiteDatabase db = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        db.execSQL("insert into noti_cal (title, message, bm, isclose) values (?, ?, ?, 0)", new Object[]{"t", "<p>Temple festival on Friday</p>", "Festival"});
        // The largest id is the row just inserted, and it goes into the "<id>-noti" path.
        long id = android.database.DatabaseUtils.longForQuery(db, "select max(id) from noti_cal", null);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://calendar-app.example/calendar/" + id + "-noti"));
        assertEquals(Main_Indexing.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Intent read = shadowOf(Robolectric.buildActivity(Main_Indexing.class, view).setup().get()).getNextStartedActivity();
        assertEquals(NotificationRead.class.getName(), screen(read));
        // The stored message and the bm column reach the reader as its "message" and "title"
        // extras.
        assertEquals("<p>Temple festival on Friday</p>", read.getStringExtra("message"));
        assertEquals("Festival", read.getStringExtra("title"));

        // No row has id + 50, so the home activity falls back to the home screen.
        Intent missing = new Intent(Intent.ACTION_VIEW, Uri.parse("http://calendar-app.example/calendar/" + (id + 50) + "-noti"));
        assertEquals(Main_open_new.class.getName(), screen(shadowOf(Robolectric.buildActivity(Main_Indexing.class, missing).setup().get()).getNextStartedActivity()));
    }
}
