/*
 * Walks a new user from the launcher home (StartTest.startFromLauncher) into almanac and tool
 * screens, and checks that each screen's content is laid out with a nonzero size or can be shown.
 * entry selects a bottom-navigation section, finds the section page's fragment by its ViewPager2
 * tag and clicks the button with the given text. started builds whatever activity the last intent
 * names, and tile goes one step further through the smart-tools grid. Forms are typed with fill,
 * and visibility is asserted with HomeCalendarSectionTest.assertShown. A StandInServer is started
 * before each test, together with the home screen.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.calendar2.KalangalFragment;
import app.calendar2.PanchangamFragment;
import app.converter.InterestFragment;
import app.data.transactions.AppExecutors;
import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;
import shoplist.List_Activity;
import shoplist.Preview_Activity;
import shoplist.Shop;
import standin.StandInServer;

/** Almanac and tools screens as a new user opens them from the launcher: each shows its content or lets it be scrolled to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screens are measured with their real text
public class NewUserScreensTest {
    private StandInServer server;
    private Main_open_new home;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        home = StartTest.startFromLauncher();
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, running the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the entry of the home's section (page) and opens the screen it starts. */
    private Activity entry(int section, int page, String name) throws Exception {
        return entry(home, section, page, name);
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is how
     * the section's page is found. The loop has no break, so every button with the matching text
     * is clicked. If none matches, no intent is started and started() fails on the missing intent.
     */
    static Activity entry(Main_open_new home, int section, int page, String name) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(section);
        idle();
        ViewPager2 pager = home.findViewById(R.id.viewpager);
        ViewGroup entries = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(page))
                .getView().findViewById(R.id.section_items);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals(name)) {
                entries.getChildAt(i).performClick();
            }
        }
        return started(home);
    }

    /**
     * Takes the next intent started from the given activity, loads the class it names, runs it
     * through setup() and idles, so the returned screen is resumed with its posted work done.
     */
    static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return screen;
    }

    /** Opens the smart-tools grid from the tools section and taps the named tile. */
    private Activity tile(String name) throws Exception {
        // Smart tools is an entry on page 2 of the tools section. The tile is found by its text
        // inside the grid screen.
        Dorvovia grid = (Dorvovia) entry(R.id.navigation_tools, 2, "Smart tools");
        tap(SmartToolsGridTest.tile(grid, name));
        return started(grid);
    }

    /**
     * The pager keeps neighbouring pages of the same type alive, so only a fragment whose view is
     * attached and shown is returned. The first such match wins; if there is none, an
     * AssertionError is thrown.
     */
    private static Fragment page(AppCompatActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void almanacTabsScrollTheSunriseNoteShowsAndGowriValuesAreNamed() throws Exception {
        Main_kalangal kalam = (Main_kalangal) entry(R.id.navigation_services, 1, "Rahu kalam");
        assertEquals(TabLayout.MODE_SCROLLABLE, ((TabLayout) kalam.findViewById(R.id.tabs)).getTabMode());
        // A height above zero shows the sunrise note was laid out, not left gone.
        assertTrue(page(kalam, KalangalFragment.class).getView().findViewById(R.id.info_txt).getHeight() > 0);

        Main_panchagam panchangam = (Main_panchagam) entry(R.id.navigation_services, 1, "Panchangam");
        Spinner years = panchangam.findViewById(R.id.spin_year);
        // As in the other year spinners, there is no break, and if "2027" is missing the selection
        // is left unchanged.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2027")) {
                years.setSelection(i);
            }
        }
        idle();
        ListView rows = page(panchangam, PanchangamFragment.class).getView().findViewById(R.id.listt);
        // The first row is built fresh from the adapter. Both value columns must carry text.
        View first = rows.getAdapter().getView(0, null, rows);
        assertFalse(((TextView) first.findViewById(R.id.txt_val1)).getText().toString().isEmpty());
        assertFalse(((TextView) first.findViewById(R.id.txt_val2)).getText().toString().isEmpty());
    }

    /** Runs the main looper until the background work is done. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a view the user can see (or scroll to). */
    static void tap(View view) {
        // Asserting visibility first keeps a click on a hidden view from passing silently.
        HomeCalendarSectionTest.assertShown(view);
        view.performClick();
    }

    private static void pick(String name) {
        // Types the name into the picker's search field, then clicks row 0, on the assumption that
        // the filter puts the match first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.picker_search)).setText(name);
        shadowOf((ListView) dialog.findViewById(R.id.picker_list)).performItemClick(0);
    }

    /** The saved lists' first row once the user is back on the list page. */
    private static View firstList(Activity shop) {
        // A pause and resume, as when the user returns from another screen, lets the list page
        // refresh before its top laid-out row is read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shop);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shop);
        idle();
        return ((RecyclerView) shop.findViewById(R.id.listt)).getChildAt(0);
    }

    @Test
    public void aShoppingListOfTwoItemsIsSavedOpenedCopiedAndDeleted() throws Exception {
        Activity shop = entry(R.id.navigation_tools, 2, "Shopping list");
        // Before anything is saved, the empty layout must be shown with a nonzero height.
        assertTrue(shop.findViewById(R.id.empty_lay).isShown() && shop.findViewById(R.id.empty_lay).getHeight() > 0);
        tap(shop.findViewById(R.id.save_card));
        Activity list = started(shop);
        // Each pair is a category and an item picked from it. Each item gets quantity 2 and is
        // added with the fab, giving a list of two items.
        for (String[] item : new String[][]{{"Grocery", "Rice"}, {"Vegetables", "Onion"}}) {
            tap(list.findViewById(R.id.cat_card));
            pick(item[0]);
            tap(list.findViewById(R.id.search_card));
            pick(item[1]);
            fill(list.getWindow().getDecorView(), new int[]{R.id.qunty_txt}, "2");
            tap(list.findViewById(R.id.fab));
        }
        tap(list.findViewById(R.id.save_card));
        Activity title = started(list);
        fill(title.getWindow().getDecorView(), new int[]{R.id.edit_notes}, "Pongal");
        tap(title.findViewById(R.id.save_but));

        // The view action must open Preview_Activity; started() returns the built instance, whose
        // class is compared.
        tap(firstList(shop).findViewById(R.id.view_lay));
        assertEquals(Preview_Activity.class, started(shop).getClass());
        // The clone action opens a list prefilled with the saved list's two items, held in the
        // static List_Activity.shopItems.
        tap(firstList(shop).findViewById(R.id.clone_lay));
        Activity copy = started(shop);
        assertEquals(2, List_Activity.shopItems.size());
        tap(copy.findViewById(R.id.save_card));
        Activity copyTitle = started(copy);
        fill(copyTitle.getWindow().getDecorView(), new int[]{R.id.edit_notes}, "Pongal copy");
        tap(copyTitle.findViewById(R.id.save_but));
        // The top row is deleted after the copy is saved, and only "Pongal" may remain, so the
        // copy is expected at the top.
        tap(firstList(shop).findViewById(R.id.del_but));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSet));   // "ஆம்"
        // Shop.shopList keeps the saved lists with the title in second.
        assertEquals(1, Shop.shopList.size());
        assertEquals("Pongal", Shop.shopList.get(0).second);
    }

    @Test
    public void aNewItemIsAddedToTheShoppingCatalogueAndOffered() throws Exception {
        Activity shop = entry(R.id.navigation_tools, 2, "Shopping list");
        tap(shop.findViewById(R.id.save_card));
        Activity list = started(shop);
        tap(list.findViewById(R.id.cat_card));
        pick("Grocery");
        tap(list.findViewById(R.id.search_card));
        idle();
        // The picker's add button opens the screen for a new catalogue item.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.picker_add));
        Activity add = started(list);
        for (int id : new int[]{R.id.edit_tam, R.id.edit_eng, R.id.edit_thung}) {
            assertFalse(((EditText) add.findViewById(id)).getHint().toString().isEmpty());
        }
        // Values go in order into the Tamil, English and third fields. The search row later shows
        // them as English / Tamil / third.
        fill(add.getWindow().getDecorView(), new int[]{R.id.edit_tam, R.id.edit_eng, R.id.edit_thung}, "கம்பு", "Pearl millet", "Kambu");
        tap(add.findViewById(R.id.add_card));
        assertEquals("புதிய பொருள் சேர்க்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        tap(list.findViewById(R.id.search_card));
        pick("Pearl millet");
        assertEquals("Pearl millet / கம்பு / Kambu", ((TextView) list.findViewById(R.id.txt_search)).getText().toString());
    }

    @Test
    public void theCashCountsSettingsHideANoteAndItsCount() throws Exception {
        Activity cash = tile("ரொக்க எண்ணிக்கை");
        // One ₹2000 note and two of the next field's note are counted.
        fill(cash.getWindow().getDecorView(), new int[]{R.id.twothousandet, R.id.fiveet}, "1", "2");
        shadowOf(cash).clickMenuItem(R.id.action_info);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("₹2000", ((TextView) settings.findViewById(R.id.checkbox)).getText().toString());
        tap(settings.findViewById(R.id.checkbox));
        tap(settings.findViewById(R.id.save));
        assertFalse(cash.findViewById(R.id.twothousandet).isShown());
        // After the ₹2000 note is hidden, its 1 × 2000 leaves the total and the two notes of 5
        // give 2 × 5 = 10.
        assertEquals("10", ((TextView) cash.findViewById(R.id.caltotaltxt)).getText().toString());
    }

    /** The word in front of a result, in the result's row. */
    private static String wordOf(Activity screen, int id) {
        // The word is child 0 of the result view's parent.
        return ((TextView) ((ViewGroup) screen.findViewById(id).getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void theAgeAsksOneDateAndItsResultsAndShareCanBeScrolledTo() throws Exception {
        Activity age = entry(R.id.navigation_tools, 2, "Age");
        // Before the first step, only the from-date is asked. The to-date fields and the result
        // card stay hidden.
        assertFalse(age.findViewById(R.id.to_day).isShown() || age.findViewById(R.id.to_year).isShown() || age.findViewById(R.id.txt_card).isShown());
        assertEquals("DD", ((EditText) age.findViewById(R.id.from_day)).getHint().toString());
        // 5 June 1990 is typed as day, month and year.
        fill(age.getWindow().getDecorView(), new int[]{R.id.from_day, R.id.from_month, R.id.from_year}, "05", "06", "1990");
        shown(age.getWindow().getDecorView(), R.id.from_day, R.id.from_month, R.id.from_year);
        tap(age.findViewById(R.id.nextbutt1));
        idle();
        // Once next is pressed, each result row and the share image must be laid out with a
        // nonzero height.
        for (int id : new int[]{R.id.year_txt1, R.id.birthdate, R.id.days_nxt, R.id.mill_res, R.id.upcmg5, R.id.share_img}) {
            assertTrue(age.findViewById(id).getHeight() > 0);
        }
        assertEquals("Age: ", wordOf(age, R.id.year_txt1));
        assertEquals("Milliseconds: ", wordOf(age, R.id.mill_res));
    }

    @Test
    public void theToolTilesShowTheirFieldsIconsAndDial() throws Exception {
        Activity cash = tile("ரொக்க எண்ணிக்கை");
        EditText oneRupee = cash.findViewById(R.id.coneet);
        assertTrue(oneRupee.getHeight() > 0 && cash.findViewById(R.id.save_but).getHeight() > 0);
        assertEquals("₹1 நாணயம்", oneRupee.getHint().toString());
        // the first count sits right below the toolbar, its amount and the total beside their words
        fill(cash.getWindow().getDecorView(), new int[]{R.id.twothousandet}, "3");
        android.graphics.Rect first = new android.graphics.Rect();
        // The first count field must be visible and start less than 48 px below the bottom of the
        // app bar.
        assertTrue(cash.findViewById(R.id.twothousandet).getGlobalVisibleRect(first) && first.top < cash.findViewById(R.id.app_bar).getBottom() + 48);
        shown(cash.getWindow().getDecorView(), R.id.twothousandtxt, R.id.caltotaltxt);
        // The multiplier text is child 1 of the same row as the ₹2000 amount.
        assertEquals("× 2000 = ₹", ((TextView) ((ViewGroup) cash.findViewById(R.id.twothousandtxt).getParent()).getChildAt(1)).getText().toString());
        assertEquals("மொத்தம் ₹", wordOf(cash, R.id.caltotaltxt));

        Activity words = tile("Number to Word");
        assertTrue(words.findViewById(R.id.img_copy).getHeight() > 0 && words.findViewById(R.id.img_share).getHeight() > 0);

        ImageView dial = tile("Compass").findViewById(R.id.imageViewCompass);
        assertTrue(dial.getHeight() > 0 && dial.getDrawable() != null);
    }

    @Test
    public void theCashBookTilesLoadingDialogsClose() throws Exception {
        // Clearing the static AppDatabase and AppExecutors instances makes the cash book create
        // them again for this test's application.
        AppDatabase.instance = null;
        AppExecutors.instance = null;
        tile("Cash Book");
        // Passes only when no ProgressDialog is still showing and more than one has been shown, so
        // the check counts dialogs already dismissed.
        waitFor(() -> {
            int loading = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                    loading++;
                }
            }
            return loading > 1;
        });
    }

    private static void fill(View form, int[] ids, String... values) {
        // Values pair with ids by index. Fewer values than ids throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static void shown(View screen, int... ids) {
        for (int id : ids) {
            HomeCalendarSectionTest.assertShown(screen.findViewById(id));
        }
    }

    @Test
    public void theToolFormsShowTheirFieldsButtonsAndResults() throws Exception {
        Activity bmi = tile("BMI கணக்கிட");
        // Age 30, height 175 and weight 70. Next opens the result screen that is checked.
        fill(bmi.getWindow().getDecorView(), new int[]{R.id.age_txt, R.id.height_txt, R.id.weight_txt}, "30", "175", "70");
        bmi.findViewById(R.id.nextbutt1).performClick();
        shown(started(bmi).getWindow().getDecorView(), R.id.range, R.id.categories, R.id.imgdata, R.id.nextbutt1, R.id.share_img, R.id.share_lay);

        Activity eb = tile("TNEB Bill Calculator");
        ((Spinner) eb.findViewById(R.id.servicetype)).setSelection(2);
        idle();
        fill(eb.getWindow().getDecorView(), new int[]{R.id.getunits, R.id.getload}, "148", "2");
        shown(eb.getWindow().getDecorView(), R.id.app_bar, R.id.getunits, R.id.getload, R.id.btncalculate, R.id.btnclear);
        eb.findViewById(R.id.btncalculate).performClick();
        shown(started(eb).getWindow().getDecorView(), R.id.servicetxt, R.id.totaltxt, R.id.sharelayout, R.id.btnyes1);

        Activity living = tile("Unit Converter");
        ((ViewGroup) living.findViewById(android.R.id.content)).getChildAt(0).findViewWithTag("202").performClick();
        AppCompatActivity units = (AppCompatActivity) started(living);
        // the pager's slide to the page runs on drawing, which this test window does not do: it lands at once
        ((androidx.viewpager.widget.ViewPager) units.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle();
        View interest = page(units, InterestFragment.class).getView();
        // A principal of 10000 at rate 12 from 1 January 2020 to 1 January 2021.
        fill(interest, new int[]{R.id.amt_txt, R.id.int_txt, R.id.from_day, R.id.from_month, R.id.from_year, R.id.to_day, R.id.to_month, R.id.to_year},
                "10000", "12", "01", "01", "2020", "01", "01", "2021");
        interest.findViewById(R.id.nextbutt1).performClick();
        idle();
        shown(interest, R.id.nextbutt1, R.id.year_txt, R.id.p_amt, R.id.in_amt, R.id.tot_amt);
    }

    @Test
    public void theToolScreensShowTheirRatesPicturesAndButtons() throws Exception {
        Activity market = tile("விலை நிலவரம்");
        TextView diesel = market.findViewById(R.id.dieselRate1);
        // The diesel rate fills in after the screen starts, so the test waits for any text before
        // checking what is shown.
        waitFor(() -> diesel.getText().length() > 0);
        shown(market.getWindow().getDecorView(), R.id.changeDate, R.id.goldRate1, R.id.dieselRate1);

        shown(tile("Coin Toss").getWindow().getDecorView(), R.id.app_bar, R.id.iv_new1, R.id.btn);
        shown(tile("World Clock").getWindow().getDecorView(), R.id.add_imgg, R.id.date_txt);

        // Every source gets a 3000 ms duration and no preparation delay, so the bell screen's
        // media player can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity bell = tile("மணியோசை");
        shown(bell.getWindow().getDecorView(), R.id.btn_close, R.id.ic_notifications, R.id.ic_notifications1, R.id.carrdd);
        // The play button must be laid out and have some part visible on screen.
        assertTrue(bell.findViewById(R.id.ply_but).getHeight() > 0 && bell.findViewById(R.id.ply_but).getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
