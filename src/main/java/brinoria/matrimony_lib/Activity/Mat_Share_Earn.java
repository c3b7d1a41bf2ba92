/*
 * Offers two cards: one fetches share content with a get_share request handled by ShareCallback,
 * and the other opens the referral page in Mat_Payment_Details. When opened with page "earn",
 * onCreate opens that referral page at once and still finishes setting up this screen beneath it.
 * Each path checks the network first and shows a toast when offline.
 */
package brinoria.matrimony_lib.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Payment_Details;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Objects;

import callbacks.ShareCallback;

import api.ApiService;

import network.ApiClient;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import app.toast.MaterialToast;

public class Mat_Share_Earn extends AppCompatActivity {

    /**
     * Read from the page extra; only "earn" has an effect, and null is allowed.
     */
    public String page;

    public CardView share, earn;

    /**
     * Passed as the third argument of the offline toasts in both card handlers.
     */
    public static final int def = 0;
    public Mat_SharedPreference prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.applySettings(this);
        setContentView(R.layout.mat_share_earn);

        prefs = new Mat_SharedPreference();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.share_earn);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            page = b.getString("page");
        }
        // The null check comes first, so a missing extra skips the jump. The rest of onCreate
        // still runs, so going back from the referral page returns to this screen.
        if (page != null && page.equals("earn")) {
            if (MatrimonyUtils.isNetworkAvailable(this)) {
                Intent i = new Intent(this, Mat_Payment_Details.class);
                // The stored user id and language go into the link as query parameters; a null
                // value would appear as "null" in the link.
                i.putExtra("link", "https://app.example/referral/1/?userid=" + prefs.getString(this, "user_id") + "&langID=" + prefs.getString(this, "mat_lang"));
                i.putExtra("tit", "" + getResources().getString(R.string.app_name_tamil));
                startActivity(i);
            } else {
                MaterialToast.makeColoredToast(this, getString(R.string.internet_toast), 0, null, false).show();
            }
        }

        share = findViewById(R.id.share_earn);
        earn = findViewById(R.id.earn_details);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MatrimonyUtils.isNetworkAvailable(Mat_Share_Earn.this)) {

                    // The dialog cannot be dismissed by the user and is passed to ShareCallback
                    // together with this activity.
                    ProgressDialog dialog=new ProgressDialog(Mat_Share_Earn.this);
                    dialog.setCancelable(false);
                    dialog.setMessage(getResources().getString(R.string.loading));
                    dialog.show();
                    HashMap<String,String>map=new HashMap<>();
                    map.put("action","get_share");
                    map.put("user_id",""+prefs.getString(Mat_Share_Earn.this,"user_id"));
                    // The package id of this app is sent along with the user id.
                    map.put("package",""+MatrimonyUtils.getPackageId(Mat_Share_Earn.this));

                    ApiService apiService= ApiClient.getAuthClient().create(ApiService.class);
                    // The v_code preference and the device id are passed as separate arguments
                    // next to the map.
                    apiService.getShare(3, MatrimonyUtils.apiKey,prefs.getString(Mat_Share_Earn.this, "v_code"),MatrimonyUtils.getDeviceId(Mat_Share_Earn.this),map)
                            .enqueue(new ShareCallback(Mat_Share_Earn.this,dialog));


                } else {
                    MaterialToast.makeColoredToast(Mat_Share_Earn.this, getString(R.string.internet_toast), def, null, false).show();
                }

            }
        });


        earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MatrimonyUtils.isNetworkAvailable(Mat_Share_Earn.this)) {
                    // Builds the same referral intent as the "earn" path in onCreate.
                    Intent i = new Intent(Mat_Share_Earn.this, Mat_Payment_Details.class);
                    i.putExtra("link", "https://app.example/referral/1/?userid=" + prefs.getString(Mat_Share_Earn.this, "user_id") + "&langID=" + prefs.getString(Mat_Share_Earn.this, "mat_lang"));
                    i.putExtra("tit", "" + getResources().getString(R.string.app_name_tamil));
                    startActivity(i);
                } else {
                    MaterialToast.makeColoredToast(Mat_Share_Earn.this, getString(R.string.internet_toast), def, null, false).show();
                }
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen; the super call still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(Mat_Share_Earn.this);
        // Analytics reports this screen as "Share Earn Screen".
        MatrimonyUtils.logScreen(mFirebaseAnalytics,"Share Earn Screen");
    }
}
