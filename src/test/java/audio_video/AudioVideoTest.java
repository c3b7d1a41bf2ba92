/*
 * Runs Main_AV the way a link reaches it: Main_Indexing1 receives the link, and the intent it
 * starts is used to build Main_AV. Before each test the StandInServer's audio table gets two
 * tracks, ShadowMediaPlayer learns the second track's length, and binding PlayServices is routed
 * to a service built here, so tests can read its list and playing state. Loading finishes
 * asynchronously, so await polls and idles the main looper until both AudioFragment.items and the
 * player's list are filled.
 */
package audio_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import audio.player.listeners.AudioFragment;
import brinoria.tamilcalender.Main_Indexing1;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** Audio and video (Main_AV, the "audio" and "video" links): the audio list and its player, the video playlists. */
@RunWith(RobolectricTestRunner.class)
public class AudioVideoTest {
    /**
     * The service instance the screen binds to; the tests read its list, currentIndex and playing
     * state.
     */
    private PlayServices player;

    @Before
    public void setUp() throws Exception {
        StandInServer server = StandInServer.start();
        // Clears the store so only the two rows inserted next are served.
        server.store.clear();
        for (String[] t : new String[][]{{"1", "Morning bell"}, {"2", "Om chant"}}) {
            // Map.of takes at most ten pairs, so each row is built from two maps.
            Map<String, String> row = new HashMap<>(Map.of("id", t[0], "title", t[1], "image", "", "url", "https://media.example/" + t[0] + ".mp3",
                    "length", "1", "type", "audio/mpeg", "pubDate", "", "duration", "01:00", "summary", ""));
            row.putAll(Map.of("subtitle", "", "description", "Temple sounds", "link", "", "author", "Temple"));
            server.store.insert("audio", row);
        }
        // Registers a 60000 ms length for the second track's address so the shadow player can
        // prepare and play it. Only track 2 is ever tapped in these tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/2.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Android's side of bindService: the screen's connection gets the running player service's binder
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(PlayServices.class).create().get();
        // Any bindService call for PlayServices now receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayServices.class), player.onBind(null));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, which is about five seconds. Each pass idles the
        // main looper so posted results are delivered, and the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Main_AV open(String link) {
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Main_AV is started from the router's own started intent, so the link handling is
        // exercised as well.
        Main_AV av = Robolectric.buildActivity(Main_AV.class, shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return av;
    }

    @Test
    public void audioLinkListsTheTracksAndTheTappedOnePlays() throws Exception {
        Main_AV av = open("calendar://calendar/audio");
        // The audio link opens page 1 of the pager, which is the audio fragment. The video page is
        // fragments index 0.
        assertEquals(1, ((ViewPager) av.findViewById(R.id.viewpager)).getCurrentItem());
        AudioFragment audio = (AudioFragment) av.fragments.get(1);
        await(() -> AudioFragment.items.size() == 2 && player.list.size() == 2);

        ListView list = audio.getView().findViewById(R.id.list);
        // The adapter builds the view of row 1 directly, and clicking its click_lay acts as a tap
        // on the second track.
        list.getAdapter().getView(1, null, list).findViewById(R.id.click_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Main_AV.play_dialog.isShowing());
        assertEquals("Om chant", Main_AV.title.getText().toString());
        assertTrue(player.isPlaying());
        // currentId holds the id of the row being played: "2" for "Om chant".
        assertEquals("2", PlayServices.currentId);
    }

    @Test
    public void aPlayingTrackPausesAfterTheConnectionDrops() throws Exception {
        AudioFragment audio = (AudioFragment) open("calendar://calendar/audio").fragments.get(1);
        await(() -> AudioFragment.items.size() == 2 && player.list.size() == 2);
        ListView list = audio.getView().findViewById(R.id.list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.click_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Once the network is gone, clicking the play button pauses the playing track.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Main_AV.play.performClick();
        assertFalse(player.isPlaying());
    }

    @Test
    public void videoLinkOpensThePlaylistOfTheTappedCard() {
        Main_AV av = open("calendar://calendar/video");
        View videos = av.fragments.get(0).getView();
        videos.findViewById(R.id.card3).performClick();
        Intent playlist = shadowOf(av).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, playlist.getAction());
        assertTrue(playlist.getDataString().startsWith("https://www.youtube.com/playlist?list="));
    }

    @Test
    public void aNewUserHearsAShippedTrack() throws Exception {
        // With an empty store and a fresh launch, the list comes from the tracks the app carries
        // itself. Media info is registered for the second one's address so it can be played.
        StandInServer.start().store.clear();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.example/soundcloud/tracks/2.wav"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        brinoria.tamilcalender.StartTest.startFromLauncher();
        AudioFragment audio = (AudioFragment) open("calendar://calendar/audio").fragments.get(1);
        await(() -> AudioFragment.items.size() == 2 && player.list.size() == 2);
        ListView list = audio.getView().findViewById(R.id.list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.click_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ஓம் நமசிவாய", Main_AV.title.getText().toString());
        assertTrue(player.isPlaying());
        // the address the player was handed serves sound
        String address = player.list.get(PlayServices.currentIndex).get("url").toString();
        // The address is opened for real, and Java Sound must read a nonzero frame count from it,
        // so it has to serve a readable audio file.
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.net.URL(address).openStream())) {
            assertTrue(javax.sound.sampled.AudioSystem.getAudioInputStream(in).getFrameLength() > 0);
        }
    }

    @Test
    public void aRefreshKeepsEachTrackOnceInThePlayersList() throws Exception {
        AudioFragment audio = (AudioFragment) open("calendar://calendar/audio").fragments.get(1);
        await(() -> AudioFragment.items.size() == 2 && player.list.size() == 2);
        // Reloading from the start must not add the tracks again: the player holds two before and
        // two after.
        audio.lastId = "";   // what a pull to refresh runs
        audio.new LoadTask().execute();
        // The refresh spinner stopping marks the end of the load, so the size check runs after it.
        await(() -> !audio.swipeRefresh.isRefreshing());
        assertEquals(2, player.list.size());
    }
}
