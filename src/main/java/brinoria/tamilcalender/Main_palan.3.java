package brinoria.tamilcalender;

import age.age_diff;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import barcode.BarcodeCaptureActivity;

import flashh.FlashlightIntentService;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.Calendar;

/**
 * Screen with shortcuts to the age calculator, trackers, barcode scanner and torch. The
 * camera-based actions go through checkCameraPermission first.
 */
public class Main_palan extends AppCompatActivity {

    public PreferenceStore settings;
    public int pendingAction = 0;
    public String currentTitle = "";
    /**
     * When non-zero, leaving this screen always reopens Main_open.
     */
    public int fromTools = 0;

    /**
     * Reuses the tracker_lay2 layout but shows only two of its choices.
     */
    public void showAgeCalcDialog() {
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.tracker_lay2);
        RelativeLayout tit_lay = (RelativeLayout) d.findViewById(R.id.tit_lay);
        TextView textView1 = (TextView) d.findViewById(R.id.textView1);
        FrameLayout butcard = (CardView) d.findViewById(R.id.butcard);
        ImageView rdbut1 = (ImageView) d.findViewById(R.id.rdbut1);
        ImageView rdbut2 = (ImageView) d.findViewById(R.id.rdbut2);
        CardView card3 = (CardView) d.findViewById(R.id.card3);
        // The third card is hidden because this dialog offers only two choices.
        card3.setVisibility(View.GONE);
        rdbut2.setImageResource(R.drawable.age_difference_1);
        rdbut1.setImageResource(R.drawable.age_calc_1);
        Button close_but = (Button) d.findViewById(R.id.close_but);
        textView1.setText("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");
        close_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_palan.this));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_palan.this));
        butcard.setVisibility(View.GONE);
        rdbut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices open age_diff. The only difference between them is the fess_title
                // value stored here before the launch.
                settings.putString2(Main_palan.this,"fess_title", "\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");
                Intent age = new Intent(Main_palan.this, age_diff.class);
                startActivity(age);
            }
        });
        rdbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.putString2(Main_palan.this,"fess_title", "\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f");
                Intent age = new Intent(Main_palan.this, age_diff.class);
                startActivity(age);
            }
        });
        d.show();
    }

    /**
     * The static isFlashOn flag decides whether the service is asked to turn the torch on or off.
     */
    public void toggleFlashlight() {
        Intent flash_int = new Intent(getApplicationContext(), FlashlightIntentService.class);
        if (FlashlightIntentService.isFlashOn) {
            flash_int.setAction("flashlight_app.TURN_OFF");
        } else {
            flash_int.setAction("flashlight_app.TURN_ON");
        }
        startService(flash_int);
    }

    /**
     * Returns today's date shifted by dayOffset days, as year-month-day with month and day each
     * passed through padTwoDigits.
     */
    public String getFormattedDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        if (dayOffset != 0) {
            // Calendar.add rolls over into the next or previous month and year, so negative
            // offsets work too.
            calendar.add(Calendar.DATE, dayOffset);
        }
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so month index 0 becomes "1" before padding.
        String monthStr = String.valueOf(month + 1);
        return year + "-" + CalendarUtils.padTwoDigits(monthStr) + "-" + CalendarUtils.padTwoDigits(String.valueOf(day));
    }

    public void startBarcodeScan() {
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        // The scan result comes back with request code 9001.
        startActivityForResult(intent, 9001);
    }

    /**
     * actionType 0 means the barcode scanner, and any other value means the torch.
     */
    public void checkCameraPermission(final int actionType) {
        // Below API 23, permissions are granted at install time, so the action runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            d.setContentView(R.layout.permission_dialog_layout);
            TextView permission_ok = (TextView) d.findViewById(R.id.permission_ok);
            TextView txt = (TextView) d.findViewById(R.id.txt);
            TextView txtfd = (TextView) d.findViewById(R.id.txtfd);
            txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));
            String msg = "";
            // C_permission value 2 marks a permanent denial, so the message sends the user to the
            // system settings instead of asking again.
            if (settings.getInt2(this, "C_permission") == 2) {
                msg = (actionType == 0) ? "QR / Bar code scanner- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4  settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "Torch Light- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd";
            } else {
                msg = (actionType == 0) ? "QR / Bar code scanner- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "Torch Light- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd";
            }
            txt.setText(msg);
            permission_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new request after a permanent denial would be refused without any prompt,
                    // so the user goes to this app's details page instead.
                    if (settings.getInt2(Main_palan.this, "C_permission") == 2) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        i.setData(uri);
                        startActivity(i);
                    } else {
                        // The request code 153 must match the check in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 153);
                    }
                    // The dialog closes on both branches.
                    d.dismiss();
                }
            });
            d.show();
        } else {
            if (actionType == 0) {
                startBarcodeScan();
            } else {
                toggleFlashlight();
            }
        }
    }

    public void showTrackerDialog() {
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.tracker_lay2);
        RelativeLayout tit_lay = (RelativeLayout) d.findViewById(R.id.tit_lay);
        TextView textView1 = (TextView) d.findViewById(R.id.textView1);
        FrameLayout butcard = (CardView) d.findViewById(R.id.butcard);
        ImageView rdbut1 = (ImageView) d.findViewById(R.id.rdbut1);
        ImageView rdbut2 = (ImageView) d.findViewById(R.id.rdbut2);
        ImageView rdbut3 = (ImageView) d.findViewById(R.id.rdbut3);
        Button close_but = (Button) d.findViewById(R.id.close_but);
        textView1.setText("Tracker");
        close_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_palan.this));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_palan.this));
        butcard.setVisibility(View.GONE);
        rdbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tracker checks for a connection first. When offline, it shows a toast and
                // opens nothing.
                if (!CalendarUtils.isNetworkConnected(Main_palan.this)) {
                    CalendarUtils.showCenteredToast(Main_palan.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(Main_palan.this, "https://www.indiapost.gov.in/_layouts/15/dop.portal.tracking/trackconsignment.aspx");
                }
            }
        });
        rdbut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(Main_palan.this)) {
                    CalendarUtils.showCenteredToast(Main_palan.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(Main_palan.this, "http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en");
                }
            }
        });
        rdbut3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(Main_palan.this)) {
                    CalendarUtils.showCenteredToast(Main_palan.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(Main_palan.this, "http://www.tpcindia.com/Default.aspx");
                }
            }
        });
        d.show();
    }

    /**
     * Handle back button press.
     */
    @Override
    public void onBackPressed() {
        // The screen is always closed here. Main_open is reopened when the screen came from tools,
        // or when Main_Daily_Click is 1.
        super.onBackPressed();
        if (fromTools != 0) {
            finish();
            Intent i = new Intent(this, Main_open.class);
            startActivity(i);
        } else {
            int fragNum = settings.getInt2(this, "Main_Daily_Click");
            finish();
            if (fragNum == 1) {
                Intent i = new Intent(this, Main_open.class);
                startActivity(i);
            }
        }
    }

    /**
     * Handle option menu item selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button follows the same rules as back.
        if (item.getItemId() == android.R.id.home) {
            if (fromTools != 0) {
                finish();
                Intent i = new Intent(this, Main_open.class);
                startActivity(i);
            } else {
                int fragNum = settings.getInt2(this, "Main_Daily_Click");
                finish();
                if (fragNum == 1) {
                    Intent i = new Intent(this, Main_open.class);
                    startActivity(i);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle permission request result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 153) {
            // An empty result array, as from an interrupted request, leaves C_permission unchanged
            // and runs nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.putInt2(this, "C_permission", 1);
                // Only 10213 starts the scanner. Any other pendingAction toggles the torch.
                if (pendingAction == 10213) {
                    startBarcodeScan();
                } else {
                    toggleFlashlight();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial with no rationale to show means "don't ask again". Storing 2 makes the
                // next prompt open the settings page.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    settings.putInt2(this, "C_permission", 2);
                } else {
                    // A plain denial resets the state to 0, so the next attempt asks again.
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        settings.putInt2(this, "C_permission", 0);
                    }
                }
            }
        }
    }

}
