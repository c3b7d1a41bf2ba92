package brinoria.tamilcalender;

import static brinoria.tamilcalender.HomeCalendarSectionTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The app's screens that Main_Indexing1's links open show what their code sets, for a new user on the stand-in's shipped rows. */
@RunWith(RobolectricTestRunner.class)
public class RouterScreensShownTest {

    @Before
    public void start() throws Exception {
        StandInServer.start();
        StartTest.startFromLauncher();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times, each round an idle and a 25 ms sleep, about 10 seconds in all;
        // the closing idle and check run even after the loop runs out, so a condition that never
        // comes true fails with "timed out".
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Activity open(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/" + link));
        return next(Robolectric.buildActivity(Main_Indexing1.class, view).setup().get());
    }

    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each start can be followed once, and this
        // throws if nothing was started; the class is loaded by name and built with that very
        // intent, so its extras reach the new screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    static void assertFirstRowShown(ListView list) throws Exception {
        // Waits until the list has a row and is itself visible, then checks the first row's text:
        // textView1 where the row has it, txtName otherwise.
        waitFor(() -> list.getChildCount() > 0 && list.getVisibility() == View.VISIBLE);
        assertShown(list.getChildAt(0).findViewById(R.id.textView1) != null ? list.getChildAt(0).findViewById(R.id.textView1) : list.getChildAt(0).findViewById(R.id.txtName));
    }

    @Test
    public void listsAndRatesShowTheirRows() throws Exception {
        Activity kinds = open("cowbuyer");
        ListView categories = kinds.findViewById(R.id.list);
        waitFor(() -> categories.getChildCount() > 0);
        // Clicks the first category through the ListView's own item click at position 0.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Activity farm = next(kinds);
        ListView produce = farm.findViewById(R.id.list);
        assertFirstRowShown(produce);
        // The tap goes to parent_lay1 inside the row, not to the list item, and must start
        // Activity_Vanga_detail.
        View row = produce.getChildAt(0).findViewById(R.id.parent_lay1);
        assertShown(row);
        row.performClick();
        Activity detail = next(farm);
        assertEquals(buy.sale.Activity_Vanga_detail.class, detail.getClass());
        for (int shown : new int[]{R.id.txtName, R.id.txt1, R.id.txt4, R.id.txt9}) {
            assertShown(detail.findViewById(shown));
        }
        // rentals: the renting choice opens its categories and the post card, which carries its words
        rental.Main_Rental rentals = (rental.Main_Rental) open("rental");
        // click_fun is handed the view tagged "rental"; the screen it starts must show the view
        // tagged "204" and your_type_txt.
        rentals.click_fun(rentals.getWindow().getDecorView().findViewWithTag("rental"));
        Activity renting = next(rentals);
        assertShown(renting.getWindow().getDecorView().findViewWithTag("204"));
        assertShown(renting.findViewById(R.id.your_type_txt));
        Activity vasthu = open("vasthu");
        assertFirstRowShown(vasthu.findViewById(R.id.list));

        Activity market = open("marketrate");
        // The rates come in later, so a non-empty diesel text is the sign they are in; the petrol
        // field is checked only after that.
        waitFor(() -> ((TextView) market.findViewById(R.id.dieselRate1)).length() > 0);
        assertShown(market.findViewById(R.id.petrolRate1));
        assertShown(market.findViewById(R.id.dieselRate1));
    }

    @Test
    public void anEmptyEventsPageSaysSoAndItsPlusSignsUpWithANameAndNumber() throws Exception {
        // Clearing the events table before opening gives the empty case the screen must handle.
        StandInServer.start().store.table("events").clear();   // no events posted yet
        today.event.Main_Event events = (today.event.Main_Event) open("nikalchikal");
        // The first dialog is the events' first-open notice; its btnSend must be tapped before the
        // list is checked.
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        // With no rows, listView must be gone and empty_lay shown in its place.
        waitFor(() -> events.listView.getVisibility() == View.GONE);
        assertShown(events.findViewById(R.id.empty_lay));
        NewUserScreensTest.tap(events.findViewById(R.id.fab));
        Activity signUp = next(events);
        // Another dialog opens over the sign-up screen and is closed the same way before its
        // fields are checked.
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        assertFalse(((EditText) signUp.findViewById(R.id.name_edit)).getHint().length() == 0 || ((EditText) signUp.findViewById(R.id.num_edit)).getHint().length() == 0);
        ((EditText) signUp.findViewById(R.id.name_edit)).setText("Murugan");
        ((EditText) signUp.findViewById(R.id.num_edit)).setText("9444400009");
        for (int shown : new int[]{R.id.tit_text, R.id.name_edit, R.id.num_edit, R.id.polcy_txt, R.id.tvStartChat}) {
            assertShown(signUp.findViewById(shown));
        }
        // The terms box on the screen opens a dialog with a box of the same id; that one is ticked
        // and confirmed before button is tapped.
        NewUserScreensTest.tap(signUp.findViewById(R.id.tc_chcek));
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.tc_chcek)).setChecked(true);
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        shadowOf(Looper.getMainLooper()).idle();
        NewUserScreensTest.tap(signUp.findViewById(R.id.button));
        // The start may come later, so the wait uses peekNextStartedActivity, which leaves the
        // intent for getNextStartedActivity below.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(registration.Main_otp.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // The typed name must be kept under reg_name.
        assertEquals("Murugan", new app.callbacks.PreferenceStore().getString2(signUp, "reg_name"));
    }

    @Test
    public void pickersButtonsAndTitlesShowForANewUser() throws Exception {
        Activity grocery = open("grocery_store");
        shadowOf(Looper.getMainLooper()).idle();
        // the first-open seller notice: a page of its own, no placeholder heading, its buttons' words; Continue closes it
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(((android.view.ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        assertEquals("", ((TextView) notice.findViewById(R.id.head_txt)).getText().toString());
        assertShown(notice.findViewById(R.id.close));
        assertShown(notice.findViewById(R.id.submit));
        notice.findViewById(R.id.close).performClick();
        assertFalse(notice.isShowing());
        for (int picker : new int[]{R.id.district_spinner, R.id.taluk_spinner, R.id.shop_spinner}) {
            assertShown(grocery.findViewById(picker));
        }
        // A new user's district text shows a hint, not an empty field.
        assertFalse(((TextView) grocery.findViewById(R.id.district_spinner_txt)).getHint().toString().isEmpty());
        Activity directory = open("sytaria_jothidar");
        // The pickers are waited for by existence, as they are not yet in place when the screen
        // opens.
        waitFor(() -> directory.findViewById(R.id.district_spinner) != null);
        // taluk_spinner is read as a TextView here, and its hint must not be empty.
        assertFalse(((TextView) directory.findViewById(R.id.taluk_spinner)).getHint().toString().isEmpty());

        // The events screen is opened only to check that its fab carries an icon; its first-open
        // notice is then the latest dialog.
        assertNotNull(((FloatingActionButton) open("nikalchikal").findViewById(R.id.fab)).getDrawable());
        // the events' first-open notice: its long text scrolls above the OK button
        assertShown(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        Activity history = open("todayhistroy");
        waitFor(() -> history.findViewById(R.id.fab_share) != null);
        assertNotNull(((FloatingActionButton) history.findViewById(R.id.fab_share)).getDrawable());
        assertNotNull(((FloatingActionButton) history.findViewById(R.id.fab_search)).getDrawable());

        Activity services = open("calendar_service");
        RecyclerView types = services.findViewById(R.id.recyclerView);
        waitFor(() -> types.getChildCount() > 0);
        View tile = types.getChildAt(0);
        // The click may sit on an inner view, so the walk goes down first children until one is
        // clickable; a leaf that is neither clickable nor a ViewGroup would make the cast fail.
        while (!tile.isClickable()) {
            tile = ((android.view.ViewGroup) tile).getChildAt(0);
        }
        tile.performClick();
        Activity home = next(services);
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                TextView title = (TextView) toolbar.getChildAt(i);
                assertEquals(0, title.getLayout().getEllipsisCount(0));
            }
        }
    }
}
