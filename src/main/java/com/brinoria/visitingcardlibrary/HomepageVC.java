package com.brinoria.visitingcardlibrary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import visitingcard.R;
import visitingcard.ShowCardTask;

import events.HideCardListener;

import handlers.AddImageHandler;
import n8.BackClickListener;

import java.io.File;

public final class HomepageVC extends AppCompatActivity {
    public ImageView backButton;
    public ImageView addButton;
    public ImageView viewCard,savedCard;
    public ImageView showSampleCard;
    public RelativeLayout showCardLayout,shareCardLayout;
    public Handler handler;
    public ShowCardTask autoHideTask;
    public static final int startIndex = 0;


    @Override
    public void onBackPressed() {
        // Without this check, handler would be null here whenever no generated card existed.
        if(autoHideTask!=null){
            handler.removeCallbacks(autoHideTask);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_vc);

        backButton=findViewById(R.id.imageback);
        addButton=findViewById(R.id.addimage);
        viewCard=findViewById(R.id.viewcard);
        savedCard=findViewById(R.id.savedcard);
        showSampleCard=findViewById(R.id.showsamplecard);
        showCardLayout=findViewById(R.id.showcardlay);
        shareCardLayout=findViewById(R.id.sharecardlay);

        backButton.setOnClickListener(new BackClickListener(this, 11));
        addButton.setOnClickListener(new AddImageHandler(this, 10));

        // Starts hidden on every launch, whether or not a generated card exists.
        showCardLayout.setVisibility(View.GONE);
        File genaretedCard = new File(this.getFilesDir(),  "autogenerate");
        // The full path is <filesDir>/autogenerate/vcard_auto_generate.png; isFile() is false if
        // either the folder or the file is missing.
        String genarated = genaretedCard.getAbsolutePath() + "/vcard_auto_generate.png";
        // When an auto-generated card exists, run the delayed task after 5 seconds
        if (new File(genarated).isFile()) {
            // onCreate runs on the main thread, so this is the main looper and the task will run
            // on the UI thread.
            Looper myLooper = Looper.myLooper();
            handler = new Handler(myLooper);
            autoHideTask = new ShowCardTask(this, 5);
            handler.postDelayed(autoHideTask, 5000);

        }

        showCardLayout.setOnClickListener(new HideCardListener(this, 8));
        shareCardLayout.setOnClickListener(new callbacks.ShareLayoutCallback(this, 11));

        viewCard.setOnClickListener(new callbacks.ViewCardCallback(this, 7));
        savedCard.setOnClickListener(new clicks.SavedCardClick(this, 10));
    }

    @Override
    protected void onDestroy() {
        if(autoHideTask!=null){
            handler.removeCallbacks(autoHideTask);
        }
        super.onDestroy();
    }

}
