/*
 * Fetches a rasipalan text from a web service, shows it in a WebView and lets the user share it.
 * onCreateView maps the "title" argument to an action word and starts RasipalanLoadTask with that
 * action and the stored "rasii" value. doInBackground posts both as JSON and returns the raw
 * response. onPostExecute, on the main thread, picks one entry of the returned array by title and
 * stores its "detail" in loadedDetail. It then loads either that HTML or a placeholder page. The
 * share button stays hidden until a detail longer than six characters has loaded, and it shares
 * loadedDetail converted to plain text.
 */
package app.calendar2;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RasipalanFragment extends Fragment {

    /**
     * Overwritten by every onCreateView. onPostExecute reads the title from args instead.
     */
    public static String title;
    /**
     * det is static, so one value is shared by every instance and survives between loads. The page
     * and the share text use each instance's own loadedDetail instead.
     */
    public static String det = "";
    /**
     * Reset to "" at the start of each onPostExecute. The share click reads it afterwards.
     */
    private String loadedDetail = "";
    public PreferenceStore prefs;
    public int themecolor;
    public LinearLayout progress_lay;
    public WebView mywebview;
    public Bundle args;
    public FloatingActionButton shareFab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rasi_view1, container, false);
        // Kept in a field so onPostExecute can choose the array index from the same title.
        args = getArguments();
        title = args.getString("title");
        prefs = new PreferenceStore();
        themecolor = CalendarUtils.getThemeColor(getActivity());
        TextView prog_txt = view.findViewById(R.id.progress_text);
        progress_lay = view.findViewById(R.id.progress_lay);
        mywebview = view.findViewById(R.id.webView1);
        ProgressBar progressBar = view.findViewById(R.id.progressBar2);
        // SRC_IN tints the spinner with the theme colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(themecolor, PorterDuff.Mode.SRC_IN);
        prog_txt.setTextColor(themecolor);

        mywebview.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not start.
        mywebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Stays "" when the title matches none of the cases, and "" is then sent as the action.
        String asas = "";

        // Pairs of titles share one action, and onPostExecute later picks the entry. For example,
        // "நாளை" sends "daily" and then reads index 1 of the response.
        if (title.equals("இன்று") || title.equals("நாளை")) {

            asas = "daily";

        } else if (title.equals("தமிழ் மாதம்") || title.equals("ஆங்கில மாதம்")) {

            asas = "monthly";

        } else if (title.equals("தமிழ் வருடம்") || title.equals("ஆங்கில வருடம்")) {

            asas = "yearly";

        } else if (title.equals("வார ராசிபலன்")) {

            asas = "weekly";

        } else if (title.equals("குரு பெயர்ச்சி")) {

            asas = "guru";

        } else if (title.equals("சனிப் பெயர்ச்சி")) {

            asas = "sani";

        } else if (title.equals("ராகு கேது")) {

            asas = "rahukethu";

        }
        // Passes two parameters, which doInBackground reads as value[0] (action) and value[1]
        // (rasi).
        new RasipalanLoadTask().execute(asas, prefs.getString2(getActivity(), "rasii"));

        shareFab = view.findViewById(R.id.fab_share);
        // Hidden until onPostExecute loads a detail long enough to show.
        shareFab.setVisibility(View.GONE);
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml strips the tags, so the shared message carries only the detail's
                // text.
                String value = (loadedDetail != null) ? Html.fromHtml(loadedDetail).toString() : "";
                String t = "தென்றல் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய ";
                String url = "https://goo.gl/uUOYQE";
                // The "rasii2" preference supplies the text placed before the detail.
                String fd = "\n" + "\n" + prefs.getString2(getActivity(), "rasii2") + " ராசியின் " + value;

                String s = " \n" + "தமிழில் மிகச்சிறந்த நாட்காட்டியான  தென்றல் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்\n";
                // Message order: intro, link, two blank lines with the rasi and detail, closing
                // invitation, then the link again.
                String finalst = t + url + fd + s + url;
                CalendarUtils.shareCalendarLink(RasipalanFragment.this.getActivity(), finalst);

            }
        });

        return view;

    }

    public class RasipalanLoadTask extends AsyncTask<String, Integer, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(String... value) {
            System.out.println("feedback_update_thread starts");
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject json1 = new JSONObject();

            try {
                // The "" + concatenation turns a null value into the text "null" instead of
                // failing.
                json1.put("action", "" + value[0]);
                json1.put("get_rasi", "" + value[1]);

            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // The response is returned unchanged. A null return takes the placeholder path in
            // onPostExecute.
            String st = jParser.postJson("https://rasipalan.example/rasipalan/rasipalan/getrasi.php", json1);
            System.out.println("response : " + st);
            System.out.println("feedback_update_thread ends");
            return st;

        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Hidden before either outcome, so the spinner never stays over the page.
            progress_lay.setVisibility(View.GONE);
            // Cleared so a null result or a failed parse cannot show or share the text from an
            // earlier load.
            loadedDetail = "";
            // After this branch the length check below still runs on the empty loaded detail and
            // loads the placeholder page again.
            if (result == null) {
                String htm = "<!DOCTYPE html> <html><head>" +
                        "<style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style>" +
                        " </head> <body >" + "<center>" + "\n" +
                                "<img src = 'file:///android_asset/no_files7.webp'/>" + "<br>" + "\n" +
                                "<font color = 'black'>தகவல் ஏதும் இல்லை </font>" + "\n" +
                                "</center></body></html>";
                mywebview.loadDataWithBaseURL("", htm, "text/html", "utf-8", null);
                shareFab.setVisibility(View.GONE);
            } else {
                try {

                    // The response must be a top-level JSON array. Any other text throws and is
                    // caught below.
                    JSONArray jsonarray = new JSONArray(result.toString());

                    System.out.println("Update===" + result.toString());

                    // Tomorrow and the English month and year read the second entry of the response.
                    int position = 0;

                    if (args.getString("title").equals("இன்று")) {

                        position = 0;

                    } else if (args.getString("title").equals("நாளை")) {

                        position = 1;

                    } else if (args.getString("title").equals("தமிழ் மாதம்")) {

                        position = 0;

                    } else if (args.getString("title").equals("ஆங்கில மாதம்")) {

                        position = 1;

                    } else if (args.getString("title").equals("தமிழ் வருடம்")) {

                        position = 0;

                    } else if (args.getString("title").equals("ஆங்கில வருடம்")) {

                        position = 1;

                    } else if (args.getString("title").equals("வார ராசிபலன்")) {

                        position = 0;

                    } else if (args.getString("title").equals("குரு பெயர்ச்சி")) {

                        position = 0;

                    } else if (args.getString("title").equals("சனிப் பெயர்ச்சி")) {

                        position = 0;

                    } else if (args.getString("title").equals("ராகு கேது")) {

                        position = 0;

                    }

                    // An index past the array's end throws. For example, a one-element array for
                    // "நாளை" leaves loadedDetail "" and shows the placeholder.
                    JSONObject jsonobject = jsonarray.getJSONObject(position);
                    // The value is discarded, but a missing "key_name" still throws before
                    // "detail" is read.
                    jsonobject.getString("key_name");
                    // A parse failure is caught with nothing done, so the loaded detail stays
                    // empty.
                    loadedDetail = jsonobject.getString("detail");
                    // Copies the detail into the shared static field as well.
                    det = loadedDetail;
                } catch (JSONException e) {
                }

            }

            // Requires more than six characters. A detail of exactly six characters shows the
            // placeholder.
            if (loadedDetail.length() > 6) {
                // The detail is inserted into the body as HTML, with a font face loaded from the
                // app's assets.
                String htm = "<!DOCTYPE html> <html><head>" +
                        "<style> body { font-size:20px; " +
                                "} table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf')" +
                                " } </style>" + " </head> <body >" + loadedDetail + " </body></html>";
                mywebview.loadDataWithBaseURL("", htm, "text/html", "utf-8", null);
                shareFab.setVisibility(View.VISIBLE);

            } else {
                // The same "no data" page as the null-result branch, and the share button is
                // hidden again.
                String htm = "<!DOCTYPE html> <html><head>" +
                        "<style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;" +
                                "  vertical-align: middle; font-size:20px;} </style>" +
                        " </head> <body >" + "<center>" + "\n" +
                                "<img src = 'file:///android_asset/no_files7.webp'/>" + "<br>" + "\n" +
                                "<font color = 'black'>தகவல் ஏதும் இல்லை </font>" + "\n" +
                                "</center></body></html>";
                mywebview.loadDataWithBaseURL("", htm, "text/html", "utf-8", null);
                shareFab.setVisibility(View.GONE);

            }

        }

    }

}
