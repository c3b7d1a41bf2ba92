/*
 * Shows three tabs of planetary transit predictions, each fetched by posting a type code ("gp",
 * "sp" or "rkp") to a server. A background thread reads and parses the JSON reply, then signals a
 * Handler, which shows the content in a WebView wrapped in HTML with a Tamil font, or shows an
 * empty layout when the reply is not valid. A request counter ties each fetch to the latest tab
 * selection: a worker stores its result only if no newer request has started, and the UI step
 * drops stale replies. The shared fields isvalid and content carry the result from the worker
 * thread to the UI step.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_krakapaierchi extends AppCompatActivity{
    /**
     * isvalid and content are written by the worker thread and read on the UI thread. requestId
     * counts fetches, so its current value identifies the newest one.
     */
    int isvalid ;
    String content ;
    int requestId;

    TabLayout mTabLayout;
    WebView web;

    LinearLayout ads_lay;
    RelativeLayout empty_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krakapaierchi);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);

        empty_lay = (RelativeLayout)findViewById(R.id.empty_lay);
        mTabLayout = (TabLayout) findViewById( R.id.tab_layout );
        web = (WebView)findViewById( R.id.web);

        // Tab order must match the type codes chosen in onTabSelected: position 0 is "gp", 1 is
        // "sp" and 2 is "rkp".
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(this, "குரு பெயர்ச்சி")));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(this, "சனிப் பெயர்ச்சி")));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(this, "ராகு - கேது பெயர்ச்சி")));

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int p = tab.getPosition();

                // The result fields are reset before each fetch, so a failed request leaves
                // isvalid at 0 and the empty layout is shown rather than the previous tab's text.
                isvalid = 0;
                content = "";

                if (p==0) {
                    rasipalan_get("gp");
                } else if (p==1) {
                    rasipalan_get("sp");
                }else if (p==2) {
                    rasipalan_get("rkp");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        web.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes long presses, so the WebView's default long-press handling, such
        // as text selection, does not start.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {

                return true;
            }
        });

        empty_lay.setVisibility(View.GONE);

        // The first tab is already selected when the listener is attached, so no selection
        // callback fires for it and its content is fetched here directly.
        rasipalan_get("gp");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded again on each resume, into the layout reserved for ads.
        CalendarUtils.loadGoogleAdBanner(Main_krakapaierchi.this, ads_lay);
    }

    private static View createTabView(final Context context, final String tabText) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom1, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tabTitleText);
        tv.setText(tabText);
        return view;
    }

    /**
     * The CSS sets 20px text and declares a font face loaded from a font file in the app's assets.
     */
    String bodyFont = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }"
            + "</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>";

    public void rasipalan_get(final String type){

        // Incrementing under the activity's lock gives each call a unique id. The worker later
        // compares against the same counter under the same lock.
        final int req;
        synchronized (this) {
            req = ++requestId;
        }
        empty_lay.setVisibility(View.GONE);
        // Loading an empty page clears the previous tab's content while the new request runs.
        web.loadDataWithBaseURL("", "", "text/html", "utf-8", null);
        web.setVisibility(View.VISIBLE);
        // The progress dialog opened here is dismissed only by the UI step of the request that is
        // still current.
        CalendarUtils.showProgressDialog(Main_krakapaierchi.this, "ஏற்றுகிறது. காத்திருக்கவும் ...", false).show();

        // The no-argument Handler binds to the calling thread's looper. That is the UI thread
        // here, because this method is called from onCreate and from the tab listener.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        // Example: select tab 1 (request 2), then tab 2 (request 3). When request
                        // 2's reply arrives, 2 differs from 3, so it returns without touching the
                        // dialog or the WebView, leaving both to request 3.
                        if (req != requestId) return;
                        System.out.println("onPostExecute");

                        if (CalendarUtils.progressDialog.isShowing())
                            CalendarUtils.progressDialog.dismiss();

                        // A non-zero isvalid shows the content as an HTML page; zero hides the
                        // WebView and shows the empty layout.
                        if (isvalid != 0) {

                            StringBuilder summary = new StringBuilder();
                            String desccont = "<!DOCTYPE html> <html><head>"
                                    + bodyFont + " </head> <body >"
                                    + content + " </body></html>";
                            summary.append(desccont);
                            web.loadDataWithBaseURL("", summary.toString(), "text/html", "utf-8", null);

                        } else {
                            empty_lay.setVisibility(View.VISIBLE);
                            web.setVisibility(View.GONE);
                        }
                    }
                };
                Main_krakapaierchi.this.runOnUiThread(runnable);
            }
        };


        Thread Checkupdate = new Thread() {
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");

                    String result = null;
                    InputStream is = null;
                    StringBuilder sb = null;
                    String line = null;

                    // request parameters: the type of transit to fetch
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                    // The only form field sent is "type", carrying the code for the selected tab.
                    nameValuePairs.add(new BasicNameValuePair("type", type ));

                    //http post
                    try {
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost("http://www.app-server.example/apps/getcalpalan.php");

                        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity entity = response.getEntity();
                        is = entity.getContent();
                    } catch (Exception e) {
                        // If the connection fails, is stays null; the read below then fails inside
                        // its own try and result stays null.
                        Log.e("log_tag", "Error in http connection" + e.toString());
                    }

                    // Read response to string
                    try {
                        // The body is decoded as ISO-8859-1, line by line, with a newline added
                        // after each line.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                        sb = new StringBuilder();
                        sb.append(reader.readLine() + "\n");
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        is.close();
                        result = sb.toString();
                    } catch (Exception e) {
                    } finally {
                        try { if (is != null) is.close(); } catch (Exception e) {}
                    }

                    System.out.println("response : " + result);

                    // parse the result
                    int validResult = 0;
                    String contentResult = "";
                    try {
                        Cursor c = null;
                        JSONArray jArray = new JSONArray(result);
                        System.out.println("Update===" + result);
                        JSONObject json_data = null;
                        // When the array has several objects, each pass overwrites the previous
                        // values, so only the last object's isvalid and content are kept.
                        for (int i = 0; i < jArray.length(); i++) {
                            json_data = jArray.getJSONObject(i);
                            validResult = json_data.getInt("isvalid");
                            contentResult = json_data.getString("content");
                        }
                        if (c != null) c.close();
                    } catch (JSONException e1) {
                    }
                    // The result is stored only if this request is still the newest. An older
                    // reply that arrives late cannot overwrite the fields of the current tab.
                    synchronized (Main_krakapaierchi.this) {
                        if (req == requestId) {
                            isvalid = validResult;
                            content = contentResult;
                        }
                    }
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                }
                // The message is sent outside the outer try, so the UI step runs and the dialog is
                // handled even when the request, read or parse fails.
                handler.sendEmptyMessage(0);
            }
        };
        // The network call runs on this new thread, keeping it off the UI thread.
        Checkupdate.start();
    }
}
