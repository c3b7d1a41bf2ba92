package brinoria.tamilcalender;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import b.ImageClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import hp.PrefsStore;

import j.a_2;
import j.j_2;

import q3.ImageSelectListener;

/**
 * Lets the user choose between the "new" and "old" opening screen, stored under the
 * "open_screen_type" preference.
 */
public final class Screen_Change_Activity extends j_2 {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public PrefsStore sharedPreference;
    public FirebaseAnalytics firebaseAnalytics;

    public static final int ZERO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_change);
        this.sharedPreference = new PrefsStore();
        this.toolbar = (Toolbar) findViewById(R.id.app_bar);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        this.w0(toolbar);
        a_2 actionBar = this.u0();
        actionBar.m(true);
        actionBar = this.u0();
        actionBar.n(true);
        Toolbar titleBar = this.toolbar;
        titleBar.setTitle("New Theme / Old Theme");
        actionBar = this.u0();
        actionBar.t("New Theme / Old Theme");
        titleBar = this.toolbar;
        titleBar.setBackgroundColor(CommonUtils.getThemeColor(Screen_Change_Activity.this));
        LinearLayout barLayout = this.appBarLayout;
        barLayout.setBackgroundColor(CommonUtils.getThemeColor(Screen_Change_Activity.this));
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // An empty value defaults to "new" before the images are chosen, so the first visit shows
        // "new" as selected. This must run before the check below. Otherwise neither branch
        // matches and both images keep their layout defaults.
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
        // The two drawables are swapped between image1 and image2 so the marker follows the stored
        // choice. A value other than "new" or "old" leaves the layout images as they are.
        if (this.getSharedPreference().getString(Screen_Change_Activity.this, "open_screen_type").equals("new")) {
            image1.setImageResource(R.drawable.screen_img_selcet1);
            image2.setImageResource(R.drawable.screen_img_selcet2);
        } else if (this.getSharedPreference().getString(Screen_Change_Activity.this, "open_screen_type").equals("old")) {
            image1.setImageResource(R.drawable.screen_img_selcet2);
            image2.setImageResource(R.drawable.screen_img_selcet1);
        }

        // Each frame gets its own listener type, and both listeners receive both images.
        View.OnClickListener listener = new ImageSelectListener(this, image1, image2);
        layout1.setOnClickListener(listener);
        listener = new ImageClickListener(this, image1, image2);
        layout2.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back. The call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen_view event is logged on every resume, so coming back to this screen counts
        // again.
        Bundle bundle = f.BundleFactory.create("screen_name", "TC_Screen_Change_Activity", "screen_class", "Screen_Change_Activity");
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * The same string is sent as item_id, item_name and content_type.
     */
    public final void logSelectContent(String contentType) {
        Bundle bundle = f.BundleFactory.create("item_id", contentType, "item_name", contentType);
        bundle.putString("content_type", contentType);
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        analytics.logEvent("select_content", bundle);
    }

    public final PrefsStore getSharedPreference() {
        return this.sharedPreference;
    }
}
