/*
 * Full-screen activity that plays a looping sound and lets the user close the screen. onCreate
 * inflates the layout and builds the view binding from its required child views. It then reads the
 * sound_falggg preference: 0 selects the bell sound with shaking bell icons, and any other value
 * selects the om sound on a different card background. The MediaPlayer starts looping at once; the
 * back-press callback stops it and onDestroy stops and releases it. closeScreen either restarts at
 * SplashScreen or just finishes, depending on where the activity was opened from.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import handlers.ActivityClickListener;

import kotlin.jvm.internal.Intrinsics;

import listeners.PrefsClickListener;

import app.callbacks.PreferenceStore;

import tasks.ActivityTask;

import views.ViewFinder;

import databinding.AudioPlayBinding;

public final class AudioPlay extends AppCompatActivity {

    /**
     * Set in onCreate and used there once, to log the screen_view event.
     */
    public FirebaseAnalytics analytics;
    public AudioPlayBinding binding;
    /**
     * Assigned in both branches of onCreate; the back callback and onDestroy both expect it set
     * and throw UninitializedPropertyAccessException if it is not.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Both are loaded from R.anim.shake only in the bell branch, so they stay null when the om
     * sound is chosen.
     */
    public Animation shakeAnimationFirst;
    public Animation shakeAnimationSecond;
    /**
     * Incremented once in onCreate, from 0 to 1.
     */
    public int clickCount;
    /**
     * Passed as the mode to getSharedPreferences, where 0 is Context.MODE_PRIVATE.
     */
    public static final int ZERO = 0;

    /**
     * Enabled from creation, so back presses come here instead of the default finish; the player
     * is stopped before closeScreen so the sound ends when the screen closes.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            AudioPlay play = AudioPlay.this;
            MediaPlayer player = play.mediaPlayer;
            if (player == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            player.stop();
            play.closeScreen();
        }
    };


    /**
     * Returns the binding, or throws UninitializedPropertyAccessException if called before
     * onCreate assigns it.
     */
    public final AudioPlayBinding getBinding() {
        AudioPlayBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return currentBinding;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested for both the platform and AppCompat windows. Both requests must come before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated without a parent, so the root is attached to the window only by setContentView
        // below.
        View view = this.getLayoutInflater().inflate(R.layout.audio_play, null, false);
        AudioPlayBinding inflated = null;
        // missingId is advanced before each lookup, so when a lookup fails it names the first view
        // not found; for example, if btn_close and cardlay exist but carrdd does not, missingId
        // ends as R.id.carrdd.
        int missingId = R.id.btn_close;
        Button btnClose = (Button) ViewFinder.findChildViewById(R.id.btn_close, view);
        if (btnClose != null) {
            missingId = R.id.cardlay;
            LinearLayout cardLay = (LinearLayout) ViewFinder.findChildViewById(R.id.cardlay, view);
            if (cardLay != null) {
                missingId = R.id.carrdd;
                CardView card = (CardView) ViewFinder.findChildViewById(R.id.carrdd, view);
                if (card != null) {
                    // The layout root is cast to RelativeLayout and passed to the binding twice,
                    // once as the root view and once as a layout field.
                    RelativeLayout root = (RelativeLayout) view;
                    missingId = R.id.ic_notifications;
                    ImageView icNotifications = (ImageView) ViewFinder.findChildViewById(R.id.ic_notifications, view);
                    if (icNotifications != null) {
                        missingId = R.id.ic_notifications1;
                        ImageView icNotifications1 = (ImageView) ViewFinder.findChildViewById(R.id.ic_notifications1, view);
                        if (icNotifications1 != null) {
                            missingId = R.id.ic_notifications2;
                            ImageView icNotifications2 = (ImageView) ViewFinder.findChildViewById(R.id.ic_notifications2, view);
                            if (icNotifications2 != null) {
                                missingId = R.id.ply_but;
                                Button plyBut = (Button) ViewFinder.findChildViewById(R.id.ply_but, view);
                                if (plyBut != null) {
                                    inflated = new AudioPlayBinding(root, btnClose, cardLay, card, root, icNotifications,
                                            icNotifications1, icNotifications2, plyBut);
                                }
                            }
                        }
                    }
                }
            }
        }

        // a required child view is absent from the inflated layout
        if (inflated == null) {
            // getResourceName turns the recorded id into its package:type/name form for the
            // exception message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        this.binding = inflated;
        this.setContentView(this.getBinding().rootView);
        // Touches outside the window do not finish the activity.
        this.setFinishOnTouchOutside(false);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = this.getIntent().getExtras();
        if (bundle1 != null) {
            bundle1.getString("filee");
        }

        PreferenceStore prefsHelper = new PreferenceStore();
        MediaPlayer player;
        // A value of 0 takes the bell branch; any other value takes the om sound branch.
        if (prefsHelper.getInt(this, "sound_falggg") == 0) {
            player = MediaPlayer.create(this, R.raw.bell);
            Intrinsics.checkNotNullExpressionValue(player, "create(this@AudioPlay, R.raw.bell)");
            this.mediaPlayer = player;
            this.getBinding().icNotifications.setImageResource(R.drawable.ic_notifications);
            this.getBinding().icNotifications1.setImageResource(R.drawable.ic_notifications1);
            this.shakeAnimationFirst = AnimationUtils.loadAnimation(this, R.anim.shake);
            this.shakeAnimationSecond = AnimationUtils.loadAnimation(this, R.anim.shake);
            // Only the first icon starts shaking here; an ActivityTask is posted on
            // icNotifications1 to run after 50 ms.
            this.getBinding().icNotifications.startAnimation(this.shakeAnimationFirst);
            this.getBinding().icNotifications1.postDelayed((new ActivityTask(this)), 50L);
        } else {
            // The om branch changes the card background and leaves the icon images and animations
            // unset.
            this.getBinding().cardlay.setBackgroundResource(R.drawable.tcnew_omsoundimg);
            player = MediaPlayer.create(this, R.raw.om_sound);
            Intrinsics.checkNotNullExpressionValue(player, "create(this@AudioPlay, R.raw.om_sound)");
            this.mediaPlayer = player;
        }

        this.clickCount = this.clickCount + 1;
        MediaPlayer current = this.mediaPlayer;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
            throw null;
        }

        // Playback begins on entry, and setLooping below keeps it repeating until it is stopped.
        current.start();
        current = this.mediaPlayer;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
            throw null;
        }

        current.setLooping(true);
        // The button starts with the pause image because the sound is already playing.
        this.getBinding().plyBut.setBackgroundResource(R.drawable.tcnew_bell_pausebtn);
        // The listener gets this activity and the same PreferenceStore that chose the sound.
        this.getBinding().plyBut.setOnClickListener((new PrefsClickListener(this, prefsHelper)));
        this.getBinding().btnClose.setOnClickListener((new ActivityClickListener(this)));
        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle.
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        // Logs a screen_view event with TC_SOUNDS as the screen name and AudioPlay as the screen
        // class.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_SOUNDS");
        bundle.putString("screen_class", "AudioPlay");
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        // checkNotNull throws if getInstance gave back null.
        Intrinsics.checkNotNull(firebaseAnalytics);
        firebaseAnalytics.logEvent("screen_view", bundle);

    }

    public final void closeScreen() {
        SharedPreferences sp = this.getSharedPreferences("pref", ZERO);
        Intrinsics.checkNotNullExpressionValue(sp, "context!!.getSharedPrefe…xt.MODE_PRIVATE\n        )");
        // An absent activity_open_from key yields the empty string, which falls to the plain
        // finish branch.
        String openFrom = sp.getString("activity_open_from", "");
        Intrinsics.checkNotNull(openFrom);
        // From a shortcut, SplashScreen is started with NEW_TASK and CLEAR_TOP and finishAffinity
        // closes this activity and those below it with the same affinity; otherwise finish closes
        // only this screen.
        if (Intrinsics.areEqual(openFrom, "shortcut")) {
            Intent intent = new Intent(this, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finishAffinity();
        } else {
            this.finish();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaPlayer player = this.mediaPlayer;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
            throw null;
        }

        // Stop comes before release; after a back press, the player is stopped a second time here
        // before it is released.
        player.stop();
        player.release();
    }

}
