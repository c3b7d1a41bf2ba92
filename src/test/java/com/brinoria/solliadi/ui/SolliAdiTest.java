/*
 * Drives the Solli Adi games end to end under Robolectric, against a local server whose store
 * `setUp` fills with one or two levels per game type and two questions. `menu()` starts the games
 * menu online and waits until the first-run download has copied those rows into the `maintable`
 * and `subTable` tables. `open()` then taps a menu button and builds the game screen it launched.
 * Each test plays through that screen with the tile, typing and view-search helpers, then checks
 * the screen, the snackbars and toasts, the shared preferences and the database rows. `waitFor`
 * keeps the main looper running while background work completes.
 */
package com.brinoria.solliadi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brinoria.solliadi.R;
import com.brinoria.solliadi.room.database.GameDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.tamilcalender.SmartToolsGridTest;
import standin.StandInServer;
import utils.AppUtils;

/** Solli Adi: the first-run download from the server, the eight games and the daily game, from the games menu. */
@RunWith(RobolectricTestRunner.class)
public class SolliAdiTest {
    /**
     * Local server; its `store` holds the rows the app downloads, and its `requests` list records
     * the calls made to it.
     */
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        // Both lists are emptied here so that rows and counted requests from an earlier test
        // cannot leak into this one.
        server = StandInServer.start();
        server.store.clear();
        server.requests.clear();
        context = RuntimeEnvironment.getApplication();
        // Both fields are static, so they outlive a test; clearing them drops the database
        // instance and the progress dialog left by the previous test.
        GameDatabase.instance = null;
        AppUtils.progressDialog = null;
        level("3", "1", "c,a,t,s", "cat,act,sat", "");      // Solukul sol: words from the letters
        level("2", "1", "x,y", "xy", "two letters");          // Kuripu mulam: the word of the clue
        level("4", "1", "t,e,a,n", "tea,eat,ate,net,ten,ant,tan", "");
        level("6", "1", "big,small,tall,wide,thin,long", "large,big", "");
        level("7", "1", "cold,warm,hot,wet", "cold", "");     // Ethir sorkal: the opposite of hot
        level("7", "2", "night,noon,dusk,dawn", "night", "");
        level("8", "1", "p,q", "pq", "");
        level("10", "1", "what am I", "zz,ab,ab,ab", "");
        level("17", "1", "yes,no,maybe,never", "", "Is water wet?");
        level("17", "2", "one,two,three,four", "", "1 + 1?");
        question("17", "1", "Is water wet?", "yes");
        question("17", "2", "1 + 1?", "two");
    }

    /**
     * Stores one level row whose id joins type and level, e.g. type "7" and level "2" give "7-2";
     * `gameid` repeats the type and `imagename` is empty.
     */
    private void level(String type, String level, String letters, String answer, String hints) {
        Map<String, String> row = new HashMap<>();
        row.put("id", type + "-" + level);
        row.put("gametype", type);
        row.put("gameid", type);
        row.put("levelid", level);
        row.put("letters", letters);
        row.put("answer", answer);
        row.put("hints", hints);
        row.put("imagename", "");
        server.store.insert("solli_games", row);
    }

    /**
     * Question rows are keyed by game id and question id, so "17","1" pairs with level "17-1"
     * above.
     */
    private void question(String game, String id, String text, String answer) {
        server.store.insert("solli_questions", Map.of("gameid", game, "questionid", id, "question", text, "answer", answer));
    }

    /**
     * Gives the active network Wi-Fi capabilities, so the app's connectivity check finds a network
     * and the download can start.
     */
    private void online() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Polls up to 1200 times with 25 ms sleeps, about 30 seconds in all. Idling the main looper on
     * each pass lets results posted from background threads reach the views and the database.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle before the check, so that a condition met during the final sleep is still
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Runs a single-value query on the app's own database and gives 0 when it returns no row.
     */
    private int count(String sql) {
        try (Cursor c = GameDatabase.getInstance(context).getOpenHelper().getReadableDatabase().query(sql)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private String downloadFlag() {
        return context.getSharedPreferences("kotlinsharedpreference", 0).getString("firsttm_sollidai_download", "");
    }

    /** The games menu, started online: its first-run download fills the game tables. */
    private GamesListMainActivity menu() throws Exception {
        online();
        GamesListMainActivity menu = Robolectric.buildActivity(GamesListMainActivity.class).setup().get();
        // Ten level rows and two question rows are exactly what `setUp` stored. The dialog check
        // makes the wait run until the download's progress dialog has been dismissed, not just
        // until the rows exist.
        waitFor(() -> count("SELECT COUNT(*) FROM maintable") == 10 && count("SELECT COUNT(*) FROM subTable") == 2
                && !AppUtils.progressDialog.isShowing());
        return menu;
    }

    /** Taps the menu's button for a game and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(GamesListMainActivity menu, int label, Class<T> game) throws Exception {
        // Finds the button by its label text rather than by id, then reads the intent it fired
        // instead of letting the activity start by itself.
        button(menu.getWindow().getDecorView(), menu.getString(label)).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        // Builds the game with the menu's own intent, so any extras the menu passes reach the
        // game.
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    /**
     * Depth-first search of the view tree; gives the first `Button` whose text matches, or null if
     * none does.
     */
    private static View button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first letter tile showing this text. */
    private static TextView tile(Activity a, String text) {
        // Checks the twelve letter tiles in id order and returns the first match. When a letter
        // repeats, the lower-numbered tile wins.
        for (int id : new int[]{R.id.txtinput1, R.id.txtinput2, R.id.txtinput3, R.id.txtinput4, R.id.txtinput5, R.id.txtinput6,
                R.id.txtinput7, R.id.txtinput8, R.id.txtinput9, R.id.txtinput10, R.id.txtinput11, R.id.txtinput12}) {
            TextView tile = a.findViewById(id);
            if (text.equals(tile.getText().toString())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + text);
    }

    private static void type(Activity a, String... letters) {
        for (String letter : letters) {
            tile(a, letter).performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a note (snackbar) with this text is on the screen. */
    private static boolean shows(View view, String text) {
        // Matches any `TextView` in the tree, not only those of a snackbar, so a tile or answer
        // slot with the same text also counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Snackbar texts, used as they stand: the first appears for a word that is not among the
     * level's stored answers, the second for a word already found.
     */
    private static final String NOT_IN_LIST = "சரியான விடையாக இருக்கலாம் .\n ஆனால் எங்கள் தொகுப்பில் இல்லை";
    private static final String ALREADY = "பதிவு செய்துவிட்டீர்கள்";

    @Test
    public void firstRunDownloadsTheGamesOnceAndNotOffline() throws Exception {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Capabilities with no transport, so the menu sees no network: no download flag is set and
        // no progress dialog is created.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Robolectric.buildActivity(GamesListMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", downloadFlag());
        assertNull(AppUtils.progressDialog);

        menu();
        // The flag is set only once a download has succeeded; later starts read it to skip the
        // server.
        assertEquals("completed", downloadFlag());
        assertEquals(1, count("SELECT COUNT(*) FROM maintable WHERE gametype = '7' AND levelid = '2' AND letters = 'night,noon,dusk,dawn'"));
        assertEquals(1, count("SELECT COUNT(*) FROM subTable WHERE gameid = '17' AND questionid = '2' AND answer = 'two'"));

        // once downloaded, the next start asks the server nothing
        int requests = server.requests.size();
        Robolectric.buildActivity(GamesListMainActivity.class).setup();
        // Leaves time for any background request to be sent, so that a second download would show
        // up in the request count.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void solukulSolFindsWordsInTheLettersAndKeepsThem() throws Exception {
        SolukulSolGame game = open(menu(), R.string.solli_solukul_sol, SolukulSolGame.class);
        // The level's answer "cat,act,sat" is split into three rows, one per word, and the count
        // label shows that number.
        waitFor(() -> "c".equals(text(game, R.id.txtinput1)) && count("SELECT COUNT(*) FROM subTable WHERE gameid = '3'") == 3);
        assertEquals("3", text(game, R.id.txtcount));
        type(game, "c", "a", "t");
        assertEquals("cat", text(game, R.id.edinput_value));
        // A found word moves into the next empty answer slot, is marked with its check and clears
        // the typed text.
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> "cat".equals(text(game, R.id.answer1)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.check1).getVisibility());
        assertEquals("", text(game, R.id.edinput_value));

        // "tac" uses the letters but is not a stored answer, so it only triggers the NOT_IN_LIST
        // note.
        type(game, "t", "a", "c");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> shows(game.getWindow().getDecorView(), NOT_IN_LIST));
        type(game, "c", "a", "t");
        game.findViewById(R.id.txtverify).performClick();
        // Typing "cat" again is refused and takes no second slot.
        waitFor(() -> shows(game.getWindow().getDecorView(), ALREADY));
        assertEquals("", text(game, R.id.answer2));

        // a found word is back on the board when the game is opened again
        SolukulSolGame again = Robolectric.buildActivity(SolukulSolGame.class).setup().get();
        waitFor(() -> "cat".equals(text(again, R.id.answer1)));
        // Reopening reads the saved progress back in without adding duplicate answer rows.
        assertEquals(3, count("SELECT COUNT(*) FROM subTable WHERE gameid = '3'"));

        // the level's last word completes it, and the game goes on (its only level: nothing left)
        type(again, "a", "c", "t");
        again.findViewById(R.id.txtverify).performClick();
        waitFor(() -> "act".equals(text(again, R.id.answer2)));
        // After two of the three words the level is still open; only the third marks it finished.
        assertEquals(0, count("SELECT COUNT(*) FROM maintable WHERE gametype = '3' AND isfinish = '1'"));
        type(again, "s", "a", "t");
        again.findViewById(R.id.txtverify).performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM maintable WHERE gametype = '3' AND levelid = '1' AND isfinish = '1'") == 1);
        // With no further level of this type, the game shows the no-data toast.
        waitFor(() -> again.getString(R.string.solli_no_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void solukulSolShowsAnAnswerOnlyWhenAsked() throws Exception {
        SolukulSolGame game = open(menu(), R.string.solli_solukul_sol, SolukulSolGame.class);
        waitFor(() -> "c".equals(text(game, R.id.txtinput1)));
        game.findViewById(R.id.question_mk2).performClick();
        // Choosing "no" in the reveal dialog leaves the slot empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals("", text(game, R.id.answer2));
        game.findViewById(R.id.question_mk2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("cat", text(game, R.id.answer2));
        // A revealed answer fills the slot but keeps its check hidden, unlike a found one.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.check2).getVisibility());
    }

    @Test
    public void kuripuMulamTakesTheWordOfTheClue() throws Exception {
        KuripuMulamKandupidiGame game = open(menu(), R.string.solli_kuripu_mulam, KuripuMulamKandupidiGame.class);
        // The two letters land on tiles 1 and 6, not on adjacent tiles.
        waitFor(() -> "x".equals(text(game, R.id.txtinput1)) && "y".equals(text(game, R.id.txtinput6)));
        game.findViewById(R.id.question_mk2).performClick();
        // The question mark shows the level's hint text.
        waitFor(() -> shows(game.getWindow().getDecorView(), "two letters"));
        type(game, "y", "x");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> shows(game.getWindow().getDecorView(), "Wrong answer"));
        type(game, "x", "y");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM maintable WHERE gametype = '2' AND isfinish = '1'") == 1);
        // the game's only level is done: nothing is left to load
        waitFor(() -> game.getString(R.string.solli_no_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kuripuMulamShowsEveryLetterOfANineLetterWord() throws Exception {
        // Edits the stored row before `menu()` below runs the download, so the game receives nine
        // letters and a nine-letter answer.
        Map<String, String> row = server.store.find("solli_games", "id", "2-1").get(0);
        row.put("letters", "a,b,c,d,e,f,g,h,i");
        row.put("answer", "abcdefghi");
        KuripuMulamKandupidiGame game = open(menu(), R.string.solli_kuripu_mulam, KuripuMulamKandupidiGame.class);
        waitFor(() -> "a".equals(text(game, R.id.txtinput1)));
        type(game, "a", "b", "c", "d", "e", "f", "g", "h", "i");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM maintable WHERE gametype = '2' AND isfinish = '1'") == 1);
    }

    @Test
    public void solVilayattuFindsWordsOnASevenRowBoard() throws Exception {
        SolVilyatuGame game = open(menu(), R.string.solli_sol_vilayattu, SolVilyatuGame.class);
        // Seven answers give seven rows: the seventh answer row is visible and the eighth is
        // hidden.
        waitFor(() -> "t".equals(text(game, R.id.txtinput1)) && count("SELECT COUNT(*) FROM subTable WHERE gameid = '4'") == 7);
        assertEquals(View.VISIBLE, ((View) game.findViewById(R.id.answer7).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) game.findViewById(R.id.answer8).getParent()).getVisibility());
        type(game, "t", "e", "n");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> "ten".equals(text(game, R.id.answer1)));
        // "neat" can be spelt with the letters but is not among the seven stored words.
        type(game, "n", "e", "a", "t");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> shows(game.getWindow().getDecorView(), NOT_IN_LIST));
        // Only the word actually found is marked finished in its answer row.
        assertEquals(1, count("SELECT COUNT(*) FROM subTable WHERE gameid = '4' AND isfinish = '1' AND answer = 'ten'"));
    }

    @Test
    public void innaiSorkalChecksTheTappedWord() throws Exception {
        InnaiSorkalGame game = open(menu(), R.string.solli_innai_sorkal, InnaiSorkalGame.class);
        // Here each tile holds a whole word, and one tap checks it with no verify step; "big" is
        // one of the two stored answers.
        waitFor(() -> "big".equals(text(game, R.id.txtinput1)) && count("SELECT COUNT(*) FROM subTable WHERE gameid = '6'") == 2);
        tile(game, "big").performClick();
        waitFor(() -> "big".equals(text(game, R.id.answer1)));
        tile(game, "small").performClick();
        waitFor(() -> shows(game.getWindow().getDecorView(), NOT_IN_LIST));
        assertEquals("", text(game, R.id.answer2));
    }

    @Test
    public void ethirSorkalScoresTheOppositeAndMovesOn() throws Exception {
        YathirSorkalGame game = open(menu(), R.string.solli_ethir_sorkal, YathirSorkalGame.class);
        waitFor(() -> "cold".equals(text(game, R.id.txtinput1)));
        // "warm" sits on tile 2 in the letters order; a wrong tap disables it and scores nothing.
        TextView wrong = tile(game, "warm");
        wrong.performClick();
        waitFor(() -> !wrong.isEnabled());
        assertEquals(0, context.getSharedPreferences("kotlinsharedpreference", 0).getInt("solliadiscore", 0));
        tile(game, "cold").performClick();
        // the next level comes up, with the score
        waitFor(() -> "night".equals(text(game, R.id.txtinput1)));
        // Each solved level adds 10 points, saved in preferences and shown on screen: 0 + 10 = 10
        // here, then 20 after "night".
        assertEquals(10, context.getSharedPreferences("kotlinsharedpreference", 0).getInt("solliadiscore", 0));
        assertEquals("10", text(game, R.id.txtscore));
        // Tile 2 was disabled on the last level; the new level enables it again.
        assertTrue(game.findViewById(R.id.txtinput2).isEnabled());
        tile(game, "night").performClick();
        waitFor(() -> context.getSharedPreferences("kotlinsharedpreference", 0).getInt("solliadiscore", 0) == 20);
    }

    @Test
    public void piraMoliSorkalComparesTheTypedWord() throws Exception {
        PiraMoliSorkalGame game = open(menu(), R.string.solli_piramozhi_sorkal, PiraMoliSorkalGame.class);
        waitFor(() -> "p".equals(text(game, R.id.txtinput1)) && "q".equals(text(game, R.id.txtinput6)));
        type(game, "q", "p");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> shows(game.getWindow().getDecorView(), "Wrong"));
        // A long press on delete clears what was typed, so the next word starts from empty.
        game.findViewById(R.id.txtdelete).performLongClick();
        type(game, "p", "q");
        game.findViewById(R.id.txtverify).performClick();
        waitFor(() -> shows(game.getWindow().getDecorView(), "Correct"));
    }

    @Test
    public void puthirukuPathilClosesOnTheRightAnswer() throws Exception {
        PuthirukuPathilGame game = open(menu(), R.string.solli_puthiruku_pathil, PuthirukuPathilGame.class);
        // the answer's letters lie among the fillers of both layouts (tile 7 takes its filler last), no answer whole
        waitFor(() -> "a".equals(text(game, R.id.txtinput1)) && "b".equals(text(game, R.id.txtinput6)) && "மே".equals(text(game, R.id.txtinput7)));
        type(game, "b", "a");
        game.findViewById(R.id.txtverify).performClick();
        // No wait is needed: the toast appears during the click itself.
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.findViewById(R.id.txtdelete).performLongClick();
        type(game, "a", "b");
        game.findViewById(R.id.txtverify).performClick();
        // The right answer closes the screen instead of loading another level.
        assertTrue(game.isFinishing());
    }

    @Test
    public void vinadiVinaAnswersAQuestionAndGoesOn() throws Exception {
        VinadiVina game = open(menu(), R.string.solli_vinadi_vina, VinadiVina.class);
        waitFor(() -> "Is water wet?".equals(text(game, R.id.txthint)));
        // A single tap on the option answers at once; the next question is shown in the hint view.
        type(game, "yes");
        waitFor(() -> "1 + 1?".equals(text(game, R.id.txthint)));
        assertTrue(shows(game.getWindow().getDecorView(), "Right!"));
        type(game, "three");
        waitFor(() -> shows(game.getWindow().getDecorView(), "Wrong answer"));
        // Both stored levels of this type are marked finished by now, including the one answered
        // wrongly.
        assertEquals(2, count("SELECT COUNT(*) FROM maintable WHERE gametype = '17' AND isfinish = '1'"));
    }

    @Test
    public void vinadiVinasQuestionMarkListsTheOptions() throws Exception {
        VinadiVina game = open(menu(), R.string.solli_vinadi_vina, VinadiVina.class);
        waitFor(() -> "Is water wet?".equals(text(game, R.id.txthint)));
        game.findViewById(R.id.question_mk2).performClick();
        // The question mark opens a list dialog holding the level's four options in their stored
        // order.
        android.widget.ListAdapter words = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(4, words.getCount());
        assertEquals("yes", words.getItem(0));
    }

    @Test
    public void dailyGameStoresTheDaysLevels() throws Exception {
        Calendar cal = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so January gives 0; the date key follows day-month-year
        // in that form.
        String today = cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR);
        server.store.insert("solli_daily", Map.of("id", "daily-1", "date", today, "gametype", "3", "levelid", "2",
                "letters", "d,o,g", "answer", "dog,god", "hints", ""));
        server.store.insert("solli_daily", Map.of("id", "daily-0", "date", "1-0-2000", "gametype", "3", "levelid", "3",
                "letters", "o,l,d", "answer", "old", "hints", ""));
        GamesListMainActivity menu = menu();
        DailyActivityGames daily = open(menu, R.string.solli_daily, DailyActivityGames.class);
        assertNotNull(daily);
        // Only the row dated today is stored; the row with another date stays out of the table.
        waitFor(() -> count("SELECT COUNT(*) FROM maintable WHERE id = 'daily-1' AND letters = 'd,o,g'") == 1
                && !AppUtils.progressDialog.isShowing());
        assertEquals(0, count("SELECT COUNT(*) FROM maintable WHERE id = 'daily-0'"));
    }

    @Test
    public void aFreshStartShipsLevelsToPlayAndTodaysDailyLevel() throws Exception {
        // Empty store: every row that shows up comes from the app itself, not from this test's
        // data.
        server.store.clear();
        online();
        GamesListMainActivity menu = Robolectric.buildActivity(GamesListMainActivity.class).setup().get();
        // Sixteen level rows and two question rows appear even though no rows were stored.
        waitFor(() -> count("SELECT COUNT(*) FROM maintable") == 16 && count("SELECT COUNT(*) FROM subTable") == 2
                && !AppUtils.progressDialog.isShowing());
        VinadiVina game = open(menu, R.string.solli_vinadi_vina, VinadiVina.class);
        waitFor(() -> "தமிழ்நாட்டின் தலைநகரம் எது?".equals(text(game, R.id.txthint)));
        type(game, "சென்னை");
        waitFor(() -> shows(game.getWindow().getDecorView(), "Right!"));

        // the daily game stores today's level, one of Solukul sol's
        Calendar cal = Calendar.getInstance();
        String today = cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR);
        DailyActivityGames daily = open(menu, R.string.solli_daily, DailyActivityGames.class);
        // Today's daily level is saved under the id "daily-" plus the date key, as a Solukul sol
        // level with a non-empty answer.
        waitFor(() -> count("SELECT COUNT(*) FROM maintable WHERE id = 'daily-" + today + "' AND gametype = '3' AND answer <> ''") == 1
                && !AppUtils.progressDialog.isShowing());
        // with the day's instructions above it
        String page = SmartToolsGridTest.fetch(shadowOf((WebView) daily.findViewById(R.id.introduction)).getLastLoadedUrl());
        assertTrue(page, page.contains("இன்றைய விளையாட்டு"));
    }
}
