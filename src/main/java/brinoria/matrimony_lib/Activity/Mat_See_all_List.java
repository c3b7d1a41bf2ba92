/*
 * Hosts a one-page pager that shows either a profile list or a generic list fragment, chosen by
 * the type extra, next to a multiple-choice list with a search box for picking entries such as
 * castes or districts. The edit menu action resets the selection state and asks the server for the
 * list named by the action of AppData.itemList at index main_pos, passing a loading dialog to
 * ShowListCallback. Typing in the search box filters arrayList and keeps ids_id parallel to the
 * visible rows, so checks stored by id in checkids can be put back by position. View references
 * held in static fields are shared by every instance and are dropped in onDestroy only by the
 * instance that owns them.
 */
package brinoria.matrimony_lib.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.DialogHelper;

import helpers.ListItemChecker;

import ir.f_2;

import io.PreferenceStore;

import j.a_2;
import j.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import callbacks.GoRegisterListener;
import callbacks.ItemClickListener;
import callbacks.ShowListCallback;

import fragments.AppData;
import fragments.ListFragment;
import fragments.ProfileListFragment;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import handlers.ClearClickListener;
import api.ApiService;
import network.ApiClient;
import toast.AppToast;

public class Mat_See_all_List extends j_2 {

    /**
     * Static, so one instance's view is reachable from every instance; onDestroy compares it with
     * its own view to tell whether the static views still belong to the instance being destroyed.
     */
    public static DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ViewPager2 homePager;
    public static TextView navTitle;
    public static TextView cont_demo;
    public ListView listView;
    public static EditText ed;
    public static LinearLayout noMatch, lineExtra;
    public PreferenceStore prefs;
    public RelativeLayout first, second;

    /**
     * Filled from the intent extras in onCreate: type picks the pager fragment and the menu hints,
     * title labels the toolbar and keys the once-only hint, and action is only printed here.
     */
    public String type, title, action;
    /**
     * Index into AppData.itemList; the edit action and onPrepareOptionsMenu both read that entry,
     * so it must be a valid index.
     */
    public int main_pos;

    /**
     * Full list of names, null until the edit action creates it; the search filter does nothing
     * while it is null. The name at k pairs with the id at ids.get(k).
     */
    public ArrayList<String> arrayList;
    public ArrayAdapter<String> adapter;

    /**
     * Ids of the rows shown after filtering, in adapter order, so ids_id.get(p) is the id of list
     * position p.
     */
    public ArrayList<Integer> ids_id = new ArrayList<>();
    /**
     * Ids of every entry, parallel to arrayList; there must be an id for each name, or filtering
     * fails on ids.get(k).
     */
    public ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Checked entries are kept by id rather than by position, so the checks survive re-filtering.
     */
    public ArrayList<Integer> checkids = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through to the other checks and to the super
        // call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_edit) {

            // The action is read before the network check, so main_pos must index AppData.itemList
            // even when the device is offline.
            String acti = AppData.itemList.get(main_pos).getAction();
            if(MatrimonyUtils.isNetworkAvailable(this)){
                ProgressDialog dialog=new ProgressDialog(this);
                dialog.setCancelable(false);
                dialog.setMessage(getResources().getString(R.string.loading));
                dialog.show();
                // Every selection list is reset before the request, so old names, ids and checks
                // are discarded even if the request later fails.
                arrayList = new ArrayList<>();
                checkids.clear();
                arrayList.clear();
                ids_id.clear();
                ids.clear();
                navTitle.setText(title);
                ApiService apiService= ApiClient.getClient().b(ApiService.class);
                HashMap<String, String> map=new HashMap<>();
                map.put("action", ""+acti);
                map.put("show_any", "1");
                // Only the caste list gets a religionid parameter, fixed at "1".
                if(acti.equals("caste"))
                {
                    map.put("religionid", "1");
                }
                // If the stored user id is null, the string concatenation sends the text "null".
                map.put("user_id",""+prefs.getString(this,"user_id"));
                apiService.getList(MatrimonyUtils.apiKey,map)
                        .j0(new ShowListCallback(this,dialog));


            }else {
                AppToast.create(this, getString(R.string.internet_toast), 0, null, false).show();
            }

        }
        if (item.getItemId() == R.id.action_view) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            DialogHelper.setup(dialog,R.layout.mat_in_active,true,true);

            TextView noteTitle = (TextView) dialog.findViewById(R.id.note_title);
            TextView buttonContinue = (TextView) dialog.findViewById(R.id.buttonContinue);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            (dialog.findViewById(R.id.buttonedit_one)).setOnClickListener(v -> dialog.dismiss());
            noteTitle.setText(R.string.app_name_tamil);

            // The loop never stops early, so when several entries have fragmentid 10 the last
            // one's message wins; with none, the message view keeps its layout text.
            for (int i = 0; i < AppData.itemList.size(); i++) {
                if (AppData.itemList.get(i).getFragmentid() == 10) {
                    message.setText(AppData.itemList.get(i).getMsg());
                }
            }
            buttonContinue.setOnClickListener(new ClearClickListener(this));
            dialog.show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.applySettings(this);
        setContentView(R.layout.mat_see_all_profile);

        Bundle bundle = getIntent().getExtras();
        System.out.println("type..  " + bundle);
        // Without extras, main_pos stays 0 and type, title and action stay null.
        if (bundle != null) {
            main_pos = bundle.getInt("main");
            type = bundle.getString("type");
            title = bundle.getString("title");
            action = bundle.getString("action");
        }else {
            System.out.println("type..  null");
        }
        System.out.println("====//// : "+action);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        w0(toolbar);

        a_2 actionBar = u0();
        Objects.requireNonNull(actionBar).m(true);
        System.out.println("type..  " + type);
        System.out.println("type..  " + main_pos);

        prefs = new PreferenceStore();
        homePager = findViewById(R.id.home_pager);
        navTitle = findViewById(R.id.nav_titile);
        cont_demo = findViewById(R.id.buttonContinue);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        first = findViewById(R.id.first);
        second = findViewById(R.id.second);

        listView = findViewById(R.id.list1);
        ed = findViewById(R.id.search_bar1);
        noMatch = findViewById(R.id.no_match1);
        lineExtra = findViewById(R.id.line_extra1);

        // The adapter captures main_pos and type here, so both must be read from the extras before
        // this line.
        MatchPagerAdapter pagerAdapter = new MatchPagerAdapter(this, main_pos, type, this);
        homePager.setAdapter(pagerAdapter);


        cont_demo.setOnClickListener(new GoRegisterListener(this));

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ArrayList<String> arrayList1 = new ArrayList<>();
                arrayList1.clear();
                // ids_id is rebuilt on every keystroke in the same loop that fills arrayList1,
                // which keeps the two lists aligned.
                ids_id.clear();

                if (arrayList != null) {

                    // Matching ignores case. Example: names ["Any Caste", "Alpha", "Beta"] with
                    // ids [0, 5, 7] and the text "al" give arrayList1 ["Alpha"] and ids_id [5].
                    for (int k = 0; k < arrayList.size(); k++) {
                        if (arrayList.get(k).toUpperCase().contains(s.toString().toUpperCase())) {
                            arrayList1.add(arrayList.get(k));
                            ids_id.add(ids.get(k));
                        }
                    }

                    if (arrayList1.size() != 0) {
                        // A new adapter starts with no rows checked, which is why the checks are
                        // restored from checkids right after.
                        adapter = new ArrayAdapter<>(Mat_See_all_List.this, android.R.layout.simple_list_item_multiple_choice, arrayList1);
                        listView.setAdapter(adapter);
                        listView.setVisibility(View.VISIBLE);
                        noMatch.setVisibility(View.GONE);
                        lineExtra.setVisibility(View.GONE);
                        cont_demo.setVisibility(View.VISIBLE);
                    } else {
                        // With no match, the list and the continue button hide and the no-match
                        // view shows.
                        listView.setVisibility(View.GONE);
                        noMatch.setVisibility(View.VISIBLE);
                        lineExtra.setVisibility(View.GONE);
                        cont_demo.setVisibility(View.GONE);
                    }

                    // restore the checked state of the filtered items
                    for (int Value = 0; Value < ids_id.size(); Value++) {
                        // Position Value maps to the id ids_id.get(Value); in the example, if
                        // checkids holds 5, row 0 is checked.
                        if (checkids.contains(ids_id.get(Value))) {
                            listView.setItemChecked(Value, true);

                        }
                    }

                    System.out.println((ids.size()-1) + " iiiiilll " + checkids);
                    // all items checked: check the "Any" entry too
                    if((ids.size()-1) == checkids.size()) {
                        // This applies only when row 0 of the current list reads "Any District" or
                        // "Any Caste". Example: with 4 ids and 3 checked, row 0 is checked and 0
                        // is added, so checkids then holds 4 ids and the test fails on later
                        // keystrokes.
                        if (ListItemChecker.itemEquals(listView, 0, "Any District") || ListItemChecker.itemEquals(listView, 0, "Any Caste")) {
                            listView.setItemChecked(0, true);
                            checkids.add(0);
                        }
                    }

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Multiple-choice mode lets setItemChecked keep several rows checked at once; row clicks
        // go to ItemClickListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new ItemClickListener(this));


    }

    /**
     * Supplies the single page of homePager: typeId "7" gives a ProfileListFragment, and any other
     * value gives a ListFragment.
     */
    public static class MatchPagerAdapter extends FragmentStateAdapter {
        public String typeId;
        public int mainPos;

        public MatchPagerAdapter(FragmentActivity fm, int mainPos, String type, Context context) {
            super(fm);
            this.mainPos = mainPos;
            this.typeId = type;
        }

        @Override
        public Fragment createFragment(int position) {

            // For "7", the fragment receives the parsed number 7 as frg_id.
            if (typeId.equals("7")) {
                int frg_id = Integer.parseInt(typeId);
                Fragment frg = new ProfileListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("frg_id", frg_id);
                frg.J0(bundle);
                return frg;
            } else {
                Fragment frg = new ListFragment();
                // typeId and mainPos go into ListFragment's static fields as well as the bundle,
                // so each new page overwrites the values an earlier ListFragment set there.
                ListFragment.typeId = typeId;
                ListFragment.mainPos = mainPos;
                Bundle bundle = new Bundle();
                bundle.putString("type_id", ListFragment.typeId);
                bundle.putInt("main_pos", ListFragment.mainPos);
                frg.J0(bundle);
                return frg;
            }

        }

        @Override
        public int getItemCount() {
            // There is always exactly one page, and createFragment ignores its position argument.
            return 1;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mat_see, menu);


        // Hints exist only for types "10" and "11"; other types just inflate the menu.
        if (type.equals("10") || type.equals("11")) {
            // Posting delays the lookup of the action_edit view until after this callback returns
            // and the menu has been inflated into the toolbar.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    View itemView = findViewById(R.id.action_edit);
                    String demo = "";
                    // the hint is shown only once per title
                    if (prefs.getString(Mat_See_all_List.this, "guid" + title).equals(demo))
                    {

                        String text;
                        DefaultRetryPolicy guideView;
                        // Both branches build the same hint anchored to the edit item and differ
                        // only in the text resource.
                        if (type.equals("10")) {
                            text = getResources().getString(R.string.caste_pref_msg);

                            guideView = new DefaultRetryPolicy(Mat_See_all_List.this, itemView, null);
                            guideView.O = 1;
                            guideView.P = 1;
                            float density = getResources().getDisplayMetrics().density;
                            guideView.setTitle(null);
                            if (text != null) {
                                guideView.setContentText(text);
                            }
                            guideView.e();
                        } else if (type.equals("11")) {
                            text = getResources().getString(R.string.dist_pref_msg);

                            guideView = new DefaultRetryPolicy(Mat_See_all_List.this, itemView, null);
                            guideView.O = 1;
                            guideView.P = 1;
                            float density = getResources().getDisplayMetrics().density;
                            guideView.setTitle(null);
                            if (text != null) {
                                guideView.setContentText(text);
                            }
                            guideView.e();
                        }

                        // Stores "yes" under "guid" plus the title, so the check above fails from
                        // then on; screens with equal titles share one flag.
                        prefs.putString(Mat_See_all_List.this, "guid" + title, "yes");
                    }
                }
            });
        }
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_edit);
        MenuItem item1 = menu.findItem(R.id.action_view);
        System.out.println("action " + action);
        // The view item appears only for type "10"; the edit item appears whenever this screen's
        // entry has a non-empty action.
        item1.setVisible(type.equals("10"));
        item.setVisible(!AppData.itemList.get(main_pos).getAction().equals(""));
        return true;
    }

    @Override
    public void onDestroy() {
        // Drop the static view references only if they still belong to this instance.
        if (drawerLayout == findViewById(R.id.drawer_layout)) {
            drawerLayout = null;
            navTitle = null;
            cont_demo = null;
            ed = null;
            noMatch = null;
            lineExtra = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        // The screen name is the title with "Screen" appended and no space, so a title "Caste"
        // logs "CasteScreen".
        MatrimonyUtils.logScreen(mFirebaseAnalytics,title+"Screen");
    }
}
