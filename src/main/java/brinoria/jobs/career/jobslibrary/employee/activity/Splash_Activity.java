package brinoria.jobs.career.jobslibrary.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import views.ViewFinder;

import brinoria.jobs.career.jobslibrary.R;

import java.util.Objects;

import common.JobsUtils;

/**
 * Splash screen that opens MainActivity one second after creation, then closes, and ignores back
 * presses while it shows.
 */
public final class Splash_Activity extends AppCompatActivity {

    public final SplashBackCallback backCallback = new SplashBackCallback(true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in the shared open-activity list; onDestroy removes it again, so keep the two
        // calls paired.
        JobsUtils.openActivities.add(this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        View view = getLayoutInflater().inflate(R.layout.new_app_lunch_screen, null, false);
        int brinoriaName = R.id.brinoria_name;
        // The view is only checked for presence, not kept, so a layout without brinoria_name fails
        // at once with its resource name.
        if (ViewFinder.findChildViewById(brinoriaName, view) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(brinoriaName)));
        }
        setContentView((LinearLayout) view);
        // The delay is 1000 ms on the current thread's looper; requireNonNull throws if the
        // calling thread has no looper.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }, 1000);
    }

    public static final class SplashBackCallback extends OnBackPressedCallback {

        public SplashBackCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public void handleOnBackPressed() {
            // Back presses are ignored on the splash screen.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JobsUtils.openActivities.remove(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle out) {
        super.onSaveInstanceState(out);
        // Cleared after super so nothing, not even view state, is restored when the activity is
        // recreated.
        out.clear();
    }
}
