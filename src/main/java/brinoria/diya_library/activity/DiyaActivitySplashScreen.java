package brinoria.diya_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import g.b.c.i_2;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;

import p.c.a.c_2;
import p.c.a.n.v.k_2;

public class DiyaActivitySplashScreen extends i_2 {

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
            c_2.k(this).load_8("")
                    .placeholder(R.drawable.diya_app_logo)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(k_2.a).into(img_logo);

        }else {
            c_2.k(this).load_8("")
                    .placeholder(R.drawable.diya_logo_english)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(k_2.a).into(img_logo);
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run()
            {
                Intent intent = new Intent(DiyaActivitySplashScreen.this, DiyaMainPage.class);
                intent.putExtra("activity_from", "home");
                startActivity(intent);
                finish();
            }
        };

        handler.postDelayed(runnable, 1500);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
