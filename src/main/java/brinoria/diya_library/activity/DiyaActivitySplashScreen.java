/*
 * Shows a logo for 1.5 seconds, then opens DiyaMainPage with activity_from set to "home" and
 * closes itself. A trimmed USER_LANGUAGE of "2" shows diya_app_logo as Glide's placeholder, and
 * any other value shows diya_logo_english. onDestroy removes the pending runnable, so leaving the
 * splash early does not open the main page later.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DiyaActivitySplashScreen extends AppCompatActivity {

    public Handler handler;
    public Runnable runnable;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_splash_screen);

        ImageView img_logo = findViewById(R.id.image_logo);

        System.out.println("==== language : "+diyaSharedPreference.getString(DiyaActivitySplashScreen.this, "USER_LANGUAGE"));

        if(diyaSharedPreference.getString(DiyaActivitySplashScreen.this, "USER_LANGUAGE").trim().equals("2")){
            Glide.with(this).load("")
                    .placeholder(R.drawable.diya_app_logo)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(img_logo);

        }else {
            Glide.with(this).load("")
                    .placeholder(R.drawable.diya_logo_english)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(img_logo);
        }
        // A Handler created with no arguments uses the current thread's looper, here the main
        // thread, so the runnable runs on the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run()
            {
                Intent intent = new Intent(DiyaActivitySplashScreen.this, DiyaMainPage.class);
                intent.putExtra("activity_from", "home");
                startActivity(intent);
                // Finishing takes the splash off the back stack, so pressing back on the main page
                // does not return here.
                finish();
            }
        };

        handler.postDelayed(runnable, 1500);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a destroyed splash from still opening the main page when the
        // 1500 ms delay ends.
        handler.removeCallbacks(runnable);
    }
}
