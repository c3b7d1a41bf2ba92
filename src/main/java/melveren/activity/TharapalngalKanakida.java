/*
 * Shows a screen where the user picks one star in each of two spinners, janmaNatchathiram and
 * indriyaNatchathiram, over the same 28-entry list (a placeholder followed by 27 stars), and
 * counts which of nine taras the second star falls on, writing its name and effect into the result
 * card. onCreate builds the view binding, fills both spinners and wires their listeners to the
 * static showDayResult. It then either starts a background database move, keyed by the app version
 * code, or shows today's converted date. It also uses counters in PreferenceStore to decide
 * whether to load an interstitial ad. A loaded ad is what makes the back key and home button open
 * a confirmation dialog instead of finishing at once.
 */
package melveren.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import actions.CancelClickListener;
import actions.ExitActionListener;
import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.AdContentCallback;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import d10.CallbackHandler;
import d10.DbMoveThread;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import my.Constants;
import utils.MobileAdsInitListener;

import brinoria.tamilcalender.R;

import qy.TharapalngalKanakidaBinding;
import databinding.ExitDialogBinding;

public final class TharapalngalKanakida extends AppCompatActivity {
    /**
     * Assigned only in onCreate, and only when every required view is found; getBinding throws if
     * it is read while still null.
     */
    public TharapalngalKanakidaBinding binding;
    public PreferenceStore prefs;
    /**
     * Database helper passed to Constants.convertDate when today's date is shown.
     */
    public CalendarDbHelper adManager;
    /**
     * Stays null unless the ad load started in onCreate succeeds; the back key and home button
     * check it to choose between finishing and showing the exit dialog.
     */
    public InterstitialAd interstitialAd;
    /**
     * Matches position 0 of natchathirams, the placeholder entry that both spinners start on.
     */
    final public static int NO_SELECTION = 0;
    /**
     * Nine tara texts shown once in webView as a fixed reference; their numbering matches the 1 to
     * 9 results of showDayResult, whose effect strings repeat the same wording.
     */
    public final String descriptionHtml = "<b><div align=justify><font color=red>1. ஜென்ம தாரை</font> - மனக்குழப்பம் மற்றும் பதற்றத்தை தரும்.<br><br><font color=red>2. சம்பத்து தாரை</font> - பொருள்வரவு, காரிய சித்தி, சுபகாரியம் தொடர்பான செயல்களை மேற்கொள்ளலாம்.<br><br><font color=red>3. விபத்து தாரை</font> - கோபத்தால் காரிய இழப்பு, வாய்ப்புகள் தவறுதல் போன்றவை உண்டாகும்.<br><br><font color=red>4. சேமத் தாரை</font> - ஆரோக்கியம் மற்றும் மகிழ்ச்சியான நாள்.<br><br><font color=red>5. பிரத்தயக்கு தாரை</font> - சிக்கல்கள், கவனச்சிதறல், வீண் அலைச்சல் போன்றவை உண்டாகும்.<br><br><font color=red>6. சாதக தாரை</font> - எண்ணம் ஈடேறுதல், முயற்சிகள் பலிதமாகுதல் மற்றும் செயல்களுக்கு சாதகமான வாய்ப்புகள் ஏற்படும்.<br><br><font color=red>7. வதை தாரை</font> - உடலில் சோர்வு, மனதில் இனம் புரியாத கவலைகள், பணிகளில் நாட்டமில்லாமல் இருப்பது போன்றவை உண்டாகும்.<br><br><font color=red>8. மைத்திர தாரை</font> - தெய்வகாரியம் செய்தல், புதிய முயற்சி, புதிய செயல்கள் செய்யலாம்.<br><br><font color=red>9. பரம மைத்திர தாரை</font> - அனைத்து சுபச்செயல்களுக்கும் உகந்தது.</font></div></b><hr>";
    /**
     * Shared by both spinner adapters, so a spinner position and an index in this list always name
     * the same star.
     */
    public final ArrayList<String> natchathirams = new ArrayList<>();
    /**
     * Recomputed by the listeners each time a result is shown; each is a position in
     * natchathirams, from 1 to 27 when used.
     */
    public int janmaIndex, indriyaIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its own layout: Tharapalngal_kanakida's page of the same name holds a WebView where this one
        // shows the text of the tharai.
        View view = getLayoutInflater().inflate(R.layout.activity_tharapalngal_kanakida2, null, false);
        int id;
        // Look up every view of the layout; the first one that is missing is reported below.
        missingId:
        {
            id = R.id.app_bar;
            Toolbar appBar = (Toolbar) ViewFinder.find(id, view);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.app_bar_lay;
            if (ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.coordinatorlayout;
            if (ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.indriya_natchathiram;
            AppCompatSpinner indriyaNatchathiram = (AppCompatSpinner) ViewFinder.find(id, view);
            if (indriyaNatchathiram == null) {
                break missingId;
            }
            id = R.id.janma_natchathiram;
            AppCompatSpinner janmaNatchathiram = (AppCompatSpinner) ViewFinder.find(id, view);
            if (janmaNatchathiram == null) {
                break missingId;
            }
            id = R.id.melveren_bluecard;
            LinearLayout melverenBluecard = (LinearLayout) ViewFinder.find(id, view);
            if (melverenBluecard == null) {
                break missingId;
            }
            id = R.id.star_txt;
            TextView starTxt = (TextView) ViewFinder.find(id, view);
            if (starTxt == null) {
                break missingId;
            }
            id = R.id.top;
            if (ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.txt_discription;
            TextView txtDiscription = (TextView) ViewFinder.find(id, view);
            if (txtDiscription == null) {
                break missingId;
            }
            id = R.id.txt_title;
            TextView txtTitle = (TextView) ViewFinder.find(id, view);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.viewmore;
            ImageView viewmore = (ImageView) ViewFinder.find(id, view);
            if (viewmore == null) {
                break missingId;
            }
            id = R.id.viewmorelay;
            if (ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.web_view;
            TextView webView = (TextView) ViewFinder.find(id, view);
            if (webView == null) {
                break missingId;
            }
            id = R.id.web_view_new;
            TextView webViewNew = (TextView) ViewFinder.find(id, view);
            if (webViewNew == null) {
                break missingId;
            }
            id = R.id.web_view_new_card;
            if (ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.web_view_new_lay;
            LinearLayout webViewNewLay = (LinearLayout) ViewFinder.find(id, view);
            if (webViewNewLay == null) {
                break missingId;
            }
            // Views that are only checked for presence (app_bar_lay, coordinatorlayout, top,
            // viewmorelay, web_view_new_card) must exist but are not kept in the binding.
            binding = new TharapalngalKanakidaBinding((RelativeLayout) view, appBar, indriyaNatchathiram,
                    janmaNatchathiram, melverenBluecard, starTxt, txtDiscription, txtTitle, viewmore, webView,
                    webViewNew, webViewNewLay);
        }
        // Reached with binding still null only after a break, and id then holds the view that was
        // missing, so the message names its resource.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        setContentView(binding.rootView);

        prefs = new PreferenceStore();


        MobileAds.initialize(TharapalngalKanakida.this, new MobileAdsInitListener());

        setSupportActionBar(binding.appBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The stored "thara_title" text is wrapped in bold and set on both the toolbar and the
        // action bar, so either one shows the same title.
        binding.appBar.setTitle(HtmlCompat.fromHtml("<b>" + prefs.getString(TharapalngalKanakida.this, "thara_title") + "</b>", Html.FROM_HTML_MODE_LEGACY));
        getSupportActionBar().setTitle(HtmlCompat.fromHtml("<b>" + prefs.getString(TharapalngalKanakida.this, "thara_title") + "</b>", Html.FROM_HTML_MODE_LEGACY));


        // The placeholder must stay at index 0: both listeners compare selections against it, and
        // showDayResult counts stars as positions 1 to 27.
        natchathirams.add("தேர்ந்தெடுக்கவும்");
        natchathirams.add("அசுவினி");
        natchathirams.add("பரணி");
        natchathirams.add("கார்த்திகை");
        natchathirams.add("ரோகிணி");
        natchathirams.add("மிருகசீரிஷம்");
        natchathirams.add("திருவாதிரை");
        natchathirams.add("புனர்பூசம்");
        natchathirams.add("பூசம்");
        natchathirams.add("ஆயில்யம்");
        natchathirams.add("மகம்");
        natchathirams.add("பூரம்");
        natchathirams.add("உத்திரம்");
        natchathirams.add("அஸ்தம்");
        natchathirams.add("சித்திரை");
        natchathirams.add("சுவாதி");
        natchathirams.add("விசாகம்");
        natchathirams.add("அனுஷம்");
        natchathirams.add("கேட்டை");
        natchathirams.add("மூலம்");
        natchathirams.add("பூராடம்");
        natchathirams.add("உத்திராடம்");
        natchathirams.add("திருவோணம்");
        natchathirams.add("அவிட்டம்");
        natchathirams.add("சதயம்");
        natchathirams.add("பூரட்டாதி");
        natchathirams.add("உத்திரட்டாதி");
        natchathirams.add("ரேவதி");


        adManager = new CalendarDbHelper(TharapalngalKanakida.this);
        binding.txtTitle.setText(Html.fromHtml("<b>தாரைகளின் பெயர்களும், பலன்களும்</b>", Html.FROM_HTML_MODE_COMPACT));
        binding.webView.setText(Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_COMPACT));
        // Two adapters over one list keep the spinners independent in selection while sharing the
        // same order of stars.
        ArrayAdapter<String> aa = new ArrayAdapter<>(TharapalngalKanakida.this, R.layout.spinner, natchathirams);
        binding.janmaNatchathiram.setAdapter(aa);

        ArrayAdapter<String> aad = new ArrayAdapter<>(TharapalngalKanakida.this, R.layout.spinner, natchathirams);
        binding.indriyaNatchathiram.setAdapter(aad);

        // Spinners report their first position once laid out, so this listener also runs at start
        // with the placeholder selected and takes the first branch.
        binding.janmaNatchathiram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // With no janma star chosen, the second spinner is reset and the result is cleared
                // and hidden. The reset fires the second listener, which clears the texts again.
                if (Intrinsics.areEqual(binding.janmaNatchathiram.getSelectedItem(), "தேர்ந்தெடுக்கவும்")) {
                    binding.indriyaNatchathiram.setSelection(0);
                    binding.starTxt.setText("");
                    binding.txtDiscription.setText("");
                    binding.melverenBluecard.setVisibility(View.GONE);
                } else if (Intrinsics.areEqual(binding.indriyaNatchathiram.getSelectedItem(), "தேர்ந்தெடுக்கவும்")) {
                    binding.starTxt.setText("");
                    binding.txtDiscription.setText("");
                    binding.melverenBluecard.setVisibility(View.GONE);
                } else {
                    // Finds the second star's position by counting list entries until its name
                    // matches; for the fourth star after the placeholder, the loop stops with
                    // indriyaIndex 4.
                    indriyaIndex = 0;
                    for (String a : natchathirams) {
                        if (Intrinsics.areEqual(a, binding.indriyaNatchathiram.getSelectedItem().toString())) {
                            break;
                        }
                        indriyaIndex++;
                    }
                    // position is this spinner's own index, which is the janma star's index in the
                    // shared list.
                    showDayResult(TharapalngalKanakida.this, position, indriyaIndex);
                    binding.melverenBluecard.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Mirrors the janma listener with the roles swapped: here position is the second star and
        // the janma index is recovered by name.
        binding.indriyaNatchathiram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (Intrinsics.areEqual(binding.indriyaNatchathiram.getSelectedItem(), "தேர்ந்தெடுக்கவும்")) {
                    binding.starTxt.setText("");
                    binding.txtDiscription.setText("");
                } else if (Intrinsics.areEqual(binding.janmaNatchathiram.getSelectedItem(), "தேர்ந்தெடுக்கவும்")) {
                    Toast toast = Toast.makeText(TharapalngalKanakida.this, "ஜென்ம நட்சத்திரத்தை தேர்வு செய்க ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    binding.indriyaNatchathiram.setSelection(0);
                    binding.starTxt.setText("");
                    binding.txtDiscription.setText("");

                } else {

                    // Counting stops at the first matching name. Names in the list are distinct,
                    // so the count equals the janma spinner's position.
                    janmaIndex = 0;
                    for (String a : natchathirams) {
                        if (Intrinsics.areEqual(a, binding.janmaNatchathiram.getSelectedItem().toString())) {
                            break;
                        }
                        janmaIndex++;
                    }
                    showDayResult(TharapalngalKanakida.this, janmaIndex, position);
                    binding.melverenBluecard.setVisibility(View.VISIBLE);


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        PreferenceStore prefs = this.prefs;
        // The key gets the version code appended: for version code 42 it becomes "DB_MOVE_neww42",
        // so each new version starts again with a stored value of 0.
        StringBuilder db_move = new StringBuilder("DB_MOVE_neww");
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, info is still null here and this check throws instead of
        // reading the version code.
        Intrinsics.checkNotNull(info);
        // PackageInfoCompat returns a long, and the cast to int keeps only its low 32 bits for the
        // key.
        if (prefs.getStoredInt(this, db_move.append((int) PackageInfoCompat.getLongVersionCode(info)).toString()) == 0) {
            Constants.createLoadingDialog(TharapalngalKanakida.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...").show();
            Intrinsics.checkNotNull(Looper.myLooper());
            // The handler is bound to the current thread's looper, which is the main thread during
            // onCreate; the loading dialog is shown before the thread starts.
            new DbMoveThread(this, new CallbackHandler(this, Looper.myLooper())).start();
        } else {
            // The stored flag is not 0 for this version, so no move is started and the date is
            // shown at once.
            showTodayDate();
        }


        // No ad handling at all when "add_remove" is true.
        if (!prefs.getBoolean(this, "add_remove")) {


            // With "TC_AD_INS_COUNT_OTHERS" at 2 and the counter at 0, the first two openings
            // raise the counter to 1 and then 2, and the third finds them equal and loads an ad.
            // The counter is not reset in this class.
            if (prefs.getInt(this, "NEW_OTHERS_ads_shown") != prefs.getInt(this, "TC_AD_INS_COUNT_OTHERS")) {
                PreferenceStore prefsHelper = prefs;
                prefsHelper.putInt(this, "NEW_OTHERS_ads_shown", prefsHelper.getInt(this, "NEW_OTHERS_ads_shown") + 1);

            } else {

                // The ad unit id is read from the "pref" store, and the fixed unit id is used when
                // the stored one is empty.
                String insId = String.valueOf(this.getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "")).length() > 0 ? this.getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "") : "/0000000000/interstitial_placeholder";
                StringBuilder stringBuilder = new StringBuilder("insId : ==  ");
                stringBuilder.append(insId);
                System.out.println(stringBuilder.toString());
                InterstitialAd.load(this, insId,
                        new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                            @Override
                            public final void onAdLoaded(InterstitialAd insAd) {
                                // Storing the ad is what turns on the exit dialog. If the load
                                // fails, no callback here runs and the field stays null, so back
                                // simply finishes.
                                TharapalngalKanakida.this.interstitialAd = insAd;

                                TharapalngalKanakida.this.interstitialAd.setFullScreenContentCallback(new AdContentCallback(TharapalngalKanakida.this));
                            }
                        });
            }
        }


    }

    /**
     * Called by the static showDayResult; the uninitialized-property exception is thrown first, so
     * the throw null after it is never reached.
     */
    public final TharapalngalKanakidaBinding getBinding() {
        TharapalngalKanakidaBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return current;
    }

    /**
     * Builds today's date from the device calendar and shows it, converted by
     * Constants.convertDate with the database helper, in txtDate.
     */
    public void showTodayDate() {
        String m;
        Calendar cal = Calendar.getInstance();
        int Month = cal.get(Calendar.MONTH);
        int Year = cal.get(Calendar.YEAR);
        int Day = cal.get(Calendar.DAY_OF_MONTH);

        // Date in the form dd-MM-yyyy
        StringBuilder date = new StringBuilder();
        String dayText = "" + Day;
        date.append(dayText.length() == 1 ? "0" + dayText : dayText).append('-');
        // Calendar.MONTH counts from 0, hence the plus one; day 5 of month index 2 becomes
        // "05-03-" followed by the four-digit year.
        m = "" + (Month + 1);
        date.append(m.length() == 1 ? "0" + m : m).append('-').append(Year);

        binding.txtDate.setText(Constants.convertDate(adManager, date.toString()));

    }

    /**
     * Counts from myNatch to todayNatch inclusive, around the 27-star circle, then folds the count
     * into 1 to 9 to pick the tara. The name goes to starTxt and the effect to txtDiscription.
     */
    public static void showDayResult(TharapalngalKanakida kanakida, int myNatch, int todayNatch) {
        int FinalResult = 0;

        System.out.println("######=======" + " " + "my_natch " + myNatch);

        System.out.println("######=======" + " " + "today_natch " + todayNatch);
        //இழந்த நட்சத்திரத்திலிருந்து 1,10,19 நட்சத்திரத்தில் ஜென்ம தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 2,11,20 நட்சத்திரத்தில் சம்பத்து தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 3,12,21 நட்சத்திரத்தில் விபத்து தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 4,13,22 நட்சத்திரத்தில் சேமத் தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 5,14,23 நட்சத்திரத்தில் பிரத்தயக்கு தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 6,15,24 நட்சத்திரத்தில் சாதக தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 7,16,25 நட்சத்திரத்தில் வதை தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 8,17,26 நட்சத்திரத்தில் மைத்திர தாரை

        //இழந்த நட்சத்திரத்திலிருந்து 9,18,27 நட்சத்திரத்தில் பரம மைத்திர தாரை

        if (myNatch < todayNatch) {
            // Inclusive count forward: myNatch 1 and todayNatch 5 give 5, the fifth tara.
            int temp_result = todayNatch - myNatch + 1;
            if (temp_result <= 9) {

                FinalResult = temp_result;

            } else if (temp_result > 9) {
                // Counts of 10 to 27 repeat the nine taras: 14 % 9 gives 5, and 18 % 9 gives 0,
                // which the check below turns into 9.
                FinalResult = temp_result % 9;
                if (FinalResult < 0) {
                    FinalResult = FinalResult + 9;
                }
                if (FinalResult == 0) {

                    FinalResult = 9;

                }
            }
            System.out.println("######=======" + " " + "FinalResult=" + FinalResult);

        } else if (myNatch > todayNatch) {
            // Wraps past the 27th star: myNatch 20 and todayNatch 5 count 8 stars from 20 to 27
            // plus 5 more, giving 28 - 20 + 5 = 13. That folds to 4, and myNatch 27 with
            // todayNatch 1 gives 2.
            int temp_result = 28 - myNatch + todayNatch;
            if (temp_result <= 9) {

                FinalResult = temp_result;
            } else if (temp_result > 9) {
                FinalResult = temp_result % 9;
                if (FinalResult < 0) {
                    FinalResult = FinalResult + 9;
                }
                if (FinalResult == 0) {

                    FinalResult = 9;

                }
            }

            System.out.println("######=======" + "--" + " " + "temp_result" + temp_result);
            System.out.println("######=======" + "--" + " " + "FinalResult=" + " " + FinalResult);

        }
        else if (myNatch == todayNatch) {
            // The same star counts as the first position, so it is the first tara.
            FinalResult = 1;
            System.out.println("######=======--" + " " + "FinalResult=1");
        }

        // The number is turned into text so that the switches below can replace it. A value
        // outside 1 to 9 matches no case and would be shown as the bare number.
        String taraName = FinalResult + "";

        switch (taraName) {
            case "1":
                taraName = "1) ஜென்ம தாரை";
                break;
            case "2":
                taraName = "2) சம்பத்து தாரை";
                break;
            case "3":
                taraName = "3) விபத்து தாரை";
                break;
            case "4":
                taraName = "4) சேமத் தாரை";
                break;

            case "5":
                taraName = "5) பிரத்தயக்கு தாரை";
                break;
            case "6":
                taraName = "6) சாதக தாரை";
                break;
            case "7":
                taraName = "7) வதை தாரை";
                break;
            case "8":
                taraName = "8) மைத்திர தாரை";
                break;
            case "9":
                taraName = "9) பரம மைத்திர தாரை";
                break;
        }

        // Goes through getBinding, so calling this before onCreate has built the binding throws.
        kanakida.getBinding().starTxt.setText(taraName);

        String taraEffect = FinalResult + "";
        switch (taraEffect) {
            case "1":
                taraEffect = "மனக்குழப்பம் மற்றும் பதற்றத்தை தரும்.";
                break;
            case "2":
                taraEffect = "பொருள்வரவு, காரிய சித்தி, சுபகாரியம் தொடர்பான செயல்களை மேற்கொள்ளலாம்.";
                break;
            case "3":
                taraEffect = "கோபத்தால் காரிய இழப்பு, வாய்ப்புகள் தவறுதல் போன்றவை உண்டாகும்.";
                break;
            case "4":
                taraEffect = "ஆரோக்கியம் மற்றும் மகிழ்ச்சியான நாள்.";
                break;

            case "5":
                taraEffect = "சிக்கல்கள், கவனச்சிதறல், வீண் அலைச்சல் போன்றவை உண்டாகும்.";
                break;
            case "6":
                taraEffect = "எண்ணம் ஈடேறுதல், முயற்சிகள் பலிதமாகுதல் மற்றும் செயல்களுக்கு சாதகமான வாய்ப்புகள் ஏற்படும்.";
                break;
            case "7":
                taraEffect = "உடலில் சோர்வு, மனதில் இனம் புரியாத கவலைகள், பணிகளில் நாட்டமில்லாமல் இருப்பது போன்றவை உண்டாகும்.";
                break;
            case "8":
                taraEffect = "தெய்வகாரியம் செய்தல், புதிய முயற்சி, புதிய செயல்கள் செய்யலாம்.";
                break;
            case "9":
                taraEffect = "அனைத்து சுபச்செயல்களுக்கும் உகந்தது.";
                break;
        }

        kanakida.getBinding().txtDiscription.setText(taraEffect);
    }

    /**
     * Consumes the back key in every case: it finishes directly without a loaded ad, otherwise it
     * asks first through showExitDialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interstitialAd == null) {
                finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        switch (menuItem.getItemId()) {
            // Same choice as the back key. The method still falls through to the superclass result
            // after handling it.
            case android.R.id.home: // back button
                if (interstitialAd == null) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a confirmation dialog whose message starts with the stored "fess_title" text. The no
     * button uses CancelClickListener and the yes button uses ExitActionListener, each given the
     * dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(TharapalngalKanakida.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        ExitDialogBinding dd = ExitDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dd.root);
        dd.container.setVisibility(View.VISIBLE);
        Button cancel = dd.cancelButton;
        cancel.setText("இல்லை");
        Button yes = dd.okButton;
        yes.setText("ஆம்");
        String n = prefs.getString(TharapalngalKanakida.this, "fess_title").concat("  பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        dd.messageView.setText(n);
        cancel.setOnClickListener(new CancelClickListener(dialog, 9));
        yes.setOnClickListener(new ExitActionListener(dialog, TharapalngalKanakida.this, 19));
        // Showing a dialog over an activity that is already finishing can fail, so it is skipped
        // then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog held in Constants if it is still on screen when this
        // activity ends. Any failure during dismissal is printed rather than thrown.
        if (Constants.loadingDialog != null && Constants.loadingDialog.isShowing()) {
            try {
                Constants.loadingDialog.dismiss();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
