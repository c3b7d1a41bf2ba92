/*
 * Shows a marriage-match result for a groom and a bride. Their names, rasi and star come from
 * PreferenceStore, and the stored match id is looked up in the porutham table to get a rating
 * label and a string of per-match digits. onCreate fills the header and sums those digits into a
 * score out of 12. It then wires three controls: one opens a full-screen dialog with one colored
 * row per match, one checks storage permission before starting porutham_Sahre_Activity, and one
 * shows an information alert. onRequestPermissionsResult records the permission outcome in the
 * "permission" preference, which the share button reads on its next tap, and onResume logs a
 * screen view to Firebase Analytics.
 */
package raldatix;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listener.ConsumeTouchListener;
import app.listener.NativeAdBinder;
import app.listener.PermissionClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

public class porutham_view extends AppCompatActivity {
    /**
     * Activity-level ad container; onCreate hides it unconditionally after wiring the buttons, so
     * nothing shown here ever makes it visible.
     */
    public LinearLayout adsLayout;

    //settings
    public static PreferenceStore prefs;
    public final String tag = porutham_view.class.getSimpleName();
    /**
     * Created in onCreate and used only for the single porutham lookup that fills titles and the
     * rating label.
     */
    public CalendarDbHelper db;
    /**
     * Digit string taken from the title column of the matched row. It stays empty when no row
     * matches, and the detail button treats an empty value as nothing to show.
     */
    public String titles = "";
    /**
     * Sum of the digits in titles, computed once in onCreate and read later by the detail dialog
     * for its mark and rating.
     */
    public int score = 0;

    //fb
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is static, so every onCreate replaces the instance shared by all porutham_view
        // objects before any preference read below.
        prefs = new PreferenceStore();
        db = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(porutham_view.this);
        setContentView(R.layout.activity_porutham_view);
        adsLayout = findViewById(R.id.ads_lay);

        TextView genName = findViewById(R.id.gen_name);
        TextView ledyName = findViewById(R.id.ladi_name);
        TextView genStar = findViewById(R.id.gen_star);
        TextView ledyRasi = findViewById(R.id.ladi_satr);

        TextView mark = findViewById(R.id.mark);
        TextView value = findViewById(R.id.value);

        RatingBar rate = findViewById(R.id.ratee);
        // Returning true consumes every touch, so the bar only shows the computed score and cannot
        // be dragged by the user.
        rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Button ok = findViewById(R.id.but_ok);

        // The header texts are built from five preference keys: gen_name, ladi_name, gen_rasi,
        // gen_star, ladi_rasi and ladi_star, each pair joined with " - ".
        genName.setText(new StringBuilder("மணமகன் : ").append(prefs.getString2(porutham_view.this, "gen_name")).toString());
        ledyName.setText("மணமகள் : " + prefs.getString2(porutham_view.this, "ladi_name"));
        genStar.setText(prefs.getString2(porutham_view.this, "gen_rasi") + " - " + prefs.getString2(porutham_view.this, "gen_star"));
        ledyRasi.setText(prefs.getString2(porutham_view.this, "ladi_rasi") + " - " + prefs.getString2(porutham_view.this, "ladi_star"));
        // Selects mark and title for the row whose nid equals the "porutham" preference. When
        // several rows match, only the first one is used.
        String query = "select  mark,title from porutham where nid = '" + prefs.getString2(porutham_view.this, "porutham") + "'";
        Cursor res = db.rawQuery2(query);
        // With no matching row, the label for "0" is shown and titles stays empty, so the score
        // below comes out as 0.
        if (res.getCount() != 0) {
            res.moveToFirst();
            value.setText("" + CalendarUtils.getRatingLabel(res.getString(0)));
            titles = "" + res.getString(1);
        } else {
            value.setText("" + CalendarUtils.getRatingLabel("0"));
        }
        // The cursor is closed right after the two columns are read. Parsing afterwards works on
        // the copied string only.
        res.close();
        score = 0;
        String temp = titles;
        // Each character is parsed as one decimal digit and added. For example, "101100000111"
        // gives 1+0+1+1+0+0+0+0+0+1+1+1 = 6, so the mark reads "6/12" and the rating is set to 6.
        // Any non-digit character makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < temp.length(); i++) {
            score = score + Integer.parseInt(Character.toString(temp.charAt(i)));
        }
        mark.setText(score + "/12");
        rate.setRating(score);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label, score and digits are copied from the activity at click time, before
                // the dialog's own views named mark and value shadow the outer ones.
                String bvalue = value.getText().toString();
                int bscore = score;
                String btitle = titles;
                // An empty digit string means no row was loaded. Returning here avoids the charAt
                // calls below, which would otherwise throw.
                if (btitle.isEmpty()) {
                    return;
                }
                // A new full-screen translucent dialog is built on every click and stretched to
                // match_parent in both directions.
                Dialog dialog = new Dialog(porutham_view.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.porutham_list);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                TextView mark = dialog.findViewById(R.id.mark);
                TextView value = dialog.findViewById(R.id.value);
                RatingBar ratingBar1 = dialog.findViewById(R.id.ratee);

                TextView porutham_tit1 = dialog.findViewById(R.id.porutham_tit1);
                TextView porutham_tit2 = dialog.findViewById(R.id.porutham_tit2);
                TextView porutham_tit3 = dialog.findViewById(R.id.porutham_tit3);
                TextView porutham_tit4 = dialog.findViewById(R.id.porutham_tit4);
                TextView porutham_tit5 = dialog.findViewById(R.id.porutham_tit5);
                TextView porutham_tit6 = dialog.findViewById(R.id.porutham_tit6);
                TextView porutham_tit7 = dialog.findViewById(R.id.porutham_tit7);
                TextView porutham_tit8 = dialog.findViewById(R.id.porutham_tit8);
                TextView porutham_tit9 = dialog.findViewById(R.id.porutham_tit9);
                TextView porutham_tit10 = dialog.findViewById(R.id.porutham_tit10);
                TextView porutham_tit11 = dialog.findViewById(R.id.porutham_tit11);
                TextView porutham_tit12 = dialog.findViewById(R.id.porutham_tit12);

                TextView porutham_item1 = dialog.findViewById(R.id.porutham_item1);
                TextView porutham_item2 = dialog.findViewById(R.id.porutham_item2);
                TextView porutham_item3 = dialog.findViewById(R.id.porutham_item3);
                TextView porutham_item4 = dialog.findViewById(R.id.porutham_item4);
                TextView porutham_item5 = dialog.findViewById(R.id.porutham_item5);
                TextView porutham_item6 = dialog.findViewById(R.id.porutham_item6);
                TextView porutham_item7 = dialog.findViewById(R.id.porutham_item7);
                TextView porutham_item8 = dialog.findViewById(R.id.porutham_item8);
                TextView porutham_item9 = dialog.findViewById(R.id.porutham_item9);
                TextView porutham_item10 = dialog.findViewById(R.id.porutham_item10);
                TextView porutham_item11 = dialog.findViewById(R.id.porutham_item11);
                TextView porutham_item12 = dialog.findViewById(R.id.porutham_item12);

                ImageView validate_icon1 = dialog.findViewById(R.id.validate_icon1);
                ImageView validate_icon2 = dialog.findViewById(R.id.validate_icon2);
                ImageView validate_icon3 = dialog.findViewById(R.id.validate_icon3);
                ImageView validate_icon4 = dialog.findViewById(R.id.validate_icon4);
                ImageView validate_icon5 = dialog.findViewById(R.id.validate_icon5);
                ImageView validate_icon6 = dialog.findViewById(R.id.validate_icon6);
                ImageView validate_icon7 = dialog.findViewById(R.id.validate_icon7);
                ImageView validate_icon8 = dialog.findViewById(R.id.validate_icon8);
                ImageView validate_icon9 = dialog.findViewById(R.id.validate_icon9);
                ImageView validate_icon10 = dialog.findViewById(R.id.validate_icon10);
                ImageView validate_icon11 = dialog.findViewById(R.id.validate_icon11);
                ImageView validate_icon12 = dialog.findViewById(R.id.validate_icon12);

                RelativeLayout back_lay1 = dialog.findViewById(R.id.back_lay1);
                RelativeLayout back_lay2 = dialog.findViewById(R.id.back_lay2);
                RelativeLayout back_lay3 = dialog.findViewById(R.id.back_lay3);
                RelativeLayout back_lay4 = dialog.findViewById(R.id.back_lay4);
                RelativeLayout back_lay5 = dialog.findViewById(R.id.back_lay5);
                RelativeLayout back_lay6 = dialog.findViewById(R.id.back_lay6);
                RelativeLayout back_lay7 = dialog.findViewById(R.id.back_lay7);
                RelativeLayout back_lay8 = dialog.findViewById(R.id.back_lay8);
                RelativeLayout back_lay9 = dialog.findViewById(R.id.back_lay9);
                RelativeLayout back_lay10 = dialog.findViewById(R.id.back_lay10);
                RelativeLayout back_lay11 = dialog.findViewById(R.id.back_lay11);
                RelativeLayout back_lay12 = dialog.findViewById(R.id.back_lay12);
                // This is the dialog's own ads_lay, separate from the activity field of the same
                // name. It is hidden in every case.
                LinearLayout adsLayout = dialog.findViewById(R.id.ads_lay);
                adsLayout.setVisibility(View.GONE);

                value.setText(bvalue);
                mark.setText(new StringBuilder().append(bscore).append("/12").toString());
                ratingBar1.setRating(bscore);
                // The dialog's rating bar gets ConsumeTouchListener instead of the inline listener
                // used on the activity's bar.
                ratingBar1.setOnTouchListener(new ConsumeTouchListener(porutham_view.this));
                int bcolorCode;

                // each title digit is 1 when that porutham matches
                porutham_tit1.setText(CalendarUtils.poruthamNames[0]);
                // Each of the twelve blocks reads btitle.charAt(i) for i from 0 to 11, so btitle
                // needs at least twelve digit characters or charAt throws
                // StringIndexOutOfBoundsException. Digit 1 selects raldatix_9 and dark green
                // #006400, and any other digit selects raldatix_8 and red #ff0000. For example,
                // "01..." paints row 1 red and row 2 green.
                porutham_item1.setText(CalendarUtils.poruthamDetails[0]);
                if (Integer.parseInt(Character.toString(btitle.charAt(0))) == 1) {
                    validate_icon1.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon1.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                // bcolorCode is assigned in both branches before each use, so every row gets its
                // own color even though one variable is reused for all twelve.
                back_lay1.setBackgroundColor(bcolorCode);

                porutham_tit2.setText(CalendarUtils.poruthamNames[1]);
                porutham_item2.setText(CalendarUtils.poruthamDetails[1]);
                // Name, detail, icon and color for row 2 all use index 1, matching the second
                // digit; the same offset-by-one pairing holds for every block.
                if (Integer.parseInt(Character.toString(btitle.charAt(1))) == 1) {
                    validate_icon2.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon2.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay2.setBackgroundColor(bcolorCode);

                porutham_tit3.setText(CalendarUtils.poruthamNames[2]);
                porutham_item3.setText(CalendarUtils.poruthamDetails[2]);
                if (Integer.parseInt(Character.toString(btitle.charAt(2))) == 1) {
                    validate_icon3.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon3.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay3.setBackgroundColor(bcolorCode);

                porutham_tit4.setText(CalendarUtils.poruthamNames[3]);
                porutham_item4.setText(CalendarUtils.poruthamDetails[3]);
                if (Integer.parseInt(Character.toString(btitle.charAt(3))) == 1) {
                    validate_icon4.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon4.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay4.setBackgroundColor(bcolorCode);

                porutham_tit5.setText(CalendarUtils.poruthamNames[4]);
                porutham_item5.setText(CalendarUtils.poruthamDetails[4]);
                if (Integer.parseInt(Character.toString(btitle.charAt(4))) == 1) {
                    validate_icon5.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon5.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay5.setBackgroundColor(bcolorCode);

                porutham_tit6.setText(CalendarUtils.poruthamNames[5]);
                porutham_item6.setText(CalendarUtils.poruthamDetails[5]);
                if (Integer.parseInt(Character.toString(btitle.charAt(5))) == 1) {
                    validate_icon6.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon6.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay6.setBackgroundColor(bcolorCode);

                porutham_tit7.setText(CalendarUtils.poruthamNames[6]);
                porutham_item7.setText(CalendarUtils.poruthamDetails[6]);
                if (Integer.parseInt(Character.toString(btitle.charAt(6))) == 1) {
                    validate_icon7.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon7.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay7.setBackgroundColor(bcolorCode);

                porutham_tit8.setText(CalendarUtils.poruthamNames[7]);
                porutham_item8.setText(CalendarUtils.poruthamDetails[7]);
                if (Integer.parseInt(Character.toString(btitle.charAt(7))) == 1) {
                    validate_icon8.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon8.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay8.setBackgroundColor(bcolorCode);

                porutham_tit9.setText(CalendarUtils.poruthamNames[8]);
                porutham_item9.setText(CalendarUtils.poruthamDetails[8]);
                if (Integer.parseInt(Character.toString(btitle.charAt(8))) == 1) {
                    validate_icon9.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon9.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay9.setBackgroundColor(bcolorCode);

                porutham_tit10.setText(CalendarUtils.poruthamNames[9]);
                porutham_item10.setText(CalendarUtils.poruthamDetails[9]);
                if (Integer.parseInt(Character.toString(btitle.charAt(9))) == 1) {
                    validate_icon10.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon10.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay10.setBackgroundColor(bcolorCode);

                porutham_tit11.setText(CalendarUtils.poruthamNames[10]);
                porutham_item11.setText(CalendarUtils.poruthamDetails[10]);
                if (Integer.parseInt(Character.toString(btitle.charAt(10))) == 1) {
                    validate_icon11.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon11.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay11.setBackgroundColor(bcolorCode);

                porutham_tit12.setText(CalendarUtils.poruthamNames[11]);
                porutham_item12.setText(CalendarUtils.poruthamDetails[11]);
                // Index 11 is the last digit shown. Digits past the twelfth still count toward the
                // score computed in onCreate but get no row here.
                if (Integer.parseInt(Character.toString(btitle.charAt(11))) == 1) {
                    validate_icon12.setImageResource(R.drawable.raldatix_9);
                    bcolorCode = (Color.parseColor("#006400"));
                } else {
                    validate_icon12.setImageResource(R.drawable.raldatix_8);
                    bcolorCode = (Color.parseColor("#ff0000"));
                }
                back_lay12.setBackgroundColor(bcolorCode);

                // When the boolean "add_remove" preference is false, a native ad is requested and
                // NativeAdBinder is handed both containers. Otherwise the ad container is hidden
                // and no request is made.
                LinearLayout fb_ads = dialog.findViewById(R.id.fb_ads_lay);
                NativeAdLayout BannerAdContainer = dialog.findViewById(R.id.native_banner_ad_container);
                if (!prefs.getBoolean2(porutham_view.this, "add_remove")) {
                    NativeAd nativeAd = new NativeAd(porutham_view.this, "FB_NATIVE_PLACEMENT_ID");
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                            .withAdListener(new NativeAdBinder(porutham_view.this, fb_ads, nativeAd, BannerAdContainer))
                            .build());
                } else {
                    fb_ads.setVisibility(View.GONE);
                }

                // Shown only after every row and the ad section are set up, so the user never sees
                // half-filled rows.
                dialog.show();
            }
        });
        adsLayout.setVisibility(View.GONE);

        FloatingActionButton share = findViewById(R.id.fab_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, storage permission is granted at install time, so the else
                // branch starts sharing directly without any check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = porutham_view.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    //permission
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                        // When permission is missing, an explanation dialog is shown instead of
                        // starting the share screen; the share screen is only started from here
                        // when the permission is already granted.
                        final Dialog dialog = new Dialog(porutham_view.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);
                        TextView ok = dialog.findViewById(R.id.permission_ok);
                        TextView txt = dialog.findViewById(R.id.txt);

                        TextView txtf = dialog.findViewById(R.id.txtfd);
                        // The header strip of the permission dialog is tinted with the color from
                        // CalendarUtils.getThemeColor for this activity.
                        txtf.setBackgroundColor(CalendarUtils.getThemeColor(porutham_view.this));

                        // A stored value of 2 is written by onRequestPermissionsResult when the
                        // request was denied and no rationale should be shown. That case gets text
                        // pointing to the settings screen, and every other value gets the plain
                        // request text.
                        if (prefs.getInt2(porutham_view.this, "permission") == 2) {
                            txt.setText("இந்த திருமண பொருத்தத்தை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                        } else {
                            txt.setText("இந்த திருமண பொருத்தத்தை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        }

                        // The OK tap is handed to PermissionClickListener together with this
                        // dialog, which it receives so it can act on it.
                        ok.setOnClickListener(new PermissionClickListener(porutham_view.this, dialog));
                        dialog.show();

                    } else {
                        // A centered toast is shown first, then porutham_Sahre_Activity is started
                        // on top of this activity.
                        CalendarUtils.showCenteredToast(getApplicationContext(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        Intent mum = new Intent(porutham_view.this, porutham_Sahre_Activity.class);
                        startActivity(mum);
                    }

                } else {
                    CalendarUtils.showCenteredToast(getApplicationContext(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                    Intent mum = new Intent(porutham_view.this, porutham_Sahre_Activity.class);
                    startActivity(mum);
                }
            }
        });

        // The info icon opens a cancelable alert with fixed Tamil text. Its only button cancels
        // the dialog, and tapping outside or pressing back does the same.
        ImageView infoo = findViewById(R.id.infoo);
        infoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(porutham_view.this);
                alertDialogBuilder.setMessage("திருமண பொருத்தமானது பெண் மற்றும் ஆணின்  இராசி, நட்சத்திரத்தினை மட்டுமே அடிப்படையாக கொண்டு கணிக்கப்படுகிறது.மேலும், விரிவான தகவல்களுக்கு ஜோதிடரை அணுகுவது நலம்.");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setNegativeButton(" சரி ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 153 is handled; any other code falls through to default and changes
        // nothing.
        switch (requestCode) {
            case 153: {
                // On grant, 1 is stored and the share screen opens right away, matching the share
                // button's already-granted path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putInt2(porutham_view.this, "permission", 1);
                    CalendarUtils.showCenteredToast(getApplicationContext(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                    Intent mum = new Intent(porutham_view.this, porutham_Sahre_Activity.class);
                    startActivity(mum);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A denial for which shouldShowRequestPermissionRationale returns false stores
                    // 2, so the next share tap shows the settings text. A denial with a rationale
                    // stores 0, but only when the permission is WRITE_EXTERNAL_STORAGE.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(porutham_view.this, "permission", 2);
                    } else {
                        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        if (storage.equals(permissions[0])) {
                            prefs.putInt2(porutham_view.this, "permission", 0);
                        }
                    }
                }

                // An empty grantResults array matches neither branch, so the "permission"
                // preference keeps its earlier value.
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just the first start, so returning from the share screen logs
        // another SCREEN_VIEW event. The event carries the fixed screen name and this class's
        // simple name.
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_PORUTHAM_VIEW");
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
