/*
 * Computes and displays an electricity bill breakdown from stored values. Units consumed,
 * connected load and the service type text come from PreferenceStore, and the service index comes
 * from the "pref" shared preferences. onCreate parses the numbers and rounds the units to the
 * nearest 10. A switch on the service index then fills the shared fields for actual charge,
 * subsidy, net current charge, fixed charge, tax and total. Each handled case finishes by calling
 * totalflow, which formats those fields into the text views, so the fields must be set before it
 * runs. The share menu item renders the result layout to a JPEG in app storage and sends it
 * through a chooser.
 */
package dorvovia.tneb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.PreferenceStore;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.R;

import f.FileHelper;

import r3.LabelSetter;

import yn.TrackerClickListener;

public class EBresult_Activity extends BaseActivity {
    public TextView servicetxt, consumedtxt, actcurrentchargetxt, subsidytxt,
            currentchargetxt, fixedchargetxt, taxtxt, totaltxt;
    public Toolbar toolbar;
    public LinearLayout shareLayout;
    public String servicearr, total_amt;
    public int actfixcharge = 0;
    /**
     * current_units_consumed is the parsed input. current_units_consumed1 is that value rounded to
     * a multiple of 10, and it is what every tariff formula and the display use.
     */
    public int current_units_consumed = 0, current_units_consumed1 = 0;
    public float actualcurrentcharge = 0F, subsidy = 0F, current_charge = 0F;
    public float loadcharges = 0F, totaltax = 0F;
    /**
     * Holds the tax as shown on screen, rounded by round(). The integer totamt is computed from
     * the unrounded totaltax.
     */
    public BigDecimal roundoff;
    public int totamt;
    public PreferenceStore helper;
    public AppBarLayout appBarLayout;
    public CardView shareCard;
    public static final int DEFAULT_VALUE = 0;

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_dialog);
        // A VmPolicy built from an empty builder turns off all VM-level StrictMode detections and
        // replaces any policy set earlier in the process.
        android.os.StrictMode.VmPolicy.Builder builder = new android.os.StrictMode.VmPolicy.Builder();
        android.os.StrictMode.setVmPolicy(builder.build());
        helper = new PreferenceStore();
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + helper.getString(EBresult_Activity.this, "fess_title"));

        this.getSupportActionBar().setTitle("" + helper.getString(EBresult_Activity.this, "fess_title"));

        servicetxt = (TextView) findViewById(R.id.servicetxt);
        consumedtxt = (TextView) findViewById(R.id.consumedtxt);
        actcurrentchargetxt = (TextView) findViewById(R.id.actualcurrentchargetxt);
        subsidytxt = (TextView) findViewById(R.id.subsidytxt);
        currentchargetxt = (TextView) findViewById(R.id.currentchargetxt);
        fixedchargetxt = (TextView) findViewById(R.id.fixedtxt);
        taxtxt = (TextView) findViewById(R.id.taxtxt);
        totaltxt = (TextView) findViewById(R.id.totaltxt);
        shareCard = (CardView) findViewById(R.id.but_card);
        shareLayout = (LinearLayout) findViewById(R.id.sharelayout);
        shareCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        helper.getString(EBresult_Activity.this, "EB_gettext");
        helper.getString(EBresult_Activity.this, "EB_gettext2");
        String getserv_type = helper.getString(EBresult_Activity.this, "EB_sertype");

        // If the units string fails to parse, the load line is skipped as well and both values
        // stay 0. A bad load string on its own leaves loadcharges at 0, which makes every
        // load-based fixed charge 0.
        try {
            current_units_consumed = Integer.parseInt(helper.getString(EBresult_Activity.this, "EB_getunits")); // CONVERT TO UNITS
            loadcharges = Float.parseFloat(helper.getString(EBresult_Activity.this, "EB_getload"));

        } catch (Exception e) {
            System.out.println("numeric exception" + e);
        }
        // Read directly from the "pref" shared preferences rather than through PreferenceStore. It
        // is 0 when the key is absent.
        int servicepos = getSharedPreferences("pref", MODE_PRIVATE).getInt("EB_pos", 0);

        servicearr = getserv_type;

        // round the consumed units to the nearest multiple of 10
        current_units_consumed1 = current_units_consumed / 10 * 10;
        // Rounds to the nearest 10. For 47, the candidates are 40 below and 50 above; 47 − 40 = 7
        // exceeds 50 − 47 = 3, so 50 is used. A tie such as 45 (5 against 5) keeps 40, so halves
        // round down. Because the result is always a multiple of 10, boundary values such as 101
        // or 201 in the tests below never occur.
        int unitz = 0;
        unitz = current_units_consumed1 + 10;

        if (((current_units_consumed - current_units_consumed1) > (unitz - current_units_consumed))) {
            current_units_consumed1 = unitz;
        }

        // Each case sets actualcurrentcharge (the gross energy charge), subsidy, current_charge
        // (gross minus subsidy), actfixcharge and totaltax. It then sets totamt as the sum of the
        // net charge, fixed charge and tax.
        switch (servicepos) { // Domestic-IA

            case 1:
                // Up to 100 units, the whole charge at 2.5 per unit is subsidised: 100 units gives
                // 250 actual, 250 subsidy, 0 payable and no fixed charge. totaltax is never set in
                // this case, so it stays 0.
                if (current_units_consumed1 <= 100) {
                    actualcurrentcharge = (float) ((current_units_consumed1) * 2.5);
                    subsidy = actualcurrentcharge;
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = 0;
                    roundoff = round(0, 2);
                    totamt = (int) (current_charge + actfixcharge + totaltax);

                } else if ((current_units_consumed1 > 101)
                        && (current_units_consumed1 <= 200)) {
                    actualcurrentcharge = (float) ((current_units_consumed1) * 2.5);
                    subsidy = (float) (actualcurrentcharge - ((current_units_consumed1) - 100) * 1.5);
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = 20;
                    roundoff = round(0, 2);
                    totamt = (int) (current_charge + actfixcharge + totaltax);

                } else if ((current_units_consumed1 > 201)
                        && (current_units_consumed1 <= 500)) {
                    actualcurrentcharge = ((current_units_consumed1) - 200)
                            * (float) 3 + (float) 500;
                    subsidy = actualcurrentcharge - (((current_units_consumed1) - 200) * (float) 3 + 200);
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = 30;
                    roundoff = round(0, 2);
                    totamt = (int) (current_charge + actfixcharge + totaltax);

                } else if (current_units_consumed1 > 500) {
                    actualcurrentcharge = (float) ((((current_units_consumed1) - 500) * 6.6) + 1980);
                    subsidy = (float) (actualcurrentcharge - (((current_units_consumed1 - 500) * 6.6) + 1730));
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = 50;
                    roundoff = round(0, 2);
                    totamt = Math.round(current_charge + actfixcharge + totaltax);

                }
                // totalflow runs once, after whichever slab matched.
                totalflow();
                break;

            case 2:
                // Up to 100 units the rate is 5 per unit, tax is 5% of the energy charge plus 7,
                // and the fixed charge is 140 per load unit, truncated to int. For 50 units and
                // load 2: energy 250, fixed 280, tax 12.5 + 7 = 19.5, total Math.round(549.5) =
                // 550.
                if (current_units_consumed1 <= 100) {
                    if ((current_units_consumed1) <= 5
                            && (current_units_consumed1) > 0) {

                        actualcurrentcharge = 0F;
                        subsidy = 0F;
                        current_charge = 0F;
                        totaltax = (float) 7;
                        actfixcharge = (int) (140 * loadcharges);

                    } else {
                        actualcurrentcharge = (current_units_consumed1) * 5;
                        subsidy = 0F;
                        current_charge = (current_units_consumed1) * 5;
                        actfixcharge = (int) (140 * loadcharges);
                        totaltax = (actualcurrentcharge * 5 / 100) + 7;
                    }
                } else {
                    // Above 100 units, every unit is billed at 8.05, not only the excess: 200
                    // units gives 1610 energy and 87.5 tax.
                    actualcurrentcharge = (float) (current_units_consumed1 * 8.05);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = (int) (140 * loadcharges);
                    totaltax = (actualcurrentcharge * 5 / 100) + 7;

                }
                // roundoff only formats the tax for display. totamt uses the float sum with
                // Math.round, which rounds halves up.
                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();
                break;

            // The fixed charge is a flat 120 whatever the load, and tax is 5% with no flat part:
            // 100 units gives 460 energy, 23 tax and a total of 603.
            case 3:
                if ((current_units_consumed1) <= 5
                        && (current_units_consumed1) > 0) {

                    actualcurrentcharge = 0F;
                    subsidy = 0F;
                    current_charge = 0F;
                    totaltax = (float) 0;
                    actfixcharge = 120;

                } else {

                    actualcurrentcharge = (float) (current_units_consumed1 * 4.6);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = 120;
                    totaltax = (actualcurrentcharge * 5 / 100);

                }
                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();
                break;

            case 4:

                // This test includes 0, so a zero reading still bills tax 6 and a fixed charge of
                // 120 per load unit, with no energy charge.
                if ((current_units_consumed1) <= 5
                        && (current_units_consumed1) >= 0) {
                    actualcurrentcharge = 0F;
                    subsidy = 0F;
                    current_charge = 0F;
                    totaltax = (float) 6;
                    actfixcharge = (int) (120 * loadcharges);
                } else {

                    // Otherwise the rate is 5.75 per unit, with tax at 5% plus 6.
                    actualcurrentcharge = (float) (current_units_consumed1 * 5.75);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = (int) (120 * loadcharges);
                    totaltax = (actualcurrentcharge * 5 / 100) + 6;
                }

                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();
                break;

            // Same structure as case 4 at 7.50 per unit. Here 0 units falls to the per-unit
            // branch, which likewise yields only the flat 6 tax plus the fixed charge.
            case 5:
                if ((current_units_consumed1) <= 5
                        && (current_units_consumed1) > 0) {

                    actualcurrentcharge = 0F;
                    subsidy = 0F;
                    current_charge = 0F;
                    totaltax = (float) 6;
                    actfixcharge = (int) (120 * loadcharges);

                } else {

                    actualcurrentcharge = (float) (current_units_consumed1 * 7.50);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = (int) (120 * loadcharges);
                    totaltax = (actualcurrentcharge * 5 / 100) + 6;

                }

                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();

                break;

            case 6:
                if ((current_units_consumed1) <= 120) {
                    if ((current_units_consumed1) <= 5
                            && (current_units_consumed1) > 0) {

                        actualcurrentcharge = 0F;
                        subsidy = 0F;
                        current_charge = 0F;
                        totaltax = (float) 6;
                        actfixcharge = (int) (120 * loadcharges);

                    } else {

                        // Up to 120 units, the subsidy is the gap between 5.75 and 2.85 per unit,
                        // so the payable charge is units × 2.85, and tax is taken on that net
                        // charge. For 100 units and load 1: actual 575, subsidy 290, current 285,
                        // tax 14.25 + 6 = 20.25, fixed 120, total 425.
                        actualcurrentcharge = (float) (current_units_consumed1 * 5.75);
                        subsidy = (float) (actualcurrentcharge - ((current_units_consumed1) * 2.85));
                        current_charge = actualcurrentcharge - subsidy;
                        actfixcharge = (int) (120 * loadcharges);
                        totaltax = (current_charge * 5 / 100) + 6;


                    }
                } else {
                    // Above 120 units the subsidy is fixed at 348, which equals 120 × (5.75 −
                    // 2.85), so only the first 120 units are subsidised.
                    actualcurrentcharge = (float) (current_units_consumed1 * 5.75);
                    subsidy = (float) (348);
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = (int) (120 * loadcharges);
                    totaltax = (current_charge * 5 / 100) + 6;

                }

                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();

                break;


            case 7:
                // The rate is 4 per unit up to 500, with a fixed charge of 40 per load unit and
                // tax at 5% plus 2.
                if ((current_units_consumed1) <= 500) {
                    if ((current_units_consumed1) <= 5
                            && (current_units_consumed1) > 0) {

                        actualcurrentcharge = 0F;
                        subsidy = 0F;
                        current_charge = 0F;
                        totaltax = (float) 2;
                        actfixcharge = (int) (40 * loadcharges);

                    } else {

                        actualcurrentcharge = (current_units_consumed1 * 4);
                        subsidy = 0F;
                        current_charge = (current_units_consumed1 * 4);
                        actfixcharge = (int) (40 * loadcharges);
                        totaltax = (actualcurrentcharge * 5 / 100) + 2;


                    }
                } else {
                    // The 2000 base equals 500 × 4, so the charge continues from the lower slab:
                    // 600 units gives 2000 + 100 × 4.6 = 2460.
                    actualcurrentcharge = (float) ((current_units_consumed1 - 500)
                            * 4.6 + 2000);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = (int) (40 * loadcharges);
                    totaltax = (actualcurrentcharge * 5 / 100) + 2;

                }

                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();

                break;

            case 8:
                // Up to 750 units, every branch sets the subsidy to cover both the energy charge
                // and the fixed charge, so totamt is 0. The shown tax is also 0, printed as 0 by
                // round(0, 0) in the two upper branches.
                if ((current_units_consumed1) <= 750) {

                    if ((current_units_consumed1) <= 5
                            && (current_units_consumed1) >= 0) {

                        actualcurrentcharge = 0F;
                        current_charge = 0F;
                        actfixcharge = (int) (70 * loadcharges);
                        subsidy = actfixcharge;
                        totaltax = 0F;
                        roundoff = round(0, 2);
                        totamt = Math.round(actfixcharge - subsidy + current_charge + totaltax);

                    } else if ((current_units_consumed1) > 5
                            && (current_units_consumed1) <= 500) {

                        actualcurrentcharge = (float) ((current_units_consumed1) * 5.2);
                        current_charge = actualcurrentcharge;
                        actfixcharge = (int) (70 * loadcharges);
                        totaltax = 0F;
                        subsidy = actualcurrentcharge + actfixcharge;
                        roundoff = round(0, 0);
                        totamt = Math.round(actfixcharge - subsidy + current_charge + totaltax);
                    } else {

                        actualcurrentcharge = (float) (2600 + ((current_units_consumed1 - 500) * 5.75));
                        current_charge = actualcurrentcharge;
                        actfixcharge = (int) (70 * loadcharges);
                        totaltax = 0F;
                        // For 700 units and load 1: actual 2600 + 200 × 5.75 = 3750, subsidy 3750
                        // + 70 = 3820, total 3750 + 70 − 3820 = 0.
                        subsidy = (float) ((current_units_consumed1 - 500) * 5.75 + 2600) + actfixcharge;
                        totamt = Math.round(current_charge + actfixcharge - subsidy + totaltax);
                        roundoff = round(0, 0);


                    }
                } else if (current_units_consumed1 <= 1000) {

                    // Above 750 units, the energy charge keeps the 5.2-then-5.75 slab shape (2600
                    // = 500 × 5.2), but the subsidy grows more slowly, so part of each extra unit
                    // is billed; tax is 5% of the net charge plus 3.5. For 800 units and load 1:
                    // actual 4325, subsidy 50 × 3.45 + 4037.5 = 4210, current 115, tax 9.25, fixed
                    // 70, total 194.
                    actualcurrentcharge = (float) ((current_units_consumed1 - 500) * 5.75 + 2600);
                    subsidy = (float) (((current_units_consumed1 - 750)) * 3.45 + 4037.5);
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = (int) (70 * loadcharges);
                    totaltax = (float) ((current_charge * 5 / 100) + 3.5);
                    roundoff = round(totaltax, 2);
                    totamt = Math.round(current_charge + actfixcharge + totaltax);


                } else if (current_units_consumed1 <= 1500) {

                    // Between 1000 and 1500 units, the subsidy is 4900 plus 2.3 per unit above
                    // 1000.
                    actualcurrentcharge = (float) ((current_units_consumed1 - 500) * 5.75 + 2600);
                    subsidy = (float) (((current_units_consumed1 - 1000)) * 2.3 + 4900);
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = (int) (70 * loadcharges);
                    totaltax = (float) ((current_charge * 5 / 100) + 3.5);
                    roundoff = round(totaltax, 2);
                    totamt = Math.round(current_charge + actfixcharge + totaltax);

                } else {

                    // Beyond 1500 units, the subsidy is 6050 plus 1.15 per unit above 1500.
                    actualcurrentcharge = (float) ((current_units_consumed1 - 500) * 5.75 + 2600);
                    subsidy = (float) (((current_units_consumed1 - 1500)) * 1.15 + 6050);
                    current_charge = actualcurrentcharge - subsidy;
                    actfixcharge = (int) (70 * loadcharges);
                    totaltax = (float) ((current_charge * 5 / 100) + 3.5);
                    roundoff = round(totaltax, 2);
                    totamt = Math.round(current_charge + actfixcharge + totaltax);

                }
                totalflow();

                break;


            case 9:
                // The rate is 6.35 per unit, with a fixed charge of 70 per load unit and tax at 5%
                // plus 3.5.
                if ((current_units_consumed1) <= 5
                        && (current_units_consumed1) > 0) {

                    actualcurrentcharge = 0F;
                    subsidy = 0F;
                    current_charge = 0F;
                    totaltax = (float) 3.5;
                    actfixcharge = (int) (70 * loadcharges);

                } else {

                    actualcurrentcharge = (float) (current_units_consumed1
                            * 6.35);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = (int) (70 * loadcharges);
                    totaltax = (float) ((actualcurrentcharge * 5 / 100) + 3.5);
                }
                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();

                break;


            case 10:
                // The rate is 12 per unit, with a fixed charge of 690 per load unit and tax at 5%
                // plus 34.5. For 100 units and load 1: 1200 + 690 + 94.5 = 1984.5, which
                // Math.round makes 1985.
                if ((current_units_consumed1) <= 5
                        && (current_units_consumed1) > 0) {

                    actualcurrentcharge = 0F;
                    subsidy = 0F;
                    current_charge = 0F;
                    totaltax = (float) 34.5;
                    actfixcharge = (int) (690 * loadcharges);

                } else {

                    actualcurrentcharge = (float) (current_units_consumed1 * 12);
                    subsidy = 0F;
                    current_charge = actualcurrentcharge;
                    actfixcharge = (int) (690 * loadcharges);
                    totaltax = (float) ((actualcurrentcharge * 5 / 100) + 34.5);
                }

                roundoff = round(totaltax, 2);
                totamt = Math.round(current_charge + actfixcharge + totaltax);
                totalflow();
                break;


            // Any other index, including 0 from a missing preference, computes nothing and skips
            // totalflow, so the text views keep whatever the layout defines.
            default:
                break;
        }

        Button yesbt = (Button) findViewById(R.id.btnyes1);

        yesbt.setOnClickListener(new TrackerClickListener(this));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // The share menu also has an edit item, which is hidden on this screen.
        menu.findItem(R.id.action_edit).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Formats the current field values into the views. Floats print through Float.toString, so 250
     * shows as 250.0. The tax prints from the BigDecimal made by round(), so 19.5 at scale 2 shows
     * as 19.50. The integer total gets a literal ".0" appended so it reads like the float lines.
     */
    public final void totalflow() {
        total_amt = String.valueOf(totamt);
        String consumedchar = Integer.toString(current_units_consumed1);
        String act_currentchar = Float.toString(actualcurrentcharge);
        String subsidy1 = Float.toString(subsidy);
        String currentchar = Float.toString(current_charge);
        String fixedcharge = Integer.toString(actfixcharge);
        String taxcharge = String.valueOf(roundoff);

        servicetxt.setText(servicearr);
        LabelSetter.setLabel("", consumedchar, consumedtxt);
        LabelSetter.setLabel("₹ ", act_currentchar, actcurrentchargetxt);
        LabelSetter.setLabel("₹ ", subsidy1, subsidytxt);
        LabelSetter.setLabel("₹ ", currentchar, currentchargetxt);
        LabelSetter.setLabel("₹ ", fixedcharge, fixedchargetxt);
        LabelSetter.setLabel("₹ ", taxcharge, taxtxt);
        totaltxt.setText("₹ " + total_amt + ".0");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            // The bitmap takes the layout's current size, so the layout must already be measured,
            // since createBitmap rejects a zero width or height. Drawing the view onto the
            // bitmap's canvas captures what is on screen.
            Bitmap b = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
            //create a canvas to draw our layout to our bitmap.
            Canvas c = new Canvas(b);
            shareLayout.draw(c);
            String dest = getFilesDir().toString();
            File dir1 = new File(dest + "/Acme/Tamil Calendar/");
            // The image lives under the app's internal files directory. Any existing copy is
            // deleted first, so each share writes a fresh image.
            File dir = FileHelper.createFile(dir1, dir1, "Image-bill.jpg");

            if (dir.exists()) {
                dir.delete();
            }
            try {
                FileOutputStream fileout = new FileOutputStream(dir);
                // Writes the image as a JPEG at quality 90. The stream is flushed and closed
                // before the file is exposed.
                b.compress(Bitmap.CompressFormat.JPEG, 90, fileout);
                fileout.flush();
                fileout.close();
                if (dir.exists()) {

                    // FileProvider is given the package name as its authority, so the manifest's
                    // provider must declare that same authority. Failures from getUriForFile are
                    // caught below along with the write errors.
                    Uri imguri = FileProvider.getUriForFile(this, getPackageName(), dir);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imguri);
                    // A subject and a body text go with the image, and the chooser lets the user
                    // pick the receiving app.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme காலண்டர்");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "உங்களது TNEB Bill-ஐ கணக்கிட மற்றும் காலண்டர் பற்றிய(Tamil Calendar) தகவல்களை இலவசமாக பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்\nhttp://calendar-app.example/");
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }

            } catch (Exception e) {
                System.out.println("exceptions" + e);
            }


        }
        // Home finishes the activity after any share handling, and the item is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);

    }

    /**
     * Converting through Float.toString uses the float's shortest decimal form, so 0.1f becomes
     * 0.1 rather than its longer binary expansion. HALF_UP then rounds ties away from zero: 2.345
     * at 2 places gives 2.35, and 19.5 gives 19.50.
     */
    public static BigDecimal round(float value, int places) {
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly and consumes the event, so the superclass handler never
        // sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
