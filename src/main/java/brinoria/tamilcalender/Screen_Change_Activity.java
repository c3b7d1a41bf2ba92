/*
 * Lets the user choose between a new and an old opening screen, stored under the preference
 * open_screen_type as "new" or "old". onCreate sets up a themed toolbar with an up button and
 * turns an empty stored value into "new". It then shows the current choice by swapping two
 * drawables between two images. A tap on either frame writes its value, swaps the images and logs
 * a Firebase select_content event through logSelectContent; onResume logs a screen_view event.
 */
package brinoria.tamilcalender;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

public final class Screen_Change_Activity extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * Read and written only through getSharedPreference, always with this activity as context.
     */
    public PreferenceStore sharedPreference;
    /**
     * Created in onCreate and used by onResume and logSelectContent, both of which run after
     * onCreate.
     */
    public FirebaseAnalytics firebaseAnalytics;

    public static final int ZERO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_change);
        this.sharedPreference = new PreferenceStore();
        this.toolbar = (Toolbar) findViewById(R.id.app_bar);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar returns the toolbar's action bar only because setSupportActionBar
        // ran just above. The same title is then set on both the toolbar and the action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        Toolbar titleBar = this.toolbar;
        titleBar.setTitle("New Theme / Old Theme");
        actionBar = this.getSupportActionBar();
        actionBar.setTitle("New Theme / Old Theme");
        titleBar = this.toolbar;
        // The theme colour from CalendarUtils is applied to both the toolbar and the app bar
        // layout around it.
        titleBar.setBackgroundColor(CalendarUtils.getThemeColor(Screen_Change_Activity.this));
        LinearLayout barLayout = this.appBarLayout;
        barLayout.setBackgroundColor(CalendarUtils.getThemeColor(Screen_Change_Activity.this));
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // An empty stored value becomes "new", so the first visit shows the first picture as
        // chosen.
        if (this.getSharedPreference().getString(Screen_Change_Activity.this, "open_screen_type").equals("")) {
            this.getSharedPreference().putString(Screen_Change_Activity.this, "open_screen_type", "new");
        }

        View lay1View = this.findViewById(R.id.lay1);
        FrameLayout layout1 = (FrameLayout) lay1View;
        View lay2View = this.findViewById(R.id.lay2);
        FrameLayout layout2 = (FrameLayout) lay2View;
        View img1View = this.findViewById(R.id.img1);
        ImageView image1 = (ImageView) img1View;
        View img2View = this.findViewById(R.id.img2);
        ImageView image2 = (ImageView) img2View;
        // screen_img_selcet1 marks the chosen picture: "new" gives it to image1 and "old" to
        // image2. Any other stored value leaves the images as the layout set them.
        if (this.getSharedPreference().getString(Screen_Change_Activity.this, "open_screen_type").equals("new")) {
            image1.setImageResource(R.drawable.screen_img_selcet1);
            image2.setImageResource(R.drawable.screen_img_selcet2);
        } else if (this.getSharedPreference().getString(Screen_Change_Activity.this, "open_screen_type").equals("old")) {
            image1.setImageResource(R.drawable.screen_img_selcet2);
            image2.setImageResource(R.drawable.screen_img_selcet1);
        }

        // Each frame gets its own listener type, and both listeners receive both images.
        // The first picture chooses the new open screen and the second the old one; the chosen
        // one shows the selected mark.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreference().putString(Screen_Change_Activity.this, "open_screen_type", "new");
                image1.setImageResource(R.drawable.screen_img_selcet1);
                image2.setImageResource(R.drawable.screen_img_selcet2);
                logSelectContent("new");
            }
        };
        layout1.setOnClickListener(listener);
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreference().putString(Screen_Change_Activity.this, "open_screen_type", "old");
                image1.setImageResource(R.drawable.screen_img_selcet2);
                image2.setImageResource(R.drawable.screen_img_selcet1);
                logSelectContent("old");
            }
        };
        layout2.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and super is still called for every item, home included.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view with a fixed screen_name and screen_class on each resume, so every
        // return to this screen is logged again.
        Bundle bundle = StringUtils.newBundle("screen_name", "TC_Screen_Change_Activity");
        bundle.putString("screen_class", "Screen_Change_Activity");
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * The choice string fills item_id, item_name and content_type alike; picking the second frame
     * logs all three as "old".
     */
    public final void logSelectContent(String contentType) {
        Bundle bundle = StringUtils.newBundle("item_id", contentType);
        bundle.putString("item_name", contentType);
        bundle.putString("content_type", contentType);
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Accessor that the click listeners and onCreate use for every preference read and write.
     */
    public final PreferenceStore getSharedPreference() {
        return this.sharedPreference;
    }
}
