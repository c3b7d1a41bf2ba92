/*
 * Plays a looping sound as soon as the screen opens, chosen by the "sound_falggg" preference. A
 * value of 0 picks the bell with two shaking notification icons; any other value picks om_sound
 * with still icons. The activity keeps the player, play button, animations and playState as public
 * fields because PlayToggleListener reads and changes them to pause and resume. The close button
 * stops the sound and finishes, and onDestroy stops and releases the player.
 */
package brinoria.tamilcalender;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PreferenceStore;
import app.callbacks.CalendarUtils;

public class audio_play extends AppCompatActivity {


    public MediaPlayer player;

    public Animation shakeAnimation;
    public Animation secondShakeAnimation;
    public Button closeButton;
    public Button playButton;
    /**
     * 0 means paused and any other value means playing; PlayToggleListener reads and changes this
     * value.
     */
    public int playState = 0;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the status bar and other OS-level chrome
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.audio_play);
        // Touches outside the window do not close the screen.
        setFinishOnTouchOutside(false);
        analytics = FirebaseAnalytics.getInstance(this);

        closeButton = (Button) findViewById(R.id.btn_close);
        playButton = (Button) findViewById(R.id.ply_but);

        Bundle extras = getIntent().getExtras();

        String filee;

        if (extras != null) {

            filee = extras.getString("filee");

        }
        PreferenceStore prefs = new PreferenceStore();


        ImageView ImageView1, ImageView2, ImageView3;
        ImageView1 = (ImageView) findViewById(R.id.ic_notifications);
        ImageView2 = (ImageView) findViewById(R.id.ic_notifications1);
        ImageView3 = (ImageView) findViewById(R.id.ic_notifications2);

        if (prefs.getInt2(audio_play.this, "sound_falggg") == 0) {
            player = MediaPlayer.create(this, R.raw.bell);
            ImageView1.setImageResource(R.drawable.ic_notifications);
            ImageView2.setImageResource(R.drawable.ic_notifications1);

            shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
            secondShakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
            ImageView1.startAnimation(shakeAnimation);

            // Delays the second icon's shake by 50 ms so the two icons move out of step.
            ImageView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageView2.startAnimation(secondShakeAnimation);
                }
            },50);
        } else {
            // In this branch the two animations stay null; PlayToggleListener only touches them
            // when the same preference reads 0.
            ImageView3.setImageResource(R.drawable.ic_hinduism);
            ImageView2.setImageResource(R.drawable.ic_no_entry_sign);
            player = MediaPlayer.create(this, R.raw.om_sound);
        }

        // Starts in the playing state: playState becomes 1 and the button shows the pause icon, so
        // the first tap on the play button pauses.
        playState++;
        player.start();
        player.setLooping(true);
        playButton.setBackgroundResource(R.drawable.ic_pause_black_24dp);

        playButton.setOnClickListener(new PlayToggleListener(this,prefs,ImageView1,ImageView2));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the sound
                player.stop();
                finish();
            }
        });
        CardView cardd = findViewById(R.id.carrdd);
        cardd.setCardBackgroundColor(CalendarUtils.getThemeColor(audio_play.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on exits through the close button and the back key alike, so both paths stop and
        // release the player.
        player.stop();
        player.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"TC_SOUNDS");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
