package brinoria.tamilcalender;

import FlexboxLayout.FlowLayout;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import actions.CancelClickListener;

import base.BaseActivity;

import clicks.ClickAction;
import clicks.RecentTextClickListener;

import common.DownloadProgressRunnable;
import common.DownloadSizeRunnable;
import common.ItemNameKey;
import common.ItemOrderKey;
import common.PrefsStore;
import common.ProgressDismiss;
import common.RateClickListener;
import common.RefreshListener;

import download.DownloadErrorRunnable;

import flashh.FlashlightIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import model.SearchItem;

import recentui.RecentClickListener;

import search.SearchResponseRunnable;

import textutil.EditTextUtils;

public class App_search_Activity1 extends BaseActivity {
    public SQLiteDatabase database;

    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int m = c.get(Calendar.MONTH);
        int y = c.get(Calendar.YEAR);

        int d = c.get(Calendar.DAY_OF_MONTH);

        // MONTH is zero-based, hence the +1. Nothing is padded, so day 5 of month index 0 gives
        // "5-1-" followed by the year.
        return "" + d + "-" + (m + 1) + "-" + y;
    }

    /**
     * Returns year-month-day joined by hyphens, with month and day passed through
     * CommonUtils.padZero. Calendar.add rolls over month and year boundaries, so an offset of -1
     * on the first of January gives the last day of December of the year before. An offset of zero
     * gives today.
     */
    public String getDateOffset(int offsetDays) {
        String day1, month1;

        Calendar c = Calendar.getInstance();
        if (offsetDays != 0) {
            c.add(Calendar.DATE, offsetDays);
        }
        int m = c.get(Calendar.MONTH);
        int y = c.get(Calendar.YEAR);
        int d = c.get(Calendar.DAY_OF_MONTH);
        month1 = "" + (m + 1);

        day1 = "" + d;

        day1 = CommonUtils.padZero(day1);
        month1 = CommonUtils.padZero(month1);

        String date_s = "" + y + "-" + month1 + "-" + day1;

        return date_s;
    }

    public PrefsStore prefHelper;

    public FlowLayout flowLayout;

    public LinearLayout recentLayout, notiLayout, recentList, keywordLayout;
    public ScrollView scrollView;
    public final ArrayList<SearchItem> items = new ArrayList<>();
    public int req_code = 0;
    public CardView networkCard, recentCard, notiCard;
    public CardView suggestionCard;
    public AppCompatEditText searchEditText;

    public void startFlashlightService() {
        Intent serviceIntent = new Intent(getApplicationContext(),
                FlashlightIntentService.class);

        // The action comes from the service's static flag, so each call toggles the light.
        if (!FlashlightIntentService.isFlashOn) {
            serviceIntent.setAction("flashlight_app.TURN_ON");
        } else {
            serviceIntent.setAction("flashlight_app.TURN_OFF");
        }
        startService(serviceIntent);
    }

    public void searchOnline(String strSearch) {
        CommonUtils.loadingDialog(App_search_Activity1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        // The Handler is bound to the calling thread's looper, so this method must be called from
        // a thread that has one, normally the UI thread. The worker thread below hands the
        // response back through it.
        Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new SearchResponseRunnable(this, msg));
            }
        };

        Thread t = new Thread() {
            @Override
            public void run() {
                String url_ = "https://app-server.example/apps/calqa/searchApi.php?str=" + strSearch;
                RefreshListener rs = new RefreshListener();
                // The request runs on this worker thread, which keeps the blocking network call
                // off the UI thread.
                String response = rs.d(url_);
                System.out.println(strSearch + "response : " + response);
                Message msg = new Message();
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        };
        t.start();
    }

    public void showNotiResults(String sql) {
        notiLayout.removeAllViews();
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(App_search_Activity1.this, 2.0f), 5, dpToPx(App_search_Activity1.this, 2.0f), 5);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);

        // Column 0 is the text shown and column 1 the id kept as the tag for the click handler.
        // The card is hidden when there are no rows. Old rows are removed first so repeated
        // searches do not stack.
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() == 0) {
            notiCard.setVisibility(View.GONE);
        } else {
            notiCard.setVisibility(View.VISIBLE);
        }
        String val2;
        if (c.moveToFirst()) {
            do {
                val2 = c.getString(0);
                String noti_id = c.getString(1);
                View addView = layoutInflater.inflate(R.layout.recent_list_item1, null);
                TextView cont = addView.findViewById(R.id.recent_txt);
                cont.setText(val2);
                cont.setTag(noti_id);
                cont.setOnClickListener(new ClickAction(App_search_Activity1.this, cont));

                notiLayout.addView(addView, params);

            }
            while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Nothing is cleared here, so each call appends one more row to recentLayout.
     */
    public void addRecentItem(String v1, String v2) {
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(App_search_Activity1.this, 2.0f), 5, dpToPx(App_search_Activity1.this, 2.0f), 5);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View addView = layoutInflater.inflate(R.layout.recent_list_item1, null);
        TextView cont = addView.findViewById(R.id.recent_txt);
        cont.setText(v1);
        cont.setTag(v2);
        cont.setOnClickListener(new RecentClickListener(App_search_Activity1.this, cont));

        recentLayout.addView(addView, params);
    }

    /**
     * Column 0 of each row is used as the label and as the tag on the icon and delete views, so
     * their listeners can tell which entry was tapped.
     */
    public void showRecentList(String selectQuery) { //recent_list is parent layout here you have to store child views.
        recentList.removeAllViews();
        int count;

        Cursor cursor = database.rawQuery(selectQuery, null);
        count = cursor.getCount();
        if (count != 0) {
            recentCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String name = cursor.getString(0);
                LayoutInflater inflater = (LayoutInflater)
                        getSystemService(LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.recent_list_item, null);

                ImageView img = addView.findViewById(R.id.recent_icon);
                TextView cont = addView.findViewById(R.id.recent_txt);
                ImageView dell = addView.findViewById(R.id.dell_icon);

                cont.setText(name);
                dell.setTag(name);
                img.setTag(name);
                img.setOnClickListener(new RecentClickListener(App_search_Activity1.this, img));
                cont.setOnClickListener(new RecentTextClickListener(App_search_Activity1.this, cont));
                dell.setOnClickListener(new CancelClickListener(App_search_Activity1.this, dell));
                recentList.addView(addView);
            }
        } else {
            recentCard.setVisibility(View.GONE);
        }
    }

    public void performSearch() {
        // An empty search field changes nothing, so the sections keep whatever the previous search
        // showed.
        if (EditTextUtils.textLength(searchEditText) != 0) {
            // Each single quote in the query text is doubled so it stays inside the SQL string
            // literal. The text is matched as a substring of the English name, Tamil name or
            // keywords, and DISTINCT lists a Tamil name only once even when several columns or
            // rows match.
            String sql = "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' or Tamil_name like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%'";

            loadAppList(sql);
            filterSuggestions("" + searchEditText.getText().toString());
            if (CommonUtils.isNetworkAvailable(App_search_Activity1.this)) {
                searchOnline("" + searchEditText.getText().toString());
            } else {
                networkCard.setVisibility(View.GONE);
            }

            // Only the five matching notifications with the highest id are shown.
            String notiQuery = "select bm,id FROM noti_cal where bm like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' order by id desc LIMIT 5";
            showNotiResults(notiQuery);

            // This runs after the app list, suggestions, network card and notification results
            // have all been updated.
            checkEmptyState();
        }
    }

    /**
     * i == 0 means the barcode scanner and any other value the flashlight. Runtime camera
     * permission exists only from Android M. On older versions the action runs directly.
     */
    public void checkCameraPermission(int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                final Dialog p_dialog = new Dialog(App_search_Activity1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                p_dialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt = p_dialog.findViewById(R.id.permission_ok);
                TextView txt_view = p_dialog.findViewById(R.id.txt);
                TextView txt1 = p_dialog.findViewById(R.id.txtfd);
                txt1.setBackgroundColor(CommonUtils.themeColor(App_search_Activity1.this));
                // A stored 2 means the user denied with "never ask again", so the message points
                // to the system settings instead.
                if (prefHelper.getInt(App_search_Activity1.this, "C_permission") == 2) {
                    txt_view.setText(i == 0 ? "QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்" : "Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்");
                } else {
                    txt_view.setText(i == 0 ? "QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்" : "Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                }
                txt.setOnClickListener(new ClickAction(App_search_Activity1.this, p_dialog));
                p_dialog.show();
            } else {
                if (i == 0) {
                    launchBarcodeScanner();
                } else {
                    startFlashlightService();
                }
            }
        } else {
            if (i == 0) {
                launchBarcodeScanner();
            } else {
                startFlashlightService();
            }
        }

    }

    /**
     * An empty filter shows every suggestion. Matching uses a case-sensitive contains. Each chip's
     * tag is its index in suggestionWords.
     */
    public final void filterSuggestions(String dd) {
        flowLayout.removeAllViews();
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(App_search_Activity1.this, 2.0f), 5, dpToPx(App_search_Activity1.this, 2.0f), 5);

        // stays true once any suggestion has been shown
        boolean show_list = false;

        for (int i = 0; i < suggestionWords.length; i++) {

            boolean show_item = false;

            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);

            View addView = layoutInflater.inflate(R.layout.recent_list_item1, null);
            TextView cont = addView.findViewById(R.id.recent_txt);
            cont.setText(suggestionWords[i]);
            cont.setTag("" + i);
            cont.setOnClickListener(new CancelClickListener(App_search_Activity1.this, cont));


            if (dd.length() == 0) {

                show_item = true;
            } else if ((suggestionWords[i]).contains(dd)) {
                show_item = true;
            }
            if (show_item) {

                flowLayout.addView(addView, params);
                show_list = true;
            }


            if (!show_list) {
                suggestionCard.setVisibility(View.GONE);
            } else {
                suggestionCard.setVisibility(View.VISIBLE);
            }
        }
        // Comparator.comparing and thenComparingInt are only available from Android N. reversed()
        // applies to the whole chain, so items end up sorted by name descending, then by order
        // descending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(items, Comparator.comparing(ItemNameKey.INSTANCE).thenComparingInt(ItemOrderKey.INSTANCE).reversed());
        }
        // The flow layout is laid out again only after all chips for this filter have been added.
        flowLayout.relayout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // camera permission request
        if (requestCode == 1153) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // C_permission records the outcome: 1 granted, 2 denied with no rationale to show,
                // 0 denied with a rationale still shown. A cancelled request stores nothing.
                prefHelper.putInt(App_search_Activity1.this, "C_permission", 1);
                // the barcode scanner asked for the permission
                if (req_code == 10213) {
                    launchBarcodeScanner();
                } else {
                    startFlashlightService();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                if (!showRationale) {
                    // user also CHECKED "never ask again"
                    prefHelper.putInt(App_search_Activity1.this, "C_permission", 2);

                } else if (Manifest.permission.CAMERA.equals(permissions[0])) {
                    prefHelper.putInt(App_search_Activity1.this, "C_permission", 0);
                }
            }
        }
    }

    /**
     * sUrl[0] is the URL and sUrl[1] the file name under AppFiles/Tamil Calendar in the app's
     * files directory. The result is null on success or cancel, otherwise an error text.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // fileLength is passed on even when it is -1.
                runOnUiThread(new DownloadSizeRunnable(fileLength, 1));


                // download the file
                input = connection.getInputStream();
                File file = new File(getFilesDir().toString() + "/AppFiles/Tamil Calendar/" + sUrl[1]);
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Progress is posted to the UI thread once per chunk of up to 4096 bytes.
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        // Returning here still runs the finally block, which closes the output and
                        // disconnects.
                        input.close();
                        return null;
                    }
                    total += count;

                    if (fileLength > 0) // only if total length is known
                        output.write(data, 0, count);
                    // publishing the progress....
                    runOnUiThread(new DownloadProgressRunnable(total, fileLength, count, 1));
                }
            } catch (Exception e) {
                // Any failure, including a non-writable target path, ends up here. The progress
                // dialog is dismissed and the exception text becomes the result.
                CommonUtils.handleDownloadFailure(App_search_Activity1.this);
                System.out.println("ERRORRR : " + e);
                runOnUiThread(new DownloadErrorRunnable(this, e));
                if (CommonUtils.activeDialog != null)
                    CommonUtils.activeDialog.dismiss();
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            CommonUtils.downloadProgressDialog(App_search_Activity1.this).show();
        }

        @Override
        public void onPostExecute(String result) {
            // The result string is not consulted. Which screen opens depends only on the stored
            // "fess_title" and on the database file check.
            runOnUiThread(ProgressDismiss.INSTANCE);
            File file = new File(getFilesDir().toString() + "/AppFiles/Tamil Calendar/");
            Intent i;
            if (prefHelper.getString(App_search_Activity1.this, "fess_title").contains("குழந்தை பெயர்கள்")) {
                // When RateClickListener.a returns false for the expected database file, no
                // activity is started.
                if (!RateClickListener.a(file, "baby_uni.db")) {
                    return;
                }
                i = new Intent(App_search_Activity1.this, brinoria.tamilcalender.Main_Baby_Names.class);
            } else if (prefHelper.getString(App_search_Activity1.this, "fess_title").contains("திருக்குறள்")) {
                if (!RateClickListener.a(file, "kural.db")) {
                    return;
                }
                i = new Intent(App_search_Activity1.this, brinoria.tamilcalender.Main_kural.class);

            } else {
                if (!RateClickListener.a(file, "tamilsms.db")) {
                    return;
                }
                i = new Intent(App_search_Activity1.this, brinoria.tamilcalender.Main_Tamil_sms.class);

            }
            startActivity(i);

        }

    }
}
