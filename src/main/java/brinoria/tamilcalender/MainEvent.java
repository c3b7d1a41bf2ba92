/*
 * Shows a pager of daily event articles for one of two tabs, fetched from a web service or from a
 * per-date cache. onCreate builds the tabs, restores the last tab, then runs a background task.
 * That task reads the cache or posts to the service, parses the JSON array in onPostExecute and
 * fills the shared static adapter with one ArticleDetailFragment per record. Changing the tab or
 * picking a date saves the choice in PreferenceStore and restarts the activity, so onCreate
 * reloads with the new key. Leaving goes through onKeyDown and back_dia, which may show an
 * interstitial first, then finish or open Main_open_new depending on the "Main_Daily_Click"
 * preference.
 */
package brinoria.tamilcalender;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;
import app.callbacks.EventDialogDismissListener;
import app.callbacks.InterstitialLoadCallback2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.calendar2.ArticleDetailFragment;

public class MainEvent extends AppCompatActivity {
  /**
   * Static so the async task's callbacks can append fragments to it; each onCreate replaces it
   * with a fresh, empty adapter.
   */
  public static EventPagerAdapter eventAdapter;
  public TabLayout tabLayout;
  public PreferenceStore prefs;
  public InterstitialAd interstitialAd;
  public AdManagerInterstitialAd googleInterstitial;
  public FirebaseAnalytics analytics;
  public RelativeLayout emptyLayout;
  public ViewPager viewPager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_event);
    analytics = FirebaseAnalytics.getInstance(this);
    prefs = new PreferenceStore();
    viewPager = findViewById(R.id.view_pager);
    emptyLayout = findViewById(R.id.empty_lay);
    // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode: only the visible
    // page reaches the resumed state.
    eventAdapter = new EventPagerAdapter(getSupportFragmentManager(), 1);
    viewPager.setAdapter(eventAdapter);
    tabLayout = findViewById(R.id.tab_layout);
    LinearLayout ads_lay = findViewById(R.id.ads_lay);
    tabLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    TabLayout.Tab historyTab = tabLayout.newTab();
    historyTab.setCustomView(createTabView(this, "வரலாற்றில் இன்று"));
    tabLayout.addTab(historyTab);
    TabLayout.Tab birthdayTab = tabLayout.newTab();
    birthdayTab.setCustomView(createTabView(this, "இன்றைய பிறந்தநாள்"));
    tabLayout.addTab(birthdayTab);
    // The saved index selects a tab before the listener below is added, so restoring the selection
    // does not trigger a restart.
    tabLayout.getTabAt(prefs.getInt2(this, "eve_select")).select();

    TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The selected index is saved and the activity restarts, because the cache key and request
        // type are both read from "eve_select" during onCreate.
        int tabPosition = tab.getPosition();
        prefs.putInt2(MainEvent.this, "eve_select", tabPosition);
        Intent i = new Intent(MainEvent.this, MainEvent.class);
        finish();
        startActivity(i);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }

    };
    // register the tab listener only once
    tabLayout.addOnTabSelectedListener(tabListener);
    FloatingActionButton fab_search = findViewById(R.id.fab_search);
    fab_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Calendar c = Calendar.getInstance();
        // The dialog opens on today's date; the listener stores the picked date and restarts only
        // when a network is available, since a new date may need a fetch.
        DatePickerDialog datePickerDialog = new DatePickerDialog(MainEvent.this, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (CalendarUtils.isNetworkConnected(MainEvent.this)) {
              // The date is stored as day-month-year without zero padding; month + 1 turns the
              // picker's zero-based month into 1..12, so the third month is saved as 3, matching
              // getEventDate's format.
              prefs.putString2(MainEvent.this,   "event_dateeee",  (new StringBuilder()).append(dayOfMonth).append("-").append(month + 1).append("-").append(year).toString());
              Intent i = new Intent(MainEvent.this, MainEvent.class);
              finish();
              startActivity(i);
            } else {
              CalendarUtils.showCenteredToast(MainEvent.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
          }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // c is reused for the lower bound only after its fields have been read for the dialog's
        // initial date, so that date still shows today.
        c.set(2016, 11, 1);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
      }
    });
    AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
      @Override
      public String doInBackground(String... strings) {
        // Runs off the main thread, so it only reads preferences and does network I/O; all view
        // work is left to onPostExecute.
        String response = null;
        System.out.println("response : " + "" + getEventDate());
        Log.i("EVENT", "response : " + getEventDate());
        // responses are cached per date and tab
        if (prefs.getString2(MainEvent.this,  getEventDate() + "_" + prefs.getInt2(MainEvent.this, "eve_select")).equals("")) {
          System.out.println("response : " + "" + getEventDate());
          Log.i("EVENT", "response : " + getEventDate());
          JsonHttpClient client = new JsonHttpClient();
          JSONObject params = new JSONObject();
          try {
            // The service's type is one-based: tab 0 sends "1" and tab 1 sends "2".
            params.put("type", "" + (prefs.getInt2(MainEvent.this, "eve_select") + 1));
            params.put("date", getEventDate());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          response = client.postJson("https://calendar-app.example/apps/calevents/getevents.php", params);
          System.out.println("response : " + response);
          Log.i("EVENT", "response : " + response);
          // Whatever the service returns is cached under date_tab before parsing; onPostExecute
          // clears that entry again if it turns out to be "NoData" or invalid JSON.
          prefs.putString2(MainEvent.this, getEventDate() + "_" + prefs.getInt2(MainEvent.this, "eve_select"), response);
        } else {
          System.out.println("response : " + prefs.getString2(MainEvent.this,  getEventDate() + "_" + prefs.getInt2(MainEvent.this, "eve_select")));
          response = prefs.getString2(MainEvent.this,  getEventDate() + "_" + prefs.getInt2(MainEvent.this, "eve_select"));
          return response;
        }
        return response;
      }

      @Override
      public void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result adds no pages and shows no empty layout; only the progress dialog is
        // dismissed.
        if (result != null) {
          try {
            JSONArray array = new JSONArray(result);
            // A single-element array is checked for the "NoData" marker; otherwise it is handled
            // exactly like one record from the loop below.
            if(array.length() == 1)
            {
              if(array.getJSONObject(0).optString("Data").equals("NoData"))
              {
                emptyLayout.setVisibility(View.VISIBLE);
                // Emptying the cache entry makes the next visit for this date and tab fetch again
                // instead of replaying the marker.
                prefs.putString2(MainEvent.this,  getEventDate() + "_" + prefs.getInt2(MainEvent.this, "eve_select"), "");
              }
              else
              {
                JSONObject object = array.getJSONObject(0);
                String date = object.getString("date");
                String image = object.getString("image");
                String title = object.getString("title");
                String content = object.getString("content");
                Fragment fragment = new ArticleDetailFragment();
                // The four fields are joined with commas and passed as the fragment's "title"
                // argument; the same string goes to titles, so both lists stay index-aligned.
                String eventText = date + "," + image + "," + title + "," + content;
                Bundle bundle = new Bundle();
                bundle.putString("title", eventText);
                fragment.setArguments(bundle);
                eventAdapter.fragments.add(fragment);
                eventAdapter.titles.add(eventText);
              }
            }
            else
            {
            for (int i = 0; i < array.length(); i++) {
              System.out.println(array.length() + "---" + i);
              JSONObject object = array.getJSONObject(i);
              String date = object.getString("date");
              String image = object.getString("image");
              String title = object.getString("title");
              String content = object.getString("content");
              Fragment fragment = new ArticleDetailFragment();
              String eventText = date + "," + image + "," + title + "," + content;
              Bundle bundle = new Bundle();
              bundle.putString("title", eventText);
              fragment.setArguments(bundle);
              eventAdapter.fragments.add(fragment);
              eventAdapter.titles.add(eventText);
            }}
            // The pager reads getCount only after notification, so new pages appear only once this
            // runs.
            eventAdapter.notifyDataSetChanged();
          } catch (JSONException e) {
            e.printStackTrace();
            Log.i("EVENT", "response : " + e);
            // Any missing field or malformed JSON aborts the whole parse: pages added before the
            // failure stay, the empty layout is shown and the cache entry is cleared.
            emptyLayout.setVisibility(View.VISIBLE);
            prefs.putString2(MainEvent.this,  getEventDate() + "_" + prefs.getInt2(MainEvent.this, "eve_select"), "");
          }
        }
        try {
          // Wrapped in try because the shared progress dialog may already be gone or no longer
          // attached when the task finishes.
          CalendarUtils.progressDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onPreExecute() {
        super.onPreExecute();
        // Shown non-cancelable and dismissed in onPostExecute on every path, including parse
        // failures.
        CalendarUtils.showProgressDialog(MainEvent.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        System.out.println("response : " + "" + getEventDate());
        Log.i("EVENT", "response : " + getEventDate());
      }
    };
    asyncTask.execute();
    // The flag is set before showing, so the guide dialog appears on the first visit only, even if
    // it is never dismissed.
    if (prefs.getInt2(MainEvent.this, "demo_dialog_1") == 0) {
      prefs.putInt2(MainEvent.this, "demo_dialog_1", 1);
      Dialog dialog = new Dialog(MainEvent.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      dialog.setContentView(R.layout.demo_lay);
      dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      Button btnok = dialog.findViewById(R.id.btnok);
      btnok.setOnClickListener(new EventDialogDismissListener(this, dialog));
      dialog.show();
    }
    if (!prefs.getBoolean2(this, "add_remove")) {
      // The interstitial is loaded only when the counter is exactly 10; any other value leaves
      // interstitialAd null, which onKeyDown treats as no ad.
      if (prefs.getInt2(MainEvent.this, "NEW_OTHERS_ads_shown") == 10) {
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
          @Override
          public void onInterstitialDisplayed(Ad ad) {

          }

          @Override
          public void onInterstitialDismissed(Ad ad) {
            // Resetting the counter to 0 restarts the count; after the ad the activity leaves by
            // the same rule the back key uses.
            prefs.putInt2(MainEvent.this, "NEW_OTHERS_ads_shown", 0);
            if (prefs.getInt2(MainEvent.this, "Main_Daily_Click") == 0) {
              finish();
            } else {
              startActivity(new Intent(MainEvent.this, Main_open_new.class));
              finish();
            }
          }

          @Override
          public void onError(Ad ad, AdError adError) {
            // fall back to the Ad Manager interstitial
            AdManagerInterstitialAd.load(MainEvent.this, "YOUR_AD_MANAGER_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new InterstitialLoadCallback2(MainEvent.this));
          }

          @Override
          public void onAdLoaded(Ad ad) {

          }

          @Override
          public void onAdClicked(Ad ad) {

          }

          @Override
          public void onLoggingImpression(Ad ad) {

          }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
      }
    }
  }

  /**
   * Inflates with a null parent and no attach, so the returned view can be handed to a tab as its
   * custom view.
   */
  public static View createTabView(final Context context, final String text) {
    View view = LayoutInflater.from(context).inflate(R.layout.tab_custom1, null, false);
    TextView tv = view.findViewById(R.id.tabTitleText);
    tv.setText(text);
    return view;
  }

  /**
   * Asks for confirmation before leaving; a yes shows whichever interstitial is ready, or leaves
   * directly. If interstitialAd is null, a yes only dismisses the dialog.
   */
  public void back_dia() {
    AppCompatButton btnSend, btncancel;
    AppCompatTextView text;
    AppCompatTextView textView1;
    CardView cancelCard, okCard;
    Dialog dialog = new Dialog(MainEvent.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    dialog.setContentView(R.layout.info_dia);
    btnSend = dialog.findViewById(R.id.btnSend);
    btncancel = dialog.findViewById(R.id.btncancel);
    text = dialog.findViewById(R.id.textt);
    cancelCard = dialog.findViewById(R.id.cancel_card);
    okCard = dialog.findViewById(R.id.ok_card);
    textView1 = dialog.findViewById(R.id.textView1);
    cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(MainEvent.this));
    okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(MainEvent.this));
    textView1.setBackgroundColor(CalendarUtils.getThemeColor(MainEvent.this));
    cancelCard.setVisibility(View.VISIBLE);
    textView1.setText("வரலாற்றில் இன்று");
    btncancel.setText("இல்லை");
    btnSend.setText("ஆம்");
    final String message = "இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?";
    text.setText(message);
    btncancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    btnSend.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (interstitialAd != null) {
          // The primary ad is preferred; the Ad Manager one is used only when the primary is not
          // loaded and googleInterstitial is non-null.
          if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
          } else {
            if (googleInterstitial != null) {
              googleInterstitial.show(MainEvent.this);
            } else {
              if (prefs.getInt2(MainEvent.this, "Main_Daily_Click") == 0) {
                finish();
              } else {
                startActivity(new Intent(MainEvent.this, Main_open_new.class));
                finish();
              }
            }
          }
        }
      }
    });
    // Guarded because showing a dialog for a finishing activity can fail with a window error.
    if (!isFinishing()) dialog.show();
  }

  /**
   * Returns the date last saved by the picker, or today's date when none is stored, in the same
   * unpadded day-month-year form used for cache keys and the request.
   */
  public String getEventDate() {
    Calendar calendar = Calendar.getInstance();
    int indMonth = calendar.get(Calendar.MONTH);
    int cal_year_ad = calendar.get(Calendar.YEAR);
    int cal_date_ad = calendar.get(Calendar.DAY_OF_MONTH);
    String t3date = null;
    if (prefs.getString2(MainEvent.this,  "event_dateeee").equals("")) {

      t3date = "" + cal_date_ad + "-" + (indMonth + 1) + "-" + cal_year_ad;
    } else {

      t3date = "" + prefs.getString2(MainEvent.this,  "event_dateeee");
    }

    return t3date;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back leaves at once when no interstitial was created or none is ready; only when an ad can
    // be shown does it ask through back_dia. All three paths consume the key.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (interstitialAd == null) {
          if (prefs.getInt2(MainEvent.this, "Main_Daily_Click") == 0) {
            finish();
          } else {
            startActivity(new Intent(MainEvent.this, Main_open_new.class));
            finish();
          }
          return true;
        } else {
          if (interstitialAd.isAdLoaded() || googleInterstitial != null) {
            back_dia();
            return true;
          } else {
            if (prefs.getInt2(MainEvent.this, "Main_Daily_Click") == 0) {
              finish();
            } else {
              startActivity(new Intent(MainEvent.this, Main_open_new.class));
              finish();
            }
            return true;
          }
        }
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  public static class EventPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();


    /**
     * Fragments are held in the public lists, which the activity fills after construction.
     */
    public EventPagerAdapter(FragmentManager fm, int behavior) {
      super(fm, behavior);

    }

    @Override
    public Fragment getItem(int position) {
      // Positions come straight from the fragments list, so getItem is valid for 0 up to getCount
      // minus one.
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Bundle params = new Bundle();
    // Reports a screen view on every resume, including after each tab or date restart.
    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Toady_Event");
    params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
  }

  @Override
  protected void onDestroy() {
    if (interstitialAd != null) {
      // Releases the primary interstitial's resources when the activity ends; it is null when no
      // ad was requested.
      interstitialAd.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Clearing after super discards the framework's saved state, including fragment state, so a
    // recreated activity starts from an empty bundle and reloads its pages.
    outState.clear();
  }
}
