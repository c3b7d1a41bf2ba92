/*
 * Drives the smart-tools grid activity (Dorvovia) and its search activity (Dorvovia_search) under
 * Robolectric, reaching the grid either through the home screen's tools section or by building it
 * directly. The helpers find a tool by scanning the grid's toolItems for an entry whose second
 * field begins with the tool name and a comma, scroll the RecyclerView to it, tap its layout, and
 * read the started intent off the grid's shadow. The tests check which screen each tool starts and
 * what it writes to preferences, the tracker dialog, drag reordering saved under a preference key,
 * the camera-permission path into the barcode scanner, and the search's filtering. PreferenceStore
 * is the shared state: the activities write to it and the tests read from it or seed it.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PreferenceStore;
import barcode.BarcodeCaptureActivity;
import bmi.BMI;
import brinoria.dictionary.dictionarylib.ui.ActivityStart;
import com.example.counter_lib.Counter_MainActivity;
import eltazo.Main_cash;
import market.activity.Main_market;
import standin.StandInServer;

/** The smart-tools grid (Dorvovia) and its search (Dorvovia_search), as the home's tools section opens them. */
@RunWith(RobolectricTestRunner.class)
public class SmartToolsGridTest {
    /**
     * The application context, passed to PreferenceStore and used to fetch system services such as
     * connectivity and the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to read back what a tapped tool stored and to seed a saved tool order before the next
     * grid opens.
     */
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void server() throws Exception {
        // Started before every test so that the pages fetched in the first test have a server to
        // answer them.
        StandInServer.start();
    }

    /**
     * Collects the tvName text of the children the RecyclerView has laid out, in child order. Only
     * attached rows are counted, so it is only used on short lists: the two tools of a seeded
     * order or the two search hits.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The named tool's tile of the grid, scrolled to as a user would. */
    static View tile(Dorvovia grid, String name) {
        // A linear scan with no bound check: a name that is not in the list runs past the end, and
        // get throws IndexOutOfBoundsException.
        int at = 0;
        // Entries have the form "name,icon" (for example "Torch,torch_icon"). Requiring the comma
        // keeps a name from matching a longer name that starts with it.
        while (!grid.toolItems.get(at).second.startsWith(name + ",")) {
            at++;
        }
        RecyclerView list = grid.toolList.getRecyclerView();
        // scrollToPosition only takes effect after the main looper runs. Without the idle,
        // findViewHolderForAdapterPosition can return null for a tile that was off screen.
        list.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the item_layout view inside the row, which is the view the tap is sent to.
        return list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_layout);
    }

    /** Taps the named tool of the grid and returns the screen it started (null for none). */
    private static Intent tap(Dorvovia grid, String name) {
        // Goes through tile, so the tool is scrolled into view before it is tapped.
        NewUserScreensTest.tap(tile(grid, name));
        // getNextStartedActivity removes and returns the oldest unread started intent. It is null
        // when the tap only showed a dialog, a toast or a permission notice.
        return shadowOf(grid).getNextStartedActivity();
    }

    /** The page at the address, as the stand-in serves it to a web screen. */
    public static String fetch(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8; the stream is closed by
        // try-with-resources even if the read fails.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private Dorvovia openGrid(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle then runs posted
        // work such as the adapter's first layout.
        Dorvovia grid = Robolectric.buildActivity(Dorvovia.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /** Home → Tools → Smart tools, as a new user goes there: the grid it opens. */
    private Dorvovia gridFromHome() throws Exception {
        // Passes through the real splash, so first-run setup has already happened when the home is
        // returned.
        Main_open_new home = StartTest.startFromLauncher();
        BottomNavigationView nav = home.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_tools);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = home.findViewById(R.id.viewpager);
        // FragmentStateAdapter tags each page's fragment "f" followed by its item id. Index 2 is
        // the page the tools tab selects.
        ViewGroup entries = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(2))
                .getView().findViewById(R.id.section_items);
        // If no button reads "Smart tools", smartTools stays null and performClick throws
        // NullPointerException. If several match, the last one is kept.
        Button smartTools = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals("Smart tools")) {
                smartTools = (Button) entries.getChildAt(i);
            }
        }
        smartTools.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // The grid is then built from the intent the home actually started, so it receives the
        // same extras a real launch would.
        assertEquals(Dorvovia.class.getName(), started.getComponent().getClassName());

        return openGrid(started);
    }

    @Test
    public void theHomesToolsSectionOpensTheGridAndItsToolsOpenTheirScreens() throws Exception {
        Dorvovia grid = gridFromHome();
        // 35 tools. The search screen's item count and the saved order's entry count are checked
        // against the same number.
        assertEquals(35, grid.toolList.getAdapter().getItemCount());
        assertEquals(Main_cash.class.getName(), tap(grid, "ரொக்க எண்ணிக்கை").getComponent().getClassName());
        // Tapping the cash-count tool also stores its Tamil title under fess_title.
        assertEquals("ரொக்க எண்ணிக்கை", prefs.getString(app, "fess_title"));
        // the bell and the om sound share one player; the flag picks the sound
        assertEquals(audio_play.class.getName(), tap(grid, "Om Sound").getComponent().getClassName());
        // sound_falggg is 1 for the Om sound; the shared player reads this flag.
        assertEquals(1, prefs.getInt(app, "sound_falggg"));
        assertEquals(Compasss_Activity.class.getName(), tap(grid, "Compass").getComponent().getClassName());
        assertEquals(BMI.class.getName(), tap(grid, "BMI கணக்கிட").getComponent().getClassName());
        assertEquals(Main_market.class.getName(), tap(grid, "விலை நிலவரம்").getComponent().getClassName());
        Intent counter = tap(grid, "Counter");
        assertEquals(Counter_MainActivity.class.getName(), counter.getComponent().getClassName());
        // the counter's title reads on its blue bar
        androidx.appcompat.widget.Toolbar bar = Robolectric.buildActivity(Counter_MainActivity.class, counter).setup().get().findViewById(R.id.toolbar);
        // The toolbar's first child is taken as its title view, and its text must equal the
        // toolbar title.
        TextView title = (TextView) bar.getChildAt(0);
        assertEquals(bar.getTitle(), title.getText());
        // 4.5:1 is the WCAG AA contrast minimum for normal text. The bar's background is expected
        // to be a ColorDrawable, so its colour can be read.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) >= 4.5);
        Intent dictionary = tap(grid, "Eng - Tam Dictionary");
        assertEquals(ActivityStart.class.getName(), dictionary.getComponent().getClassName());
        // the process starts the manifest's startup provider, which brings up the dictionary's WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "brinoria.tamilcalender.androidx-startup");
        // A screen that is not finishing got through onCreate without closing itself.
        assertFalse(Robolectric.buildActivity(ActivityStart.class, dictionary).setup().get().isFinishing());
        // The IFSC tool starts a web screen and passes the page address in its "message" extra.
        String ifsc = tap(grid, "IFSC").getStringExtra("message");
        assertEquals("https://app-content.example/namtamil/ifsc/index.php", ifsc);
        // the pages the web screen loads: the IFSC lookup and today's fuel prices
        assertTrue(fetch(ifsc).contains("KAVB0000214"));
        // The fuel-price tool's page is fetched the same way; the table row holds both prices.
        assertTrue(fetch(tap(grid, "Petrol price").getStringExtra("message")).contains("<td>₹ 101.2</td><td>₹ 92.8</td>"));
        // no screen of these in this build
        assertNull(tap(grid, "Tamil keyboard"));

        // the speed meter needs the network
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(tap(grid, "Internet Speed Meter"));
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSmartToolsTrackerShowsItsThreeChoicesWithWordsAndOpensTheirPages() throws Exception {
        Dorvovia grid = gridFromHome();
        // The tracker opens a dialog rather than a screen, so no intent is started.
        assertNull(tap(grid, "Tracker"));
        NewUserScreensTest.idle();
        Dialog tracker = ShadowDialog.getLatestDialog();
        // pages[i] is the host expected for the radio button choices[i].
        String[] pages = {"www.indiapost.gov.in", "www.indianrail.gov.in", "www.tpcindia.com"};
        int[] choices = {R.id.rdbut1, R.id.rdbut2, R.id.rdbut3};
        for (int i = 0; i < 3; i++) {
            View choice = tracker.findViewById(choices[i]);
            // Each radio button's label is the sibling immediately after it in the same row, and
            // it must be visible.
            ViewGroup row = (ViewGroup) choice.getParent();
            HomeCalendarSectionTest.assertShown(row.getChildAt(row.indexOfChild(choice) + 1));   // its word
            NewUserScreensTest.tap(choice);
            // Each choice starts a view intent, and only its URI host is compared.
            assertEquals(pages[i], shadowOf(grid).getNextStartedActivity().getData().getHost());
        }
        // the calendar://calendar/smarttools page's Tracker tile shows the same dialog
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("calendar://calendar/smarttools"))).setup().get();
        // The router turns the smarttools deep link into a Main_palan intent; that screen is then
        // built to reach its Tracker tile.
        Main_palan tools = Robolectric.buildActivity(Main_palan.class, shadowOf(router).getNextStartedActivity()).setup().get();
        // The tile is found by its view tag "215" anywhere in the window.
        NewUserScreensTest.tap(tools.getWindow().getDecorView().findViewWithTag("215"));
        NewUserScreensTest.idle();
        // Reference inequality proves a second, new dialog was shown, and its third choice must be
        // visible.
        assertTrue(ShadowDialog.getLatestDialog() != tracker && ShadowDialog.getLatestDialog().findViewById(R.id.rdbut3).isShown());
    }

    @Test
    public void aDraggedOrderIsKeptAndTheNextGridFollowsIt() {
        Dorvovia grid = openGrid(new Intent(app, Dorvovia.class));
        // The cast relies on the grid's adapter being Dorvovia.ToolAdapter.
        Dorvovia.ToolAdapter adapter = (Dorvovia.ToolAdapter) grid.toolList.getAdapter();
        // Moves the third tool (index 2) to the front of the adapter's data, as a drag would.
        adapter.changeItemPosition(2, 0);
        // The listener is read from DragListView's private field mDragListListener and called as a
        // finished drag would call it. That call is what saves the order.
        DragListView.DragListListener dragged = ReflectionHelpers.getField(grid.toolList, "mDragListListener");
        dragged.onItemDragEnded(2, 0);
        String kept = prefs.getString(app, "tool_pos_val1");
        // The saved order is a "~"-joined list of "name,icon" entries. After the move, the former
        // third tool leads, and the former first and second tools follow.
        assertTrue(kept.startsWith("வயதை கணக்கிட / வித்தியாசம்,age_diff_icon~ரொக்க எண்ணிக்கை,tally_icon~மளிகை பட்டியல்,shop_list~"));
        // All 35 entries are kept, not just the moved one.
        assertEquals(35, kept.split("~").length);

        // Seeding a two-entry order makes the next grid show only those two tools, in that order.
        prefs.putString(app, "tool_pos_val1", "Torch,torch_icon~Compass,compass");
        Dorvovia next = openGrid(new Intent(app, Dorvovia.class));
        assertEquals(List.of("Torch", "Compass"), names(next.toolList.getRecyclerView()));
    }

    @Test
    public void theCameraToolsAskForTheCameraFirst() {
        Dorvovia grid = openGrid(new Intent(app, Dorvovia.class));
        // Without camera permission, the first tap shows a notice instead of the scanner.
        assertNull(tap(grid, "QR Scanner"));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.permission_ok).performClick();
        // Confirming the notice requests the permission with request code 153.
        assertEquals(153, shadowOf(grid).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Feeds the grant back as Android would after the system prompt; the grid then records
        // C_permission and starts the scanner.
        grid.onRequestPermissionsResult(153, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, prefs.getInt(app, "C_permission"));
        Intent scan = shadowOf(grid).getNextStartedActivity();
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the scanner's answer is shown in the result dialog, to open, copy or share
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan).setup().get();
        Barcode code = new Barcode();
        code.displayValue = "https://temple.example/festival";
        // Creating a tracker for the barcode and reporting it as a new item is how a detection is
        // simulated. The scanner then sets its result and finishes.
        scanner.trackerFactory.create(code).onNewItem(1, code);
        // Delivers the scanner's result code and data to the grid, as the return from that
        // activity would.
        shadowOf(grid).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("https://temple.example/festival", ((TextView) result.findViewById(R.id.result_txt)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.open_but).getVisibility());
        // The cncl_but button copies the scanned value; the clipboard's first item must hold it.
        result.findViewById(R.id.cncl_but).performClick();
        assertEquals("https://temple.example/festival", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theGridsSearchFindsToolsByNameAndOpensThem() throws Exception {
        Dorvovia grid = gridFromHome();
        // The grid's action_share menu item starts the search screen.
        shadowOf(grid).clickMenuItem(R.id.action_share);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Dorvovia_search.class.getName(), started.getComponent().getClassName());

        Dorvovia_search search = Robolectric.buildActivity(Dorvovia_search.class, started).setup().get();
        // The search screen lists the same 35 tools as the grid.
        assertEquals(35, search.items.size());
        // The match ignores case: "comp" finds "Compass" and "Compound Interest", in that order.
        search.searchView.setText("comp");
        shadowOf(Looper.getMainLooper()).idle();
        // each found tool reads its name
        assertEquals(List.of("Compass", "Compound Interest"), names(search.resultList));
        HomeCalendarSectionTest.assertShown(search.resultList.getChildAt(1).findViewById(R.id.tvName));
        // Tapping the first hit, "Compass", starts the compass screen from the search activity.
        NewUserScreensTest.tap(search.resultList.getChildAt(0).findViewById(R.id.item_layout));
        assertEquals(Compasss_Activity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        search.searchView.setText("no such tool");
        // When nothing matches, the empty layout is shown and the result list is hidden.
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        assertEquals(View.GONE, search.resultList.getVisibility());
    }
}
