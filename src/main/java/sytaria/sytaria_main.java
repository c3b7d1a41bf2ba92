/*
 * Shows a listing for the type stored under "sytaria_type", switching between a post list and a
 * profile view and fitting the toolbar menu to that type's registration status. onCreate prepares
 * the sytaria_saved table, the title and the tabs, and loads the post list while the type is
 * unregistered. onResume reveals the tabs and jumps to the profile tab the first time it finds
 * registration complete. frag_set swaps the fragment in R.id.container and toggles the filter, fav
 * and call items through the menu reference that onCreateOptionsMenu stores and onResume also
 * uses. showInfoDialog builds either the registration page in a web view or the help-line dialog,
 * and the menu items lead to registration, filtering, the second list screen or these dialogs.
 */
package sytaria;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.NoticeBuilder;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.listeners2.ProfileFragment;
import app.listeners2.SytariaPostListFragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

/**
 * Listing screen whose layout and menu depend on a per-type registration flag: the preference key
 * is "sytaria_reg_comp_status" plus the stored "sytaria_type", so with type "X" the key is
 * "sytaria_reg_comp_statusX" and only the exact value "Registration complete" counts as
 * registered.
 */
public class sytaria_main extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and outlives this one; each onCreate replaces it
     * with a new empty list.
     */
    public static ArrayList<HashMap<String, Object>> items;
    /**
     * Static; the profile branch of frag_set resets it to 0.
     */
    public static int mode;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public FrameLayout container;
    /**
     * Null until onCreateOptionsMenu runs; frag_set and onResume check it and skip their item
     * changes while it is null.
     */
    public Menu menu;
    /**
     * Both start at 0 per instance and are set to 1 once: regPromptShown when onCreate loads the
     * unregistered post list, and tabsShown when onResume first finds registration complete, so
     * later resumes keep whatever tab the user chose.
     */
    public int regPromptShown = 0, tabsShown = 0;
    public TabLayout tabLayout;
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Opened and closed again in onCreate only to create the table; onDestroy closes it if it is
     * still open.
     */
    public SQLiteDatabase database;

    public void frag_set(int position) {
        // Clears plain child views of the container before the fragments are swapped in.
        container.removeAllViews();
        // Any exception from the transactions or the menu lookups is printed and swallowed, so a
        // failure before the menu update leaves the menu as it was.
        try {
            if (position == 0) {
                Fragment usersFragment = new SytariaPostListFragment();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction fragmentManager = manager.beginTransaction();
                // Removes whatever fragment sits in the container in its own transaction, then
                // adds the new list in a second one, tagged with its toString.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                fragmentManager.remove(fragment);
                fragmentManager.commit();

                FragmentManager manager_1 = getSupportFragmentManager();
                FragmentTransaction fragmentManager_1 = manager_1.beginTransaction();
                String name_s = usersFragment.toString();
                fragmentManager_1.replace(R.id.container, usersFragment, name_s);
                fragmentManager_1.commit();

                // With no menu yet the fragment still loads, and onCreateOptionsMenu later sets
                // visibility from the registration status instead.
                if (menu == null) {
                    return;
                }
                MenuItem action_filter = menu.findItem(brinoria.tamilcalender.R.id.action_filter);
                MenuItem action_fav = menu.findItem(brinoria.tamilcalender.R.id.action_fav);
                MenuItem action_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
                // Post list: filter and fav apply, the call item does not.
                action_filter.setVisible(true);
                action_fav.setVisible(true);
                action_call.setVisible(false);

            } else if (position == 1) {
                // Tab 1 shows the profile, resets the static mode to 0 and swaps the menu the
                // other way, so call is the only one of the three items left visible.
                mode = 0;

                ProfileFragment fragment = new ProfileFragment();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction fragmentManager = manager.beginTransaction();
                fragmentManager.replace(R.id.container, fragment);
                fragmentManager.commit();
                if (menu == null) {
                    return;
                }
                MenuItem action_filter = menu.findItem(brinoria.tamilcalender.R.id.action_filter);
                MenuItem action_fav = menu.findItem(brinoria.tamilcalender.R.id.action_fav);
                MenuItem action_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
                action_fav.setVisible(false);
                action_filter.setVisible(false);
                action_call.setVisible(true);
            } else {
                // Any other position, such as the -1 passed from onCreate for unregistered users,
                // loads the post list with a plain replace and the same menu state as position 0.
                SytariaPostListFragment frag = new SytariaPostListFragment();
                FragmentManager man1 = getSupportFragmentManager();
                FragmentTransaction fm = man1.beginTransaction();
                fm.replace(R.id.container, frag);
                fm.commit();
                if (menu == null) {
                    return;
                }
                MenuItem action_filter = menu.findItem(brinoria.tamilcalender.R.id.action_filter);
                MenuItem action_fav = menu.findItem(brinoria.tamilcalender.R.id.action_fav);
                MenuItem action_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
                action_fav.setVisible(true);
                action_filter.setVisible(true);
                action_call.setVisible(false);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both activities open the same "myDB1" file and run the same CREATE TABLE IF NOT EXISTS,
        // so the sytaria_saved schema must stay identical in both for whichever opens first.
        setContentView(brinoria.tamilcalender.R.layout.sytaria_lay);
        database = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");
        database.close();
        // The toolbar becomes the action bar, so onCreateOptionsMenu and the home arrow work
        // through it.
        toolbar = (Toolbar) findViewById(brinoria.tamilcalender.R.id.app_bar);
        appBarLayout = findViewById(brinoria.tamilcalender.R.id.app_bar_lay);
        setSupportActionBar(toolbar);


        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both titles come from the stored "fess_title" preference.
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(sytaria_main.this, "fess_title")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(sytaria_main.this, "fess_title")).toString());
        // The registration info page opens automatically only while unregistered and only once per
        // type, because showInfoDialog(0) stores 1 under "sytaria_reg_info" plus the type.
        if (!prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
            if (prefs.getInt2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_info").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()) == 0) {
                showInfoDialog(0);
            }
        }
        tabLayout = (TabLayout) findViewById(brinoria.tamilcalender.R.id.tabs);
        container = (FrameLayout) findViewById(R.id.container);
        // Two tabs at positions 0 and 1 match frag_set's post-list and profile branches. The first
        // tab added is selected automatically, but the listener is registered only afterwards, so
        // adding the tabs triggers no frag_set call.
        StringUtils.addNamedTab(tabLayout, "தகவல்கள்");
        TabLayout tabLayout1 = tabLayout;
        TabLayout.Tab tabVar = tabLayout1.newTab();
        tabVar.setText("எனது பக்கம்");
        tabLayout1.addTab(tabVar);

        items = new ArrayList<>();
        // Reset to 0 every time this screen is created.
        prefs.putInt2(sytaria_main.this, "Progi_Reg_Click", 0);
        // While unregistered, the post list is loaded at once as position -1 and onResume keeps
        // the tabs hidden. A registered user gets no fragment here; onResume selects tab 1
        // instead.
        if (!prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete") && regPromptShown == 0) {
            regPromptShown = 1;
            frag_set(-1);
        }
        // Only a change of selection reloads content; tapping the current tab again does nothing.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                frag_set(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(listener);
        // The toolbar and the app bar both take the theme colour from CalendarUtils.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    // type 0 shows the registration info page, any other type the help-line dialog
    public void showInfoDialog(int type) {
        // Not cancelable, so back presses and outside taps leave it open and only the two buttons
        // dismiss it.
        final Dialog dialog = new Dialog(sytaria_main.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(brinoria.tamilcalender.R.layout.info_dia);
        dialog.setCancelable(false);

        Button dialogButtonsend = (AppCompatButton) dialog.findViewById(brinoria.tamilcalender.R.id.btnSend);
        Button dialogButtoncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView textt = (AppCompatTextView) dialog.findViewById(brinoria.tamilcalender.R.id.textt);
        CardView dialogButtoncancel_card = dialog.findViewById(R.id.cancel_card);
        CardView dialogButtonok_card = dialog.findViewById(R.id.ok_card);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(brinoria.tamilcalender.R.id.textView1);
        // The cards and the header take the same theme colour as the toolbar.
        dialogButtoncancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        dialogButtonok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // The close card is always shown. The card holding the send button is shown only while
        // unregistered, for either type.
        dialogButtoncancel_card.setVisibility(View.VISIBLE);
        if (!prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
            dialogButtonok_card.setVisibility(View.VISIBLE);
        } else {
            dialogButtonok_card.setVisibility(View.GONE);
        }
        if (type == 0) {
            // Storing 1 here, whether the page opened automatically or from the menu, is what
            // stops onCreate from opening it again for this type.
            prefs.putInt2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_info").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString(), 1);
            dialogButtonsend.setText("Register");
            dialogButtoncancel.setText("Close");
            textt.setVisibility(View.GONE);
            // For the registration page, the web view replaces the plain text body.
            WebView webview = dialog.findViewById(brinoria.tamilcalender.R.id.webview);
            webview.setVisibility(View.VISIBLE);
            // Returning true consumes the long press, so the web view's own long-press handling
            // never runs.
            webview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webview.getSettings().setJavaScriptEnabled(true);
            // Every link tap is handled here and true is returned, so the web view itself never
            // navigates. A failure only prints the trace, plus a toast when the dialer can't open.
            webview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view,
                                           String url) {
                    super.onPageFinished(view, url);
                }

                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                public void onReceivedError(WebView view,
                                            int errorCode, String description, String failingUrl) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("==== link " + url);
                    // ACTION_DIAL only fills the number into the dialer; it does not place the
                    // call. Any link other than tel goes to CalendarUtils.openCustomTab.
                    if (url.startsWith("tel:")) {
                        try {
                            Intent in = new Intent(Intent.ACTION_DIAL);
                            in.setData(Uri.parse(url));
                            startActivity(in);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CalendarUtils.showCenteredToast(sytaria_main.this, "Unable to open the dialer");
                        }
                    } else {
                        try {
                            CalendarUtils.openCustomTab(sytaria_main.this, url);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    return true;
                }
            });
            prefs.getString2(sytaria_main.this, "sytaria_type");
            String stype = "";
            // For the four listed type values, the notice uses the stored type itself; for any
            // other value, including one not listed, it falls back to the "fess_title" preference.
            switch (prefs.getString2(sytaria_main.this, "sytaria_type")) {
                case "வாஸ்து நிபுணர்":
                    stype = prefs.getString2(sytaria_main.this, "sytaria_type");
                    break;
                case "எண்கணிதம்":
                    stype = prefs.getString2(sytaria_main.this, "sytaria_type");
                    break;
                case "ஐயர்":
                    stype = prefs.getString2(sytaria_main.this, "sytaria_type");
                    break;
                case "ஜோதிடர்":
                    stype = prefs.getString2(sytaria_main.this, "sytaria_type");
                    break;
                default:
                    stype = prefs.getString2(sytaria_main.this, "fess_title");
            }
            // The page is built from five pieces: the doctype and head opening, the styles with a
            // font-face that loads baamini.ttf from the app's assets, the head close and body
            // open, the notice HTML from NoticeBuilder for this type and registration status, and
            // the closing tags.
            webview.loadDataWithBaseURL("", StringUtils.concatFiveStrings("<!DOCTYPE html> <html>" + "<head>", "<style> body { font-size:14px;} table { font-size:14px; <font face='bamini' > }" + "</style>" + "<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf')" + " } </style>", " </head> <body >", NoticeBuilder.buildNoticeHtml(StringUtils.newBuilderFrom("").append(stype).toString(), prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete") ? Boolean.TRUE : Boolean.FALSE), "</body></html>"), "text/html", "utf-8", null);

        } else {
            // Any nonzero type fills the plain text body, the button labels and the header with
            // the help-line texts in Tamil.
            textt.setText("ஏதேனும் சந்தேகம் இருப்பின் 9000012345 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
            dialogButtonsend.setText("அழைக்க");
            dialogButtoncancel.setText("வெளியேற");
            textView1.setText("சேவை மையம்");
        }
        dialogButtonsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the network check, so an offline tap on Register
                // closes it and leaves only a toast.
                dialog.dismiss();
                Intent intent = null;
                if (type == 0) {
                    if (CalendarUtils.isNetworkConnected(sytaria_main.this)) {
                        // Marks the register mode for this type before num_reg is opened.
                        prefs.putString2(sytaria_main.this, StringUtils.newBuilderFrom("prigi_modes").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString(), "register");
                        intent = new Intent(sytaria_main.this, num_reg.class);
                    } else {
                        CalendarUtils.showCenteredToast(sytaria_main.this, "இணையதள சேவையை சரிபார்க்கவும்");
                        return;
                    }


                } else {
                    // The help-line dialog dials the same number that its text shows.
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:9000012345"));
                }
                startActivity(intent);

            }
        });

        dialogButtoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Skips showing when the activity is already finishing, since the dialog would be attached
        // to a window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu_s) {
        // Keeping the menu lets frag_set and onResume toggle its items after inflation.
        menu = menu_s;
        getMenuInflater().inflate(brinoria.tamilcalender.R.menu.dash_menu, menu);
        MenuItem action_info = menu.findItem(brinoria.tamilcalender.R.id.action_info);
        MenuItem action_filter = menu.findItem(brinoria.tamilcalender.R.id.action_filter);
        MenuItem action_add = menu.findItem(brinoria.tamilcalender.R.id.action_dash);
        MenuItem action_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
        MenuItem action_fav = menu.findItem(brinoria.tamilcalender.R.id.action_fav);

        // All items start visible, then the registration status narrows them. Unregistered shows
        // add, filter and fav and hides call; registered hides add, filter and fav and leaves call
        // as set here. The info item stays visible either way.
        action_info.setVisible(true);
        action_call.setVisible(true);
        action_filter.setVisible(true);
        action_fav.setVisible(true);

        action_add.setIcon(brinoria.tamilcalender.R.drawable.ic_add_user1);
        action_filter.setIcon(brinoria.tamilcalender.R.drawable.ic_filter);
        if (!prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
            action_add.setVisible(true);
            action_filter.setVisible(true);
            action_fav.setVisible(true);
            action_call.setVisible(false);
        } else {
            action_add.setVisible(false);
            action_filter.setVisible(false);
            action_fav.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested in its own if, and super runs for every item, including home after
        // finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == brinoria.tamilcalender.R.id.action_filter) {
            if (CalendarUtils.isNetworkConnected(sytaria_main.this)) {
                Intent in = new Intent(sytaria_main.this, Filter_progi.class);
                startActivity(in);
            } else {
                CalendarUtils.showCenteredToast(sytaria_main.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        if (item.getItemId() == brinoria.tamilcalender.R.id.action_dash) {
            // For an unregistered type the register mode is stored before the network check, so it
            // is written even when the offline toast follows.
            if (!prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
                prefs.putString2(sytaria_main.this, StringUtils.newBuilderFrom("prigi_modes").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString(), "register");
                if (CalendarUtils.isNetworkConnected(sytaria_main.this)) {
                    Intent in = new Intent(sytaria_main.this, num_reg.class);
                    startActivity(in);
                } else {
                    CalendarUtils.showCenteredToast(sytaria_main.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            } else {
                CalendarUtils.showCenteredToast(sytaria_main.this, "Already registered.");
            }
        }
        if (item.getItemId() == brinoria.tamilcalender.R.id.action_call) {
            showInfoDialog(1);
        }
        // Fav opens the second list screen, sytaria_main1, when a network is available.
        if (item.getItemId() == brinoria.tamilcalender.R.id.action_fav) {
            if (CalendarUtils.isNetworkConnected(sytaria_main.this)) {
                Intent in = new Intent(sytaria_main.this, sytaria_main1.class);
                startActivity(in);
            } else {
                CalendarUtils.showCenteredToast(sytaria_main.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        if (item.getItemId() == brinoria.tamilcalender.R.id.action_info) {
            // The info item always opens the registration page, even after it was shown
            // automatically, and marks it as shown again.
            showInfoDialog(0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once the menu exists. Unregistered: add is shown and call hidden. Registered:
        // add is hidden and call is shown only while the profile tab, position 1, is selected.
        if (menu != null) {
            MenuItem action_add = menu.findItem(brinoria.tamilcalender.R.id.action_dash);
            MenuItem action_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
            if (!prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
                action_add.setVisible(true);
                action_call.setVisible(false);
            } else {

                action_add.setVisible(false);
                if (tabLayout.getSelectedTabPosition() == 1) {
                    action_call.setVisible(true);

                } else {
                    action_call.setVisible(false);
                }
                System.out.println("================ / " + "321");
            }

        }

        // The first resume that finds registration complete reveals the tabs and selects tab 1.
        // Because tab 0 was the selected one, this fires onTabSelected, frag_set(1) loads the
        // profile, and the menu is then set to the profile state. For example, a user who
        // completes registration in num_reg and comes back lands on the profile tab.
        if (prefs.getString2(sytaria_main.this, StringUtils.newBuilderFrom("sytaria_reg_comp_status").append(prefs.getString2(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
            if (tabsShown == 0) {
                tabsShown = 1;
                tabLayout.setVisibility(View.VISIBLE);
                TabLayout.Tab tabT = tabLayout.getTabAt(1);
                tabT.select();
                if (menu != null) {
                    MenuItem action_filter = menu.findItem(brinoria.tamilcalender.R.id.action_filter);
                    MenuItem action_fav = menu.findItem(brinoria.tamilcalender.R.id.action_fav);
                    MenuItem action_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
                    action_filter.setVisible(false);
                    action_fav.setVisible(false);
                    action_call.setVisible(true);
                    System.out.println("================ / " + "123");
                }
            }

        } else {
            // While unregistered the tab bar is hidden, leaving only the post list loaded in
            // onCreate.
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The null and isOpen checks let this run whether or not onCreate reached the open call or
        // already closed the handle.
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super empties everything super.onSaveInstanceState put in the bundle, so
        // a recreated activity gets an empty bundle and builds its screen again through onCreate
        // and onResume.
        outState.clear();
    }
}
