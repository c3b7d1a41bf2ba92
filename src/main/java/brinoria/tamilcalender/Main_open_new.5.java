package brinoria.tamilcalender;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.android.installreferrer.api.InstallReferrerStateListener;
import callbacks.DialogHost;
import callbacks.MenuHost;
import callbacks.ResultCallbacks;
import callbacks.ViewCallbacks;
import helpers.DelayedRunnable;
import helpers.DatabaseFileChecker;
import helpers.DownloadProgressUpdate;
import helpers.PrefsStore;
import helpers.ShareReceiver;
import helpers.TrackerPctClickListener;
import helpers.TrackerPdfClickListener;
import helpers.TrackerPlanClickListener;
import helpers.TrackerPostClickListener;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import agecalc.AgeCalcClickListener;
import contracts.BarcodeScanContract;
import delegates.ActivityResultDelegate;
import orders.OrderCancelUpdater;
import scanner.ScanResultCallback;
import tooltips.AdCallbackOwner;
import tooltips.TooltipRunnable;
import widgets.DialogDismissListener;

public class Main_open_new extends BaseActivity implements InstallReferrerStateListener, AdCallbackOwner,
        ViewCallbacks.ClickCallback, ResultCallbacks.Callback, MenuHost.MenuCallback, DialogHost.DialogCallback {

    public static PrefsStore prefs;
    public SQLiteDatabase tamilcaln;
    public ActivityResultDelegate activityResultHandler;
    public Toolbar toolbar;
    public RelativeLayout txt1;
    public RelativeLayout txt2;
    public Dialog dialog;

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which is why it sits
     * in a field initializer.
     */
    public final ActivityResultLauncher<Intent> barcodeLauncher =
            registerForActivityResult(new BarcodeScanContract(), new ScanResultCallback(this));

    public final void showBottomGuide() {

        System.out.println("---bottom_guide_view : " + prefs.getInt(this, "bottom_guide_view"));

        // The counter is bumped on every call, so each tooltip shows twice: the first at stored
        // values 10 and 30, the second at 20 and 40. For example, a stored 10 becomes 11 and the
        // first tooltip shows. Past 40 this method shows neither again, since it only ever
        // increments.
        if (prefs.getInt(this, "bottom_guide_view") == 10 || prefs.getInt(this, "bottom_guide_view") == 30) {
            prefs.putInt(this, "bottom_guide_view", (prefs.getInt(this, "bottom_guide_view") + 1));
            showGuideTooltip("service", findViewById(R.id.layout2));
        } else if (prefs.getInt(this, "bottom_guide_view") == 20 || prefs.getInt(this, "bottom_guide_view") == 40) {
            prefs.putInt(this, "bottom_guide_view", (prefs.getInt(this, "bottom_guide_view") + 1));
            showGuideTooltip("dorvovia", findViewById(R.id.layout3));
        } else {
            prefs.putInt(this, "bottom_guide_view", (prefs.getInt(this, "bottom_guide_view") + 1));
        }
    }

    @Override
    public void onDismiss() {
    }

    public void showTrackerDialog() {
        // This local dialog shadows the field, so onDestroy does not dismiss it.
        final Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.new_tracker_layout);

        // Initialize views
        TextView textTitle = dialog.findViewById(R.id.text_title);

        LinearLayout layoutPost = dialog.findViewById(R.id.layout_post);
        LinearLayout layoutPnr = dialog.findViewById(R.id.layout_pnr);
        LinearLayout layoutPct = dialog.findViewById(R.id.layout_pct);


        textTitle.setText("Tracker");

        layoutPost.setOnClickListener(new TrackerPostClickListener(this, 2));

        layoutPnr.setOnClickListener(new TrackerPdfClickListener(this, 2));

        layoutPct.setOnClickListener(new TrackerPctClickListener(this, 1));


        dialog.show();
    }

    public void myCoins(View v) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        // activityResultHandler must be assigned before any result arrives, or this call throws a
        // NullPointerException.
        activityResultHandler.onActivityResult(i, i2, intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (CommonUtils.shouldClearCache(this)) {
            CommonUtils.saveInterval(this, "clr_chace", 7);

            // This keeps only the 150 rows of noti_cal with the highest ids and empties
            // notify_mark. It only runs when CommonUtils.shouldClearCache allows it.
            tamilcaln.execSQL("delete from  noti_cal where id NOT IN (SELECT id from  noti_cal  order by id desc limit 150)");
            tamilcaln.execSQL("delete from  notify_mark");
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);

        // Request code 154 belongs to the flashlight and 155 to the barcode scanner. A grant
        // result of 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        if (i != 154) {
            if (i == 155) {
                if (iArr.length > 0 && iArr[0] == 0) {
                    prefs.putInt(Main_open_new.this, "C_permission", 1);
                    startBarcodeScanner();
                } else if (iArr.length > 0 && iArr[0] == -1) {
                    // C_permission is 1 when granted, 2 when denied and the system offers no
                    // rationale (typically "don't ask again"), and 0 when denied but askable
                    // again. A non-camera permission denied with a rationale leaves it unchanged.
                    if (!shouldShowRequestPermissionRationale(strArr[0])) {
                        prefs.putInt(Main_open_new.this, "C_permission", 2);
                    } else if (!Manifest.permission.CAMERA.equals(strArr[0])) {
                    } else {
                        prefs.putInt(Main_open_new.this, "C_permission", 0);
                    }
                }
            }
        } else if (iArr.length > 0 && iArr[0] == 0) {
            prefs.putInt(Main_open_new.this, "C_permission", 1);
            toggleFlashlight();
        } else if (iArr.length > 0 && iArr[0] == -1) {
            if (!shouldShowRequestPermissionRationale(strArr[0])) {
                prefs.putInt(Main_open_new.this, "C_permission", 2);
            } else if (!Manifest.permission.CAMERA.equals(strArr[0])) {
            } else {
                prefs.putInt(Main_open_new.this, "C_permission", 0);
            }
        }
    }

    public void showCalculatorDialog() {
        // This local dialog shadows the field, so onDestroy does not dismiss it.
        final Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.tracker_lay2);


        RelativeLayout tit_lay = dialog.findViewById(R.id.tit_lay);
        TextView tresid = dialog.findViewById(R.id.textView1);
        CardView butcard = dialog.findViewById(R.id.butcard);
        // The variable names are offset from the view ids: rdbut2 holds R.id.rdbut1 and rdbut3
        // holds R.id.rdbut2.
        ImageView rdbut2 = dialog.findViewById(R.id.rdbut1);
        ImageView rdbut3 = dialog.findViewById(R.id.rdbut2);
        CardView cardView3 = dialog.findViewById(R.id.card3);
        cardView3.setVisibility(View.GONE);
        rdbut3.setImageResource(R.drawable.age_difference_1);
        rdbut2.setImageResource(R.drawable.age_calc_1);

        Button closebut = dialog.findViewById(R.id.close_but);
        tresid.setText("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");

        closebut.setOnClickListener(new DialogDismissListener(dialog, 12));

        tresid.setBackgroundColor(CommonUtils.getThemeColor(Main_open_new.this));
        tit_lay.setBackgroundColor(CommonUtils.getThemeColor(Main_open_new.this));


        butcard.setVisibility(View.GONE);

        rdbut3.setOnClickListener(new AgeCalcClickListener(Main_open_new.this));

        rdbut2.setOnClickListener(new TrackerPlanClickListener(Main_open_new.this, 2));

        dialog.show();
    }

    public void showGuideTooltip(String tag, View targetView) {
        String title = getString(R.string.app_name_tamil_1);
        String description = "";

        // An unknown tag keeps the app-name title and an empty description.
        switch (tag) {
            case "service":
                title = "Acme \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd";
                description = "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bae\u0bcd, \u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95\u0bae\u0bcd \u0b9a\u0bbe\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd, \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3\u0bae\u0bcd \u0b9a\u0bbe\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd, \u0bb5\u0bc0\u0b9f\u0bc1 \u0bb5\u0bbe\u0b99\u0bcd\u0b95/\u0bb5\u0bbf\u0bb1\u0bcd\u0b95, \u0b89\u0bb3\u0bcd\u0bb3\u0bc2\u0bb0\u0bcd \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd, \u0bb5\u0bc7\u0bb2\u0bc8 \u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b87\u0ba4\u0bb0 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd.";
                break;

            case "dorvovia":
                title = "Acme \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd";
                description = "\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1, BMI \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1, TNEB Bill \u0b95\u0bbe\u0bb2\u0bcd\u0b95\u0bc1\u0bb2\u0bc7\u0b9f\u0bcd\u0b9f\u0bb0\u0bcd,  Simple Interest, Compound Interest, EMI, GST \u0b95\u0bbe\u0bb2\u0bcd\u0b95\u0bc1\u0bb2\u0bc7\u0b9f\u0bcd\u0b9f\u0bb0\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b87\u0ba4\u0bb0 Smart Tools-\u0b95\u0bb3\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd.";
                break;
        }
        // The tooltip is posted to the main looper and appears 2000 ms later, anchored to
        // targetView.
        new Handler(Looper.getMainLooper()).postDelayed(new TooltipRunnable(this, title, description, targetView), 2000L);

    }


    /**
     * doInBackground returns null on success and an error string otherwise. onPostExecute does not
     * read that value.
     */
    public class DownloadTask extends AsyncTask {
        // Downloads the URL in params[0] into the app's files folder under the name in params[1]
        @Override
        public Object doInBackground(Object[] objArr) {
            String[] params = (String[]) objArr;

            InputStream inputStream = null;
            OutputStream outputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // A non-200 response returns before any progress is posted or any file is opened.
                if (urlConnection.getResponseCode() != 200) {
                    return "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage();
                }
                // This is -1 when the server sends no length.
                int fileLength = urlConnection.getContentLength();
                runOnUiThread(new DelayedRunnable(fileLength, 5));

                // FileOutputStream does not create parent directories, so the Acme/Tamil Calendar
                // folder must already exist.
                File file = new File(Main_open_new.this.getFilesDir().toString() + "/Acme/Tamil Calendar/" + params[1]);
                inputStream = urlConnection.getInputStream();
                outputStream = new FileOutputStream(file);

                byte[] data = new byte[4096];
                long total = 0;

                int count;
                while ((count = inputStream.read(data)) != -1) {
                    if (isCancelled()) {
                        inputStream.close();
                        break;
                    }
                    total += (long) count;
                    if (fileLength > 0) {
                        outputStream.write(data, 0, count);
                    }
                    // Progress is posted to the UI thread after every 4096-byte read, with the
                    // running total and the full length.
                    runOnUiThread(new DownloadProgressUpdate(total, fileLength, (long) count, 4));

                }
            } catch (Exception e) {
                CommonUtils.handleDownloadError(Main_open_new.this);

                System.out.println("ERRORRR : " + e);
                runOnUiThread(new OrderCancelUpdater(this, e));
                // The shared progress dialog is dismissed here on failure.
                Dialog dialog = CommonUtils.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return e.toString();
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ignored) {
                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CommonUtils.createProgressDialog(Main_open_new.this).show();
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;

            runOnUiThread(ShareReceiver.INSTANCE);

            File folder = new File(Main_open_new.this.getFilesDir().toString() + "/Acme/Tamil Calendar/");

            Intent intent;
            // The target screen is chosen by which phrase the stored fess_title contains, checked
            // in order. If the matching database file is absent in the folder, nothing is opened.
            if (prefs.getString(Main_open_new.this, "fess_title").contains("\u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bcd")) {
                if (DatabaseFileChecker.exists(folder, "baby_uni.db")) {

                    intent = new Intent(Main_open_new.this, Main_Baby_Names.class);

                } else {
                    return;
                }
            } else {
                if (prefs.getString(Main_open_new.this, "fess_title").contains("\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bb3\u0bcd")) {

                    if (DatabaseFileChecker.exists(folder, "kural.db")) {
                        intent = new Intent(Main_open_new.this, Main_kural.class);
                    } else {
                        return;
                    }

                } else {
                    if (DatabaseFileChecker.exists(folder, "tamilsms.db")) {
                        intent = new Intent(Main_open_new.this, Main_Tamil_sms.class);
                    } else {
                        return;
                    }

                }

            }

            Main_open_new.this.startActivity(intent);

        }
    }
}
