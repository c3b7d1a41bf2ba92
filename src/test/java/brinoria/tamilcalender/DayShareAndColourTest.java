/*
 * Starts the day pager on 25-12-2026 with graphics mode NATIVE, so views really draw to bitmaps.
 * One test follows the share button through the dialog, the share screen and the chooser, then
 * decodes the JPEG file the chooser points at. The other test picks a colour in ColorActivity and
 * checks that the pager's app bar shows it after a pause and resume. Both tests reach the current
 * page through the static pager fields of Temp_date_2.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** A day page shared as an image, and the calendar colour picked from the day page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DayShareAndColourTest {

    /**
     * The application is taken when each test instance is created, so setup and the tests share
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Runs before each test: it copies the database, sets the move and demo_dialog flags, and
     * stores the day the pager opens on.
     */
    @Before
    public void dayPagerOnChristmas() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        prefs.putInt2(app, "demo_dialog", 1);
        prefs.putString2(app, "click_date1", "25-12-2026");
    }

    /**
     * Idles for 600 ms, longer than the 50 ms used in the other pager tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private View page() {
        return Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView();
    }

    @Test
    public void theDayIsSharedAsAJpegImage() throws Exception {
        // The storage permission is granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Temp_date_2 day = Robolectric.buildActivity(Temp_date_2.class).setup().get();
        idle();
        NewUserScreensTest.tap(page().findViewById(R.id.share_but));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Running the looper once lets the dialog's list lay out its rows before the first row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = choice.getListView();
        HomeCalendarSectionTest.assertShown(items.getChildAt(0));
        // The first row is clicked with position 0 and id 0.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent toShare = shadowOf(day).getNextStartedActivity();
        assertEquals(Date_Sahre_Activity.class.getName(), toShare.getComponent().getClassName());
        // The pager records the day being shared under share_date before Date_Sahre_Activity
        // starts.
        assertEquals("25-12-2026", prefs.getString2(app, "share_date"));

        Date_Sahre_Activity share = Robolectric.buildActivity(Date_Sahre_Activity.class, toShare).setup().get();
        idle();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose EXTRA_STREAM is the Uri of the image file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(image.getPath());
        assertTrue(file.exists());
        byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // dark text on a light ground: the picture's corner, beside the text, is near white
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The sampled pixel is the bottom-right corner, and each channel has to be above 230.
        int corner = picture.getPixel(picture.getWidth() - 1, picture.getHeight() - 1);
        assertTrue(Color.red(corner) > 230 && Color.green(corner) > 230 && Color.blue(corner) > 230);
    }

    @Test
    public void thePickedColourPaintsTheDayPage() {
        ActivityController<Temp_date_2> pager = Robolectric.buildActivity(Temp_date_2.class).setup();
        idle();
        page().findViewById(R.id.color_but).performClick();
        Intent toColours = shadowOf(pager.get()).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), toColours.getComponent().getClassName());

        ColorActivity colours = Robolectric.buildActivity(ColorActivity.class, toColours).setup().get();
        // Per the assertion below, but_6 is the button that saves "#0DB14B".
        colours.findViewById(R.id.but_6).performClick();
        colours.findViewById(R.id.save_but).performClick();
        assertEquals("#0DB14B", prefs.getString2(app, "color_codee"));

        // Pausing and resuming the pager is what makes the page pick up the saved colour before it
        // is checked.
        pager.pause().resume();
        idle();
        // 0xFF0DB14B is "#0DB14B" with full alpha, the value read back from the app bar's
        // ColorDrawable.
        assertEquals(0xFF0DB14B, ((ColorDrawable) page().findViewById(R.id.app_bar).getBackground()).getColor());
    }
}
