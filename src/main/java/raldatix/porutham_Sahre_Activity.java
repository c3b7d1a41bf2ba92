/*
 * Builds a one-shot share screen for a marriage compatibility result and closes itself after
 * handing the image to a share chooser. In onCreate it reads the couple's names, rasi and star
 * from PreferenceStore. It then looks up one porutham row by the stored "porutham" key and turns
 * that row's digit string into a score out of 12, a rating and twelve coloured pass/fail cards. A
 * posted Runnable draws the laid-out main layout into a bitmap, writes it as a JPEG on external
 * storage, starts an ACTION_SEND chooser with a file Uri, dismisses the progress dialog and
 * finishes. onResume logs a Firebase screen_view event each time the screen comes to the front.
 */
package raldatix;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;

public class porutham_Sahre_Activity extends AppCompatActivity {
/**
 * Root view that the posted Runnable renders into the shared image; its width and height at that
 * moment become the bitmap size.
 */
public LinearLayout mainLayout;
/**
 * Pass/fail icons for the twelve slots; validateIconN shows the result of digit N-1 of marks.
 */
public ImageView validateIcon1, validateIcon2,validateIcon3,validateIcon4,validateIcon5,validateIcon6,validateIcon7,validateIcon8,validateIcon9,validateIcon10,validateIcon11,validateIcon12;
/**
 * Card backgrounds for the same twelve slots, coloured green or red together with the matching
 * icon.
 */
public CardView cardBack1,cardBack2, cardBack3,cardBack4,cardBack5,cardBack6,cardBack7,cardBack8,cardBack9,cardBack10,cardBack11,cardBack12;

    // One '0'/'1' digit per porutham, as stored in the "title" column
    public String marks = "";
    /**
     * Sum of the digits of marks, shown as total/12 and used as the rating value; it is reset to 0
     * before summing so only the current row counts.
     */
    public int total = 0;
    public CalendarDbHelper dbHelper;
    /**
     * Source of the names, rasi, star and porutham key, all read through getString2 in onCreate.
     */
    public PreferenceStore settings;
    /**
     * Created in onCreate and used in onResume, which relies on the lifecycle running onCreate
     * first.
     */
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows sharing a file:// Uri below
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with no detect calls yields a VM policy with no checks, and setVmPolicy
        // applies it to the whole process, not only this screen.
        StrictMode.setVmPolicy(builder.build());

        setContentView(brinoria.tamilcalender.R.layout.porutham_share_lay);

        dbHelper = new CalendarDbHelper(this);
        // main_lay is resolved from the localads_lib R class, unlike the other ids, so
        // porutham_share_lay must contain a view with that id for mainLayout to be non-null.
        mainLayout = findViewById(brinoria.localads_lib.R.id.main_lay);

        settings = new PreferenceStore();
        firebaseAnalytics = FirebaseAnalytics.getInstance(porutham_Sahre_Activity.this);

        final TextView genaCharName =  findViewById(brinoria.tamilcalender.R.id.gen_name);
        final TextView ladiCharname =  findViewById(brinoria.tamilcalender.R.id.ladi_name);
        final TextView genaCharStar =  findViewById(brinoria.tamilcalender.R.id.gen_star);
        final TextView ladiCharStar =  findViewById(brinoria.tamilcalender.R.id.ladi_satr);
        final TextView compatibCalc =  findViewById(brinoria.tamilcalender.R.id.mark);
        final TextView compatibDesc =  findViewById(brinoria.tamilcalender.R.id.value);
        RatingBar rateAvg = findViewById(brinoria.tamilcalender.R.id.ratee);
        cardBack1 = findViewById(brinoria.tamilcalender.R.id.backk1);
        cardBack2 = findViewById(brinoria.tamilcalender.R.id.backk2);
        cardBack3 = findViewById(brinoria.tamilcalender.R.id.backk3);
        cardBack4 = findViewById(brinoria.tamilcalender.R.id.backk4);
        cardBack5 = findViewById(brinoria.tamilcalender.R.id.backk5);
        cardBack6 = findViewById(brinoria.tamilcalender.R.id.backk6);
        cardBack7 = findViewById(brinoria.tamilcalender.R.id.backk7);
        cardBack8 = findViewById(brinoria.tamilcalender.R.id.backk8);
        cardBack9 = findViewById(brinoria.tamilcalender.R.id.backk9);
        cardBack10 = findViewById(brinoria.tamilcalender.R.id.backk10);
        cardBack11 = findViewById(brinoria.tamilcalender.R.id.backk11);
        cardBack12 = findViewById(brinoria.tamilcalender.R.id.backk12);


        // The rating bar is display-only
        rateAvg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true reports every touch as handled, so the bar's own drag handling
                // never gets to change the rating.
                return true;
            }
        });
        // The gen_ preference values fill the first person's views and the ladi_ values the
        // second's, each shown after its fixed Tamil prefix.
        genaCharName.setText("மணமகன் : " + settings.getString2(porutham_Sahre_Activity.this, "gen_name"));
        ladiCharname.setText("மணமகள் : " + settings.getString2(porutham_Sahre_Activity.this, "ladi_name"));
        // Star lines read as rasi, a " - " separator, then star; for example rasi A and star B
        // give "A - B".
        genaCharStar.setText(settings.getString2(porutham_Sahre_Activity.this, "gen_rasi") + " - " + settings.getString2(porutham_Sahre_Activity.this, "gen_star"));
        ladiCharStar.setText(settings.getString2(porutham_Sahre_Activity.this, "ladi_rasi") + " - " + settings.getString2(porutham_Sahre_Activity.this, "ladi_star"));

        // Doubling each single quote keeps the key inside one SQL string literal; a key O'N
        // becomes nid = 'O''N'. String.valueOf turns a null String into the text "null", which is
        // then matched as a key.
        String sql = "select  mark,title from porutham where nid = '" + String.valueOf(settings.getString2(porutham_Sahre_Activity.this, "porutham")).replace("'", "''") + "'";
        Cursor cur = dbHelper.rawQuery2(sql);
        // Only the first row is used. With no row the description falls back to the label for "0"
        // and marks stays empty.
        if (cur.getCount() != 0) {
            cur.moveToFirst();
            // Column 0 (mark) drives the text label through CalendarUtils.getRatingLabel, while
            // column 1 (title) supplies the digit string.
            compatibDesc.setText("" + CalendarUtils.getRatingLabel(cur.getString(0)));

            marks = "" + cur.getString(1);

        } else {
            compatibDesc.setText("" + CalendarUtils.getRatingLabel("0"));
        }
        // Closed once both columns are read; marks is already a String of its own, so nothing
        // later needs the cursor.
        cur.close();

        total = 0;
        // Each character is parsed as one decimal digit and added; "110100000011" gives
        // 1+1+0+1+0+0+0+0+0+0+1+1 = 5, shown as "5/12". A non-digit character makes
        // Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < marks.length(); i++) {
            total = total + Integer.parseInt(Character.toString(marks.charAt(i)));
        }
        compatibCalc.setText(total + "/12");

        // The same total becomes the bar's rating value, so 5 passes set a rating of 5.0.
        rateAvg.setRating(total);
        // Slot N pairs titleTextN and validateIconN with cardBackN from above, and together they
        // display digit N-1 of marks.
        titleText1 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit1);
        validateIcon1 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon1);

        titleText2 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit2);
        validateIcon2 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon2);

        titleText3 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit3);
        validateIcon3 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon3);

        titleText4 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit4);
        validateIcon4 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon4);

        titleText5 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit5);
        validateIcon5 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon5);

        titleText6 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit6);
        validateIcon6 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon6);

        titleText7 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit7);
        validateIcon7 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon7);

        titleText8 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit8);
        validateIcon8 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon8);

        titleText9 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit9);
        validateIcon9 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon9);

        titleText10 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit10);
        validateIcon10 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon10);

        titleText11 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit11);
        validateIcon11 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon11);

        titleText12 = (TextView) findViewById(brinoria.tamilcalender.R.id.porutham_tit12);
        validateIcon12 = (ImageView) findViewById(brinoria.tamilcalender.R.id.validate_icon12);

        // The if-chain maps index i to the views of slot i+1, so the loop needs marks to hold at
        // least 12 characters and CalendarUtils.poruthamNames to have at least 12 entries.
        for (int i = 0;i < 12; i++){
            if (i==0){
                titleText1.setText(CalendarUtils.poruthamNames[i]);
                // Only the digit 1 gives drawable raldatix_9 on dark green #006400. Any
                // other digit gives raldatix_8 on red #ff0000.
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon1.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack1.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon1.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack1.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }


            }else if (i==1){
                // Same test as the first slot, applied to digit 1 and the second card; each later
                // branch repeats it with its own index and views.
                titleText2.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon2.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack2.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon2.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack2.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }


            }else if (i==2){
                titleText3.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon3.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack3.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon3.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack3.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==3){
                titleText4.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon4.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack4.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon4.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack4.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==4){
                titleText5.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon5.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack5.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon5.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack5.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }


            }else if (i==5){
                titleText6.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon6.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack6.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon6.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack6.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==6){
                titleText7.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon7.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack7.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon7.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack7.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==7){
                titleText8.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon8.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack8.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon8.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack8.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==8){
                titleText9.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon9.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack9.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon9.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack9.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==9){
                titleText10.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon10.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack10.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon10.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack10.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==10){
                titleText11.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon11.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack11.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon11.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack11.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }else if (i==11){
                titleText12.setText(CalendarUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validateIcon12.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_9);
                    cardBack12.setCardBackgroundColor(Color.parseColor("#006400"));
                }else {
                    validateIcon12.setImageResource(brinoria.tamilcalender.R.drawable.raldatix_8);
                    cardBack12.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            }
        }
        // Shown before the capture is posted. The Runnable later dismisses it through the static
        // CalendarUtils.progressDialog, so that field must refer to this dialog by then.
        CalendarUtils.showProgressDialog(porutham_Sahre_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();

        // Render the laid-out screen to a JPEG and share it, then close
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 2000 layout needs 1080*2000*4 =
                // 8,640,000 bytes for this bitmap.
                Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mainLayout.draw(canvas);
                String root = Environment.getExternalStorageDirectory().toString();

                // mkdirs creates both folder levels when absent, and its result is not checked.
                // Every share reuses the same fixed file name, and any earlier file is deleted
                // first.
                File myDir = new File(root + "/Acme/Tamil Calendar");
                myDir.mkdirs();
                File file = new File(myDir, "Image-TP.jpg");
                if (file.exists()) file.delete();


                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 90 is on the 0 to 100 JPEG scale. Flushing and closing before
                    // sharing ensures the whole image is on disk before another app reads it.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();

                    // The share intent is only sent when the file exists after writing.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme தமிழ் நாட்காட்டி");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Acme தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய\nhttps://download.example/app");
                        // createChooser makes the user pick a target each time, using "Share" as
                        // the chooser title.
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    }


                } catch (Exception e) {
                    // Any failure in writing the file or starting the chooser is only printed, and
                    // the steps after the catch still run.
                    e.printStackTrace();
                }
                // Dismissing and finishing happen whether the try block succeeded or threw, so the
                // screen closes once the Runnable ends.
                CalendarUtils.progressDialog.dismiss();

                // Only this activity closes; the chooser started above stays in front.
                finish();
            }
        }, 10);
    }
    /**
     * Title views for the twelve slots, bound in onCreate and filled from
     * CalendarUtils.poruthamNames by index.
     */
    public TextView titleText1, titleText2,titleText3,titleText4,titleText5,titleText6,titleText7,titleText8,titleText9,titleText10,titleText11,titleText12;

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        // Logged on every resume, including the first one after onCreate. SCREEN_CLASS is the
        // runtime class's simple name, which is "porutham_Sahre_Activity" unless the class is
        // subclassed.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Porutham_Share");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
