/*
 * Streams a list of audio items through one MediaPlayer and pushes progress, titles, artwork and
 * button icons into the player-dialog widgets that Main_AV assigns on connection. Each item is a
 * map read by the keys title, description, id, image and url, and the static currentIndex selects
 * the item. loadCurrentTrack resets the player, fills in the views, sets the URL and calls
 * prepareAsync. onPrepared then starts playback and a seek-bar thread; onCompletion repeats the
 * track or moves to the next, and onError reloads the current one. State changes go to
 * AudioFragment.updatePlaying as 0 while loading or playing and 1 when paused or stopped, and to
 * Main_AV's static flags.
 */
package audio_video;

import android.widget.ProgressBar;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callbacks.CalendarUtils;

import audio.player.listeners.AudioFragment;
import audio.player.listeners.SeekBarUpdater;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import brinoria.localads_lib.GlideApp;
import brinoria.tamilcalender.R;

public class PlayServices extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaController.MediaPlayerControl {

	/**
	 * Id string of the most recently loaded track.
	 */
	public static String currentId = "";
	public MediaPlayer mediaPlayer;
	public IBinder binder = new LocalBinder();
	public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Static index into list; Main_AV's connection, Main_AV.onDestroy and this service's onDestroy
	 * all reset it to 0.
	 */
	public static int currentIndex = 0;
	/**
	 * Remembered track map, used by onCompletion when repeat and shuffle are both on to find the
	 * track's index again.
	 */
	public HashMap<String, Object> currentItem;
	public TextView play_dura, fulldura, title, author;
	public SeekBar seekBar;
	public String int_title = "";
	public int state = 0;
	public ImageView play, album_iamge;
	public Button next, prev, suffle, repeat;
	public ProgressBar play_load_prog;
	/**
	 * Play-mode flags read by playNext and onCompletion.
	 */
	public boolean shuffle = false, repeat_val = false;
	/**
	 * The what code of the last player error; loadCurrentTrack clears it after a -38.
	 */
	public int lastErrorCode = 0;

	@Override
	public void pause() {
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// One player serves the whole service lifetime. The partial wake lock keeps the CPU
		// running while it plays, and all three callbacks come back to this service.
		mediaPlayer = new MediaPlayer();
		new Handler();
		mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);

	}

	@Override
	public void onPrepared(MediaPlayer p) {
		System.out.println("value  5 ");
		System.out.println(currentIndex + " value   onCompletion onPrepared" + repeat_val);
		// Offline at prepare time, nothing is updated or started, so the track stays prepared but
		// unstarted.
		if (CalendarUtils.isNetworkConnected(this)) {
			play_load_prog.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
			// If the screen went to the background while loading, playback is not started: the
			// play icon is shown and state 1 is reported instead.
			if (!Main_AV.stoppedInBackground) {
				play.setImageResource(R.drawable.ic_pause_black_24dp);
				p.start();
				p.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (percent < seekBar.getMax()) {
							// Buffered percent is turned into milliseconds for the secondary
							// progress: a 200000 ms track at 25% gives 50000.
							int currentProgress = (int) (mp.getDuration() * (percent / 100.0));
							seekBar.setSecondaryProgress(currentProgress);
						}
					}
				});
				// A new updater thread is started on each prepare.
				new Thread(new SeekBarUpdater(this)).start();

				// Formats as mm:ss with minutes taken mod 60, so 185000 ms shows 03:05 and 3725000
				// ms shows 02:05, dropping the hour.
				fulldura.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(getDuration()) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(getDuration()) % TimeUnit.MINUTES.toSeconds(1)));
			} else {
				play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
				AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), 1);
			}
		}
	}

	public void setCurrentItem(HashMap<String, Object> item) {
		this.currentItem = item;
		// indexOf matches by map equality and returns the first match, or -1 when the item is not
		// in the list.
		currentIndex = list.indexOf(item);
	}

	public void playNext() {
		// Wraps to the start: with 3 items, index 2 becomes 0. The list must not be empty, because
		// the index then becomes 0 and list.get throws.
		currentIndex = ((currentIndex < (list.size() - 1)) ? (currentIndex + 1) : 0);
		if (shuffle) {
			// In shuffle mode the new track is remembered so a repeat can find it again.
			currentItem = list.get(currentIndex);
		}
		loadCurrentTrack();
	}

	public void loadCurrentTrack() {
		// Reset returns the player to idle, the only state in which setDataSource is allowed.
		mediaPlayer.reset();
		// The spinner replaces the play button until onPrepared or a failure path swaps them back.
		play.setVisibility(View.INVISIBLE);
		play_load_prog.setVisibility(View.VISIBLE);
		int_title = list.get(currentIndex).get("title").toString();
		list.get(currentIndex).get("description").toString();
		currentId = list.get(currentIndex).get("id").toString();
		title.setText("" + int_title);
		author.setText("");
		GlideApp.with(this).load(list.get(currentIndex).get("image").toString()).placeholder(R.drawable.music_player_center).error(R.drawable.music_player_center).apply(RequestOptions.circleCropTransform()).into(album_iamge);

		System.out.println("error 51 ");
		// Offline: a toast is shown, the pause flags are cleared and the track is reported as
		// state 1 without touching the player.
		if (!CalendarUtils.isNetworkConnected(this)) {
			CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
			Main_AV.userPaused = false;
			Main_AV.pausedAudioId = 0;
			play_load_prog.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
			play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
			AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), 1);
			return;
		}
		try {

			System.out.println("url   " + list.get(currentIndex).get("url").toString());
			mediaPlayer.setDataSource(list.get(currentIndex).get("url").toString());
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("Error 6 " + e);
			play_load_prog.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
			play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
			AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), 1);
			return;
		}

		try {
			// after an error -38 the error code is cleared before preparing
			if (this.lastErrorCode == -38) {
				mediaPlayer.prepareAsync();
				this.lastErrorCode = 0;
			} else mediaPlayer.prepareAsync();
			// State 0 is reported as soon as loading begins, before onPrepared runs.
			AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			play_load_prog.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
			play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
			AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), 1);
		}
	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	public void togglePlayPause() {
		int state;
		// Pausing stores the track's id in pausedAudioId and shows the play icon; resuming clears
		// both pause flags and shows the pause icon; either way the new state goes to
		// AudioFragment.
		if (isPlaying()) {
			mediaPlayer.pause();
			state = 1;
			Main_AV.userPaused = true;
			Main_AV.pausedAudioId = Integer.parseInt(list.get(currentIndex).get("id").toString());
			play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
		} else {
			state = 0;
			Main_AV.userPaused = false;
			Main_AV.pausedAudioId = 0;
			play.setImageResource(R.drawable.ic_pause_black_24dp);
			mediaPlayer.start();
		}
		AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), state);
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		// Falls back to 0 when the position cannot be read.
		int value = 0;
		try {
			value = mediaPlayer.getCurrentPosition();
			System.out.println("error 5 " + value);
		} catch (Exception e) {
			System.out.println("error 5 " + e);
			// on an illegal player state, reset and read the position again
			if (e instanceof IllegalStateException) {
				// After reset the player is idle, so isPlaying reports false and value becomes 0.
				// The second pass only logs, and the method returns 0 with the player reset.
				boolean playing = true;
				for (int i = 0; i < 2; i++) {
					if (playing) {
						try {
							mediaPlayer.reset();
						} catch (Exception e1) {
							System.out.println("error 3 " + e);
						}
						try {
							if (mediaPlayer != null && mediaPlayer.isPlaying()) {
								value = mediaPlayer.getCurrentPosition();
							} else value = 0;
						} catch (Exception e1) {
							System.out.println("error  2  " + e1);
						}
						if (value == 0) playing = false;
					} else {
						System.out.println("error 1 " + e);
					}
				}
			}
		}
		return value;
	}

	@Override
	public int getDuration() {
		// Track length in milliseconds as reported by the player.
		return mediaPlayer.getDuration();

	}

	@Override
	public boolean isPlaying() {

		return mediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(int i) {
		// Seeks are ignored while paused or loading.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(i);
		}
	}

	@Override
	public void start() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCompletion(final MediaPlayer p) {
		if (CalendarUtils.isNetworkConnected(this)) {
			// A completion at position 0 is ignored. Otherwise repeat reloads the same track (in
			// shuffle mode, at the index of the remembered item) and no repeat moves on with
			// playNext.
			if (mediaPlayer.getCurrentPosition() > 0) {
				System.out.println(currentIndex + " value   onCompletion " + repeat_val);
				p.reset();
				if (repeat_val) {
					if (shuffle) {
						currentIndex = list.indexOf(currentItem);
					}
					loadCurrentTrack();
				} else {
					playNext();
				}
			}
		} else {
			// Offline at completion: playback stops, the pause flags clear and state 1 is
			// reported.
			Main_AV.userPaused = false;
			Main_AV.pausedAudioId = 0;
			play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
			mediaPlayer.stop();
			AudioFragment.updatePlaying(Integer.parseInt(list.get(currentIndex).get("id").toString()), 1);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Releases the player when the last client unbinds; returning false means onRebind is not
		// called for later binds.
		mediaPlayer.stop();
		mediaPlayer.reset();
		mediaPlayer.release();
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		currentIndex = 0;
		// Removes any foreground notification along with the foreground state.
		this.stopForeground(true);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Resets the player, remembers the code and retries the current track. Returning false
		// means the player also calls onCompletion for this error.
		mp.reset();
		lastErrorCode = what;
		loadCurrentTrack();
		System.out.println("value  15  " + what);
		return false;
	}

	/**
	 * Lets a client in the same process reach this service object directly; Main_AV casts the
	 * binder to it on connection.
	 */
	public class LocalBinder extends Binder {

		public PlayServices getService() {
			return PlayServices.this;
		}

	}


}
