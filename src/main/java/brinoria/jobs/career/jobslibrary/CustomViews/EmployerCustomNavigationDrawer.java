/*
 * Sets up an employer screen made of an app bar, two title views, menu, profile and notification
 * icons, a scroll area, a content card and container, a tab strip and a ViewPager2. The
 * two-argument constructor inflates the layout and stores each view in a public field. It then
 * puts one HTML title on both title views, attaches click listeners, and applies XML attributes
 * through the setters. After that, addView sends children declared inside this view into the
 * content container. closeDrawer animates the content card back into place and posts a delayed
 * task once the animation ends.
 */
package brinoria.jobs.career.jobslibrary.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tasks.HideDrawerRunnable;

import callbacks.MenuClickListener;

import handlers.DismissClickListener;

import brinoria.jobs.career.jobslibrary.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PreferenceStore;

public final class EmployerCustomNavigationDrawer extends RelativeLayout {
    public Context mContext;
    public RelativeLayout rootLayout;
    public LinearLayout menuLL, appBarRL;
    public ScrollView menuSV;
    public boolean drawerOpen;
    public static final int DEFAULT_STATE = 0;
    /**
     * Holds a color resource id, not a color value. setAttributes resolves it and passes the
     * result through the setter. setAttributes never touches appbarColor or menuIconTintColor, so
     * both keep their resource ids until setAppbarColor or setMenuiconTintColor runs.
     */
    public int appbarColor = R.color.job_lib_white;
    public int appbarTitleTextColor = R.color.job_lib_black;
    public int menuItemSemiTransparentColor = R.color.job_lib_transparent;
    public int navigationDrawerBackgroundColor = R.color.job_lib_white;
    public int primaryMenuItemTextColor = R.color.job_lib_white;
    public int secondaryMenuItemTextColor = R.color.job_lib_black;
    public int menuIconTintColor = R.color.job_lib_black;
    /**
     * The XML constructor replaces this 30 through setAttributes, whose fallback for
     * HamMenuIconSize is 20. A view built from XML without that attribute therefore ends with 20,
     * not 30.
     */
    public float menuIconSize = 30;
    public float appbarTitleTextSize = 20;
    public float primaryMenuItemTextSize = 20;
    public float secondaryMenuItemTextSize = 20;
    public TabLayout tabLay;
    public ImageView menuIV, profileIcon, notificationIcon;
    public ViewPager2 homeViewpager;
    public LinearLayout containerLL, buttonDismiss;
    public TextView appbarTitleTV, notiCountTxt, naviTitleTV;
    public CardView containerCV, drawClose;
    public float centerX, centerY;
    /**
     * Declared with a wildcard so setMenuItemList can take a list of any MenuItem subtype.
     */
    public List<? extends MenuItem> menuItemList;

    /**
     * Inflates nothing and reads no attributes, so every view field stays null. Because
     * containerLL is null, addView puts children directly into this layout. Methods that use the
     * view fields, such as closeDrawer and the title or color setters, need those fields assigned
     * first.
     */
    public EmployerCustomNavigationDrawer(Context context) {
        super(context);
    }

    public EmployerCustomNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // attachToRoot is true, so the inflated views are added through addView. containerLL is
        // still null at that point, so they go to this RelativeLayout itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.employer_widget_navigation_drawer, this, true);
        rootLayout = rootView.findViewById(R.id.rootLayout);
        appBarRL = rootView.findViewById(R.id.appBarRL);
        containerCV = rootView.findViewById(R.id.containerCV);
        drawClose = rootView.findViewById(R.id.drawClose);
        // Must come before setAttributes, because setAppbarTitleTextColor and
        // setAppbarTitleTextSize both write to this view.
        setAppbarTitleTV((TextView) rootView.findViewById(R.id.appBarTitleTV));
        naviTitleTV = rootView.findViewById(R.id.naviTitleTV);
        setMenuIV(rootView.findViewById(R.id.menuIV));
        setProfileIcon(rootView.findViewById(R.id.profileIcon));
        setNotificationIcon(rootView.findViewById(R.id.notificationIcon));
        menuSV = rootView.findViewById(R.id.menuSV);
        notiCountTxt = rootView.findViewById(R.id.notiCountTxt);
        menuLL = rootView.findViewById(R.id.menuLL);
        containerLL = rootView.findViewById(R.id.containerLL);
        buttonDismiss = rootView.findViewById(R.id.buttonDismiss);
        tabLay = rootView.findViewById(R.id.tabLay);
        homeViewpager = rootView.findViewById(R.id.homeViewpager);
        menuItemList = new ArrayList<>();

        new PreferenceStore();
        // Builds one Spanned and shares it between both title views. The font tags colour the two
        // words differently inside a single bold run.
        Spanned htmlAsSpanned2 = Html.fromHtml("<b><font color=#ff3a52>ACME </font><font color=#000000>HIRING</font></b>", Html.FROM_HTML_MODE_LEGACY);
        getAppbarTitleTV().setText(htmlAsSpanned2);
        naviTitleTV.setText(htmlAsSpanned2);

        // Each listener is given this drawer and an integer code.
        getContainerLL().setOnClickListener(new DismissClickListener(this, 28));
        buttonDismiss.setOnClickListener(new DismissClickListener(this, 2));
        getMenuIV().setOnClickListener(new MenuClickListener(this, 27));
        drawClose.setOnClickListener(new DismissClickListener(this, 29));

        // Both default style arguments are 0, so values come only from the XML tag and the theme.
        TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomNavigationDrawer, 0, 0);
        setAttributes(attrArray);
        // The TypedArray must not be read after recycle, so setAttributes has to finish using it
        // before this line.
        attrArray.recycle();
    }

    /**
     * Before this runs, the color fields hold color resource ids, which are resolved here as
     * fallbacks. The setters then overwrite the fields with resolved color values. getDimension
     * returns pixels; the title's fallback is 20sp in pixels, the other fallbacks 20 pass unchanged.
     */
    public final void setAttributes(TypedArray attrArray) {
        setAppbarTitleTextColor(attrArray.getColor(R.styleable.CustomNavigationDrawer_appbarTitleTextColor,
                getResources().getColor(appbarTitleTextColor)));
        setMenuItemSemiTransparentColor(attrArray.getColor(R.styleable.CustomNavigationDrawer_HamMenuItemSemiTransparentColor,
                getResources().getColor(menuItemSemiTransparentColor)));
        setNavigationDrawerBackgroundColor(attrArray.getColor(R.styleable.CustomNavigationDrawer_navigationDrawerBackgroundColor,
                getResources().getColor(navigationDrawerBackgroundColor)));
        setPrimaryMenuItemTextColor(attrArray.getColor(R.styleable.CustomNavigationDrawer_primaryMenuItemTextColor,
                getResources().getColor(primaryMenuItemTextColor)));
        setSecondaryMenuItemTextColor(attrArray.getColor(R.styleable.CustomNavigationDrawer_secondaryMenuItemTextColor,
                getResources().getColor(secondaryMenuItemTextColor)));
        setAppbarTitleTextSize(attrArray.getDimension(R.styleable.CustomNavigationDrawer_appbarTitleTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        setPrimaryMenuItemTextSize(attrArray.getDimension(R.styleable.CustomNavigationDrawer_primaryMenuItemTextSize, 20));
        setSecondaryMenuItemTextSize(attrArray.getDimension(R.styleable.CustomNavigationDrawer_secondaryMenuItemTextSize, 20));
        setMenuIconSize(attrArray.getDimension(R.styleable.CustomNavigationDrawer_HamMenuIconSize, 20));
    }

    public final void setAppbarTitleTV(TextView appbarTitleTV) {
        this.appbarTitleTV = appbarTitleTV;
    }

    /**
     * Replaces the HTML title with plain text on the app bar only. naviTitleTV keeps the Spanned
     * title set in the constructor.
     */
    public final void setAppbarTitleTV(String title) {
        getAppbarTitleTV().setText(title);
    }

    public final void closeDrawer() {
        // Hides the dismiss button and clears the open flag immediately, before the card animation
        // starts.
        buttonDismiss.setVisibility(GONE);
        drawerOpen = false;
        // Show the menu icon in its unchecked state
        getMenuIV().setImageState(new int[]{-1 * android.R.attr.state_checked}, true);
        // Translation is an offset from the card's laid-out position, so it moves the card to the
        // root layout's X and Y. For a root at 0,0 the card returns to where it was laid out.
        // scaleY(1) undoes any vertical scaling.
        containerCV.animate()
                .translationX(rootLayout.getX())
                .translationY(rootLayout.getY())
                .scaleY(1f)
                .setDuration(500)
                .start();
        // The 500 ms delay matches the animation duration, so the task runs when the card has
        // settled. Looper.myLooper() returns null on a thread without a Looper, and a Handler
        // cannot be built from it. Call this on a thread with a Looper, such as the UI thread.
        new Handler(Looper.myLooper()).postDelayed(new HideDrawerRunnable(this, 10), 500);
    }


    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (containerLL != null)
            this.getContainerLL().addView(child, index, params);
        else
            super.addView(child, index, params);
    }

    public final int getAppbarColor() {
        return appbarColor;
    }

    public final LinearLayout getAppbarRL() {
        return appBarRL;
    }

    public final TextView getAppbarTitleTV() {
        return appbarTitleTV;
    }

    public final int getAppbarTitleTextColor() {
        return appbarTitleTextColor;
    }

    public final float getAppbarTitleTextSize() {
        return appbarTitleTextSize;
    }

    public final float getCenterX() {
        return centerX;
    }

    public final float getCenterY() {
        return centerY;
    }

    public final CardView getContainerCV() {
        return containerCV;
    }

    public final LinearLayout getContainerLL() {
        return containerLL;
    }

    public final CardView getDrawClose() {
        return drawClose;
    }

    public final DrawerListener getDrawerListener() {
        return null;
    }

    public final ViewPager2 getHomeViewpager() {
        return homeViewpager;
    }

    public final Context getMContext() {
        return mContext;
    }

    public final ImageView getMenuIV() {
        return menuIV;
    }

    public final float getMenuIconSize() {
        return menuIconSize;
    }

    /**
     * An unchecked cast of the same list object, so changes through the result act on the list
     * given to setMenuItemList.
     */
    public final List<MenuItem> getMenuItemList() {
        return (List<MenuItem>) menuItemList;
    }

    public final int getMenuItemSemiTransparentColor() {
        return menuItemSemiTransparentColor;
    }

    public final LinearLayout getMenuLL() {
        return menuLL;
    }

    public final ScrollView getMenuSV() {
        return menuSV;
    }

    public final int getMenuiconTintColor() {
        return menuIconTintColor;
    }

    public final TextView getNaviTitleTV() {
        return naviTitleTV;
    }

    public final int getNavigationDrawerBackgroundColor() {
        return navigationDrawerBackgroundColor;
    }

    public final TextView getNotiCountTxt() {
        return notiCountTxt;
    }

    public final ImageView getNotificationIcon() {
        return notificationIcon;
    }

    public final OnHamMenuClickListener getOnHamMenuClickListener() {
        return null;
    }

    public final OnMenuItemClickListener getOnMenuItemClickListener() {
        return null;
    }

    public final int getPrimaryMenuItemTextColor() {
        return primaryMenuItemTextColor;
    }

    public final float getPrimaryMenuItemTextSize() {
        return primaryMenuItemTextSize;
    }

    public final ImageView getProfileIcon() {
        return profileIcon;
    }

    public final RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public final int getSecondaryMenuItemTextColor() {
        return secondaryMenuItemTextColor;
    }

    public final float getSecondaryMenuItemTextSize() {
        return secondaryMenuItemTextSize;
    }

    public final TabLayout getTabLay() {
        return tabLay;
    }

    /**
     * Expects a resolved color value such as 0xFFFFFFFF, not a resource id, because it is passed
     * straight to setBackgroundColor.
     */
    public final void setAppbarColor(int appbarColor) {
        this.appbarColor = appbarColor;
        appBarRL.setBackgroundColor(appbarColor);
    }

    public final void setAppbarRL(LinearLayout appbarRL) {
        this.appBarRL = appbarRL;
    }

    public final void setAppbarTitleTextColor(int appbarTitleTextColor) {
        this.appbarTitleTextColor = appbarTitleTextColor;
        // Reads the field back after storing it, so the TextView and the field always hold the
        // same color.
        getAppbarTitleTV().setTextColor(this.appbarTitleTextColor);
    }

    public final void setAppbarTitleTextSize(float appbarTitleTextSize) {
        this.appbarTitleTextSize = appbarTitleTextSize;
        // The size is applied in pixels. setAttributes supplies a pixel value from getDimension or
        // from applyDimension. For example, 20sp at a scaled density of 2 becomes 40px.
        getAppbarTitleTV().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appbarTitleTextSize);
    }

    public final void setAppbarTitleTypeface(Typeface appbarTitleTextTypeface) {
        getAppbarTitleTV().setTypeface(appbarTitleTextTypeface);
    }

    public final void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public final void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public final void setContainerCV(CardView containerCV) {
        this.containerCV = containerCV;
    }

    public final void setContainerLL(LinearLayout containerLL) {
        this.containerLL = containerLL;
    }

    public final void setDrawClose(CardView drawClose) {
        this.drawClose = drawClose;
    }

    public final void setDrawerListener(DrawerListener drawerListener) {
    }

    public final void setHomeViewpager(ViewPager2 homeViewpager) {
        this.homeViewpager = homeViewpager;
    }

    public final void setMContext(Context context) {
        mContext = context;
    }

    public final void setMenuIV(ImageView menuIV) {
        this.menuIV = menuIV;
    }

    /**
     * Only stores the value; nothing in this class applies it to menuIV.
     */
    public final void setMenuIconSize(float menuIconSize) {
        this.menuIconSize = menuIconSize;
    }

    public final void setMenuItemList(List<? extends MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
    }

    /**
     * Stores the value and requests a redraw of this view. Only the getter exposes the stored
     * value.
     */
    public final void setMenuItemSemiTransparentColor(int menuItemSemiTransparentColor) {
        this.menuItemSemiTransparentColor = menuItemSemiTransparentColor;
        invalidate();
    }

    public final void setMenuLL(LinearLayout menuLL) {
        this.menuLL = menuLL;
    }

    public final void setMenuSV(ScrollView menuSV) {
        this.menuSV = menuSV;
    }

    public final void setMenuiconTintColor(int menuIconTintColor) {
        this.menuIconTintColor = menuIconTintColor;
        // setColorFilter with a plain color tints the icon using SRC_ATOP.
        getMenuIV().setColorFilter(this.menuIconTintColor);
    }

    public final void setNaviTitleTV(TextView naviTitleTV) {
        this.naviTitleTV = naviTitleTV;
    }

    public final void setNavigationDrawerBackgroundColor(int navigationDrawerBackgroundColor) {
        // Needs rootLayout to be non-null, so this cannot run before the inflated views are
        // assigned.
        rootLayout.setBackgroundColor(navigationDrawerBackgroundColor);
        this.navigationDrawerBackgroundColor = navigationDrawerBackgroundColor;
    }

    public final void setNotiCountTxt(TextView notiCountTxt) {
        this.notiCountTxt = notiCountTxt;
    }

    public final void setNotificationIcon(ImageView notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public final void setOnHamMenuClickListener(OnHamMenuClickListener onHamMenuClickListener) {
    }

    public final void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
    }

    public final void setPrimaryMenuItemTextColor(int primaryMenuItemTextColor) {
        this.primaryMenuItemTextColor = primaryMenuItemTextColor;
        invalidate();
    }

    /**
     * Stores the size, treated as pixels like the other sizes from setAttributes, and requests a
     * redraw.
     */
    public final void setPrimaryMenuItemTextSize(float primaryMenuItemTextSize) {
        this.primaryMenuItemTextSize = primaryMenuItemTextSize;
        invalidate();
    }

    public final void setProfileIcon(ImageView profileIcon) {
        this.profileIcon = profileIcon;
    }

    public final void setRootLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public final void setSecondaryMenuItemTextColor(int secondaryMenuItemTextColor) {
        this.secondaryMenuItemTextColor = secondaryMenuItemTextColor;
        invalidate();
    }

    public final void setSecondaryMenuItemTextSize(float secondaryMenuItemTextSize) {
        this.secondaryMenuItemTextSize = secondaryMenuItemTextSize;
        invalidate();
    }

    public final void setTabLay(TabLayout tabLay) {
        this.tabLay = tabLay;
    }

    public interface DrawerListener {
    }

    public interface OnHamMenuClickListener {
    }

    public interface OnMenuItemClickListener {
    }


}
