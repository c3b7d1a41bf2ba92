/*
 * Shows a screen with two tabs, Video and Audio, in a ViewPager, plus a full-screen player dialog
 * whose widgets are kept in static fields. onStart binds and starts PlayServices. Once the service
 * connects, the connection hands it those widgets and attaches one click or seek listener to each
 * control, each built with the service. The static flags userPaused, pausedForBackground,
 * stoppedInBackground and pausedAudioId are also read and written by PlayServices. onPause and
 * onStart pause and resume playback around leaving the screen, and onDestroy stops the service and
 * clears every static reference.
 */
package audio_video;

import android.widget.ProgressBar;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import audio.player.listeners.AudioFragment;
import audio.player.listeners.PlayButtonListener;
import audio.player.listeners.PlayPauseClickListener;
import audio.player.listeners.PrevClickListener;
import audio.player.listeners.RepeatClickListener;
import audio.player.listeners.SeekBarListener;
import audio.player.listeners.ShuffleClickListener;
import audio.player.listeners.VideoFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

public class Main_AV extends AppCompatActivity {

	public ViewPager viewPager;
	public TabLayout tabLayout;
	public FirebaseAnalytics analytics;
	/**
	 * Parallel lists: the page at index i is fragments.get(i) and its tab title is titles.get(i),
	 * read by TabPagerAdapter.
	 */
	public final List<Fragment> fragments = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();
	public Toolbar toolbar;
	public AppBarLayout appBarLayout;
	/**
	 * Shared with PlayServices; onDestroy resets all three to false.
	 */
	public static boolean userPaused = false;
	public static boolean pausedForBackground = false;
	public static boolean stoppedInBackground = false;
	/**
	 * Id of the track the user paused, or 0 when none; PlayServices sets and clears it in
	 * togglePlayPause and on offline paths.
	 */
	public static int pausedAudioId = 0;
	public static PreferenceStore settings;
	/**
	 * Built once in onCreate and static, so the connection callback can copy these widgets into
	 * the service; onCreate always runs before onStart binds, so they exist by then.
	 */
	public static Dialog play_dialog;
	public static ImageView play, album_image;
	public static Button suffle, prev, next, repeat;
	public static TextView play_dura, fulldura, title, author;
	public static AppCompatSeekBar settingSeekbar;
	public static ProgressBar play_load_prog;
	/**
	 * Null until the first onStart, which uses it to tell a first start from a return to the
	 * foreground.
	 */
	public Intent serviceIntent;
	public static PlayServices playService;
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName cls, IBinder binder) {
			// The binder is a same-process LocalBinder, so the cast yields the service object
			// itself; the track index restarts at 0 on every connection.
			playService = ((PlayServices.LocalBinder) binder).getService();
			PlayServices.currentIndex = 0;
			playService.play_dura = play_dura;
			playService.fulldura = fulldura;
			playService.seekBar = settingSeekbar;
			playService.title = title;
			playService.author = author;
			playService.play = play;
			playService.next = next;
			playService.prev = prev;
			playService.suffle = suffle;
			playService.repeat = repeat;
			playService.play_load_prog = play_load_prog;
			playService.album_iamge = album_image;
			next.setOnClickListener(new PlayButtonListener(playService));
			prev.setOnClickListener(new PrevClickListener(playService));
			suffle.setOnClickListener(new ShuffleClickListener(playService));
			repeat.setOnClickListener(new RepeatClickListener(playService));
			play.setOnClickListener(new PlayPauseClickListener(playService));
			settingSeekbar.setOnSeekBarChangeListener(new SeekBarListener(playService));


		}

		// Left empty: playService and the widget links are cleared only in onDestroy.
		@Override
		public void onServiceDisconnected(ComponentName cls) {

		}


	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_av);
		// Preference store read for the title, the starting tab and the back-navigation flag.
		settings = new PreferenceStore();
		new CalendarDbHelper(this);
		analytics = FirebaseAnalytics.getInstance(this);
		toolbar = (Toolbar) findViewById(R.id.app_bar);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Concatenating with an empty string turns whatever getString2 returns into text; toolbar
		// and action bar show the same value.
		toolbar.setTitle("" + settings.getString2(this, "fess_title"));
		getSupportActionBar().setTitle("" + settings.getString2(this, "fess_title"));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);

		// Links tabs to pages; tabs appear once the adapter is set further down.
		tabLayout.setupWithViewPager(viewPager);

		toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
		appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

		// Translucent, untitled, full-screen dialog holding the player controls; it is filled in
		// here but shown elsewhere.
		play_dialog = new Dialog(Main_AV.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		play_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		play_dialog.setContentView(R.layout.activity_play);
		play = play_dialog.findViewById(R.id.quoutes_play);
		suffle = play_dialog.findViewById(R.id.quoutes_shuffle);
		next = play_dialog.findViewById(R.id.quoutes_nxt);
		prev = play_dialog.findViewById(R.id.quoutes_prv);
		repeat = play_dialog.findViewById(R.id.quoutes_repeat);
		settingSeekbar = play_dialog.findViewById(R.id.play_seek);
		play_dura = play_dialog.findViewById(R.id.play_duration);
		fulldura = play_dialog.findViewById(R.id.total_duration);
		title = play_dialog.findViewById(R.id.qoutes_title);
		author = play_dialog.findViewById(R.id.qoutes_author);
		play_load_prog = (ProgressBar) play_dialog.findViewById(R.id.load_qoute);
		album_image = play_dialog.findViewById(R.id.imgg);

		ViewPager viewPager_fess = viewPager;

		fragments.clear();
		titles.clear();


		// Page order fixes tab indices: 0 is Video and 1 is Audio; the back handling and the icon
		// calls below rely on this order.
		VideoFragment holidays_frags = new VideoFragment();
		fragments.add(holidays_frags);
		titles.add("Video");

		AudioFragment sc_class_frags = new AudioFragment();
		fragments.add(sc_class_frags);
		titles.add("Audio");

		// Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
		// visible page is resumed.
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);

		viewPager_fess.setAdapter(pagerAdapter);
		// Opens on the tab stored under poss_val.
		viewPager_fess.setCurrentItem(settings.getInt2(this, "poss_val"));

		// getTabAt only returns tabs after setAdapter has created them, so these calls must come
		// after it; with two pages, indices 0 and 1 exist.
		tabLayout.getTabAt(0).setIcon(R.drawable.video);
		tabLayout.getTabAt(1).setIcon(R.drawable.audio);
		LinearLayout bannerLayoutt = (LinearLayout) findViewById(R.id.ads_lay);

	}

	@Override
	public void onDestroy() {
		// Clearing the shared flags and index first means a later screen starts with no stale
		// paused or backgrounded state.
		userPaused = false;
		pausedForBackground = false;
		stoppedInBackground = false;
		PlayServices.currentIndex = 0;
		// Uses the intent built in the first onStart; the service is both started and bound, so it
		// is stopped here and unbound below.
		stopService(serviceIntent);
		playService = null;
		if (play_dialog != null && play_dialog.isShowing()) {
			play_dialog.dismiss();
		}
		play_dialog = null;
		// Static widgets would otherwise keep this destroyed activity's views reachable.
		play = album_image = null;
		suffle = prev = next = repeat = null;
		play_dura = fulldura = title = author = null;
		settingSeekbar = null;
		play_load_prog = null;
		super.onDestroy();
		unbindService(serviceConnection);
		System.out.println("onDestroy");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on a later tab returns to tab 0. On tab 0 it finishes the activity, and also opens
		// Main_open_new when "Main_Daily_Click" is nonzero. Returning true keeps the default back
		// handling from running.
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				if (viewPager.getCurrentItem() == 0) {
					if (settings.getInt2(Main_AV.this, "Main_Daily_Click") == 0) {
						this.finish();
					} else {
						Intent intent = new Intent(this, Main_open_new.class);
						this.finish();
						this.startActivity(intent);
					}
				} else
					viewPager.setCurrentItem(0);
				// Breaking out leads to return true, so the default back handling never runs for
				// this key.
				break;

			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Same navigation as the back key: a later tab returns to tab 0; on tab 0 the
				// activity finishes and opens Main_open_new when Main_Daily_Click is nonzero.
				if (viewPager.getCurrentItem() == 0) {
					if (settings.getInt2(Main_AV.this, "Main_Daily_Click") == 0) {
						this.finish();
					} else {
						Intent intent = new Intent(this, Main_open_new.class);
						this.finish();
						this.startActivity(intent);
					}
				} else
					viewPager.setCurrentItem(0);
				break;
		}
		// The superclass result is returned for every item, including home.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Nothing happens until the service has connected.
		if (playService != null) {
			if (playService.isPlaying()) {
				// Pauses audio that was playing and records it so onStart can resume it.
				playService.togglePlayPause();
				Main_AV.pausedForBackground = true;
			} else {
				// Nothing was playing: PlayServices.onPrepared reads this flag and leaves a track
				// that finishes loading in the background unstarted.
				Main_AV.stoppedInBackground = true;
				if (play_dialog != null && play_dialog.isShowing()) {
					play_dialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "TC_AUDIO_VIDEO");
		bundle.putString("screen_class", getClass().getSimpleName());
		// Logs a screen_view event naming this screen and the activity's simple class name.
		analytics.logEvent("screen_view", bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clearing after super drops everything the framework just saved, so a recreated activity
		// gets no restored fragment or view state.
		outState.clear();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A null intent marks the first start of this instance: bind with BIND_AUTO_CREATE, then
		// also start the service so it runs as a started service.
		if (serviceIntent == null) {
			serviceIntent = new Intent(this, PlayServices.class);
			try {
				// A bind failure is only logged; startService still runs.
				bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				System.out.println("Error   " + e);

			}
			startService(serviceIntent);
		} else {
			// A later start resumes audio only if onPause paused it. pausedForBackground is set
			// only when playService was non-null, so the call has a target.
			if (Main_AV.pausedForBackground) {
				Main_AV.pausedForBackground = false;
				playService.togglePlayPause();
			}
			Main_AV.stoppedInBackground = false;
		}

	}

	/**
	 * Backs the ViewPager with the outer lists; getCount is 2 after onCreate, and positions index
	 * fragments and titles in step.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm, int behavior) {
			super(fm, behavior);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int vp) {
			return titles.get(vp);
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}
	}
}
