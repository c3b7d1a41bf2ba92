/*
 * Opens a web page inside a WebView by sending it a form-encoded POST that combines fixed product,
 * cart, quantity and amount values with the details of the first stored user. onCreate sets up the
 * toolbar with a back-arrow up indicator, clears the WebView's cache and history, and enables
 * JavaScript. It then reads the user list from shared preferences as JSON, builds the request body
 * and posts it. Long presses on the page are consumed, and the attached WebViewClient keeps
 * navigation inside the WebView.
 */
package brinoria.diya_library.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DiyaActivityWeb extends AppCompatActivity {

    public Toolbar toolbar;
    public WebView webb;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public DiyaAPIInterface diyaApiInterface;
    /**
     * Replaced in onCreate by the parsed list, whose first element supplies every personal field
     * of the POST body.
     */
    public ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Wishlist");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        webb = findViewById(R.id.web);
        webb.clearCache(true);
        webb.clearHistory();
        webb.getSettings().setJavaScriptEnabled(true);
        webb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String postData = null;
        // A TypeToken is needed because the generic element type of ArrayList is erased at
        // runtime. The JSON stored under "ARRAY_USER_DETAILS" must hold at least one entry, since
        // index 0 is read below.
        arrayListUser = new Gson().fromJson(diyaSharedPreference.getString(DiyaActivityWeb.this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType());

        try {
            // Each value is URL-encoded with UTF-8 so that commas, spaces and other reserved
            // characters survive in the form body, e.g. "7,8" becomes "7%2C8". The "" + prefix
            // turns a null getter result into the text "null" instead of passing null to encode.
            postData = "pro_id[]=" + URLEncoder.encode("7,8", "UTF-8") + "&card_id[]=" + URLEncoder.encode("230,231", "UTF-8") + "&total_qty[]=" + URLEncoder.encode("1,2", "UTF-8") + "&total_amt=" + URLEncoder.encode("25000", "UTF-8") + "&name=" + URLEncoder.encode("" + arrayListUser.get(0).getName(), "UTF-8") + "&mobile=" + URLEncoder.encode("" + arrayListUser.get(0).getMobile(), "UTF-8") + "&login_mobile=" + URLEncoder.encode("" + arrayListUser.get(0).getLoginMobile(), "UTF-8") + "&state=" + URLEncoder.encode("" + arrayListUser.get(0).getState_id(), "UTF-8") + "&email=" + URLEncoder.encode("" + arrayListUser.get(0).getEmail(), "UTF-8") + "&address=" + URLEncoder.encode("" + arrayListUser.get(0).getAddress(), "UTF-8") + "&pincode=" + URLEncoder.encode("" + arrayListUser.get(0).getPincode(), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // postUrl sends the bytes as the POST body. Encoded form data is pure ASCII, so the
        // default charset of getBytes does not change it.
        webb.postUrl("http://203.0.113.10/upload/telugu_product/paytm/pgRedirect.php", postData.getBytes());
        webb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView's default
                // long-press behaviour does not run.
                return true;
            }
        });
        // Setting any WebViewClient makes links load in this WebView instead of being handed to an
        // external browser.
        webb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                super.onPageStarted(view, url, favicon);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
