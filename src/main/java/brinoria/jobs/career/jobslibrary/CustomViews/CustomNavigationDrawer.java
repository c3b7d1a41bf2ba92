/*
 * Inflates the home layout into itself and keeps each named view in a public final field, so the
 * owning screen can wire the tabs, the pager and the menu rows directly. Apart from the title text
 * and the menu button, it sets no listeners. The drawer is just a ScrollView that is shown or
 * hidden without animation, and isDrawerOpen records which state it is in.
 */
package brinoria.jobs.career.jobslibrary.CustomViews;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The employee home's frame: an app bar (menu, filter, bell with its count, profile), the tabs
 * and their pager, and the drawer menu that the menu button opens over them.
 */
public final class CustomNavigationDrawer extends RelativeLayout {
    /**
     * openDrawer sets this to true and closeDrawer to false. A visibility change made directly on
     * menuSV does not update it, so open and close through these methods.
     */
    public boolean isDrawerOpen;
    public final ScrollView menuSV;
    /**
     * Each field comes from findViewById after the inflate. An id missing from the layout leaves
     * its field null, and because the field is final it cannot be set later.
     */
    public final ImageView menuIV, profileIcon, notificationIcon, jobFilterImage, navProfileIcon;
    public final TextView appbarTitleTV, naviTitleTV, notiCountTxt;
    public final TabLayout tabLay;
    public final ViewPager2 homeViewpager;
    /**
     * There is one view per drawer row, and none of them gets a listener here; the screen that
     * owns this layout sets their clicks.
     */
    public final View navHome, navProfile, navNotification, navSaveNotification, navSearchJobId, navGovJob, navJobHint,
            navTestimonial, navSettings, navFeedback, navShare, navRate, navRemoveAds, navHowToUse, navHowToSpeak,
            navBrinoriaApps, navFacebook, navInsta, navTelegram, navTerms, navPrivacy, navShowLog, navAppExit;

    /**
     * Only the constructor that layout inflation calls is defined; there is no constructor for
     * building this view in code alone.
     */
    public CustomNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated views become children of this layout, which
        // is why the findViewById calls below, which search this view, find them.
        LayoutInflater.from(context).inflate(R.layout.jobs_libs_widget_navigation_drawer, this, true);
        menuSV = findViewById(R.id.menuSV);
        menuIV = findViewById(R.id.menuIV);
        profileIcon = findViewById(R.id.profileIcon);
        notificationIcon = findViewById(R.id.notificationIcon);
        jobFilterImage = findViewById(R.id.jobFilterImage);
        navProfileIcon = findViewById(R.id.navProfileIcon);
        appbarTitleTV = findViewById(R.id.appBarTitleTV);
        naviTitleTV = findViewById(R.id.naviTitleTV);
        notiCountTxt = findViewById(R.id.notiCountTxt);
        tabLay = findViewById(R.id.tabLay);
        homeViewpager = findViewById(R.id.homeViewpager);
        navHome = findViewById(R.id.navHome);
        navProfile = findViewById(R.id.navProfile);
        navNotification = findViewById(R.id.navNotification);
        navSaveNotification = findViewById(R.id.navSaveNotification);
        navSearchJobId = findViewById(R.id.navSearchJobId);
        navGovJob = findViewById(R.id.navGovJob);
        navJobHint = findViewById(R.id.navJobHint);
        navTestimonial = findViewById(R.id.navTestimonial);
        navSettings = findViewById(R.id.navSettings);
        navFeedback = findViewById(R.id.navFeedback);
        navShare = findViewById(R.id.navShare);
        navRate = findViewById(R.id.navRate);
        navRemoveAds = findViewById(R.id.navRemoveAds);
        navHowToUse = findViewById(R.id.navHowToUse);
        navHowToSpeak = findViewById(R.id.navHowToSpeak);
        navBrinoriaApps = findViewById(R.id.navBrinoriaApps);
        navFacebook = findViewById(R.id.navFacebook);
        navInsta = findViewById(R.id.navInsta);
        navTelegram = findViewById(R.id.navTelegram);
        navTerms = findViewById(R.id.navTerms);
        navPrivacy = findViewById(R.id.navPrivacy);
        navShowLog = findViewById(R.id.navShowLog);
        navAppExit = findViewById(R.id.navAppExit);
        // The title is built once and shared by the app bar and the drawer heading: both words are
        // bold, each in its own colour. FROM_HTML_MODE_LEGACY needs API 24 or later.
        CharSequence title = Html.fromHtml("<b><font color=#ff3a52>BRINORIA </font><font color=#000000>JOBS</font></b>", Html.FROM_HTML_MODE_LEGACY);
        appbarTitleTV.setText(title);
        naviTitleTV.setText(title);
        // This is the drawer's only built-in listener. The menu button opens the drawer, but
        // nothing here closes it, so the owning screen must call closeDrawer.
        menuIV.setOnClickListener(v -> openDrawer());
    }

    public void openDrawer() {
        menuSV.setVisibility(View.VISIBLE);
        isDrawerOpen = true;
    }

    public void closeDrawer() {
        // GONE rather than INVISIBLE, so the closed menu takes up no layout space.
        menuSV.setVisibility(View.GONE);
        isDrawerOpen = false;
    }
}
