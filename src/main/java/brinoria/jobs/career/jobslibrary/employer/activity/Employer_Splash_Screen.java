/*
 * Shows the employer splash screen with the same app name and trust texts as the redirect
 * activity, each taken from preferences when non-empty. It also shows a stored employer logo when
 * there is one, then runs EmployerSplashNext after 4.5 seconds. Back presses are consumed by an
 * enabled BackPressCallback, and the ACTIVITY_REFRESH flag is reset to false on every launch.
 * onDestroy removes the activity from AppRegistry and clears the handler's pending callbacks, so
 * the delayed step cannot run after the activity is destroyed.
 */
package brinoria.jobs.career.jobslibrary.employer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import databinding.ActivityEmployerSplashScreenBinding;

import java.util.HashMap;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;

import registry.AppRegistry;

public final class Employer_Splash_Screen extends AppCompatActivity {

    public static final int NO_VALUE = 0;
    /**
     * Created enabled, so it takes every back press once it is registered.
     */
    public final BackPressCallback backPressCallback = new BackPressCallback(true);
    public ActivityEmployerSplashScreenBinding binding;
    /**
     * Null until onCreate runs, which is why onDestroy checks it.
     */
    private Handler splashHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppRegistry.activities.add(this);
        // Registered with this activity as lifecycle owner, so it is active only while the
        // activity is started and is dropped on destroy.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        binding = ActivityEmployerSplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        HashMap<String, Object> themDto = new HashMap<>();
        // The stored value replaces this default only when it is non-empty.
        themDto.put("appname", "<b><font color=#ff3a52>NOVA </font><font color=#000000>HIRE</font></b>");

        if (new PreferenceStore().getString(this, "home_title").length() > 0) {
            themDto.put("appname", new PreferenceStore().getString(this, "home_title"));
        }

        themDto.put("apptrust", "<span style='color:#373B7A'><small>TRUSTED BY</small><br><big>40<sup style='font-size:15px'><small>+</small></sup></big></span> <span style='color:#0C8CC0'><small>LAKHS EMPLOYEES</small> | </span><span style='color:#373B7A'><big>80<sup style='font-size:15px'><small>+</small></sup></big></span><span style='color:#373B7A'><small>K </small></span> <span style='color:#D23D41'><small>EMPLOYERS</small> </span>");

        if (new PreferenceStore().getString(this, "apptrust").length() > 0) {
            themDto.put("apptrust", new PreferenceStore().getString(this, "apptrust"));
        }

        binding.setDetails(themDto);

        // Loads the stored employer logo, bypassing the caches.
        if (new PreferenceStore().getString(this, "employer_logo").length() > 0) {
            // The placeholder shows while loading, and with both caches skipped each launch loads
            // the logo again. With no stored logo, the image from the layout stays.
            Glide.with(this).load(new PreferenceStore().getString(this, "employer_logo")).placeholder(R.drawable.employer_logo_img).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.employerLogo);
        }

        // Written as false each time the splash opens.
        new PreferenceStore().putBoolean(this, "ACTIVITY_REFRESH", false);

        Looper looper = Looper.myLooper();
        // The delayed step runs on the looper of the thread calling onCreate, which is the main
        // thread. It is removed in onDestroy.
        splashHandler = new Handler(looper);
        // 4500 ms after onCreate the EmployerSplashNext runnable runs, unless onDestroy has
        // removed it first.
        splashHandler.postDelayed(new EmployerSplashNext(this), 4500);

    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppRegistry.activities.remove(this);
        if (splashHandler != null) {
            // A null token removes every pending callback and message on this handler.
            splashHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // As in the redirect activity, nothing saved by the superclass survives recreation.
        outState.clear();
    }
}
