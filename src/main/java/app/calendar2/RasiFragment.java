/*
 * Shows a horoscope text chosen by the "title" argument in a WebView. onCreateView maps the title
 * to an action name and starts RasiFetchTask with it and the stored "rasii" value. The task posts
 * both as JSON off the main thread, then on the main thread picks one array entry by title. It
 * renders that entry's HTML or a placeholder page. The share button appears only when a text was
 * rendered, and it shares the static detail_txt with its markup stripped.
 */
package app.calendar2;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RasiFragment extends Fragment {
    public WebView webView;
    public FloatingActionButton share_fab;
    /**
     * Static, so each new fragment view overwrites it for every instance.
     */
    public static String rasi_title;
    public int thene_color = 0;
    public Bundle bundle;
    public PreferenceStore prefs;
    public LinearLayout pro_lay;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rasi_view1, container, false);
        prefs = new PreferenceStore();
        bundle = getArguments();
        // Requires arguments carrying a "title" string. Without arguments, getArguments returns
        // null and this line throws.
        rasi_title = bundle.getString("title");
        thene_color = CalendarUtils.getThemeColor(getActivity());
        TextView txt_pro = view.findViewById(R.id.progress_text);
        pro_lay = view.findViewById(R.id.progress_lay);
        webView = view.findViewById(R.id.webView1);

        ProgressBar progressBar_bar = view.findViewById(R.id.progressBar2);
        Drawable drawable = progressBar_bar.getIndeterminateDrawable();

        // set the color
        drawable.setColorFilter(thene_color, PorterDuff.Mode.SRC_IN);

        txt_pro.setTextColor(thene_color);
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // A title not listed below leaves this empty, and the empty string is still sent as the
        // "action".
        String rasi = "";
        if (rasi_title.equals("இன்று") || rasi_title.equals("நாளை")) {
            rasi = "daily";
        } else if (rasi_title.equals("தமிழ் மாதம்") || rasi_title.equals("ஆங்கில மாதம்")) {
            rasi = "monthly";
        } else if (rasi_title.equals("தமிழ் வருடம்") || rasi_title.equals("ஆங்கில வருடம்")) {
            rasi = "yearly";
        } else if (rasi_title.equals("வார ராசிபலன்")) {
            rasi = "weekly";
        } else if (rasi_title.equals("குரு பெயர்ச்சி")) {
            rasi = "guru";
        } else if (rasi_title.equals("சனிப் பெயர்ச்சி")) {
            rasi = "sani";
        } else if (rasi_title.equals("ராகு கேது")) {
            rasi = "rahukethu";
        }
        RasiFetchTask rasi_task = new RasiFetchTask();
        // Passed as strings[0] and strings[1] of doInBackground.
        rasi_task.execute(rasi, prefs.getString2(getActivity(), "rasii"));
        share_fab = view.findViewById(R.id.fab_share);
        // Stays hidden until onPostExecute finds a text long enough to show.
        share_fab.setVisibility(View.GONE);
        share_fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String rasi_val = "";
                if (detail_txt != null) {
                    // fromHtml turns the stored HTML into plain text, so the shared message
                    // carries no tags.
                    Spanned spanned_s = Html.fromHtml(detail_txt);
                    rasi_val = spanned_s.toString();
                }


                StringBuilder sb = new StringBuilder();
                // The message puts the stored "rasii2" value before the plain text, between fixed
                // download-link lines.
                CalendarUtils.shareCalendarLink(getActivity(), sb.append("தென்றல் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய ").append("https://app.example/download").append("\n\n").append(prefs.getString2(getActivity(), "rasii2")).append(" ராசியின் ").append(rasi_val).append(" \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  தென்றல் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்\n").append("https://app.example/download").toString());


            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * It is cleared when each result arrives, so after a null result or a JSON error the length
     * check sees an empty string.
     */
    public static String detail_txt = "";

    /**
     * Inner class, so it writes the enclosing fragment's pro_lay, webView, share_fab and reads its
     * bundle. onPostExecute runs on the main thread and may touch views.
     */
    public class RasiFetchTask extends AsyncTask<String, Object, String> {
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress layout is hidden on every outcome, including a null result.
            pro_lay.setVisibility(View.GONE);
            detail_txt = "";
            // A null result from postJson shows the placeholder here. The length check below then
            // shows it again, because detail_txt was just cleared.
            if (result == null) {
                String no_files = "<!DOCTYPE html> <html><head>";
                no_files = StringUtils.concatThreeStrings(no_files, "<style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style>", " </head> <body ><center>\n");
                no_files += "<img src = 'file:///android_asset/no_files7.webp'/><br>\n<font color = 'black'>தகவல் ஏதும் இல்லை </font>\n";
                no_files += "</center></body></html>";
                webView.loadDataWithBaseURL("", no_files, "text/html", "utf-8", null);
                share_fab.setVisibility(View.GONE);
            } else {
                try {
                    // Expects an array of objects with "key_name" and "detail". A parse error or
                    // an array too short for the chosen index throws JSONException, which is
                    // ignored, and detail_txt stays empty.
                    JSONArray jsonarray = new JSONArray(result);
                    System.out.println("Update===" + result);

                    // The second entry holds tomorrow's, the English month's or the English year's text
                    int i = 1;

                    // Picks the array index by title. For example, "இன்று" gives 0 and "நாளை"
                    // gives 1, so a one-entry array works for the first but throws for the second.
                    // An unlisted title falls back to 0.
                    if (bundle.getString("title").equals("இன்று")) {
                        i = 0;
                    } else if (bundle.getString("title").equals("நாளை")) {
                        i = 1;
                    } else if (bundle.getString("title").equals("தமிழ் மாதம்")) {
                        i = 0;
                    } else if (bundle.getString("title").equals("ஆங்கில மாதம்")) {
                        i = 1;
                    } else if (bundle.getString("title").equals("தமிழ் வருடம்")) {
                        i = 0;
                    } else if (bundle.getString("title").equals("ஆங்கில வருடம்")) {
                        i = 1;
                    } else if (bundle.getString("title").equals("வார ராசிபலன்")) {
                        i = 0;
                    } else if (bundle.getString("title").equals("குரு பெயர்ச்சி")) {
                        i = 0;
                    } else if (bundle.getString("title").equals("சனிப் பெயர்ச்சி")) {
                        i = 0;
                    } else if (bundle.getString("title").equals("ராகு கேது")) {
                        i = 0;
                    } else {
                        i = 0;
                    }

                    JSONObject objects = jsonarray.getJSONObject(i);
                    String key = objects.getString("key_name");
                    detail_txt = objects.getString("detail");

                } catch (JSONException ignored) {
                }
            }
            // Texts of six characters or fewer count as empty. An empty string or a failed parse
            // therefore shows the placeholder and hides the share button.
            if (detail_txt.length() > 6) {
                String thala = "<!DOCTYPE html> <html><head>";
                StringBuilder sb = new StringBuilder();
                // Sets a 20px font size and declares a font face loaded from the app's assets
                // before the detail HTML is appended.
                thala = sb.append(thala).append("<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>").append(" </head> <body >").toString();
                thala += detail_txt + " </body></html>";
                // With an empty base URL, loadDataWithBaseURL loads the page with no origin of its
                // own. The assets are reached through the absolute file URLs in the markup.
                webView.loadDataWithBaseURL("", thala, "text/html", "utf-8", null);
                share_fab.setVisibility(View.VISIBLE);
            } else {
                String no_files = "<!DOCTYPE html> <html><head>";
                no_files = StringUtils.concatThreeStrings(no_files, "<style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style>", " </head> <body ><center>\n");
                no_files += "<img src = 'file:///android_asset/no_files7.webp'/><br>\n<font color = 'black'>தகவல் ஏதும் இல்லை </font>\n";
                no_files += "</center></body></html>";
                webView.loadDataWithBaseURL("", no_files, "text/html", "utf-8", null);
                share_fab.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on a background thread, so the blocking network post stays off the UI thread.
         */
        @Override
        protected String doInBackground(String... strings) {

            System.out.println("feedback_update_thread starts");
            JsonHttpClient jsonParser = new JsonHttpClient();
            JSONObject json = new JSONObject();
            String rasi = strings[0];
            String rasis = strings[1];

            try {
                json.put("action", "" + rasi);
                json.put("get_rasi", "" + rasis);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The raw response string is returned unparsed, and it may be null. onPostExecute
            // handles both cases.
            String result = jsonParser.postJson("https://calendar.example/rasipalan/rasipalan/getrasi.php", json);

            System.out.println("response : " + result);
            System.out.println("feedback_update_thread ends");
            return result;
        }
    }
}
