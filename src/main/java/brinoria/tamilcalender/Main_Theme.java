/*
 * Lets the user pick one of six color themes for the calendar, and for the sixth crop a picture
 * that is saved as user_image.jpg under a "Brinoria/Tamil Calendar" folder. onCreate wires six
 * tiles whose click handlers all call refreshTabs to hide every check mark, show their own, write
 * their index to the "tab_flag" preference and color the set button; the sixth tile also opens the
 * cropper or a permission dialog. The crop result returns through onActivityResult, which copies
 * the cropped file and updates the preview, while onRequestPermissionsResult records the grant
 * state in "permission" and opens the cropper once granted. The set button saves the choice and
 * today's date, then hands over to Temp_date_2.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.palette.graphics.Palette;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.PermissionDialogListener;
import app.callbacks.PaletteColorListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;


import app.util.StringUtils;

import cropping.CropImageRequest;

public class Main_Theme extends AppCompatActivity {

    /**
     * Set button; its background always carries the color of the chosen theme, or grey for the
     * sixth tile.
     */
    public TextView themeButton;
    /**
     * Check-mark overlays, tabCheck(k+1) belonging to tile index k; refreshTabs hides all six
     * before one is shown again.
     */
    public ImageView tabCheck1, tabCheck2, tabCheck3, tabCheck4, tabCheck5, tabCheck6;
    public ImageView iconImage;
    public FirebaseAnalytics analytics;
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Index 0 to 5 of the chosen tile, written to "tab_flag" on each tile click and again when the
     * set button is pressed.
     */
    public int selectedTab = 0;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 203, the one the cropper's result is checked under, is handled here;
        // any other request just goes to super.
        if (requestCode == 203) {
            // Read before the result code is checked because both the success branch and the 204
            // branch use it.
            CropImage.ActivityResult result = CropImageRequest.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUriContent();
                // The preview changes only after the copy has been written out.

                // The cropper returns a content uri; this gives a readable file of it.
                String sourcePath = result.getUriFilePath(this, false);
                // The folder is created if missing; the mkdirs result is not checked, so a folder
                // that cannot be made surfaces as an IOException when the output stream opens
                // below.
                String destinationPath = StringUtils.appendExternalStoragePath(new StringBuilder(), "/Brinoria/Tamil Calendar/");
                File newFile = new File(destinationPath);
                newFile.mkdirs();
                File ins = new File(newFile, "user_image.jpg");
                String fileName = ins.getAbsolutePath();

                BufferedInputStream in = null;
                BufferedOutputStream out = null;

                try {
                    in = new BufferedInputStream(new FileInputStream(sourcePath));
                    // Append is false, so each new crop replaces the previous user_image.jpg
                    // instead of growing it.
                    out = new BufferedOutputStream(new FileOutputStream(fileName, false));

                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte crop, for
                    // example, is written as 1024, 1024 and 452 bytes.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    // Flushing pushes the buffered tail to disk before the preview is switched to
                    // the new picture.
                    out.flush();
                    iconImage.setImageURI(resultUri);
                } catch (IOException e) {

                    // On a failed copy the preview keeps its old picture and the user sees the
                    // exception message in a toast.
                    e.printStackTrace();
                    CalendarUtils.showCenteredToast(this, "Saving image failed: " + e.getMessage());
                } finally {
                    // Streams are closed whether or not the copy succeeded; the null checks cover
                    // the case where opening the input or output threw first.
                    try {
                        if (in != null)
                            in.close();
                        if (out != null)
                            out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == 204) {
                // Result code 204 reports the cropper's error in a toast and on standard output;
                // any other result code, such as a cancel, does nothing.
                CalendarUtils.showCenteredToast(this, "Cropping failed: " + result.getError());
                System.out.println("=== Cropping failed: " + result.getError());
            }
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_theme);

        // Installs a VM policy built with no checks enabled, replacing whatever VM policy was in
        // force before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Must be set here because onResume logs through it every time the screen returns to the
        // front.
        analytics = FirebaseAnalytics.getInstance(this);

        RelativeLayout img1 = findViewById(R.id.img1);
        RelativeLayout img2 = findViewById(R.id.img2);
        RelativeLayout img3 = findViewById(R.id.img3);
        RelativeLayout img4 = findViewById(R.id.img4);
        RelativeLayout img5 = findViewById(R.id.img5);
        RelativeLayout img6 = findViewById(R.id.img6);

        tabCheck1 = (ImageView) findViewById(R.id.img1_ok);
        tabCheck2 = (ImageView) findViewById(R.id.img2_ok);
        tabCheck3 = (ImageView) findViewById(R.id.img3_ok);
        tabCheck4 = (ImageView) findViewById(R.id.img4_ok);
        tabCheck5 = (ImageView) findViewById(R.id.img5_ok);
        tabCheck6 = (ImageView) findViewById(R.id.img6_ok);

        iconImage = (ImageView) findViewById(R.id.iconn);

        themeButton = (TextView) findViewById(R.id.set_theme);


        // An empty "color_codee" gets the default before refreshTabs reads it, as the day page does.
        if (prefs.getString2(this, "color_codee").equals("")) {
            prefs.putString2(this, "color_codee", "#CC004C");
        }
        // Uses the "tab_flag" saved by an earlier visit to hide the checks and tint them and the
        // set button.
        refreshTabs();

        View requiredView = null;

        // Maps the saved "tab_flag" to selectedTab and its check mark; 0 to 4 pick tiles one to
        // five, and any other value, 5 included, falls to the sixth tile.
        if (prefs.getInt2(Main_Theme.this, "tab_flag") == 0) {
            selectedTab = 0;
            tabCheck1.setVisibility(View.VISIBLE);
            requiredView = findViewById(R.id.img1);
        } else if (prefs.getInt2(Main_Theme.this, "tab_flag") == 1) {
            selectedTab = 1;
            tabCheck2.setVisibility(View.VISIBLE);
            requiredView = findViewById(R.id.img2);
        } else if (prefs.getInt2(Main_Theme.this, "tab_flag") == 2) {
            selectedTab = 2;
            tabCheck3.setVisibility(View.VISIBLE);
            requiredView = findViewById(R.id.img3);
        } else if (prefs.getInt2(Main_Theme.this, "tab_flag") == 3) {
            selectedTab = 3;
            tabCheck4.setVisibility(View.VISIBLE);
            requiredView = findViewById(R.id.img4);
        } else if (prefs.getInt2(Main_Theme.this, "tab_flag") == 4) {
            selectedTab = 4;
            tabCheck5.setVisibility(View.VISIBLE);
            requiredView = findViewById(R.id.img5);
        } else {
            selectedTab = 5;
            tabCheck6.setVisibility(View.VISIBLE);
            requiredView = findViewById(R.id.img6);
        }

        // Asks the selected tile's parent to give it focus, so a scrolling parent can bring that
        // tile into view.
        requiredView.getParent().requestChildFocus(requiredView, requiredView);


        // The first tile takes its color from the stored "color_codee" rather than a fixed hex,
        // the same value refreshTabs uses for index 0.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshTabs still tints by the previously saved index because the new one is
                // written only afterwards; the lines below then recolor the clicked check and the
                // button.
                refreshTabs();
                selectedTab = 0;
                tabCheck1.setVisibility(View.VISIBLE);
                prefs.putInt2(Main_Theme.this, "tab_flag", selectedTab);
                tabCheck1.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
                themeButton.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
            }
        });

        // Tiles two to five follow the same steps as the first with a fixed color each, matching
        // the color refreshTabs gives that index.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTabs();
                selectedTab = 1;
                tabCheck2.setVisibility(View.VISIBLE);
                prefs.putInt2(Main_Theme.this, "tab_flag", selectedTab);
                tabCheck2.setBackgroundColor(Color.parseColor("#3A7CEC"));
                themeButton.setBackgroundColor(Color.parseColor("#3A7CEC"));
            }
        });

        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTabs();
                selectedTab = 2;
                tabCheck3.setVisibility(View.VISIBLE);
                prefs.putInt2(Main_Theme.this, "tab_flag", selectedTab);
                tabCheck3.setBackgroundColor(Color.parseColor("#C79500"));
                themeButton.setBackgroundColor(Color.parseColor("#C79500"));
            }
        });

        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTabs();
                selectedTab = 3;
                tabCheck4.setVisibility(View.VISIBLE);
                prefs.putInt2(Main_Theme.this, "tab_flag", selectedTab);
                tabCheck4.setBackgroundColor(Color.parseColor("#274200"));
                themeButton.setBackgroundColor(Color.parseColor("#274200"));
            }
        });

        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTabs();
                selectedTab = 4;
                tabCheck5.setVisibility(View.VISIBLE);
                prefs.putInt2(Main_Theme.this, "tab_flag", selectedTab);
                tabCheck5.setBackgroundColor(Color.parseColor("#6FBF00"));
                themeButton.setBackgroundColor(Color.parseColor("#6FBF00"));
            }
        });

        // The sixth tile colors the button grey and saves index 5 before any permission check, so
        // the choice is kept even if the cropper never opens.
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTabs();
                themeButton.setBackgroundColor(Color.parseColor("#BDBDBD"));
                selectedTab = 5;
                prefs.putInt2(Main_Theme.this, "tab_flag", 5);

                // Before Android M storage permission is granted at install, so the cropper starts
                // directly in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        final Dialog dialog = new Dialog(Main_Theme.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);
                        TextView ok = dialog.findViewById(R.id.permission_ok);
                        TextView txt = dialog.findViewById(R.id.txt);
                        TextView txtfd = dialog.findViewById(R.id.txtfd);

                        txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Main_Theme.this));
                        // The message is chosen by whether "permission" holds 2, which
                        // onRequestPermissionsResult stores after a denial that no longer shows a
                        // rationale.
                        txt.setText(prefs.getInt2(Main_Theme.this, "permission") == 2
                                ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0baa\u0bbf\u0ba9\u0bcd\u0ba9\u0ba3\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0b95\u0bcd\u0b95 settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 storage permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd"
                                : "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0baa\u0bbf\u0ba9\u0bcd\u0ba9\u0ba3\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0b95\u0bcd\u0b95 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd permission-\u0b90  allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd");

                        // The OK button is handled by PermissionDialogListener, which gets this
                        // activity and the dialog.
                        ok.setOnClickListener(new PermissionDialogListener(Main_Theme.this, dialog));

                        dialog.show();

                    } else {
                        try {
                            // The cropper is started from this activity with guidelines on, so its
                            // result arrives in onActivityResult under request code 203.
                            CropImageRequest crb = CropImageRequest.newRequest(null);
                            crb.options.guidelines = CropImageView.Guidelines.ON;
                            crb.start(Main_Theme.this);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            CalendarUtils.showCenteredToast(Main_Theme.this, "Try again...");
                        }
                    }
                } else {
                    try {
                        CropImageRequest crb = CropImageRequest.newRequest(null);
                        crb.options.guidelines = CropImageView.Guidelines.ON;
                        crb.start(Main_Theme.this);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        CalendarUtils.showCenteredToast(Main_Theme.this, "Try again...");
                    }
                }

                // Shown last, after whichever branch ran, so the sixth check appears even when the
                // permission dialog is up.
                tabCheck6.setVisibility(View.VISIBLE);

            }
        });

        // The preview shows the default drawable unless the saved picture exists and, on Android M
        // and later, storage permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!CalendarUtils.hasStoragePermission(Main_Theme.this)) {
                Bitmap theImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                iconImage.setImageBitmap(theImage);
            } else {
                String fileName = StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg");
                File imgFile = new File(fileName);
                Bitmap theImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);

                if (!imgFile.exists()) {
                    iconImage.setImageBitmap(theImage);
                } else {

                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());

                    iconImage.setImageBitmap(myBitmap);
                }
            }
        } else {
            String fileName = StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg");
            File imgFile = new File(fileName);
            Bitmap theImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);

            if (!imgFile.exists()) {
                iconImage.setImageBitmap(theImage);
            } else {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                iconImage.setImageBitmap(myBitmap);
            }
        }


        // Pressing the set button commits the theme and moves on to the date screen.
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are reset to 0 so the next screen opens in its plain state rather
                // than the month or shortcut path.
                prefs.putInt2(Main_Theme.this, "month_click", 0);
                prefs.putInt2(Main_Theme.this, "OPEN_SHORTCUTS_day", 0);

                // Saved again so that the stored index matches selectedTab even if no tile was
                // clicked on this visit.
                prefs.putInt2(Main_Theme.this, "tab_flag", selectedTab);

                Intent finalIntent = new Intent(Main_Theme.this, Temp_date_2.class);

                int month1, year1, day1;

                Calendar c = Calendar.getInstance();
                month1 = c.get(Calendar.MONTH);
                year1 = c.get(Calendar.YEAR);
                day1 = c.get(Calendar.DAY_OF_MONTH);

                // Today's date is stored unpadded as day, month and year joined by "-". Calendar.MONTH
                // is 0-based, so June, stored as 5, is written as 6.
                prefs.putString2(Main_Theme.this, "click_date1", day1 + "-" + (month1 + 1) + "-" + year1);

                // finish only marks this activity to close after the handler returns, so the
                // startActivity call after it still opens Temp_date_2.
                finish();
                startActivity(finalIntent);

            }
        });


        // Picks the bitmap for palette extraction: the default drawable, replaced by the saved
        // picture only on Android M and later when permission is held and the file exists; below M
        // the default is always used.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_theme);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!CalendarUtils.hasStoragePermission(Main_Theme.this)) {
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            } else {

                File imgFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "//Brinoria/Tamil Calendar/user_image.jpg"));
                if (imgFile.exists()) {
                    icon = BitmapFactory.decodeFile(imgFile.getPath());
                }
            }
        }

        // Palette generation runs asynchronously and its result is passed to PaletteColorListener;
        // the check skips it if decoding gave no bitmap or one already recycled.
        if (icon != null && !icon.isRecycled()) {
            new Palette.Builder(icon).generate(new PaletteColorListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Only request code 152 is acted on; the result of the first requested permission
            // decides the outcome.
            case 152: {
                // A grant stores "permission" as 1 and opens the cropper right away, so the user
                // need not click the sixth tile again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    prefs.putInt2(Main_Theme.this, "permission", 1);

                    try {
                        CropImageRequest crb = CropImageRequest.newRequest(null);
                        crb.options.guidelines = CropImageView.Guidelines.ON;
                        crb.start(Main_Theme.this);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        CalendarUtils.showCenteredToast(Main_Theme.this, "Try again...");
                    }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A denial without a rationale stores 2, which switches the dialog to its
                    // other message; a denial that still shows a rationale stores 0, but only for
                    // the write-storage permission. An empty result array leaves "permission"
                    // unchanged.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(Main_Theme.this, "permission", 2);
                    } else {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            prefs.putInt2(Main_Theme.this, "permission", 0);
                        }
                    }
                }
            }
            break;
        }

    }

    /**
     * Hides all six check marks, then tints checks one to five and the set button by the saved
     * "tab_flag"; for 5 or any other value only the button turns grey and the checks keep their
     * earlier colors. The sixth check is never tinted here.
     */
    public void refreshTabs() {
        tabCheck1.setVisibility(View.GONE);
        tabCheck2.setVisibility(View.GONE);
        tabCheck3.setVisibility(View.GONE);
        tabCheck4.setVisibility(View.GONE);
        tabCheck5.setVisibility(View.GONE);
        tabCheck6.setVisibility(View.GONE);
        if (prefs.getInt2(Main_Theme.this, "tab_flag") == 0) {
            // Index 0 reads "color_codee", so onCreate stores its default before the first call;
            // an empty value would make parseColor throw.
            tabCheck1.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
            tabCheck2.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
            tabCheck3.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
            tabCheck4.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
            tabCheck5.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
            themeButton.setBackgroundColor(Color.parseColor(prefs.getString2(Main_Theme.this, "color_codee")));
        } else
            if (prefs.getInt2(Main_Theme.this, "tab_flag") == 1) {
                tabCheck1.setBackgroundColor(Color.parseColor("#3A7CEC"));
                tabCheck2.setBackgroundColor(Color.parseColor("#3A7CEC"));
                tabCheck3.setBackgroundColor(Color.parseColor("#3A7CEC"));
                tabCheck4.setBackgroundColor(Color.parseColor("#3A7CEC"));
                tabCheck5.setBackgroundColor(Color.parseColor("#3A7CEC"));
                themeButton.setBackgroundColor(Color.parseColor("#3A7CEC"));
            } else
                if (prefs.getInt2(Main_Theme.this, "tab_flag") == 2) {
                    tabCheck1.setBackgroundColor(Color.parseColor("#C79500"));
                    tabCheck2.setBackgroundColor(Color.parseColor("#C79500"));
                    tabCheck3.setBackgroundColor(Color.parseColor("#C79500"));
                    tabCheck4.setBackgroundColor(Color.parseColor("#C79500"));
                    tabCheck5.setBackgroundColor(Color.parseColor("#C79500"));
                    themeButton.setBackgroundColor(Color.parseColor("#C79500"));
                } else
                    if (prefs.getInt2(Main_Theme.this, "tab_flag") == 3) {
                        tabCheck1.setBackgroundColor(Color.parseColor("#274200"));
                        tabCheck2.setBackgroundColor(Color.parseColor("#274200"));
                        tabCheck3.setBackgroundColor(Color.parseColor("#274200"));
                        tabCheck4.setBackgroundColor(Color.parseColor("#274200"));
                        tabCheck5.setBackgroundColor(Color.parseColor("#274200"));
                        themeButton.setBackgroundColor(Color.parseColor("#274200"));
                    } else
                        if (prefs.getInt2(Main_Theme.this, "tab_flag") == 4) {
                            tabCheck1.setBackgroundColor(Color.parseColor("#6FBF00"));
                            tabCheck2.setBackgroundColor(Color.parseColor("#6FBF00"));
                            tabCheck3.setBackgroundColor(Color.parseColor("#6FBF00"));
                            tabCheck4.setBackgroundColor(Color.parseColor("#6FBF00"));
                            tabCheck5.setBackgroundColor(Color.parseColor("#6FBF00"));
                            themeButton.setBackgroundColor(Color.parseColor("#6FBF00"));
                        } else
                            themeButton.setBackgroundColor(Color.parseColor("#BDBDBD"));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. A nonzero "Main_Daily_Click" also
        // reopens Main_open_new.
        super.onBackPressed();
        // A zero "Main_Daily_Click" only finishes this screen.
        if (prefs.getInt2(Main_Theme.this, "Main_Daily_Click") == 0) {
            Main_Theme.this.finish();
        } else {
            Intent ins = new Intent(Main_Theme.this, Main_open_new.class);
            finish();
            startActivity(ins);
        }
    }

    @Override
    public void onResume() {
        // Logs a screen_view event on every resume, not just the first, with the fixed screen name
        // and this class's simple name.
        super.onResume();
        final String screenName = "TC_Main_Theme";
        Bundle params = StringUtils.newBundle("screen_name", screenName);
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }

}
