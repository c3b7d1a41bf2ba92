/*
 * Displays one stored text entry, chosen by values saved in preferences, and lets the user share
 * it. onCreate reads the button type and Tamil title, picks which preference holds the number
 * title for that button type, and calls loadDescription. That method queries the braridor_new
 * table for the matching Description, renders the HTML in the web view and flattens it to plain
 * text in shareText. The share icon's click listener reads shareText later, so sharing does
 * nothing until a non-empty description has been loaded.
 */
package com.braridor.library;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.helpers.AppUtils;
import app.helpers.BraridorDbHelper;
import app.helpers.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamilcalender.R;

/**
 * Shows the stored braridor description for one chosen result, looked up by its Tamil title and
 * number title, and offers it as plain text through the share chooser.
 */
public class Result_Activity extends AppCompatActivity {

    public Toolbar toolbar;
    public PrefsHelper settingsHelper = new PrefsHelper();
    public BraridorDbHelper database;
    public Cursor cursor;
    public RelativeLayout shareIcon;
    public WebView webView;

    public TextView toolbarTitle;
    /**
     * description and shareText start empty, so the empty checks in loadDescription and the share
     * listener still work when no row is found or no lookup runs.
     */
    public String buttonType = "", titleTamil = "", shareTitle = "", shareTitle2 = "", numberTitle = "", description = "",
            shareText = "";

    /**
     * 0 shows the share icon; any other stored value hides it.
     */
    public int shareHide = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_layout_numlib);

        database = new BraridorDbHelper(Result_Activity.this);

        buttonType = settingsHelper.getString4(Result_Activity.this, "button");
        titleTamil = settingsHelper.getString4(Result_Activity.this, "title_tamil");
        // Also stores the private "braridor" preferences on the helper as a side effect.
        shareHide = (settingsHelper.prefs = getSharedPreferences("braridor", MODE_PRIVATE)).getInt("share_hide", 0);

        System.out.println("==button" + buttonType);
        System.out.println("==titletaml" + titleTamil);

        shareTitle = settingsHelper.getString4(Result_Activity.this, "share_title");
        shareTitle2 = settingsHelper.getString4(Result_Activity.this, "share_title2");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        shareIcon = findViewById(R.id.share_icon);
        TextView titleTxt = findViewById(R.id.title_txt);
        TextView resultTxt = findViewById(R.id.result_txt);

        webView = findViewById(brinoria.localads_lib.R.id.web_view);
        toolbar = findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException if the stored colour code is not in a
        // form it accepts, such as #RRGGBB, so onCreate would stop here.
        toolbar.setBackgroundColor(Color.parseColor(settingsHelper.getString4(Result_Activity.this, "color_code")));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_numlib);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Result_Activity.this.onBackPressed();
            }
        });

        toolbarTitle = findViewById(R.id.txttool);
        toolbarTitle.setText(titleTamil);

        LinearLayout adsLayout = findViewById(R.id.ads);
        if (shareHide == 0) {
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareIcon.setVisibility(View.GONE);
        }

        // Consume long clicks so the web view shows no selection/context menu
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        // Each handled button type reads its number title from a different preference key; for
        // example, "three" uses day_of_birth. Any other type, such as "five", runs no lookup, so
        // the web view stays blank and shareText stays empty.
        if (buttonType.equals("one")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "birth_day");
            loadDescription(numberTitle, titleTamil);
        } else if (buttonType.equals("two")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "birth_day_yy");
            loadDescription(numberTitle, titleTamil);
        } else if (buttonType.equals("three")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "day_of_birth");
            loadDescription(numberTitle, titleTamil);
        } else if (buttonType.equals("four")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "Name_value");
            loadDescription(numberTitle, titleTamil);
        } else if (buttonType.equals("six")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "name_firstletter");
            loadDescription(numberTitle, titleTamil);
        } else if (buttonType.equals("nine")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "birth_month");
            loadDescription(numberTitle, titleTamil);
        } else if (buttonType.equals("other")) {
            numberTitle = settingsHelper.getString4(Result_Activity.this, "enkanitham_type");
            System.out.println("other result==" + numberTitle);
            loadDescription(numberTitle, titleTamil);
        }

        // This runs after loadDescription, so it prints the plain text already extracted, or an
        // empty string.
        System.out.println("share string===" + shareText);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty shareText means no description was loaded, and the tap then does
                // nothing and shows no message.
                if (!shareText.equals("")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/*");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    // The shared text is the app share string, the Tamil title, a "shareTitle:
                    // shareTitle2" line, the description, then the share string again, each part
                    // separated by a blank line.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getShareString(Result_Activity.this) + "\n\n" + titleTamil + "\n\n" + shareTitle + ": " +
                            shareTitle2 + "\n\n" + shareText + "\n\n" + AppUtils.getShareString(Result_Activity.this));
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                }
            }
        });

    }

    /**
     * Only the first row matching both Title and Number_Title is used. If none matches,
     * description keeps its previous value, which is empty on the single call made from onCreate.
     */
    public final void loadDescription(String numberTitle, String titlename) {
        // Quotes are doubled so the values cannot break out of the SQL string literals
        cursor = database.runQuery("select Description from braridor_new where Title ='" + String.valueOf(titlename).replace("'", "''") + "'" + " and Number_Title ='" + String.valueOf(numberTitle).replace("'", "''") + "' ");
        System.out.println("select * from braridor_new where Title ='" + titlename + "'" + " and Number_Title='" + numberTitle + "'");
        if (cursor.moveToFirst() == true) {
            description = cursor.getString(cursor.getColumnIndex("Description"));
        }
        cursor.close();
        System.out.println("web str==" + description);

        // An empty description produces the "load failed" toast and leaves shareText unchanged, so
        // the share icon stays inert.
        if (!description.isEmpty()) {
            // A null base URL makes relative links and resources resolve against about:blank.
            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            Spanned spanned;
            // FROM_HTML_MODE_LEGACY exists from API 24, so older devices use the single-argument
            // form. Either way, toString drops the markup, so shareText holds only the plain text
            // for the share intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(description);
            }
            shareText = spanned.toString();

        } else
            AppUtils.showToast(Result_Activity.this, "load failed");

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
