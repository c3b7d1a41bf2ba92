/*
 * Fetches one listing by the id extra with get_single on a background thread, then fills the
 * detail views and appends any stored photos. The listing field is shared state: it starts as an
 * empty object and is replaced by the first element of the response. The call and share buttons
 * read listing when tapped, so taps before the load finishes use empty values. Sharing sends plain
 * text, but only once the storage permission check passes; otherwise a dialog is shown.
 * onRequestPermissionsResult writes a preference flag when a denial comes with no rationale to
 * show.
 */
package maraige_service;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.listeners.StoragePermissionClickListener;
import base.BaseActivity;
import brinoria.tamilcalender.R;

/**
 * One listing in full (extra "id", fetched with get_single): its details and photos, a call
 * button and a share button (which asks for storage first).
 */
public class ActivityMarriageServicePreview extends BaseActivity {
    public PreferenceStore permissionHelper;
    /**
     * Starts empty so the optString calls in the button handlers return "" before show has run.
     */
    public JSONObject listing = new JSONObject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_preview);
        permissionHelper = new PreferenceStore();
        // With no intent, the id is an empty string.
        String id = getIntent() != null ? "" + getIntent().getStringExtra("id") : "";

        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        findViewById(R.id.call_but).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listing.optString("mobileno")))));
        findViewById(R.id.share_but).setOnClickListener(v -> {
            // Without write-storage permission, share shows a dialog whose OK button is handled by
            // StoragePermissionClickListener, given this activity and the dialog.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.permission_dialog_layout);
                ((TextView) dialog.findViewById(R.id.txt)).setText("பகிர சேமிப்பக அனுமதி தேவை");
                dialog.findViewById(R.id.permission_ok).setOnClickListener(new StoragePermissionClickListener(this, dialog));
                dialog.show();
            } else {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is three lines: name, mobile number and district name, each ""
                // if missing.
                share.putExtra(Intent.EXTRA_TEXT, listing.optString("name") + "\n" + listing.optString("mobileno") + "\n" + listing.optString("district_name"));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });

        if (CalendarUtils.isNetworkConnected(this)) {
            new Thread(() -> {
                // The network call runs off the UI thread, and show is posted back because it
                // updates views.
                String response = ActivityMarriageServiceMain.post("action", "get_single", "id", id);
                runOnUiThread(() -> show(response));
            }).start();
        } else {
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    public void show(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // An empty array means no listing for that id: a toast is shown, and the views and
            // listing stay as they were.
            if (array.length() == 0) {
                CalendarUtils.showCenteredToast(this, "பதிவு கிடைக்கவில்லை");
                return;
            }
            // Only the first element is used if several come back.
            listing = array.getJSONObject(0);
        } catch (JSONException e) {
            // An unparsable reply, such as an empty response from a failed request, leaves listing
            // unchanged and shows a toast.
            e.printStackTrace();
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        ((TextView) findViewById(R.id.name_txt)).setText(listing.optString("name"));
        ((TextView) findViewById(R.id.district_txt)).setText(listing.optString("district_name"));
        ((TextView) findViewById(R.id.address_txt)).setText(listing.optString("address"));
        ((TextView) findViewById(R.id.price_txt)).setText(listing.optString("price"));
        ((TextView) findViewById(R.id.details_txt)).setText(listing.optString("details"));
        ((TextView) findViewById(R.id.mobile_txt)).setText(listing.optString("mobileno"));
        LinearLayout images = findViewById(R.id.image_lay);
        // Photos are looked up as image1 to image12, and each non-empty one is Base64-decoded and
        // appended in key order. For example, with only image1 and image3 set, two views are
        // added, image1 first.
        for (int i = 1; i <= 12; i++) {
            String data = listing.optString("image" + i);
            if (data.length() > 0) {
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                ImageView image = new ImageView(this);
                image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                images.addView(image);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refused for good: the next tap opens the app's settings instead of asking again.
        if (requestCode == 153 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Written only when all three conditions hold: request code 153, a first result that
            // is not granted, and no rationale to show.
            permissionHelper.putInt2(this, "permission", 2);
        }
    }
}
