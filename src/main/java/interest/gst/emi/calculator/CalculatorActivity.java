/*
 * Gives each calculator screen one layout and one flow. onCreate finds the views, lets the
 * subclass set its inputs through setUpInputs, and wires the calculate button to resultHtml, whose
 * page loads into the WebView and reveals the share row. Sharing checks the write-storage
 * permission, prints the WebView to a PDF in the app's external files directory, and offers it
 * through a chooser. The permission outcome is stored under "permission" (1 granted, 2 denied
 * without rationale), which switches the notice text. Subclasses implement the four abstract
 * methods and may replace shareClick.
 */
package interest.gst.emi.calculator;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.calculator.listeners.PdfPrinter;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * The frame the EMI, GST and simple-interest screens share with the compound-interest one: the
 * inputs, a result page in a WebView, and its PDF share (storage permission request 153).
 */
public abstract class CalculatorActivity extends AppCompatActivity {
    public PreferenceStore preferences = new PreferenceStore();
    public ScrollView scrollView;
    public Button calculateButton;
    public WebView resultView;
    public ImageView shareImage;
    public LinearLayout shareLayout;
    public EditText firstInput, secondInput, thirdInput;
    public Spinner optionSpinner;

    /** File name prefix of the shared PDF. */
    public abstract String pdfName();

    /** The result page for the inputs, or null after telling what is missing. */
    public abstract String resultHtml();

    /** Sets the hints (and options) of the inputs. */
    public abstract void setUpInputs();

    /** What the storage notice's OK does. */
    public abstract View.OnClickListener permissionOk(Dialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_lay);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the stored "fess_title". getSupportActionBar is non-null here
        // because setSupportActionBar ran just above.
        getSupportActionBar().setTitle(preferences.getString2(this, "fess_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        scrollView = findViewById(R.id.scroll);
        calculateButton = findViewById(R.id.calculate);
        resultView = findViewById(R.id.anspart);
        shareImage = findViewById(R.id.imgshare);
        shareLayout = findViewById(R.id.sharemainlayy);
        firstInput = findViewById(R.id.e_first);
        secondInput = findViewById(R.id.e_second);
        thirdInput = findViewById(R.id.e_third);
        optionSpinner = findViewById(R.id.spinner_id);
        // This runs after all views are found, because subclasses use the inputs, spinner and
        // WebView; EMICalulcation also sets the WebView client here.
        setUpInputs();
        // The share row stays hidden until a result exists, so an empty page cannot be shared.
        shareLayout.setVisibility(View.GONE);
        calculateButton.setBackgroundColor(CalendarUtils.getThemeColor(this));
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.hideKeyboard(CalculatorActivity.this, v);
                String html = resultHtml();
                // Null means the subclass has already told the user what is missing, so any
                // earlier result stays shown.
                if (html != null) {
                    shareLayout.setVisibility(View.VISIBLE);
                    resultView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
            }
        });
        // This goes through the overridable method, so a subclass such as EMICalulcation can put
        // its own listener here.
        shareImage.setOnClickListener(shareClick());
    }

    /** The share button: the PDF when storage may be written, else the permission notice. */
    public View.OnClickListener shareClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before API 23 permissions are granted at install, so the runtime check only runs
                // on 23 and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    generateAndSharePdf();
                } else {
                    showPermissionNotice();
                }
            }
        };
    }

    public void showPermissionNotice() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.permission_dialog_layout);
        ((TextView) dialog.findViewById(R.id.txtfd)).setBackgroundColor(CalendarUtils.getThemeColor(this));
        ((TextView) dialog.findViewById(R.id.txt)).setText(preferences.getInt2(this, "permission") == 2
                ? "இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                : "இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
        // The subclass supplies what OK does; the text above switches to the settings hint once
        // "permission" is 2.
        dialog.findViewById(R.id.permission_ok).setOnClickListener(permissionOk(dialog));
        dialog.show();
    }

    /** The input as a number, or -1 when it is empty or not a number. */
    public static double number(EditText input) {
        try {
            // For example, " 12.5 " gives 12.5 after trim, while "abc" or an empty field throws
            // and yields -1.
            return Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String row(String label, String value) {
        return "<tr><td>" + label + "</td><td><b>" + value + "</b></td></tr>";
    }

    public static String page(String rows) {
        return "<html><body><table border=1 cellpadding=6 style='border-collapse:collapse;width:100%'>" + rows + "</table></body></html>";
    }

    /** Prints the result page into a PDF and offers it to share. */
    public void generateAndSharePdf() {
        // The millisecond suffix gives each share its own file: "EMI", then the current time in
        // milliseconds, then ".pdf".
        final File file = new File(getExternalFilesDir(null), pdfName() + System.currentTimeMillis() + ".pdf");
        // Created on the calling UI thread, so onSuccess can post the share back to it whichever
        // thread PdfPrinter calls from.
        final Handler handler = new Handler();
        new PdfPrinter(getApplicationContext(), resultView.createPrintDocumentAdapter(pdfName()), file).print(new PdfPrinter.PrintCallback() {
            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("application/pdf");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(share, "Share Via"));
                    }
                });
            }

            @Override
            public void onFailure() {
                Toast.makeText(CalculatorActivity.this, "Sorry please try again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request 153 is handled; an empty result, from a cancelled request, is
        // ignored.
        if (requestCode == 153 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, 1 is remembered and the share continues at once, so the user need
                // not tap again.
                preferences.putInt2(this, "permission", 1);
                generateAndSharePdf();
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                preferences.putInt2(this, "permission", 2);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the superclass still receives the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
