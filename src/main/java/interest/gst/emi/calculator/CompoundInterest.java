/*
 * Computes compound interest from a principal, an annual rate and a duration in years or months,
 * and shows the schedule as an HTML table in a WebView that can be shared as a PDF. A tap on the
 * calculate button validates the fields in order and starts InterestTask, whose doInBackground
 * builds the table and whose onPostExecute inflates the share layout into re1 and loads the HTML
 * into mssgbod. The fields i, labelString and his carry the time unit chosen on the radio group,
 * and any edit clears the shown result. A share tap goes through CompoundInterestPermissionClick;
 * a granted storage permission with request code 153 leads to CreatePdf, which prints mssgbod into
 * the file from createPdfFile and opens a share chooser.
 */
package interest.gst.emi.calculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintDocumentAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import brinoria.tamilcalender.R;

import app.calculator.listeners.CompoundInterestWebViewClient;
import app.calculator.listeners.PdfPrinter;
import app.calculator.listeners.CompoundInterestPermissionClick;

/**
 * Activity that owns the input views, the result area re1 with its share bar sharemainlayy, and
 * the WebView used both for display and for PDF printing.
 */
public class CompoundInterest extends AppCompatActivity {

    public EditText e1, e2, e3, e_custom;
    public RelativeLayout re1;
    public Button btn;
    public Toolbar toolbar;
    public RadioGroup time;
    /**
     * Time unit of e3, where 1 means years and 2 means months; doInBackground picks its loop from
     * this value, and it stays 1 until the radio group reports the months button.
     */
    public int i = 1;
    public Spinner spinner;
    public long pdfTimestamp;
    public LinearLayout sharemainlayy;
    /**
     * labelString becomes the row label for the entered duration in the result table, and his is
     * the toast shown when e3 fails validation; both switch together with i.
     */
    public String labelString = "Number Of Years", his = "Enter Number Of Years";
    public ScrollView scr;
    public PreferenceStore pstore = new PreferenceStore();

    public final File createPdfFile() throws IOException {
        // pdfTimestamp is kept in a field because the share step in CreatePdf rebuilds the file name from
        // the same timestamp. It must not change between creating the file and sharing it.
        pdfTimestamp = System.currentTimeMillis();
        // The name is the prefix, then pdfTimestamp, then the extension, so two calls in the same
        // millisecond give the same name.
        String timeStamp = StringUtils.appendLongAndString(StringUtils.newBuilderFrom("Compound_interest"), pdfTimestamp, ".pdf");
        File dir = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Vinmeen/Tamil Calendar"));
        System.out.println("dir==1" + dir);
        // The result of mkdirs is not checked; if the folder cannot be made, createNewFile below
        // throws IOException, which CreatePdf catches.
        if (!dir.exists())
            dir.mkdirs();
        System.out.println("dir==" + dir);
        File image = new File(dir, timeStamp);
        // A file left with the same name is removed so the printer always starts from an empty
        // file.
        if (image.exists()) {
            image.delete();
        }
        image.createNewFile();
        return image;
    }

    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compound_interest);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar title comes from the preference store under the key fess_title and is set on
        // both the toolbar and the support action bar.
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(pstore.getString2(this, "fess_title")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(pstore.getString2(this, "fess_title")).toString());
        sharemainlayy = findViewById(R.id.sharemainlayy);
        // The share bar stays hidden until a result is shown, and every input change hides it
        // again.
        sharemainlayy.setVisibility(View.GONE);
        e1 = findViewById(R.id.e_principal);
        e2 = findViewById(R.id.e_intrest);
        e3 = findViewById(R.id.e_time);
        e_custom = findViewById(R.id.e_custom);
        btn = findViewById(R.id.calculate);
        time = findViewById(R.id.radio_time);
        re1 = findViewById(R.id.result_relative);
        scr = findViewById(R.id.scroll);
        spinner = findViewById(R.id.spinner_id);

        // The order of these labels matters: the spinner listener treats position 4 as the custom
        // entry, and doInBackground matches the selected label by exact text.
        String[] items = new String[]{"Yearly", "Half Yearly", "Quarterly", "Monthly", "Custom Compound"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case resets i, clears and hides e_custom, updates the hint, label and
                // message for e3, swaps the spinner list and clears the old result.
                switch (checkedId) {
                    case R.id.radio_years:
                        i = 1;
                        e_custom.setText("");
                        e_custom.setVisibility(View.GONE);
                        e3.setHint("Number of Years");
                        labelString = "Number Of Years";
                        his = "Enter Number Of Years";
                        String[] items = new String[]{"Yearly", "Half Yearly", "Quarterly", "Monthly", "Custom Compound"};
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(CompoundInterest.this, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        re1.removeAllViews();
                        sharemainlayy.setVisibility(View.GONE);
                        break;
                    case R.id.radio_months:
                        i = 2;
                        e_custom.setText("");
                        e_custom.setVisibility(View.GONE);
                        e3.setHint("Number of Months");
                        labelString = "Number Of Months";
                        his = "Enter Number Of Months";

                        // The months list omits Custom Compound, so it has only positions 0 to 3
                        // and the custom field cannot be shown while months are chosen.
                        String[] items1 = new String[]{"Yearly", "Half Yearly", "Quarterly", "Monthly"};
                        final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(CompoundInterest.this, android.R.layout.simple_spinner_item, items1);
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter1);

                        re1.removeAllViews();
                        sharemainlayy.setVisibility(View.GONE);
                        break;
                }
            }
        });


        // All four text watchers do the same thing: any keystroke removes the table from re1 and
        // hides the share bar, so a shown result always belongs to the values it was computed
        // from.
        e1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                re1.removeAllViews();
                sharemainlayy.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        e2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                re1.removeAllViews();
                sharemainlayy.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        e3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                re1.removeAllViews();
                sharemainlayy.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        e_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                re1.removeAllViews();
                sharemainlayy.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 4 exists only in the years list, where it is Custom Compound; e_custom
                // is cleared on every selection so an old custom value is not reused with a new
                // interval.
                if (position == 4) {
                    e_custom.setVisibility(View.VISIBLE);
                } else {
                    e_custom.setVisibility(View.GONE);
                }
                e_custom.setText("");
                re1.removeAllViews();
                sharemainlayy.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failing field, so only one toast
                // appears and focus moves to that field; each field is rejected when it is longer
                // than its limit (10, 5, 3 and 2 characters), empty after trimming, a lone dot, or
                // below 0.01.
                boolean check = true;
                if (StringUtils.editTextLength(e1) > 10 || StringUtils.trimmedEditLength(e1) == 0 ||
                        e1.getText().toString().equals(".")
                        || StringUtils.parseEditFloat(e1) < 0.01) {
                    check = false;
                    e1.requestFocus();
                    Toast.makeText(CompoundInterest.this, "Enter Principal Amount", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.editTextLength(e2) > 5 || StringUtils.trimmedEditLength(e2) == 0 ||
                        e2.getText().toString().equals(".")
                        ||  StringUtils.parseEditFloat(e2) < 0.01) {
                    check = false;
                    e2.requestFocus();
                    Toast.makeText(CompoundInterest.this, "Enter Annual Interest Rate in (%)", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.editTextLength(e3) > 3 || StringUtils.trimmedEditLength(e3) == 0 ||
                        e3.getText().toString().equals(".")
                        || StringUtils.parseEditFloat(e3) < 0.01) {
                    check = false;
                    e3.requestFocus();
                    Toast.makeText(CompoundInterest.this, StringUtils.newBuilderFrom("").append(his).toString(), Toast.LENGTH_SHORT).show();
                } else if (e_custom.getVisibility() == View.VISIBLE) {
                    if (StringUtils.editTextLength(e_custom) > 2 || StringUtils.trimmedEditLength(e_custom) == 0
                            || e_custom.getText().toString().equals(".")
                            ||  StringUtils.parseEditFloat(e_custom) < 0.01) {
                        check = false;
                        e_custom.requestFocus();
                        Toast.makeText(CompoundInterest.this, "Enter Compound Time", Toast.LENGTH_SHORT).show();
                    }
                }

                // The task starts only if every check passed; the keyboard is hidden in both
                // cases.
                if (check) {
                    InterestTask task = new InterestTask();
                    task.execute();
                }

                CalendarUtils.hideKeyboard(CompoundInterest.this, view);
            }
        });
        RelativeLayout relativeLayout = findViewById(R.id.relative_head);
        CardView btn_card = findViewById(R.id.but_card);
        // The card behind the button, the header layout, the toolbar and the app bar all take the
        // same theme colour from CalendarUtils.
        btn_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        relativeLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    /**
     * Runs one calculation per button tap: a progress dialog opens before the work, the HTML is
     * built off the main thread, and the result is shown and the dialog closed on the main thread.
     */
    public class InterestTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown through CalendarUtils and later dismissed through its static
            // progressDialog field in onPostExecute, so both calls refer to the same dialog.
            CalendarUtils.showProgressDialog(CompoundInterest.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", Boolean.FALSE).show();
        }

        @Override
        public String doInBackground(String... params) {
            float p = StringUtils.parseEditFloat(e1);
            float r = StringUtils.parseEditFloat(e2);
            float t = StringUtils.parseEditFloat(e3);
            String compound;
            // months between two compoundings, used when the time is given in months
            float q;
            // r becomes the rate per compounding period; with an annual 12, Half Yearly gives 6,
            // Quarterly 3, Monthly 1, and Custom Compound with 3 in e_custom gives 4.
            if (spinner.getSelectedItem().equals("Yearly")) {
                compound = "Yearly Interest";
                q = 12;
            } else if (spinner.getSelectedItem().equals("Half Yearly")) {
                r /= 2;
                compound = "Half Yearly Interest";
                q = 6;
            } else if (spinner.getSelectedItem().equals("Quarterly")) {
                r /= 4;
                compound = "Quarterly Interest";
                q = 3;
            } else if (spinner.getSelectedItem().equals("Monthly")) {
                r /= 12;
                compound = "Monthly Interest";
                q = 1;
            } else {
                if (spinner.getSelectedItem().equals("Custom Compound")) {
                    r /= Float.parseFloat(e_custom.getText().toString());
                    compound = "Custom Compound";
                } else {
                    compound = "";
                }
                q = 0;
            }
            // The header row's second column is titled with the chosen interval label, so the
            // table reads period, interest for that period, and balance.
            String tableHtml = StringUtils.concatThreeStrings("<!DOCTYPE html><html><head><style>caption{border: 2px solid #000000;}table, th, td {border: 2px solid #000000;border-collapse: collapse;color:#000000;padding: 5px;font-size:18px;} </style></head> <body><table style=width:100%><caption style=color:#000000;font-size:23px;padding: 5px><b>Compound Interest</caption><tr><th>Compound Interval</th><th>",
                    compound, "<th>Principal Amount</th></tr>");
            float a;
            float sum1;
            // Months mode: one row per month, with interest only in the months where a compounding
            // falls. With 1000 principal, annual 12, Quarterly and 7 months, r is 3 and q is 3, so
            // month 3 shows 30.00 and 1030.00, month 6 shows 30.90 and 1060.90, the other months
            // show 0.00, and sum1 ends at 60.90.
            if (i == 2) {
                float compTime = q;
                // pr holds the balance after the last compounding and a the balance now shown;
                // rows between compoundings repeat a with zero interest.
                float pr = p;
                a = p;
                sum1 = 0;
                int month = 1;
                while (month <= t) {
                    // Because compTime starts at q and grows by q, a month count below q gives no
                    // compounding at all, so a stays p and sum1 stays 0. With q=0 this test never
                    // matches for month >= 1.
                    if (month == compTime) {
                        a = (r / 100 + 1) * pr;
                        compTime += q;
                        StringBuilder builder = new StringBuilder();
                        // Compounding rows are wrapped in bold so they stand out from the zero
                        // rows.
                        builder.append(tableHtml);
                        builder.append("<tr><td><b>");
                        builder.append(month);
                        builder.append("</b></td><td><b>₹ ");
                        StringUtils.appendFormatted("%.2f", new Object[]{a - pr}, builder, "</b></td><td><b>₹ ");
                        tableHtml = StringUtils.appendFormatted("%.2f", new Object[]{a}, builder, "</b></td></tr>");
                        pr = a;
                        sum1 = a - p;
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append(tableHtml);
                        builder.append("<tr><td>");
                        builder.append(month);
                        builder.append("</td><td>₹ ");
                        StringUtils.appendFormatted("%.2f", new Object[]{0.0F}, builder, "</td><td>₹ ");
                        tableHtml = StringUtils.appendFormatted("%.2f", new Object[]{a}, builder, "</td></tr>");
                    }
                    month++;
                }
            } else if (i == 1) {
                // compoundings per year
                float compTime;
                // yearstime is the total number of periods, years multiplied by compoundings per
                // year; for Yearly it stays equal to t.
                float yearstime = t;
                if (spinner.getSelectedItem().equals("Yearly")) {
                    compTime = 1;
                } else if (spinner.getSelectedItem().equals("Half Yearly")) {
                    compTime = 2;
                    yearstime = t * compTime;
                } else if (spinner.getSelectedItem().equals("Quarterly")) {
                    compTime = 4;
                    yearstime = t * compTime;
                } else if (spinner.getSelectedItem().equals("Monthly")) {
                    compTime = 12;
                    yearstime = t * compTime;
                } else if (spinner.getSelectedItem().equals("Custom Compound")) {
                    compTime = StringUtils.parseEditFloat(e_custom);
                    yearstime = t * compTime;
                } else {
                    compTime = 0;
                }
                // compTime is a float, so the heading reads like Year 1 (2.0 Terms).
                tableHtml = tableHtml + "<tr><td colspan=3 bgcolor=#F0AF00 style=color:#FFFFFF;><b>Year 1 (" + compTime
                        + " Terms)</td></tr>";
                // k numbers the periods within the current year and resets to 1 at each year
                // heading; year is the number of the next heading to add.
                int year = 2, k = 1;
                float pr = p;
                sum1 = 0;
                int time = 1;
                // Each pass compounds one period at the per-period rate. With 1000 principal,
                // annual 10, Half Yearly and 2 years, r is 5 and yearstime is 4, giving balances
                // 1050.00, 1102.50, 1157.63 and 1215.51 and a total interest of 215.51. Because
                // the test compares with a float, a fractional t loses its trailing part: 2.5
                // years Yearly gives 2 rows.
                while (time <= yearstime) {
                    float amount = (r / 100 + 1) * pr;
                    float sum = amount - pr;
                    StringBuilder builder = new StringBuilder();
                    builder.append(tableHtml);
                    // Odd-numbered periods get plain rows and even ones grey rows, so shading
                    // alternates within each year.
                    if (k % 2 != 0) {
                        builder.append("<tr><td>");
                    } else {
                        builder.append("<tr bgcolor=#808080><td>");
                    }
                    builder.append(k);
                    builder.append("</td><td>₹ ");
                    StringUtils.appendFormatted("%.2f", new Object[]{sum}, builder, "</td><td>₹ ");
                    String row = StringUtils.appendTwoStrings(builder, String.format("%.2f", amount), "</td></tr>");
                    k++;

                    // A new year heading follows the last period of each year, but only if another
                    // period comes after it, so the table never ends with an empty heading.
                    if (time + 1 <= yearstime && time % compTime == 0) {
                        tableHtml = row + "<tr><td colspan=3 bgcolor=#F0AF00  style=color:#FFFFFF;><b>Year " + year + " ("
                                + compTime + " Terms)</td></tr>";
                        year++;
                        k = 1;
                    } else {
                        tableHtml = row;
                    }
                    time++;
                    pr = amount;
                    sum1 = amount - p;
                }
                // After the loop pr is the final balance, which the summary shows as Total
                // Principal.
                a = pr;
            } else {
                // This branch keeps a and sum1 assigned for the compiler when i is neither 1 nor
                // 2; it then shows the principal and zero interest.
                a = p;
                sum1 = 0;
            }

            // The summary rows give the final balance, the principal as typed, the total interest,
            // the annual rate as typed rather than the per-period rate, the raw text of e3 under
            // labelString, and the interval label.
            StringBuilder builder = StringUtils.newBuilderTwoStrings(tableHtml, "<tr><td colspan=2><b>Total Principal</td><td><b>₹ ");
            StringUtils.appendFormatted("%.2f", new Object[]{a}, builder,
                    "</td></tr><tr><td colspan=2><b>Initial Principal</td><td><b>₹ ");
            StringUtils.appendFormatted("%.2f", new Object[]{StringUtils.parseEditFloatBoxed(e1)}, builder,
                    "</td></tr><tr><td colspan=2><b>Total interest</td><td><b>₹ ");
            StringUtils.appendFormatted("%.2f", new Object[]{sum1}, builder,
                    "</td></tr><tr><td colspan=2><b>Annual Interest</td><td><b>");
            StringUtils.appendFormatted("%.2f", new Object[]{StringUtils.parseEditFloatBoxed(e2)}, builder,
                    " %</td></tr><tr><td colspan=2><b>");
            return StringUtils.concatTwoStrings("", StringUtils.concatTwoStrings(
                    builder.append(labelString).append("</td><td><b>").append(e3.getText().toString())
                            .append("</td></tr><tr><td colspan=2><b>Compound Interval</td><td><b>").append(compound)
                            .append("</td></tr>").toString(),
                    "</table></body></html>"));
        }


        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Views from any earlier result are removed first, so re1 holds only the newest share
            // layout.
            re1.removeAllViews();
            View mInflatedlay = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_print, null);
            sharemainlayy.setVisibility(View.VISIBLE);
            re1.addView(mInflatedlay);
            // mssgbod is taken from the freshly inflated layout each time, so CreatePdf always
            // prints the table currently on screen.
            mssgbod = mInflatedlay.findViewById(R.id.anspart);
            // The share image is looked up on the activity after the inflated layout has been
            // added to re1, which lets findViewById reach it.
            ImageView share_img = findViewById(R.id.imgshare);
            mssgbod.getSettings().setJavaScriptEnabled(true);
            mssgbod.setWebChromeClient(new WebChromeClient());
            mssgbod.getSettings().setAppCacheEnabled(true);
            mssgbod.setWebViewClient(new CompoundInterestWebViewClient(CompoundInterest.this));
            // The HTML is passed as a string with an explicit UTF-8 encoding, which keeps the
            // rupee signs and labels intact.
            mssgbod.loadDataWithBaseURL("same://ur/l/tat/does/not/work/compound", s, "text/html", "UTF-8", null);
            share_img.setOnClickListener(new CompoundInterestPermissionClick(CompoundInterest.this));
            // Any exception from closing the dialog is caught and printed, so the result still
            // stays on screen.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Set only by onPostExecute, so it is null until a first calculation has finished; CreatePdf
     * needs it to be set.
     */
    public WebView mssgbod;

    /**
     * Shows a modal progress dialog, creates the target file, and prints mssgbod into it through
     * PdfPrinter; every path closes the dialog, whether by success, by print failure or by an
     * IOException from createPdfFile.
     */
    public void CreatePdf()
    {
        // The Handler is made on the calling thread, so the delayed share step runs there.
        final Handler handler = new Handler();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("PDF Generating...");
        dialog.setCancelable(false);
        dialog.show();
        try {
            File file = createPdfFile();
            PrintDocumentAdapter printDocumentAdapter = mssgbod.createPrintDocumentAdapter();
            PdfPrinter pdfPrinter = new PdfPrinter(getApplicationContext(),printDocumentAdapter,file);
            pdfPrinter.print(new PdfPrinter.PrintCallback() {
                @Override
                public void onSuccess() {
                    // The share step waits 500 ms after the print reports success before it opens
                    // the chooser.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder builder = new StringBuilder();
                            // This path has to name the same file createPdfFile returned, built
                            // from the same folder, prefix and pdfTimestamp.
                            StringUtils.appendExternalStorageRoot(builder, "/Vinmeen/Tamil Calendar/Compound_interest");
                            String targetPdf = StringUtils.appendLongAndString(builder, pdfTimestamp, ".pdf");

                            File file = new File(targetPdf);
                            Uri uri = Uri.fromFile(file);
                            System.out.println("pdfFile : "+file);
                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.setType("application/pdf");
                            email.putExtra(Intent.EXTRA_SUBJECT, "\u0bb5\u0bbf\u0ba3\u0bcd\u0bae\u0bc0\u0ba9\u0bcd \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf");
                            email.putExtra(Intent.EXTRA_TEXT, "\u0b9c\u0bbf\u0b8e\u0bb8\u0bcd\u0b9f\u0bbf, \u0b88.\u0b8e\u0bae\u0bcd.\u0b90 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0b9f\u0bcd\u0b9f\u0bbf \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1 \u0b95\u0bc1\u0bb1\u0bbf\u0ba4\u0bcd\u0ba4 \u0b95\u0bc2\u0b9f\u0bc1\u0ba4\u0bb2\u0bcd \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf(Tamil Calendar) \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0bc6\u0bb1 \u0b95\u0bc0\u0bb4\u0bcd\u0b95\u0bcd\u0b95\u0ba3\u0bcd\u0b9f \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd\n\nhttp://calendar-app.example/get");
                            email.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(email, "Share Via"));
                            // The dialog closes only once the chooser has been started, so the
                            // user cannot start a second PDF while the first is still being
                            // shared.
                            dialog.dismiss();
                        }
                    }, 500);
                }

                @Override
                public void onFailure() {
                    // On a print failure the file made by createPdfFile is left in place, and the
                    // user sees a retry message.
                    dialog.dismiss();
                    Toast.makeText(CompoundInterest.this, "Sorry please try again...", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            StringUtils.printIoError("dir==", e, System.out);
            dialog.dismiss();
            Toast.makeText(CompoundInterest.this, "Sorry please try again...", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The home arrow enabled in onCreate closes the activity; the call still goes on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 153: {
                // A grant stores 1 under the key permission and starts the PDF at once, so the
                // first share tap after granting still produces the file.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pstore.putInt2(this,"permission",1);
                    CreatePdf();
                }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){

                    // When the platform no longer shows a rationale after a denial, as after a
                    // denial that asks not to be asked again, 2 is stored; a plain denial of
                    // WRITE_EXTERNAL_STORAGE stores 0.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        pstore.putInt2(this,"permission",2);
                    } else {
                        if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            pstore.putInt2(this,"permission",0);
                        }
                    }

                }
                return;
            }
        }
    }
}
