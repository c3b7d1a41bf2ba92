/*
 * Shows an advertiser's dashboard screen. On each resume it fetches ad counts and remaining views
 * from the ads endpoint on a worker thread, fills the counters, and stores the office number that
 * the call and messaging buttons later read. The profile button fetches the user's details the
 * same way, caches them in SharedPreference and opens the registration screen in edit mode. Other
 * buttons open report, payment, transaction, list and new-ad screens after a network check. Both
 * fetches follow one pattern: show the progress dialog, make the HTTP call off the main thread,
 * pass the response back through a Handler, then dismiss the dialog.
 */
package brinoria.localads_lib;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Ads_admin extends AppCompatActivity {

    /**
     * Counter and status views that numcheck fills. avail_view doubles as the source of the
     * remaining-views count that add_ads parses, so it must hold an integer string once numcheck
     * has run.
     */
    public TextView avail_view, go_to_txt, act_view, iact_view, tot_ads, user_name_txt;
    /**
     * Wrapper used for every stored value on this screen, such as the user id, office number,
     * cached profile fields and the one-time dialog flag, always read and written with this
     * activity as the context.
     */
    public SharedPreference sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_admin);

        sharedPreference = new SharedPreference();

        avail_view = findViewById(R.id.avail_view);
        act_view = findViewById(R.id.act_view);
        iact_view = findViewById(R.id.iact_view);
        tot_ads = findViewById(R.id.tot_ads);
        TextView tit_txt = findViewById(R.id.tit_txt);
        user_name_txt = findViewById(R.id.user_name_txt);
        go_to_txt = findViewById(R.id.go_to_txt);
        ImageView img_call = findViewById(R.id.img_call);
        ImageView img_whatsup = findViewById(R.id.img_whatsup);
        ImageView img_profile = findViewById(R.id.img_profile);

        // The font is loaded from assets once and shared by five views; avail_view and go_to_txt
        // keep the layout's own typeface.
        Typeface face = Typeface.createFromAsset(getAssets(), "Gilroy-ExtraBold.otf");
        act_view.setTypeface(face);
        tot_ads.setTypeface(face);
        iact_view.setTypeface(face);
        tit_txt.setTypeface(face);
        user_name_txt.setTypeface(face);

        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable_l(Main_Ads_admin.this)) {
                    get_user_details(sharedPreference.getString(Main_Ads_admin.this, "L_ads_userid"));
                } else {
                    Utils.toast_center_l(Main_Ads_admin.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Opens a send link to the stored office number with a 91 prefix. It does this only when
        // the app package checked below is installed; otherwise it shows a toast.
        img_whatsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appInstalledOrNot("com.whatsapp")) {

                    Utils.custom_tabs_l(Main_Ads_admin.this, "whatsapp://send?phone=91" + sharedPreference.getString(Main_Ads_admin.this, "office_number"));

                } else {
                    Utils.toast_center_l(Main_Ads_admin.this, "App not installed");
                }
            }
        });

        // ACTION_DIAL only pre-fills the dialer with the stored office number, so no call
        // permission is needed. The number is empty until numcheck has stored one.
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + sharedPreference.getString(Main_Ads_admin.this, "office_number")));
                startActivity(call);
            }
        });

        // Shows the info dialog at most once. The flag is written as 1 before the dialog opens, so
        // any later onCreate that reads 1 skips it. Users whose registration status equals the
        // existing-user OTP string never see it.
        if (!sharedPreference.getString(Main_Ads_admin.this, "L_ads_reg_status").equals("OTP sent for Existing User")) {
            if (sharedPreference.getInt(Main_Ads_admin.this, "L_ads_reg_status_info") == 0) {
                sharedPreference.putInt(Main_Ads_admin.this, "L_ads_reg_status_info", 1);
                info_dia();
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, so reaching
     * the return inside the try means it exists. The catch falls through to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. When the screen was reached with APP_SHOWN_WAY set to NOTI, it
        // finishes and opens Main_Ads instead of returning to whatever was below. Otherwise it
        // just finishes.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (sharedPreference.getString(Main_Ads_admin.this, "L_ads_APP_SHOWN_WAY").equals("NOTI")) {
                Intent intent = new Intent(this, Main_Ads.class);
                finish();
                startActivity(intent);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the profile for userId[0], the only argument read, caches each field under its
     * L_ads_ key and then opens Main_Ads_reg in edit_profile mode. The screen opens whether or not
     * parsing succeeded, so on failure it sees the previously cached values.
     */
    public void get_user_details(String... userId) {

        Utils.mProgress_l(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        // The Handler is bound to the caller's looper, the main thread when called from a click.
        // That lets the worker thread hand its response back without touching views itself.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            if (msg.obj.toString() != null) {
                                try {
                                    JSONArray array = new JSONArray(msg.obj.toString());

                                    System.out.println("Update===" + msg.obj.toString());


                                    // Only the first element of the response array is used, and
                                    // every listed key must be present. A missing key throws
                                    // JSONException, which skips all the writes after it.
                                    JSONObject object = array.getJSONObject(0);

                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_name", object.getString("name"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_address", object.getString("address"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_district", object.getString("district_id"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_city", object.getString("city_id"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_mobileno", object.getString("mobileno"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_email", object.getString("email"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_gst_no", object.getString("gst_no"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_district_name", object.getString("district_name"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_city_name", object.getString("city_name"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_state", object.getString("state"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_state_name", object.getString("state_name"));

                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_other_district", object.getString("other_district"));
                                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_other_city", object.getString("other_city"));


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("Update===" + e);
                                }
                            }

                         } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Utils.mProgress is the dialog shown at the start of this method.
                        // Dismissal is wrapped so a missing or already-closed dialog cannot stop
                        // the navigation below.
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The mode flag must be written before starting Main_Ads_reg so that
                        // screen reads edit_profile rather than a registration mode.
                        sharedPreference.putString(Main_Ads_admin.this, "L_ads_reg_modes", "edit_profile");
                        Intent intent = new Intent(Main_Ads_admin.this, Main_Ads_reg.class);
                        startActivity(intent);
                    }
                };
                runOnUiThread(runnable);
            }
        };

        // Network I/O runs on a plain thread. The request is one map holding
        // action=get_user_details plus the user id under user_id, posted to Utils.user_ads_post.
        // The raw response, possibly null, travels as Message.obj.
        Thread thread = new Thread() {
            public void run() {
                HttpHandler httpHandler = new HttpHandler();
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> map = StringUtils.newMapPair("action", "get_user_details");
                StringUtils.putAppendedMap(new StringBuilder(""), userId[0], map, "user_id");
                params.add(map);
                String response = httpHandler.makeServiceCall(Utils.user_ads_post, params);
                System.out.println("response : " + response);
                Message message = new Message();
                message.obj = response;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    /**
     * Builds a non-cancelable dialog, so only its two buttons close it. One button just dismisses
     * it. The other needs a network connection, then clears the stored ad id and opens the posting
     * screen, as add_ads does.
     */
    public void info_dia() {

        final Dialog rating_dialog = new Dialog(Main_Ads_admin.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia_l);
        rating_dialog.setCancelable(false);
        final Button cancle, send;
        final AppCompatTextView text, text1;
        send = rating_dialog.findViewById(R.id.btnSend);
        cancle = rating_dialog.findViewById(R.id.btncancel);
        text = rating_dialog.findViewById(R.id.textt);
        text1 = rating_dialog.findViewById(R.id.textView1);

        // The dialog layout is shared, so the secondary text is hidden and the cancel card forced
        // visible to show a two-button message.
        text1.setVisibility(View.GONE);
        CardView cancel_card = rating_dialog.findViewById(R.id.cancel_card);

        send.setText("சரி");
        cancle.setText("வெளியேறு");

        cancel_card.setVisibility(View.VISIBLE);
        text.setText("உங்களது தகவல் வெற்றிகரமாக பதிவு செய்யப்பட்டது.\nநீங்கள் 1000 Free views பெற்றுள்ளீர். உங்களது முதல் விளம்பரத்தை பதிவிடவும்.");

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rating_dialog.dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (Utils.isNetworkAvailable_l(Main_Ads_admin.this)) {
                    rating_dialog.dismiss();
                    sharedPreference.putString(Main_Ads_admin.this, "L_ads_item_ad_id", "");
                    Intent intent = new Intent(Main_Ads_admin.this, Local_Ads_post.class);
                    startActivity(intent);
                } else {
                    Utils.toast_center_l(Main_Ads_admin.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        rating_dialog.show();
    }

    /**
     * The public void method(View) signature matches what a layout's android:onClick expects. The
     * same network-gated pattern repeats in payment_fun, trans_fun and my_list.
     */
    public void report_fun(View view) {
        if (Utils.isNetworkAvailable_l(this)) {
            startActivity(new Intent(Main_Ads_admin.this, Main_Ads_report.class));
        } else {
            Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }


    public void payment_fun(View view) {
        if (Utils.isNetworkAvailable_l(this)) {
            startActivity(new Intent(this, Payment_method.class));
        } else {
            Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    public void trans_fun(View view) {
        if (Utils.isNetworkAvailable_l(this)) {
            startActivity(new Intent(Main_Ads_admin.this, Main_Trans_list.class));
        } else {
            Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    public void my_list(View view) {
        if (Utils.isNetworkAvailable_l(this)) {
            startActivity(new Intent(this, Main_Ads_admin_list.class));
        } else {
            Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    /**
     * Gates posting on the remaining views shown in avail_view, which numcheck filled from
     * pending_view. For example, text "0" shows the buy-views toast and "5" proceeds. The stored
     * ad id is cleared before Local_Ads_post opens, and the network check applies only when views
     * remain.
     */
    public void add_ads(View view) {
        if (Integer.parseInt(avail_view.getText().toString()) == 0) {
            Utils.toast_center_l(this, "உங்களது விளம்பரத்தை சேர்க்க / காண்பிக்க தேவையான Views இல்லாததால், Buy Views ஐ கிளிக் செய்து Purchase செய்யவும்.");
        } else {
            if (Utils.isNetworkAvailable_l(this)) {
                sharedPreference.putString(Main_Ads_admin.this, "L_ads_item_ad_id", "");
                Intent intent = new Intent(Main_Ads_admin.this, Local_Ads_post.class);
                startActivity(intent);
            } else {
                Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }

    }

    /**
     * Refreshes the dashboard for userId[0] with the get_admin_report action. Unlike
     * get_user_details, it dismisses the progress dialog before parsing and checks for a null
     * response, which it reports with the network toast.
     */
    public void numcheck(String... userId) {

        Utils.mProgress_l(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (msg.obj != null) {
                                try {
                                    JSONArray array = new JSONArray(msg.obj.toString());

                                    System.out.println("Update===" + msg.obj.toString());


                                    JSONObject object = array.getJSONObject(0);

                                    // The counters are copied as strings straight from the first
                                    // response object. pending_view is also stored so other
                                    // screens can read the balance without refetching.
                                    act_view.setText("" + object.getString("active_post"));
                                    iact_view.setText("" + object.getString("inactive_post"));
                                    tot_ads.setText("" + object.getString("total_ad"));
                                    avail_view.setText("" + object.getString("pending_view"));
                                    // The office number stored here is what the call and messaging
                                    // buttons read, so they dial an empty number until the first
                                    // successful refresh.
                                    sharedPreference.putString(Main_Ads_admin.this, "office_number", object.getString("number"));
                                    sharedPreference.putString(Main_Ads_admin.this, "pending_view", object.getString("pending_view"));

                                    // Three bands decide the buy-views prompt. Zero shows the
                                    // no-views message. From 1 to 100 it shows the low-views
                                    // message, so 100 still shows it. Above 100, for example 101,
                                    // it hides the prompt. A non-integer pending_view throws
                                    // NumberFormatException, which the outer catch only logs.
                                    if (Integer.parseInt(object.getString("pending_view")) == 0) {
                                        go_to_txt.setVisibility(View.VISIBLE);
                                        go_to_txt.setText(Html.fromHtml("உங்களது விளம்பரத்தை காண்பிக்க தேவையான Views இல்லை என்பதால் Buy views செய்யவும்.<br><br><center><u><b>Buy views</b></u></center>"));
                                    } else {
                                        if (Integer.parseInt(object.getString("pending_view")) > 100) {
                                            go_to_txt.setVisibility(View.GONE);
                                        } else {
                                            go_to_txt.setVisibility(View.VISIBLE);
                                            go_to_txt.setText(Html.fromHtml("உங்களது விளம்பரத்தை காண்பிக்க தேவையான Views குறைவாக உள்ளதால் Buy views செய்யவும்.<br><br><center><u><b>Buy views</b></u></center>"));
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("Update===" + e);
                                }
                            } else {
                                Utils.toast_center_l(Main_Ads_admin.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        };

        Thread thread = new Thread() {
            public void run() {
                HttpHandler httpHandler = new HttpHandler();
                ArrayList<HashMap<String, String>> params = new ArrayList<>();

                HashMap<String, String> map = StringUtils.newMapPair("action", "get_admin_report");
                StringUtils.putAppendedMap(new StringBuilder(""), userId[0], map, "user_id");
                params.add(map);


                String response = httpHandler.makeServiceCall(Utils.user_ads_post, params);
                System.out.println("response : " + response);
                Message message = new Message();
                message.obj = response;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name and counters reflect edits made on screens opened from
        // here, such as the profile editor that rewrites L_ads_name.
        user_name_txt.setText(new StringBuilder("").append(sharedPreference.getString(Main_Ads_admin.this, "L_ads_name")).toString());
        // numcheck is started again on each resume, with its own progress dialog and worker
        // thread, reading the user id stored under L_ads_userid.
        numcheck(sharedPreference.getString(this, "L_ads_userid"));
    }

}
