/*
 * Runs a coin-toss screen: tapping the button plays a flip sound, starts a flip animation on the
 * coin image and alternates the head and tail pictures every 150 ms through a Handler. When that
 * animation ends, this activity's listener callback stops the alternation, plays a drop sound,
 * picks heads or tails at random and bounces the coin into place before the button accepts taps
 * again. The Handler, the alternating Runnable and both MediaPlayers are fields shared by the
 * click handler, the animation callback and onDestroy, which cancels the Runnable and releases the
 * players.
 */
package dorvovia;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.VectorEnabledTintResources;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.Random;

import brinoria.tamilcalender.R;

public class Toss_Activity extends AppCompatActivity implements Animation.AnimationListener {

    public ImageView coinImage;
    public Button flipButton;
    public Animation flipAnimation;
    public MediaPlayer flipPlayer, dropPlayer;
    public Handler handler;
    public Runnable cycleRunnable;
    public Random random = new Random();
    /**
     * Holds the last toss as 0 or 1, where 0 is shown as the head image.
     */
    public int coinResult;
    /**
     * Index 0 is head and 1 is tail; the alternating Runnable walks this array in that order.
     */
    public int[] coinImages = {R.drawable.head, R.drawable.tail};
    public PreferenceStore textProvider;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_toss);
        textProvider = new PreferenceStore();

        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle(new StringBuilder("").append(textProvider.getString(this, "fess_title")).toString());
        getSupportActionBar().setTitle(new StringBuilder("").append(textProvider.getString(this, "fess_title")).toString());

        CardView but_card = findViewById(R.id.but_card);
        but_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));

        coinImage = findViewById(R.id.iv_new1);
        LinearLayout ads = findViewById(R.id.ads);

        flipButton = findViewById(R.id.btn);
        flipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.test7);
        flipAnimation.setAnimationListener(this);
        flipPlayer = MediaPlayer.create(this, R.raw.coinflip);

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    flipPlayer.start();
                } catch (Exception e) {
                    System.out.println("player error:" + e);
                }

                // Blocks a second tap while flipping, since another tap would replace handler and
                // cycleRunnable and leave the first loop running after onAnimationEnd removes only
                // the newer one; onAnimationEnd makes it clickable again.
                flipButton.setClickable(false);

                coinImage.startAnimation(flipAnimation);
                // A fresh Handler per tap; onAnimationEnd uses this field, which is set because
                // the animation is only started from this click.
                handler = new Handler();
                // Cycles the coin faces while the flip animation runs
                cycleRunnable = new Runnable() {
                    public int index = 0;

                    @Override
                    public void run() {
                        coinImage.setImageResource(coinImages[index]);
                        index++;
                        // Wraps the index, so with two images the faces go head, tail, head, tail.
                        if (index > coinImages.length - 1) {
                            index = 0;
                        }
                        // Reposts itself, so the alternation repeats until removeCallbacks runs in
                        // onAnimationEnd or onDestroy.
                        handler.postDelayed(this, 150);
                    }
                };
                handler.postDelayed(cycleRunnable, 150);
            }

        });
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen at once instead of passing the key on.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The handler is still null if the button was never tapped.
        if (handler != null) {
            handler.removeCallbacks(cycleRunnable);
        }
        if (flipPlayer != null) {
            flipPlayer.release();
            flipPlayer = null;
        }
        if (dropPlayer != null) {
            dropPlayer.release();
            dropPlayer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Releases the previous toss's drop player before creating a new one, so players do not
        // pile up across tosses.
        if (dropPlayer != null) {
            dropPlayer.release();
        }
        dropPlayer = MediaPlayer.create(this, R.raw.coindrop);
        // Stops the alternation first, otherwise a pending tick could overwrite the result image
        // set below.
        handler.removeCallbacks(cycleRunnable);

        coinImage.clearAnimation();
        try {
            dropPlayer.start();
        } catch (Exception e) {
            System.out.println("player2 Exception" + e);
        }

        // Returns 0 or 1 with equal chance.
        coinResult = random.nextInt(2);

        if (coinResult == 0) {
            coinImage.setImageResource(R.drawable.head);
        } else {
            coinImage.setImageResource(R.drawable.tail);
        }

        // Moves the coin from 100 pixels above its layout position back down to it, bouncing over
        // 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(coinImage, "translationY", -100f, 0f);
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        animator.setRepeatCount(0);
        animator.start();
        flipButton.setClickable(true);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the activity.
            case android.R.id.home:

                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
