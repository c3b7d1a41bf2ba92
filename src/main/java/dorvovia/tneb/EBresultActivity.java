/*
 * Computes an electricity bill from inputs stored in preferences, shows it, and lets the user
 * share a picture of it. onCreate inflates the layout, checks that each needed view exists and
 * builds a ResultBinding, then reads units, load and service type through PreferenceStore. It
 * rounds the units to a multiple of ten and picks a tariff by the stored EB_pos value. Each tariff
 * branch fills the shared charge fields, and showResults copies those fields into the bound text
 * views. The share menu item renders the result layout to a JPEG in app storage and sends it
 * through a FileProvider URI.
 */
package dorvovia.tneb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;

import views.ViewFinder;

import androidx.core.text.HtmlCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Objects;

import brinoria.tamilcalender.R;

import app.callbacks.PreferenceStore;

import databinding.ResultBinding;

import listeners.ClickListener;

/**
 * Keeps the bill figures in fields so that onCreate's tariff branches can write them and
 * showResults can read them afterwards.
 */
public final class EBresultActivity extends AppCompatActivity {
    /**
     * Units after rounding to a multiple of ten. Every tariff branch works on this value, not on
     * the raw units.
     */
    public int consumedUnits;
    /**
     * Gross energy charge before subsidy. showResults writes it into actualcurrentchargetxt.
     */
    public float currentCharge;
    /**
     * Charge left after subsidy, which is currentCharge minus subsidy in most branches. It is the
     * base of the total and is shown in currentchargetxt.
     */
    public float fixedCharge;
    /**
     * Load-based charge in whole units, cut from a float product by an int cast in most branches.
     * It is shown in fixedtxt.
     */
    public int serviceCharge;
    /**
     * Connected load parsed from EB_getload. It stays 0 if parsing fails before it is set.
     */
    public float load;
    public String serviceType;
    /**
     * Bill total as an int. Some tariff branches truncate it with a cast and others round it with
     * Math.round.
     */
    public int total;
    /**
     * Amount deducted from currentCharge. Some branches never assign it, so there it keeps its
     * field default of 0.
     */
    public float subsidy;
    /**
     * Raw unit count parsed from EB_getunits, before rounding. It is 0 if parsing fails.
     */
    public int units;
    /**
     * Tax as a float, mostly 5% of currentCharge or of fixedCharge depending on the branch. It is
     * added to the total unrounded.
     */
    public float taxAmount;
    public static final int ZERO = 0;
    /**
     * Display copy of taxAmount rounded by DecimalRounder, usually to two places.
     */
    public BigDecimal tax;
    public String totalText;
    public PreferenceStore prefs;

    /**
     * Rounds a float to a set number of decimal places using half-up rounding. Starting from
     * Float.toString uses the float's shortest decimal text, so 0.1f becomes exactly 0.1 and not
     * the long binary expansion that new BigDecimal(double) would give.
     */
    public static final class DecimalRounder {
        public static BigDecimal round(float d, int decimalPlace) {
            BigDecimal bd = new BigDecimal(Float.toString(d));
            // Half-up at two places turns 22.5 into 22.50 and 0.0 into 0.00, which is how a zero
            // tax is displayed.
            bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
            return bd;
        }
    }

    public ResultBinding binding;

    /**
     * Returns the binding built in onCreate, or null if onCreate has not yet built it.
     */
    public final ResultBinding getBinding() {
        return binding;
    }

    /**
     * Builds the binding, loads the inputs, computes the bill for the selected tariff and shows
     * it. A missing view throws before anything is displayed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root must be a RelativeLayout, because the binding constructor below casts
        // it to one.
        View view = getLayoutInflater().inflate(R.layout.tcnew_result_dialog, null, false);
        // Every required view must exist; missingId holds the id checked last
        int missingId;
        // Labelled block: the first lookup that fails breaks out early and leaves binding null.
        // The check after the block then reports the id held in missingId.
        findViews:
        {
            missingId = R.id.actualcurrentchargetxt;
            TextView actualcurrentchargetxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (actualcurrentchargetxt == null) {
                break findViews;
            }
            // Some views, like this one, are only checked for presence and are not kept in the
            // binding.
            missingId = R.id.ads_lay;
            if ((LinearLayout) ViewFinder.findChildViewById(missingId, view) == null) {
                break findViews;
            }
            missingId = R.id.app_bar;
            Toolbar appBar = (Toolbar) ViewFinder.findChildViewById(missingId, view);
            if (appBar == null) {
                break findViews;
            }
            missingId = R.id.app_bar_lay;
            if ((AppBarLayout) ViewFinder.findChildViewById(missingId, view) == null) {
                break findViews;
            }
            missingId = R.id.bottom_lay;
            if ((LinearLayout) ViewFinder.findChildViewById(missingId, view) == null) {
                break findViews;
            }
            missingId = R.id.btnyes1;
            Button btnyes1 = (Button) ViewFinder.findChildViewById(missingId, view);
            if (btnyes1 == null) {
                break findViews;
            }
            missingId = R.id.but_card;
            if ((CardView) ViewFinder.findChildViewById(missingId, view) == null) {
                break findViews;
            }
            missingId = R.id.consumedtxt;
            TextView consumedtxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (consumedtxt == null) {
                break findViews;
            }
            missingId = R.id.coordinatorlayout;
            if ((CircularRevealCoordinatorLayout) ViewFinder.findChildViewById(missingId, view) == null) {
                break findViews;
            }
            missingId = R.id.currentchargetxt;
            TextView currentchargetxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (currentchargetxt == null) {
                break findViews;
            }
            missingId = R.id.fixedtxt;
            TextView fixedtxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (fixedtxt == null) {
                break findViews;
            }
            missingId = R.id.servicetxt;
            TextView servicetxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (servicetxt == null) {
                break findViews;
            }
            missingId = R.id.sharelayout;
            LinearLayout sharelayout = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
            if (sharelayout == null) {
                break findViews;
            }
            missingId = R.id.subsidytxt;
            TextView subsidytxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (subsidytxt == null) {
                break findViews;
            }
            missingId = R.id.taxtxt;
            TextView taxtxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (taxtxt == null) {
                break findViews;
            }
            missingId = R.id.totaltxt;
            TextView totaltxt = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (totaltxt == null) {
                break findViews;
            }
            missingId = R.id.txt_dia;
            if ((TextView) ViewFinder.findChildViewById(missingId, view) == null) {
                break findViews;
            }
            // Reached only when every lookup succeeded. The binding keeps the root and the views
            // that the screen writes to or listens on.
            binding = new ResultBinding((RelativeLayout) view, actualcurrentchargetxt, appBar, btnyes1, consumedtxt,
                    currentchargetxt, fixedtxt, servicetxt, sharelayout, subsidytxt, taxtxt, totaltxt);
        }
        if (binding == null) {
            // getResourceName turns the numeric id into its readable resource name for the
            // exception message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        setContentView(binding.rootView);
        // Installs a VM policy built with no detections enabled. It replaces whatever VM policy
        // was active, for the whole process.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        prefs = new PreferenceStore();
        // The toolbar becomes the action bar here. The requireNonNull calls below throw if
        // getSupportActionBar still returns null.
        setSupportActionBar(binding.appBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        // The title comes from the fess_title preference with a leading bold tag. It is set on
        // both the toolbar and the action bar.
        binding.appBar.setTitle(HtmlCompat.fromHtml("<b>" + prefs.getString(this, "fess_title"), HtmlCompat.FROM_HTML_MODE_LEGACY));
        Objects.requireNonNull(getSupportActionBar()).setTitle(HtmlCompat.fromHtml("<b>" + prefs.getString(this, "fess_title"), HtmlCompat.FROM_HTML_MODE_LEGACY));
        prefs.getString(this, "EB_gettext");
        prefs.getString(this, "EB_gettext2");
        serviceType = prefs.getString(this, "EB_sertype");
        // Both values come from preference strings. If units fails to parse, load is skipped as
        // well, and both fields keep their earlier values, which are 0 on first creation.
        try {
            units = Integer.parseInt(prefs.getString(this, "EB_getunits"));
            load = Float.parseFloat(prefs.getString(this, "EB_getload"));
        } catch (Exception e) {
            System.out.println("numeric exception" + e);
        }

        // Tariff selector. A value outside 1 to 10 matches no case, so showResults is not called
        // and the text views keep their layout contents.
        int pos = prefs.getInt(this, "EB_pos");

        // Round the units to the nearest multiple of ten
        int units = this.units, last = units / 10 * 10, upper = last + 10, value = units - last > upper - units ? upper : last;

        // Tracing the rounding: for 47, last is 40 and upper is 50, and 47-40 > 50-47 picks 50.
        // For 45 the gaps tie at 5 and 5, so the strict > keeps 40. The result is always a
        // multiple of ten, so range gaps below such as 101 or 201 never occur.
        consumedUnits = value;
        switch (pos) {
            // Slab tariff with full subsidy up to 100 units. There fixedCharge is zero, so total
            // is 0.
            case 1:

                if (consumedUnits <= 100) {

                    currentCharge = (float) (consumedUnits * 4.5);
                    subsidy = currentCharge;
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = (int) (fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits >= 102 && consumedUnits < 201) {
                    // For 102 to 200 units, the subsidy leaves 2.25 per unit above 100. At 150
                    // units, currentCharge is 675, subsidy is 675 - 112.5 = 562.5 and fixedCharge
                    // is 112.5. The int cast then truncates total to 112.
                    currentCharge = (float) (consumedUnits * 4.5);
                    subsidy = (float) (currentCharge - (consumedUnits - 100) * 2.25);
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = (int) (fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits >= 202 && consumedUnits < 401) {
                    // fixedCharge works out to 225 + (units - 200) * 4.5, so subsidy is a constant
                    // 675. At 300 units, currentCharge 1350 less subsidy 675 leaves 675.
                    currentCharge = 900 + ((consumedUnits - 200) * 4.5f);
                    subsidy = currentCharge - (225 + ((consumedUnits - 200) * 4.5f));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = (int) (fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits >= 402 && consumedUnits < 501) {
                    // fixedCharge becomes 1125 + (units - 400) * 6, and subsidy stays 675. The
                    // per-unit rate rises to 8, 9, 10 and 11 in the later slabs.
                    currentCharge = 1800 + ((consumedUnits - 400) * 6);
                    subsidy = currentCharge - (1125 + ((consumedUnits - 400) * 6));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = (int) (fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits >= 502 && consumedUnits < 601) {
                    // From this slab on, totals use Math.round instead of a cast, and subsidy
                    // becomes a constant 450. fixedCharge is 1950 + (units - 500) * 8.
                    currentCharge = (float) (2400 + ((consumedUnits - 500) * 8));
                    subsidy = currentCharge - (1950 + ((consumedUnits - 500) * 8));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits >= 602 && consumedUnits < 801) {
                    currentCharge = (float) (3200 + ((consumedUnits - 600) * 9));
                    subsidy = currentCharge - (2750 + ((consumedUnits - 600) * 9));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits >= 802 && consumedUnits < 1001) {
                    currentCharge = (float) (5000 + ((consumedUnits - 800) * 10));
                    subsidy = currentCharge - (4550 + ((consumedUnits - 800) * 10));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits > 1001) {
                    // The next multiple of ten past 1000 is 1010. At 1010 units, currentCharge is
                    // 7110 and fixedCharge is 6660, after the constant 450 subsidy.
                    currentCharge = (float) (7000 + ((consumedUnits - 1000) * 11));
                    subsidy = currentCharge - (6550 + ((consumedUnits - 1000) * 11));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = ZERO;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            // Two price levels split at 100 units. Service charge is load times a rate, and tax is
            // 5% of currentCharge.
            case 2:
                if (consumedUnits <= 100) {

                    if (consumedUnits >= 1 && consumedUnits < 6) {
                        currentCharge = 0;
                        subsidy = 0;
                        fixedCharge = currentCharge - subsidy;
                        taxAmount = 0F;
                        serviceCharge = (int) (load * 200);
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(fixedCharge + serviceCharge + taxAmount);
                    } else {
                        // Trace at 60 units with load 2: currentCharge 360, serviceCharge 400,
                        // taxAmount 18, total 778.
                        currentCharge = (consumedUnits * 6f);
                        subsidy = 0;
                        fixedCharge = currentCharge - subsidy;
                        serviceCharge = (int) (load * 200);
                        taxAmount = currentCharge * 5 / 100;
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(fixedCharge + serviceCharge + taxAmount);
                    }

                } else {
                    // Above 100 units, every unit is priced at 9.5, not just the units past 100.
                    currentCharge = (float) (consumedUnits * 9.5);
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;

                    // The service rate rises with load: 200 below 50, 600 below 112, and 1100 from
                    // 112 up. At load 120 that gives 132000.
                    if (load < 50) {
                        serviceCharge = (int) (load * 200);
                    } else if (load < 112) {
                        serviceCharge = (int) (load * 600);
                    } else {
                        serviceCharge = (int) (load * 550 * 2);
                    }

                    taxAmount = currentCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            // Flat serviceCharge of 200 whatever the load, and no tax. Otherwise 8 per unit, so 50
            // units total 600.
            case 3:
                if (consumedUnits >= 1 && consumedUnits < 6) {
                    currentCharge = 0;
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = 200;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else {
                    currentCharge = consumedUnits * 8;
                    subsidy = 0;
                    fixedCharge = currentCharge;
                    serviceCharge = 200;
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            case 4:
                // Here the lower bound is 0, so 0 units falls into the branch with no energy
                // charge.
                if (consumedUnits >= 0 && consumedUnits < 6) {
                    currentCharge = 0;
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 200);
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else {
                    currentCharge = (consumedUnits * 8);
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;

                    if (load < 50) {
                        serviceCharge = (int) (load * 200);
                    } else if (load < 112) {
                        // Same load tiers as the tariff above, but the middle rate here is 650
                        // instead of 600.
                        serviceCharge = (int) (load * 650);
                    } else {
                        serviceCharge = (int) (load * 550 * 2);
                    }

                    taxAmount = currentCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            // Same shape as the tariff above, priced at 8.5 per unit. The float literals keep the
            // load products in float before the int cast.
            case 5:
                if (consumedUnits >= 1 && consumedUnits < 6) {
                    currentCharge = 0;
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 200);
                    taxAmount = 0F;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else {
                    currentCharge = (float) (consumedUnits * 8.5);
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;
                    if (load < 50f) {
                        serviceCharge = (int) (load * 200f);
                    } else if (load < 112f) {
                        serviceCharge = (int) (load * 650f);
                    } else {
                        serviceCharge = (int) (load * 550f * 2f);
                    }
                    taxAmount = currentCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            case 6:
                if (consumedUnits <= 120) {

                    if (consumedUnits >= 1 && consumedUnits < 6) {
                        currentCharge = 0;
                        // subsidy is not set in this branch, so fixedCharge uses its current field
                        // value. taxAmount is a fixed 6 here instead of 0.
                        fixedCharge = currentCharge - subsidy;
                        taxAmount = 6F;
                        serviceCharge = (int) (load * 200);
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(fixedCharge + serviceCharge + taxAmount);
                    } else {
                        // fixedCharge reduces to units * 2.85, and tax is 5% of fixedCharge, not
                        // of currentCharge. At 100 units, fixedCharge is about 285 and tax shows
                        // as 14.25.
                        currentCharge = (float) (consumedUnits * 5.75);
                        subsidy = (float) (currentCharge - (consumedUnits * 2.85));
                        fixedCharge = currentCharge - subsidy;
                        serviceCharge = (int) (load * 200);
                        taxAmount = fixedCharge * 5 / 100;
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(fixedCharge + serviceCharge + taxAmount);
                    }

                } else {
                    // Above 120 units, the first 120 cost 690 and each further unit costs 7, less
                    // a fixed 348. At 200 units, currentCharge is 1250, fixedCharge 902 and
                    // taxAmount 45.1.
                    currentCharge = (float) (690 + ((consumedUnits - 120) * 7));
                    subsidy = 348;
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 200);
                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            // Every branch uses a service rate of 140 per load unit. The price is 4.5 per unit up
            // to 500, then 6.5 for each unit past 500.
            case 7:
                if (consumedUnits <= 500) {

                    if (consumedUnits >= 1 && consumedUnits < 6) {
                        currentCharge = 0;
                        fixedCharge = 0;

                        taxAmount = 0F;
                        serviceCharge = (int) (load * 140);
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(fixedCharge + serviceCharge + taxAmount);
                    } else {
                        currentCharge = (float) (consumedUnits * 4.5);
                        subsidy = 0;
                        fixedCharge = currentCharge - subsidy;
                        serviceCharge = (int) (load * 140);
                        taxAmount = fixedCharge * 5 / 100;
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(fixedCharge + serviceCharge + taxAmount);
                    }

                } else {
                    // 2250 is 500 * 4.5, so the price runs on from the lower slab without a jump
                    // at 500.
                    currentCharge = (float) (2250 + ((consumedUnits - 500) * 6.5));
                    subsidy = 0;
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 140);
                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            case 8:

                // Up to 750 units, subsidy equals the service and energy charges together, so
                // total comes to 0. Above 750, the subsidy covers only part of the energy charge.
                if (consumedUnits <= 750) {

                    if (consumedUnits >= 1 && consumedUnits < 6) {
                        currentCharge = 0;
                        fixedCharge = 0;
                        serviceCharge = (int) (load * 100);
                        subsidy = serviceCharge;
                        taxAmount = 0F;
                        tax = DecimalRounder.round(taxAmount, 2);
                        total = Math.round(serviceCharge - subsidy + fixedCharge + taxAmount);
                    } else if (consumedUnits < 501) {
                        currentCharge = (float) (consumedUnits * 6.5);
                        fixedCharge = currentCharge;
                        serviceCharge = (int) (load * 100);
                        subsidy = fixedCharge + serviceCharge;
                        taxAmount = 0F;
                        // Tax is rounded to zero places here, so it shows as 0 rather than 0.00.
                        tax = DecimalRounder.round(taxAmount, 0);
                        total = Math.round(serviceCharge - subsidy + fixedCharge + taxAmount);
                    } else {
                        serviceCharge = (int) (load * 100);
                        // 3250 is 500 * 6.5, which continues the lower slab's price.
                        currentCharge = (float) (3250 + ((consumedUnits - 500) * 7.5));
                        subsidy = serviceCharge + currentCharge;
                        fixedCharge = currentCharge;
                        taxAmount = 0F;
                        tax = DecimalRounder.round(taxAmount, 0);
                        total = Math.round(fixedCharge + serviceCharge - subsidy + taxAmount);
                    }

                } else if (consumedUnits <= 1000) {
                    // fixedCharge is (units - 750) * 3. At 900 units, currentCharge is 6250,
                    // subsidy 5800, fixedCharge 450 and taxAmount 22.5.
                    currentCharge = (float) (5125 + ((consumedUnits - 750) * 7.5));
                    subsidy = (float) (5125 + ((consumedUnits - 750) * 4.5));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 100);
                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else if (consumedUnits <= 1500) {
                    // fixedCharge is 750 + (units - 1000) * 4.5, which matches 750 from the slab
                    // below at 1000. The next branch gives 3000 + (units - 1500) * 6, which
                    // matches again at 1500.
                    currentCharge = (float) (7000 + ((consumedUnits - 1000) * 7.5));
                    subsidy = (float) (6250 + ((consumedUnits - 1000) * 3.0));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 100);
                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else {
                    currentCharge = (float) (10750 + ((consumedUnits - 1500) * 7.5));
                    subsidy = (float) (7750 + ((consumedUnits - 1500) * 1.5));
                    fixedCharge = currentCharge - subsidy;
                    serviceCharge = (int) (load * 100);
                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }

                showResults();
                break;
            // The service rate is 150 below load 50, 300 below 112, and 1100 from 112 up. Energy
            // is 7.5 per unit with 5% tax on it.
            case 9:
                if (consumedUnits >= 1 && consumedUnits < 6) {
                    currentCharge = 0;
                    fixedCharge = 0;
                    taxAmount = 0F;
                    serviceCharge = (int) (load * 150);
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else {
                    currentCharge = (float) (consumedUnits * 7.5);
                    fixedCharge = currentCharge;
                    subsidy = 0;

                    if (load < 50) {
                        serviceCharge = (int) (load * 150);
                    } else if (load < 112) {
                        serviceCharge = (int) (load * 300);
                    } else {
                        serviceCharge = (int) (load * 550 * 2);
                    }

                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
            // Service charge here is always load * 1100, with no load tiers. Energy is 12 per
            // unit.
            case 10:
                if (consumedUnits >= 1 && consumedUnits < 6) {
                    currentCharge = 0;
                    fixedCharge = 0;
                    taxAmount = 0F;
                    serviceCharge = (int) (load * 550 * 2);
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                } else {
                    currentCharge = consumedUnits * 12;
                    fixedCharge = currentCharge;
                    serviceCharge = (int) (load * 550 * 2);
                    taxAmount = fixedCharge * 5 / 100;
                    tax = DecimalRounder.round(taxAmount, 2);
                    total = Math.round(fixedCharge + serviceCharge + taxAmount);
                }
                showResults();
                break;
        }


        // Click listener for the yes button
        binding.btnyes1.setOnClickListener(new ClickListener(this));
    }

    /**
     * Writes the fields into the views. Each view gets the field paired below it, whatever its id
     * suggests: actualcurrentchargetxt shows currentCharge, currentchargetxt shows fixedCharge,
     * and fixedtxt shows serviceCharge.
     */
    public final void showResults() {
        totalText = "" + total;

        String actual = String.valueOf(consumedUnits);
        // String.valueOf on a float gives forms like 675.0 or 562.5, so these amounts are not
        // padded to two places.
        String first = String.valueOf(currentCharge);
        String second = String.valueOf(subsidy);
        String third = String.valueOf(fixedCharge);
        String fourth = String.valueOf(serviceCharge);
        // tax is printed through BigDecimal's toString, giving 0.00 or 14.25 at scale 2, and 0
        // where a branch rounded to scale 0.
        String fifth = String.valueOf(tax);

        binding.servicetxt.setText(serviceType);
        binding.consumedtxt.setText(" " + actual);
        binding.actualcurrentchargetxt.setText("\u20B9 " + first);
        binding.subsidytxt.setText("\u20B9 " + second);
        binding.currentchargetxt.setText("\u20B9 " + third);
        binding.fixedtxt.setText("\u20B9 " + fourth);
        binding.taxtxt.setText("\u20B9 " + fifth);
        // total is an int, so .0 is appended to match the float-style amounts. A total of 778
        // shows as 778.0 after the currency prefix.
        binding.totaltxt.setText("\u20B9 " + totalText + ".0");


    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared menu but hides its edit item, which leaves share available.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        menu.findItem(R.id.action_edit).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    // Handles the share and home menu items
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Here for share to known your result.
        if (menuItem.getItemId() == R.id.action_share) {
            // Needs sharelayout to be laid out with a non-zero size, because createBitmap rejects
            // a zero width or height.
            Bitmap b = Bitmap.createBitmap(binding.sharelayout.getWidth(), binding.sharelayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Drawing into the canvas copies the layout's current content into the bitmap.
            binding.sharelayout.draw(c);

            String dir = getFilesDir().toString();
            File dir1 = new File(dir + "/Example/Tamil Calendar/");
            dir1.mkdirs();
            // The file name is fixed, so each share replaces the previous image after the old file
            // is deleted.
            String fileName = "Image-bill.jpg";
            File f = new File(dir1, fileName);
            if (f.exists()) {
                f.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(f);
                // JPEG at quality 90. The stream is flushed and closed before the file is handed
                // to another app.
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                if (f.exists()) {
                    // The authority passed is the package name. A FileProvider with that
                    // authority, and a path covering this folder, must be declared, or
                    // getUriForFile throws and the catch prints the error.
                    Uri fileProvider = FileProvider.getUriForFile(this, getPackageName(), f);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, fileProvider);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Example காலண்டர்");
                    intent.putExtra(Intent.EXTRA_TEXT, "உங்களது TNEB Bill-ஐ கணக்கிட மற்றும் காலண்டர் பற்றிய(Tamil Calendar) தகவல்களை இலவசமாக பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்\nhttp://app.example/share");
                    // A chooser lets the user pick the receiving app each time the share runs.
                    startActivity(Intent.createChooser(intent, "Share"));

                }
            } catch (Exception e) {
                System.out.println("exceptions" + e);
            }
        }
        // The toolbar's up button closes this screen and returns to whatever started it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item, handled here or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }
}
