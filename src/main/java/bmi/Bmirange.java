/*
 * Shows the BMI result passed from BMI as string extras, picks an illustration by category, and
 * lets the user open the info page or share the result panel as a JPEG. Sharing renders the
 * share_lay layout into a bitmap, writes it to a fixed file on external storage and offers it
 * through an ACTION_SEND chooser with a file URI, which relies on the VM policy set in onCreate.
 * From Android 6.0 the write-storage permission is checked first: a dialog explains it, and the
 * permission result handler records the outcome in a preference and shares on success.
 */
package bmi;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;

import permission.StoragePermissionClickListener;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Webview_Activity;

public class Bmirange extends AppCompatActivity {
    public PreferenceStore prefs;
    /**
     * Kept as a field so onRequestPermissionsResult can share the same panel once permission
     * arrives; it is assigned in onCreate.
     */
    public LinearLayout shareLayout;
    public FirebaseAnalytics analytics;

    public void shareAsImage(final LinearLayout shareLayout) {
        // The progress dialog stays up until the posted runnable ends, whether or not the share
        // succeeds.
        CalendarUtils.showProgressDialog(Bmirange.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();

        // Defers the capture to the view's message queue with a 10 ms delay, so the dialog is
        // shown before the drawing and file work begin.
        shareLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bitmap takes the panel's current size and draw copies its whole view tree
                // onto it, so the image matches what is on screen.
                Bitmap bitmap = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                shareLayout.draw(canvas);
                String baseDir = android.os.Environment.getExternalStorageDirectory().toString();
                File imagesFolder = new File(baseDir + "/Acme/Tamil Calendar");
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream fails and lands in the catch.
                imagesFolder.mkdirs();
                // A fixed name means each share replaces the previous image rather than adding a
                // file.
                File destination = new File(imagesFolder, "Image-bmi" + ".jpg");
                if (destination.exists()) {
                    destination.delete();
                }

                FileOutputStream fileOutputStream = null;

                try {
                    fileOutputStream = new FileOutputStream(destination);
                    // JPEG at quality 90; the stream is flushed and closed before the file is
                    // handed to another app.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    if (destination.exists()) {
                        Uri uri;

                        uri = Uri.fromFile(destination);

                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_SUBJECT, "அக்மி தமிழ் நாட்காட்டி");
                        share.putExtra(Intent.EXTRA_TEXT, "உங்களின் உடல் ஆரோக்கியத்தை BMI முறையில் எளிதாக  கணக்கிடவும்,  நாட்காட்டி பற்றிய(Tamil Calendar) தகவல்களையும் இலவசமாக பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்\n" +
                                "https://calendar.example/app");
                        startActivity(Intent.createChooser(share, "Share"));
                    }
                } catch (Exception e) {
                    // Any failure while writing or sharing is only logged, and no chooser appears.
                    e.printStackTrace();
                } finally {
                    // Covers the case where compress or flush throws; after a normal close a
                    // second close has no effect.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Placed after the try, so the dialog also closes when writing fails.
                CalendarUtils.progressDialog.dismiss();
            }
        }, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // default VM policy, so the file:// URI can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.bmi_lay1);

        analytics = FirebaseAnalytics.getInstance(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("உங்கள் BMI அளவு");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("உங்கள் BMI அளவு");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        prefs = new PreferenceStore();


        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        TextView texta = (TextView) findViewById(R.id.range);
        TextView weightText = (TextView) findViewById(R.id.weight);
        TextView heightText = (TextView) findViewById(R.id.height);
        TextView category = (TextView) findViewById(R.id.categories);
        TextView tcategory = (TextView) findViewById(R.id.tcategories);
        // TYPE_NULL stops these result fields from bringing up a keyboard.
        weightText.setInputType(InputType.TYPE_NULL);
        heightText.setInputType(InputType.TYPE_NULL);
        texta.setInputType(InputType.TYPE_NULL);
        category.setInputType(InputType.TYPE_NULL);
        // These are the keys BMI puts into the Intent; every value arrives as a string.
        Bundle extras = getIntent().getExtras();
        String categoryName = extras.getString("b");
        category.setText(categoryName);
        category.setCursorVisible(false);
        String bmiValue = extras.getString("a");
        texta.setText(" - " + bmiValue);
        String categoryNote = extras.getString("b1");
        tcategory.setText(categoryNote);
        ImageView img = (ImageView) findViewById(R.id.imgdata);
        // The English category word picks the picture; a value matching none of the four leaves
        // the layout's own image.
        if (categoryName.contains("Underweight")) {
            img.setImageResource(R.drawable.ic_underweight);
        } else if (categoryName.contains("Normal")) {
            img.setImageResource(R.drawable.ic_normalweight);
        } else if (categoryName.contains("Overweight")) {
            img.setImageResource(R.drawable.ic_overweight);
        } else if (categoryName.contains("Obese")) {
            img.setImageResource(R.drawable.ic_opacity);
        }
        String weightKg = getIntent().getExtras().getString("c");
        weightText.setText(" - " + weightKg + " kg ");
        String heightCm = getIntent().getExtras().getString("d");
        // This is the centimetre entry as typed in BMI, not the metre value used in the
        // calculation.
        heightText.setText(" - " + heightCm + " cm ");

        TextView button = findViewById(R.id.nextbutt1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two preference flags as in BMI before the info page opens.
                prefs.putInt2(Bmirange.this, "Webview_Activity_add", 1);
                prefs.putInt2(Bmirange.this, "share_show", 1);

                Intent i = new Intent(Bmirange.this, Webview_Activity.class);
                i.putExtra("title", "BMI என்றால் என்ன");
                i.putExtra("message", "file:///android_asset/bmiunic.html");
                startActivity(i);
            }
        });

        ImageView share_img = findViewById(R.id.share_img);
        shareLayout = findViewById(R.id.share_lay);
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6.0 sharing starts at once; from 6.0, a missing runtime grant
                // opens the explanation dialog instead of sharing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    final Dialog permissionDialog = new Dialog(Bmirange.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    permissionDialog.setContentView(R.layout.permission_dialog_layout);
                    TextView fd = (TextView) permissionDialog.findViewById(R.id.txtfd);
                    fd.setBackgroundColor(CalendarUtils.getThemeColor(Bmirange.this));

                    TextView ok = permissionDialog.findViewById(R.id.permission_ok);
                    TextView note = permissionDialog.findViewById(R.id.txt);

                    String txt = "இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்";
                    // Value 2 is stored by onRequestPermissionsResult after a denial with no
                    // rationale left to show, so the text points the user to system settings.
                    if (prefs.getInt2(Bmirange.this, "permission") == 2) {
                        txt = "இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்";
                    }
                    note.setText(txt);

                    // The OK button's listener gets this activity and the dialog.
                    ok.setOnClickListener(new StoragePermissionClickListener(Bmirange.this, permissionDialog));

                    permissionDialog.show();

                } else {
                    shareAsImage(shareLayout);
                }
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the screen and returns true, consuming the key so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen; the super call still runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 153 is handled; an empty grantResults, as when the request is
        // interrupted, leaves the preference unchanged.
        switch (requestCode) {
            case 153:

                // Records the grant as 1 and resumes the share the user asked for, using the panel
                // saved in shareLayout.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    prefs.putInt2(this, "permission", 1);
                    shareAsImage(shareLayout);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale flag means the system will not show the
                    // prompt again, so 2 switches the dialog to the settings message; a denial
                    // that can still be asked again resets the value to 0.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(this, "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt2(this, "permission", 0);
                    }
                }
                break;
        }
    }
    /**
     * Logs one screen_view per visit, named TC_Bmirange, with this class's simple name.
     */
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Bmirange");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);

    }

}
