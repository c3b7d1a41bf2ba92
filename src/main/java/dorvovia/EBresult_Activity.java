/*
 * Turns the bill inputs stored in PreferenceStore (consumed units, connected load, service type
 * name and tariff position) into an itemised electricity bill and shows it in the result layout.
 * onCreate rounds the units to a multiple of ten, runs the tariff branch picked by eb_pos, and
 * fills the shared charge fields. updateUI then writes those fields to the text views. The share
 * menu item either grants storage access through a dialog and onRequestPermissionsResult, or goes
 * straight to shareBill, which saves a JPEG snapshot of sharelayout and opens a share chooser.
 */
package dorvovia;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import brinoria.tamilcalender.R;


public class EBresult_Activity extends AppCompatActivity {
	/**
	 * eb_pos picks one of the tariff cases 1 to 10; eb_getunits and eb_getload stay 0 when their
	 * stored text does not parse.
	 */
	public int eb_pos, eb_getunits = 0;
	public float eb_getload = 0;
	public TextView servicetxt, consumedtxt, actualcurrentchargetxt, subsidytxt, currentchargetxt, fixedtxt, taxtxt, totaltxt;
	public LinearLayout sharelayout;
	public CardView but_card;
	public PreferenceStore prefs;
	public Toolbar toolbar;
	public AppBarLayout app_bar_lay;
	public String ebtotal;
	public String servicetype;
	public int rounded_off_units = 0;
	public int fixedcharges = 0;
	public int totalcharge;
	/**
	 * These all start at 0, and branches that never assign Subsidy or Surcharge leave that 0 in
	 * place, so it is still shown and added into the total.
	 */
	public float current_unit_charge = 0, totalAmount = 0, Surcharge = 0, Subsidy = 0, Actual_Current_charge = 0;
	public BigDecimal amounttax;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_dialog);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		prefs = new PreferenceStore();
		toolbar = findViewById(R.id.app_bar);
		app_bar_lay = findViewById(R.id.app_bar_lay);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setTitle("" + prefs.getString2(this, "fess_title"));
		getSupportActionBar().setTitle("" + prefs.getString2(this, "fess_title"));

		servicetxt = findViewById(R.id.servicetxt);
		consumedtxt = findViewById(R.id.consumedtxt);
		actualcurrentchargetxt = findViewById(R.id.actualcurrentchargetxt);
		subsidytxt = findViewById(R.id.subsidytxt);
		currentchargetxt = findViewById(R.id.currentchargetxt);
		fixedtxt = findViewById(R.id.fixedtxt);
		taxtxt = findViewById(R.id.taxtxt);
		totaltxt = findViewById(R.id.totaltxt);
		but_card = findViewById(R.id.but_card);
		but_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
		sharelayout = findViewById(R.id.sharelayout);
		prefs.getString2(this, "EB_gettext");
		prefs.getString2(this, "EB_gettext2");
		servicetype = prefs.getString2(this, "EB_sertype");
		try {
			// If the units fail to parse, the load line is skipped too, so both values keep their
			// initial 0.
			eb_getunits = Integer.parseInt(prefs.getString2(this, "EB_getunits"));
			eb_getload = Float.parseFloat(prefs.getString2(this, "EB_getload"));
		} catch (Exception e) {
			System.out.println("numeric exception" + e);
		}
		eb_pos = prefs.getInt2(this, "EB_pos");

		// round the consumed units to the nearest multiple of ten
		int units = eb_getunits / 10;
		int correct_units = units * 10;
		int new_rounded_off_unit = correct_units + 10;
		// a and b are the distances down and up to a multiple of ten, and a tie rounds down: 143
		// gives a=3, b=7 and so 140, 145 gives 140, and 147 gives 150.
		int a = eb_getunits - correct_units;
		int b = new_rounded_off_unit - eb_getunits;
		if (a > b) {
			rounded_off_units = new_rounded_off_unit;

		} else {
			rounded_off_units = correct_units;

		}
		float total;
		// tariff slabs of the selected service type
		switch (eb_pos) {
			// Every rounded value is a multiple of ten, so the slab limits at 101 and 201 below
			// still cover every count from 0 upward. Surcharge is never set here, and (int)
			// truncates the sum in the first three slabs.
			case 1:
				// The subsidy equals the whole charge, so up to 100 units the payable charge is 0;
				// for example, 100 units gives 250 actual and 250 subsidy.
				if (rounded_off_units <= 100) {
					total =(float)( rounded_off_units * 2.5);
					Actual_Current_charge = total;
					Subsidy = total;
					current_unit_charge = total - Subsidy;
					fixedcharges = 0;
					amounttax = roundTwo(0, 2);
					totalcharge = (int) (current_unit_charge + fixedcharges + Surcharge);
				}

				else if (rounded_off_units > 101 && rounded_off_units <= 200) {
					// The user pays 1.5 per unit above 100 and the rest is subsidy: 150 units
					// gives 375 actual, a subsidy of 375 - 75 = 300, a charge of 75, and a total
					// of 95 with the fixed 20.
					total =(float)( rounded_off_units * 2.5);
					Actual_Current_charge = total;
					int total_a = rounded_off_units - 100;
					Subsidy = (float) (total - total_a * 1.5);
					current_unit_charge = total - Subsidy;
					fixedcharges = 20;
					amounttax = roundTwo(0, 2);
					totalcharge = (int) (current_unit_charge + fixedcharges + Surcharge);

				} else if (rounded_off_units > 201 && rounded_off_units <= 500) {
					// For 300 units, actual = 100*3 + 500 = 800 and the payable charge = 100*3 +
					// 200 = 500, so the subsidy is 300 and the total is 530.
					total = (float) (rounded_off_units - 200) * 3 + 500;
					Actual_Current_charge = total;
					current_unit_charge = (float) ((rounded_off_units - 200) * 3 + 200);
					Subsidy = total - current_unit_charge;
					current_unit_charge = total - Subsidy;
					fixedcharges = 30;
					amounttax = roundTwo(0, 2);
					totalcharge = (int) (current_unit_charge + fixedcharges + Surcharge);
				} else if (rounded_off_units > 500) {
					// For 600 units, actual = 100*6.6 + 1980 = 2640 and the payable charge is
					// 2390, so the subsidy is the constant gap of 250, and Math.round gives a
					// total of 2440.
					Actual_Current_charge = (float) ((rounded_off_units - 500) * 6.6 + 1980);
					double total_b = ((rounded_off_units - 500) * 6.6) + 1730;
					Subsidy = (float) (Actual_Current_charge - total_b);
					current_unit_charge = Actual_Current_charge - Subsidy;
					fixedcharges = 50;
					amounttax = roundTwo(0, 2);
					totalcharge = Math.round(current_unit_charge + fixedcharges + Surcharge);
				}
				updateUI();
				break;

			// The fixed charge is 140 per unit of load, truncated by the int cast. The surcharge
			// (5% of the energy charge plus 7) is shown as the tax and added to the total.
			case 2:
				if (rounded_off_units > 100) {
					// For 200 units and a load of 1.5: 1610 energy, 210 fixed, a surcharge of
					// 87.5, a total of 1907.5, and so 1908.
					total = (float) (rounded_off_units * 8.05);
					Actual_Current_charge = total;
					Subsidy = 0;
					current_unit_charge = total;
					fixedcharges = (int) (eb_getload * 140);
					Surcharge = current_unit_charge * 5 / 100 + 7;
					amounttax = roundTwo(Surcharge, 2);

				}

				else if (rounded_off_units > 0 && rounded_off_units <= 5) {
					Actual_Current_charge = 0;
					Subsidy = 0;
					current_unit_charge = 0;
					Surcharge = 7;
					fixedcharges = (int) (eb_getload * 140);
					amounttax = roundTwo(Surcharge, 2);
				} else {
					// This covers 0 to 100 units at 5 each, so 100 units gives 500 with a
					// surcharge of 32.
					total = rounded_off_units * 5;
					Actual_Current_charge = total;
					Subsidy = 0;
					current_unit_charge = total;
					fixedcharges = (int) (eb_getload * 140);
					Surcharge = current_unit_charge * 5 / 100 + 7;
					amounttax = roundTwo(Surcharge, 2);

				}
				// The assignment inside the call stores the unrounded sum in totalAmount and then
				// rounds it for totalcharge.
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 3:
				if (rounded_off_units <= 0 || rounded_off_units > 5) {
					// For 100 units: 460 energy, a fixed 120, a surcharge of 23, and a total of
					// 603. Subsidy keeps its initial 0.
					Actual_Current_charge =(float)( rounded_off_units * 4.6);
					current_unit_charge = Actual_Current_charge;
					fixedcharges = 120;
					Surcharge = current_unit_charge * 5 / 100;
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge = 0;
					Subsidy = 0;
					current_unit_charge = 0;
					Surcharge = (float) (0);
					fixedcharges = 120;
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 4:
				// With 0 units the else branch runs and gives the same 0 charge and surcharge of 6
				// that the formula would give.
				if (rounded_off_units < 0 || rounded_off_units > 5) {
					Actual_Current_charge = (float) (rounded_off_units * 5.75);
					current_unit_charge = Actual_Current_charge;
					fixedcharges = (int) (eb_getload * 120);
					Surcharge = current_unit_charge * 5 / 100 + 6;
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					Surcharge = 6;
					fixedcharges = (int) (eb_getload * 120);
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 5:
				if (rounded_off_units <= 0 || rounded_off_units > 5) {
					// This is the same shape as case 4 at 7.5 per unit.
					Actual_Current_charge = (float) (rounded_off_units * 7.5);
					current_unit_charge = Actual_Current_charge;
					fixedcharges = (int) (eb_getload * 120);
					Surcharge = current_unit_charge * 5 / 100 + 6;
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					Surcharge = 6;
					fixedcharges = (int) (eb_getload * 120);
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 6:
				if (rounded_off_units > 120) {
					Actual_Current_charge =(float)(rounded_off_units * 5.75);
					// Above 120 units the subsidy is a flat 348, so 200 units gives 1150 - 348 =
					// 802.
					Subsidy = (float) 348;
					current_unit_charge = Actual_Current_charge - Subsidy;
					fixedcharges = (int) (eb_getload * 120);
					Surcharge = current_unit_charge * 5 / 100 + 6;
					amounttax = roundTwo(Surcharge, 2);
				} else if (rounded_off_units > 0 && rounded_off_units <= 5) {
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					Surcharge = 6;
					fixedcharges = (int) (eb_getload * 120);
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge =(float)( rounded_off_units * 5.75);
					// Up to 120 units the user pays 2.85 per unit and the subsidy is the rest of
					// the 5.75 rate; for 100 units that is 575 actual, 290 subsidy, and 285
					// charge.
					double MPPKVCL = rounded_off_units * 2.85;
					Subsidy = (float) (Actual_Current_charge - MPPKVCL);
					current_unit_charge = Actual_Current_charge - Subsidy;
					fixedcharges = (int) (eb_getload * 120);
					Surcharge = current_unit_charge * 5 / 100 + 6;
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 7:
				if (rounded_off_units > 500) {
					// At exactly 500 units both formulas give 2000, so the two slabs meet without
					// a jump.
					Actual_Current_charge = (float) ((rounded_off_units - 500) * 4.6 + 2000);
					Subsidy = 0;
					current_unit_charge = Actual_Current_charge;
					fixedcharges = (int) (eb_getload * 40);
					Surcharge = current_unit_charge * 5 / 100 + 2;
					amounttax = roundTwo(Surcharge, 2);
				} else if (rounded_off_units > 0 && rounded_off_units <= 5) {
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					Surcharge = 2;
					fixedcharges = (int) (eb_getload * 40);
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge = rounded_off_units * 4;
					Subsidy = 0;
					current_unit_charge = Actual_Current_charge;
					fixedcharges = (int) (eb_getload * 40);
					Surcharge = current_unit_charge * 5 / 100 + 2;
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 8:
				// The checks run from the highest limit down, so each slab only catches counts
				// between its own limit and the one above it. Changing their order would send
				// large counts into a lower slab.
				if (rounded_off_units > 1500) {
					// For 1600 units, actual = 1100*5.75 + 2600 = 8925 and subsidy = 100*1.15 +
					// 6050 = 6165, so the charge is 2760.
					Actual_Current_charge =(float)( (rounded_off_units - 500) * 5.75 + 2600);
					Subsidy = (float) ((rounded_off_units - 1500) * 1.15 + 6050);
					current_unit_charge = Actual_Current_charge - Subsidy;
					fixedcharges = (int) (eb_getload * 70);
					Surcharge = (float) (current_unit_charge * 5 / 100 + 3.5);
					amounttax = roundTwo(Surcharge, 2);
					totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				} else if (rounded_off_units > 1000) {
					Actual_Current_charge = (float) ((rounded_off_units - 500) * 5.75 + 2600);
					Subsidy = (float) ((rounded_off_units - 1000) * 2.3 + 4900);
					current_unit_charge = Actual_Current_charge - Subsidy;
					fixedcharges = (int) (eb_getload * 70);
					Surcharge = (float) (current_unit_charge * 5 / 100 + 3.5);
					amounttax = roundTwo(Surcharge, 2);
					totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				} else if (rounded_off_units > 750) {
					Actual_Current_charge = (float) ((rounded_off_units - 500) * 5.75 + 2600);
					// For 800 units and a load of 1: actual 4325, subsidy 4210, charge 115,
					// surcharge 9.25, fixed 70, and a total of 194.
					Subsidy = (float) ((rounded_off_units - 750) * 3.45 + 4037.5);
					current_unit_charge = Actual_Current_charge - Subsidy;
					fixedcharges = (int) (eb_getload * 70);
					Surcharge = (float) (current_unit_charge * 5 / 100 + 3.5);
					amounttax = roundTwo(Surcharge, 2);
					totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				} else if (rounded_off_units > 500) {
					fixedcharges = (int) (eb_getload * 70);
					Actual_Current_charge = (float) ((rounded_off_units - 500) * 5.75 + 2600);
					// The subsidy equals the energy charge plus the fixed charge, so the total
					// always comes to 0 here; for 600 units and a load of 2 that is 3175 + 140 -
					// 3315.
					Subsidy = (float) ((rounded_off_units - 500) * 5.75 + 2600) + fixedcharges;
					current_unit_charge = Actual_Current_charge;
					Surcharge = 0;
					// A scale of 0 makes the tax show as "0", while the branches using scale 2
					// show "0.00".
					amounttax = roundTwo(0, 0);
					totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges - Subsidy + Surcharge);
				} else if (rounded_off_units <= 5) {
					// This also catches 0 units: the fixed charge is fully subsidised and the
					// total is 0.
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					fixedcharges = (int) (eb_getload * 70);
					Subsidy = fixedcharges;
					Surcharge = 0;
					amounttax = roundTwo(0, 2);
					totalcharge = Math.round(totalAmount = fixedcharges - Subsidy + current_unit_charge + Surcharge);
				} else {
					// As in the slab above, the subsidy absorbs both charges, so up to 500 units
					// the total is 0.
					Actual_Current_charge =(float)( rounded_off_units * 5.2);
					current_unit_charge = Actual_Current_charge;
					fixedcharges = (int) (eb_getload * 70);
					Subsidy = current_unit_charge + fixedcharges;
					Surcharge = 0;
					amounttax = roundTwo(0, 0);
					totalcharge = Math.round(totalAmount = fixedcharges - Subsidy + current_unit_charge + Surcharge);
				}
				updateUI();
				break;

			case 9:
				if (rounded_off_units <= 0 || rounded_off_units > 5) {
					// This is 6.35 per unit, 70 per unit of load, and a surcharge of 5% plus 3.5.
					Actual_Current_charge = (float) (rounded_off_units * 6.35);
					current_unit_charge = Actual_Current_charge;
					Subsidy = 0;
					fixedcharges = (int) (eb_getload * 70);
					Surcharge = (float) (current_unit_charge * 5 / 100 + 3.5);
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					Surcharge = (float) (3.5);
					fixedcharges = (int) (eb_getload * 70);
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			case 10:
				if (rounded_off_units <= 0 || rounded_off_units > 5) {
					// This is 12 per unit, 690 per unit of load, and a surcharge of 5% plus 34.5.
					Actual_Current_charge = rounded_off_units * 12;
					current_unit_charge = Actual_Current_charge;
					fixedcharges = (int) (eb_getload * 690);
					Surcharge = (float) (current_unit_charge * 5 / 100 + 34.5);
					amounttax = roundTwo(Surcharge, 2);
				} else {
					Actual_Current_charge = 0;
					current_unit_charge = 0;
					Surcharge = (float) (34.5);
					fixedcharges = (int) (eb_getload * 690);
					amounttax = roundTwo(Surcharge, 2);
				}
				totalcharge = Math.round(totalAmount = current_unit_charge + fixedcharges + Surcharge);
				updateUI();
				break;

			// No tariff matches, so updateUI is not called and the text views keep what the layout
			// sets.
			default:
				break;
		}

		// The confirm button only closes the screen.
		Button Yes = findViewById(R.id.btnyes1);
		Yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				finish();
			}
		});
		toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
		app_bar_lay.setBackgroundColor(CalendarUtils.getThemeColor(this));
	}

	/**
	 * Float.toString supplies the shortest decimal text for the float, so the BigDecimal starts
	 * from that text rather than the float's full binary expansion. HALF_UP then gives, for
	 * example, 87.5 → 87.50 and 9.255 → 9.26.
	 */
	public static BigDecimal roundTwo(float value, int scale) {
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			// From API 23, sharing needs the storage permission at runtime. Without it, a dialog
			// whose OK button asks for it (or opens the settings) is shown instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// The dialog text and the OK action both depend on the stored "permission" flag,
				// where 2 means further requests would not be shown.
				Dialog dialog = new Dialog(EBresult_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
				dialog.setContentView(R.layout.permission_dialog_layout);
				TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
				TextView txt = (TextView) dialog.findViewById(R.id.txt);
				TextView txtfd = dialog.findViewById(R.id.txtfd);
				txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));
				txt.setText(prefs.getInt2(EBresult_Activity.this, "permission") == 2 ? "இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்" : "இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
				ok.setOnClickListener(v -> {
					// Refused for good: the app's settings page; otherwise the system asks.
					if (prefs.getInt2(EBresult_Activity.this, "permission") == 2) {
						startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								android.net.Uri.fromParts("package", getPackageName(), null)));
					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MULTIPLE_REQUEST);
					}
					dialog.dismiss();
				});
				dialog.show();

				} else {
					shareBill();
				}
			} else {
				shareBill();
			}

		}
		// This check is separate from the share check, and the super call still runs after either
		// one.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * This is the request code that ties requestPermissions to its result callback.
	 */
	public static final int MULTIPLE_REQUEST = 153;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == MULTIPLE_REQUEST) {
			// An empty result, which happens when the request is interrupted, leaves the stored
			// flag unchanged.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				prefs.putInt2(EBresult_Activity.this, "permission", 1);
				shareBill();
			} else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
				// After a denial, a false rationale flag means the system will not ask again.
				// Storing 2 switches the dialog to the settings-page route.
				if (!shouldShowRequestPermissionRationale(permissions[0])) {
					prefs.putInt2(EBresult_Activity.this, "permission", 2);
				} else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
					prefs.putInt2(EBresult_Activity.this, "permission", 0);
				}
			}
		}
	}

	/**
	 * Each value is shown unformatted, such as 460.0 for a float. The tax keeps the scale that
	 * roundTwo set.
	 */
	public final void updateUI() {
		ebtotal = String.valueOf(totalcharge);
		String consumedtxt_con = Integer.toString(rounded_off_units);
		String actualcurrentchargetxt_con = Float.toString(Actual_Current_charge);
		String subsidytxt_con = Float.toString(Subsidy);
		String currentchargetxt_con = Float.toString(current_unit_charge);
		String fixedtxt_con = Integer.toString(fixedcharges);
		String taxtxt_con = String.valueOf(amounttax);
		servicetxt.setText(servicetype);
		consumedtxt.setText(consumedtxt_con);
		actualcurrentchargetxt.setText(actualcurrentchargetxt_con);
		subsidytxt.setText(subsidytxt_con);
		currentchargetxt.setText(currentchargetxt_con);
		fixedtxt.setText(fixedtxt_con);
		taxtxt.setText(taxtxt_con);
		// totalcharge is a whole number, so ".0" is appended to match the float-style fields.
		totaltxt.setText(ebtotal + ".0");
	}

	public final void shareBill() {
		// The bitmap is sized to sharelayout's current size and filled by drawing the view, so it
		// captures the bill as it is shown.
		Bitmap bitmap = Bitmap.createBitmap(sharelayout.getWidth(), sharelayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		sharelayout.draw(c);
		String rec = Environment.getExternalStorageDirectory().toString();
		File folder = new File(rec + "/Sudar/Tamil Calendar/");
		// mkdirs creates any missing folders, and its result is not checked; a failed write ends
		// in the catch below.
		folder.mkdirs();
		File file = new File(folder,"Image-bill.jpg");
		// The same file name is reused, so each share replaces the previous image.
		if(file.exists()){
			file.delete();
		}try {
			FileOutputStream out = new FileOutputStream(file);
			// The image is JPEG at quality 90, and the stream is flushed and closed before the
			// file is shared.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			if(file.exists()){

				// The chooser receives a plain file Uri, which the StrictMode policy set in
				// onCreate lets pass.
				Uri uri = Uri.fromFile(file);
				 Intent shareIntent1 = new Intent();
				shareIntent1.setAction(Intent.ACTION_SEND);
				shareIntent1.setType("image/*");

				shareIntent1.putExtra(Intent.EXTRA_STREAM, uri);

				shareIntent1.putExtra(Intent.EXTRA_SUBJECT,"சுடர் தமிழ் நாட்காட்டி");
				shareIntent1.putExtra(Intent.EXTRA_TEXT,"உங்களது TNEB Bill-ஐ " +
						"கணக்கிட மற்றும் நாட்காட்டி பற்றிய(Tamil Calendar) தகவல்களை இலவசமாக பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்\n" +
						"http://link.example/tamil-calendar");
				startActivity(Intent.createChooser(shareIntent1, "Share"));
			}

		} catch (Exception e) {
			System.out.println("exceptions" + e);
			// Any failure while writing or sending shows a short toast instead of the chooser.
			Toast.makeText(EBresult_Activity.this, "Unable to share the bill", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.share_menu, menu);
		// share_menu's edit item is hidden, so it cannot be chosen from this screen.
		MenuItem menuItem = menu.findItem(R.id.action_edit);
		menuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and reports the key as handled; other keys go to the
		// default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
