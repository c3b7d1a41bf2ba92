/*
 * Lets a buyer attach up to two order photos for a shop, optionally filled in from an existing
 * order, and upload them with the buyer's saved details. Tapping a slot goes through
 * sharePermissionFun and choose_imge to the cropper. onActivityResult then copies the crop into
 * that slot's file, user_buyer_image_N.jpg in the app's picture folder on external storage. In
 * edit mode, LoadOrderTask fetches the order's image URLs and hands them to DownloadImagesTask,
 * which writes the same slot files and fills the views and Base64 strings. Sending goes through
 * showConfirmDialog(1) to BuyerRegisterTask, which uploads whichever slot files exist. The slot
 * files, imageIndex and the preference keys are the state these steps share, so the order of calls
 * matters.
 */
package grocery_store;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import cropping.CropImageRequest;
import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;



import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



import app.handlers.ShopImageLoadTask;
import app.handlers.ShopOrderDeniedRunnable;
import app.handlers.ShopOrderEditStatusRunnable;
import app.handlers.ShopOrderNoticeRunnable;

import app.event.handlers.BitmapHelper;
import app.event.handlers.MultipartUploader;

/**
 * Two photo slots, 1 and 2, each made of an ImageView, a remove button, a Base64 string and a slot
 * file on disk. The check-now button tests only the Base64 strings, but the upload sends only the
 * files.
 */
public class Shop_Order_Activity1 extends AppCompatActivity {

    public ImageView image1,image2;
    public View removeImage1,removeImage2;
    public Button checkNowBtn,cancelBtn;
    public Toolbar toolbar;
    public PreferenceStore prefs=new PreferenceStore();
    /**
     * Base64 WebP of slot 1 once a picture is loaded into it. Empty means no picture, and
     * check-now tests exactly that. DownloadImagesTask sets it and dele_fun clears it.
     */
    public String image1Data="";
    public String image2Data="";
    /**
     * Slot (1 or 2) chosen by the last image tap. onActivityResult and getImagePath read it after
     * the cropper returns to name the target file, so it must not change between the tap and the
     * result.
     */
    public int imageIndex;
    /**
     * Filled by LoadOrderTask from the server reply. It stays empty when the order has no first
     * image or the reply could not be parsed.
     */
    public String serverImage1Url = "";
    /**
     * Holds only the non-empty server URLs, in slot order. DownloadImagesTask writes entry i to
     * the slot file numbered i+1.
     */
    public String[] imageUrls;
    public String serverImage2Url = "";

    public BitmapHelper adManager;

    /**
     * Starts the cropper with guidelines on. The result returns through onActivityResult. If no
     * activity can take the request, a toast asks to try again and the slot is left unchanged.
     */
    public void choose_imge() {

        try {
            CropImageRequest cropBuilder = CropImageRequest.newRequest(null);
            cropBuilder.options.guidelines = CropImageView.Guidelines.ON;
            cropBuilder.start(this);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            CalendarUtils.showCenteredToast(Shop_Order_Activity1.this, "Try again...");
        }
    }


    /**
     * Handles only request code 203. On RESULT_OK the cropped file is copied byte for byte into
     * the slot file for imageIndex, and ShopImageLoadTask is then started with that path. On
     * result code 204 the crop error is shown in a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImageRequest.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUriContent();
                // The path part of the result URI is opened below as a plain file.
                String filePathSource = resultUri.getPath();

                // Creates the picture folder if it is missing. mkdirs just returns false when the
                // folder already exists.
                File file1 = new File(Environment.getExternalStorageDirectory() + "/Brinoria/Tamil Calendar/");
                file1.mkdirs();
                // Example: imageIndex 2 gives .../user_buyer_image_2.jpg. DownloadImagesTask,
                // BuyerRegisterTask and image_del_fun use the same name for slot 2.
                String filePathTarget = file1.toString() + "/user_buyer_image_" + imageIndex + ".jpg";

                BufferedInputStream bufferedInputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {

                    bufferedInputStream = new BufferedInputStream(new FileInputStream(filePathSource));

                    // Append is false, so picking a new photo for the same slot replaces the old
                    // file instead of adding to it.
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(filePathTarget, false));

                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = bufferedInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, read);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing in finally releases the streams whether or not the copy threw.
                        if (bufferedInputStream != null) bufferedInputStream.close();
                        if (bufferedOutputStream != null) bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                // Rebuilds the same path from imageIndex, so it names the file just written.
                String imagePath = getImagePath();

                // The copy above runs on this thread and has finished before the task is given the
                // path.
                new ShopImageLoadTask(this, imagePath).execute();

            } else if (resultCode == 204) {
                CalendarUtils.showCenteredToast(Shop_Order_Activity1.this, "Cropping failed: " + result.getError());

            }
        }
    }

    /**
     * Asks in a full-screen dialog whether to remove the photo in slot a. Only the confirming
     * button changes anything: it clears the Base64 string, hides the remove button, restores the
     * add_image placeholder and deletes the slot file. The other button only closes the dialog.
     */
    public void dele_fun(int a) {

        final Dialog dialog = new Dialog(Shop_Order_Activity1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.nodate_dia);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button dia = dialog.findViewById(R.id.btnSet);
        Button ok = dialog.findViewById(R.id.btnok);
        AppCompatTextView head_txt = dialog.findViewById(R.id.head_txt);
        AppCompatTextView editText1 = dialog.findViewById(R.id.editText1);


        dia.setText("ஆம்");
        ok.setText("இல்லை");
        head_txt.setVisibility(View.GONE);
        editText1.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        dia.setBackgroundColor(CalendarUtils.getThemeColor(Shop_Order_Activity1.this));
        ok.setBackgroundColor(CalendarUtils.getThemeColor(Shop_Order_Activity1.this));

        dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any value other than 1 is treated as slot 2.
                if (a == 1) {
                    image1Data = "";
                    removeImage1.setVisibility(View.GONE);
                    image1.setImageResource(R.drawable.add_image);
                } else {
                    image2Data = "";
                    removeImage2.setVisibility(View.GONE);
                    image2.setImageResource(R.drawable.add_image);
                }
                // Deleting the file matters because BuyerRegisterTask uploads whichever slot files
                // exist, not the Base64 strings. On API 23 and above, image_del_fun skips the
                // delete while storage permission is not granted.
                image_del_fun(a);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Compresses the bitmap as WebP at quality 100 and returns the bytes Base64-encoded with the
     * DEFAULT flag, which inserts line breaks into long output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.WEBP, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Type 1 is the send-order confirmation and any other value is the leave-screen confirmation.
     * In both, the left text only dismisses the dialog, and tapping outside or pressing back
     * cancels it too.
     */
    public void showConfirmDialog(int type){
        final Dialog dialog = new Dialog(Shop_Order_Activity1.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.seller_info_dialog);
        TextView cancelText = dialog.findViewById(R.id.close);
        TextView successText = dialog.findViewById(R.id.submit);
        TextView heaText = dialog.findViewById(R.id.head_txt);
        TextView detailText = dialog.findViewById(R.id.detail_txt);
        if(type==1){
            heaText.setText("ORDER CONFIRM");
            cancelText.setText("திருத்து");
            successText.setText("அனுப்பு");
            detailText.setText("உங்கள் Order -ஐ உறுதி செய்து, கடைக்கு அனுப்ப விரும்புகிறீர்களா?");

        }else {
            heaText.setText("ORDER CANCEL");
            cancelText.setText("இல்லை");
            successText.setText("ஆம்");
            detailText.setText("நீங்கள் இந்த பகுதியை விட்டு வெளியேற விரும்புகிறீர்களா?");

        }
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        successText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a send, the network is checked again at tap time. register_type is set to
                // buyer before either branch.
                if(type==1){
                    if(CalendarUtils.isNetworkConnected(Shop_Order_Activity1.this)) {
                        dialog.dismiss();
                        prefs.putString2(Shop_Order_Activity1.this,"register_type","buyer");
                        // Only a buyer whose buyer_reg_comp_status is exactly "Registration
                        // complete" uploads directly, with mode set to edit_buyer. Any other buyer
                        // is sent to Main_num_reg, and nothing is uploaded from here.
                        if(prefs.getString2(Shop_Order_Activity1.this,"buyer_reg_comp_status").equals("Registration complete")) {
                            prefs.putString2(Shop_Order_Activity1.this,"mode","edit_buyer");
                            new BuyerRegisterTask().execute();
                        }else {
                            startActivity(new Intent(Shop_Order_Activity1.this, Main_num_reg.class));
                        }
                    }else {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }else {
                    // This branch serves the back key, toolbar up and the cancel button. Finishing
                    // leads to onDestroy resetting the edit flags.
                    dialog.dismiss();
                    finish();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fetches the order named by user_order_id with action editdata while a non-cancelable
     * progress dialog is showing. It then records the two image URLs from the reply and starts
     * DownloadImagesTask for the non-empty ones.
     */
    public class LoadOrderTask extends AsyncTask<String,String,String> {
        public final Shop_Order_Activity1 activity = Shop_Order_Activity1.this;


        @Override
        public String doInBackground(String... strings) {
            String result = null;

            JsonHttpClient client = new JsonHttpClient();
            JSONObject obj = new JSONObject();
            try {
                obj.put("action", "editdata");
                // Concatenating with "" turns a null preference into the text null rather than
                // leaving the field null.
                obj.put("orderid", "" + prefs.getString2(Shop_Order_Activity1.this, "user_order_id"));
            }catch (JSONException e) {
                e.printStackTrace();
            }
            result = client.postJson(CalendarUtils.groceryDataUrl, obj);

            System.out.println("result : "+result);

            // A null response becomes the text "null". new JSONArray("null") then throws in
            // onPostExecute, and that exception is caught there.
            return "" + result;
        }
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Expects an array whose first object carries status. A parse failure leaves both
                // URLs empty, so no download starts.
                JSONArray ar = new JSONArray(s);
                JSONObject jo = ar.getJSONObject(0);
                if (jo.getString("status").equals("success")) {
                    serverImage1Url = jo.getString("order_img1");
                    serverImage2Url = jo.getString("order_img2");

                }
                else {
                    // onPostExecute already runs on the main thread, so runOnUiThread runs the
                    // notice at once.
                    runOnUiThread(new ShopOrderNoticeRunnable(this));
                }
            } catch (JSONException e){ e.printStackTrace(); }

            // The loading dialog is closed before any download starts, and DownloadImagesTask
            // shows its own. Any failure to dismiss is only printed.
            try{ CalendarUtils.progressDialog.dismiss();}catch (Exception e){e.printStackTrace();}

            // Example: both URLs present gives two entries, and only the second present gives one
            // entry. With neither present, nothing downloads and both slots keep their
            // placeholders.
            if(serverImage1Url.length() > 0 && serverImage2Url.length() > 0) {
                imageUrls = new String[]{serverImage1Url, serverImage2Url};
                new DownloadImagesTask().execute();
            } else if(serverImage1Url.length() > 0) {
                imageUrls = new String[]{serverImage1Url};
                new DownloadImagesTask().execute();
            } else if(serverImage2Url.length() > 0) {
                imageUrls = new String[]{serverImage2Url};
                new DownloadImagesTask().execute();
            }
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_Order_Activity1.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }
    }

    /**
     * Downloads each entry i of imageUrls into slot file i+1 unless that file already exists. It
     * then shows whichever of the two slot files exist and sets their Base64 strings.
     */
    public class DownloadImagesTask extends AsyncTask<String,Integer,String> {

        @Override
        public String doInBackground(String... strings) {
            for (int i = 0; i < imageUrls.length; i++) {
                HttpURLConnection httpConnection = null;
                // Any exception for one URL, such as a malformed address or an I/O error, is
                // caught and ignored, and the loop moves on to the next entry.
                try {
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/Brinoria/Tamil Calendar/user_buyer_image_"+(i+1)+".jpg");
                    // An existing slot file is kept and not fetched again. onCreate tries to
                    // delete both slot files before this task can run.
                    if(!file1.exists()) {
                        file1.getParentFile().mkdirs();
                        URL url = new URL(imageUrls[i]);
                        URLConnection connection = url.openConnection();
                        httpConnection = (HttpURLConnection) connection;
                        httpConnection.setRequestMethod("GET");
                        httpConnection.connect();

                        int responseCode = httpConnection.getResponseCode();
                        InputStream is = null;
                        // Any status other than 200 skips this URL, and the finally block still
                        // disconnects.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            is = httpConnection.getInputStream();
                        } else {
                            // No picture came, so no slot file is written.
                            continue;
                        }
                        FileOutputStream outputStream = new FileOutputStream(file1);
                        int length = httpConnection.getContentLength();
                        byte[] buffer = new byte[1024];
                        int count;

                        // Copies until read returns 0 or -1.
                        while ((count = is.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }
                        outputStream.close();
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every pass, including after continue and after a swallowed
                    // exception.
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
            }

            return "";
        }
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
        @Override
        public void onPostExecute(String s) {
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // java.io.File collapses the doubled separator, so these are the same slot files
            // written above.
            File file1 = new File(Environment.getExternalStorageDirectory() + "//Brinoria/Tamil Calendar/user_buyer_image_1.jpg");
            File file2 = new File(Environment.getExternalStorageDirectory() + "//Brinoria/Tamil Calendar/user_buyer_image_2.jpg");

            // Each slot file is checked on its own. A slot with no file keeps its placeholder and
            // its current Base64 string.
            if(file1.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(file1.getPath());
                removeImage1.setVisibility(View.VISIBLE);
                image1.setImageBitmap(myBitmap);
                // Setting the string here is what lets check-now pass for a loaded order without
                // picking a new photo.
                image1Data = getStringImage(myBitmap);
            }
            if(file2.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(file2.getPath());
                removeImage2.setVisibility(View.VISIBLE);
                image2.setImageBitmap(myBitmap);
                image2Data = getStringImage(myBitmap);
            }


        }
        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Shop_Order_Activity1.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
            super.onPreExecute();
        }

    }

    /**
     * Posts the buyer's saved details and any existing slot files to groceryDataUrl as one
     * multipart request with action bregister. On a success reply it stores orderid and order_link
     * and posts ShopOrderEditStatusRunnable. Any other status posts ShopOrderDeniedRunnable.
     */
    public class BuyerRegisterTask extends AsyncTask<String, String, String> {
        public final Shop_Order_Activity1 activity = Shop_Order_Activity1.this;

        @Override
        public String doInBackground(String... strings) {

            // These files, not image1Data or image2Data, are what gets sent, so a slot counts only
            // if its file is on disk.
            File file1 = new File(Environment.getExternalStorageDirectory()+"/Brinoria/Tamil Calendar/user_buyer_image_1.jpg");
            File file2 = new File(Environment.getExternalStorageDirectory()+"/Brinoria/Tamil Calendar/user_buyer_image_2.jpg");
            String requestURL = CalendarUtils.groceryDataUrl;
            String charset = "UTF-8";
            String response = null;
            try {
                MultipartUploader multipart = new MultipartUploader(requestURL, charset);
                multipart.addFormField("action", "bregister");
                multipart.addFormField("order_type", "1");
                multipart.addFormField("buyerid", prefs.getString2(Shop_Order_Activity1.this,"buyer_reg_userid"));
                multipart.addFormField("pincode",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_pincode"));
                multipart.addFormField("city",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_city"));
                multipart.addFormField("district",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_district"));
                multipart.addFormField("mobile",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_mobile"));
                multipart.addFormField("delivery_time",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_delivery_time"));
                multipart.addFormField("userid", "" + prefs.getString2(Shop_Order_Activity1.this, "send_userid"));
                // onCreate sets order_edit_mode when order_edit is "yes". It is cleared only once
                // the server accepts the order, so an upload that fails is retried as the same order.
                if(prefs.getString2(Shop_Order_Activity1.this,"order_edit_mode").equals("edit_buyer")) {
                    System.out.println("result :  orderid "+prefs.getString2(Shop_Order_Activity1.this, "user_order_id"));
                    multipart.addFormField("orderid",""+ prefs.getString2(Shop_Order_Activity1.this,"user_order_id"));

                }

                multipart.addFormField("name",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_name"));
                multipart.addFormField("address",""+ prefs.getString2(Shop_Order_Activity1.this,"buyer_address"));


                // A file part is added only when its file exists, so zero, one or two images may
                // go with the form.
                if (file1.exists()) {
                    multipart.addFilePart("order_img1", file1);
                }

                if (file2.exists()) {
                    multipart.addFilePart("order_img2", file2);
                }
                System.out.println("userid : " + prefs.getString2(Shop_Order_Activity1.this, "send_userid"));
                // String.valueOf turns a null response into the text null.
                response = String.valueOf(multipart.getResponse());
                System.out.println("result : " + response);

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("result : " + e.getMessage());
            }
            System.out.println(prefs.getString2(Shop_Order_Activity1.this, "send_userid") + " result : " + response);

            // After an IOException, response is still null, so "null" is returned. Trimmed below
            // it becomes "ul", which is rejected as JSON and caught.
            return "" + response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The shared progress dialog is dismissed only if it is still showing.
            if (CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }

            if (s != null) {
                try {
                    // Drops the first and last character before parsing, so a reply shaped x[...]x
                    // is read as the array [...].
                    String s2= s.substring(1, s.length()-1);
                    JSONArray ar = new JSONArray(s2);
                    // An empty array changes nothing, not even order_edit.
                    if (ar.length() > 0) {
                        JSONObject jo = ar.getJSONObject(0);
                        if (jo.getString("status").equals("success")) {
                            prefs.putString2(Shop_Order_Activity1.this, "order_edit_mode", "");
                            // orderid and order_link from the reply are stored under keys of the
                            // same names.
                            prefs.putString2(Shop_Order_Activity1.this, "orderid", jo.getString("orderid"));
                            prefs.putString2(Shop_Order_Activity1.this, "order_link", jo.getString("order_link"));
                            runOnUiThread(new ShopOrderEditStatusRunnable(this));

                        } else {
                            runOnUiThread(new ShopOrderDeniedRunnable(this));
                        }

                        // order_edit is reset to no after any reply that parses to a non-empty
                        // array, whether it succeeded or not.
                        prefs.putString2(Shop_Order_Activity1.this, "order_edit", "no");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("result : " + e.getMessage());
                }


            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_Order_Activity1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }
    }

    /**
     * Back does not leave directly. It opens the leave confirmation, whose yes button calls
     * finish.
     */
    @Override
    public void onBackPressed() {
        showConfirmDialog(2);
    }

    /**
     * Wires the views, deletes both slot files and shows the shop-list link only when a price list
     * is stored. When order_edit is yes, it also loads the existing order for editing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop__order1);

        checkNowBtn=findViewById(R.id.check_now_btn);
        cancelBtn=findViewById(R.id.cancel_btn);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(""+ prefs.getString2(Shop_Order_Activity1.this,"shop_name"));
        getSupportActionBar().setTitle(""+ prefs.getString2(Shop_Order_Activity1.this,"shop_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        adManager = new BitmapHelper(this);


        LinearLayout shopListLay=findViewById(R.id.shop_list_lay);
        TextView viewShopListTxt=findViewById(R.id.view_shop_list_txt);
        // Deleting both slot files first keeps leftovers from an earlier order from being uploaded
        // or shown. DownloadImagesTask relies on this because it skips files that already exist.
        image_del_fun(1);
        image_del_fun(2);

        // Because of trim, a price list made only of whitespace counts as none and hides the link.
        String price=prefs.getString2(Shop_Order_Activity1.this,"pricelist").trim();
        if(price.length()>0){
            shopListLay.setVisibility(View.VISIBLE);
        }else {
            shopListLay.setVisibility(View.GONE);

        }

        image1=findViewById(R.id.img1);
        image2=findViewById(R.id.img2);
        removeImage2=findViewById(R.id.img2_r);
        removeImage1=findViewById(R.id.img1_r);

        removeImage1.setVisibility(View.GONE);
        removeImage2.setVisibility(View.GONE);

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageIndex is set before the permission check, so the crop result lands in the
                // tapped slot even when the permission flow runs first.
                imageIndex=1;
                Shop_Order_Activity1.this.sharePermissionFun();
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex=2;
                Shop_Order_Activity1.this.sharePermissionFun();
            }
        });

        removeImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dele_fun(1);
            }
        });
        removeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dele_fun(2);
            }
        });

        viewShopListTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(Shop_Order_Activity1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.shop_list_dia);
                TextView crt_date = dialog.findViewById(R.id.crt_date);
                crt_date.setText("Created on / Updated On : "+CalendarUtils.reverseDashDate(prefs.getString2(Shop_Order_Activity1.this,"pricelistdate")));
                AppCompatButton dia = dialog.findViewById(R.id.btnSend);
                LinearLayout container = dialog.findViewById(R.id.container);
                CardView cancel_card = dialog.findViewById(R.id.cancel_card);

                if (prefs.getString2(Shop_Order_Activity1.this, "pricelist").length() > 0) {

                    // each entry is "item<@#@>quantity", entries joined by "<->"
                    String price1[] = prefs.getString2(Shop_Order_Activity1.this, "pricelist").split("<->");
                    for (int i = 0; i < price1.length; i++) {
                        // An entry without the separator splits into one element, so its quantity
                        // shows blank. Example: "Rice<@#@>2kg" gives item Rice and quantity 2kg.
                        String a[] = price1[i].split("<@#@>");
                        LayoutInflater inflater = (LayoutInflater) Shop_Order_Activity1.this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.shop_list_row1, null);
                        TextView items = view.findViewById(R.id.items);
                        TextView qts = view.findViewById(R.id.qts);
                        TextView count = view.findViewById(R.id.count);
                        items.setText(a[0]);
                        qts.setText(a.length > 1 ? a[1] : "");
                        qts.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        // Rows are numbered from 1 in list order.
                        count.setText("" + (i + 1) + ".");
                        items.requestFocus();
                        container.addView(view);
                    }

                }

                // With the cancel card hidden, the dialog closes only through the send button
                // (which just dismisses), an outside tap or back.
                cancel_card.setVisibility(View.GONE);


                dia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(2);
            }
        });
        checkNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CalendarUtils.isNetworkConnected(Shop_Order_Activity1.this)) {
                    // At least one of image1Data or image2Data must be non-empty.
                    // DownloadImagesTask sets them and dele_fun clears them.
                    if (image1Data.length() != 0 || image2Data.length() != 0) {
                        showConfirmDialog(1);
                    } else {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity1.this, "புகைப்படத்தை பதிவு செய்யவும் ");
                    }
                }else {
                    CalendarUtils.showCenteredToast(Shop_Order_Activity1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Prefills the screen from the order stored in user_order_id. The preference is printed to
        // the console before loading.
        if(prefs.getString2(Shop_Order_Activity1.this,"order_edit").equals("yes")){
            System.out.println(" result : "+ prefs.getString2(Shop_Order_Activity1.this,"user_order_id"));
            prefs.putString2(Shop_Order_Activity1.this, "order_edit_mode", "edit_buyer");
            new LoadOrderTask().execute();
        }


        // Closes this screen whenever a broadcast with action finish arrives while the receiver is
        // registered.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("finish")){
                    finish();
                }
            }
        }, new IntentFilter("finish"));

    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Leaving this screen resets the edit flags so the next opening of this screen starts as a
        // new order rather than an edit. A rotation keeps them.
        if (isFinishing()) {
            prefs.putString2(Shop_Order_Activity1.this,"order_edit","no");
            prefs.putString2(Shop_Order_Activity1.this,"order_edit_mode","");
            prefs.putString2(Shop_Order_Activity1.this,"shopp_listt_typee","");
        }

    }

    /**
     * Toolbar up goes through onBackPressed, so it shows the same leave confirmation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the slot file path for the current imageIndex and creates the picture folder first
     * if needed. Example: imageIndex 1 gives .../user_buyer_image_1.jpg.
     */
    public String getImagePath() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Brinoria/Tamil Calendar/");
        if (!file.exists()) {
            file.mkdirs();
        }
       return file.getAbsolutePath() + "/user_buyer_image_" + imageIndex + ".jpg";
    }

    /**
     * Deletes slot i's file if it exists. On API 23 and above this happens only when write-storage
     * permission is already granted, and otherwise nothing is done. Older versions delete without
     * checking. Errors are printed, not rethrown.
     */
    public void image_del_fun(int i){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            }else{

                try {
                    File dir = new File(Environment.getExternalStorageDirectory().getPath(), "Brinoria/Tamil Calendar/user_buyer_image_" + i + ".jpg");
                    if (dir.exists()) {
                        dir.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{

            try {
                File dir = new File(Environment.getExternalStorageDirectory().getPath(), "Brinoria/Tamil Calendar/user_buyer_image_" + i + ".jpg");
                if (dir.exists()) {
                    dir.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the cropper at once when the device is below API 23 or write-storage permission is
     * held. Otherwise it shows an explanation dialog. Its button opens this app's system settings
     * page when the stored permission value is 2, and requests the permission with code 153 in any
     * other case.
     */
    public void sharePermissionFun(){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                final Dialog dialog = new Dialog(Shop_Order_Activity1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

                dialog.setContentView(R.layout.permission_dialog_layout);

                TextView ok = dialog.findViewById(R.id.permission_ok);
                TextView txt = dialog.findViewById(R.id.txt);
                TextView txtfd = dialog.findViewById(R.id.txtfd);
                txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Shop_Order_Activity1.this));

                // Value 2 is what onRequestPermissionsResult stores after a denial where no
                // rationale should be shown. In that case the text and button point to settings
                // instead of asking again.
                if(prefs.getInt2(Shop_Order_Activity1.this, "permission")==2) {
                    txt.setText("புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage, camera permission -யை allow செய்ய வேண்டும்");
                }else {
                    txt.setText("புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                }
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(prefs.getInt2(Shop_Order_Activity1.this, "permission")==2) {
                            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myAppSettings.setData(Uri.fromParts("package", Shop_Order_Activity1.this.getPackageName(), null));
                            Shop_Order_Activity1.this.startActivity(myAppSettings);
                        }else {
                            Shop_Order_Activity1.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }else{
                choose_imge();
            }
        }else{
            choose_imge();
        }

    }

    /**
     * Handles only code 153 from sharePermissionFun. A grant stores 1 and opens the cropper right
     * away. A denial stores 2 when no rationale should be shown and 0 otherwise, and only value 2
     * switches the next tap to the settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 153) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt2(Shop_Order_Activity1.this, "permission", 1);
                choose_imge();
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!Shop_Order_Activity1.this.shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(Shop_Order_Activity1.this,"permission",2);
                }else {
                    // Only the write-storage permission resets the stored value to 0. For any
                    // other name, the stored value is left as it was.
                    boolean g=Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]);
                    if(g){
                        prefs.putInt2(Shop_Order_Activity1.this,"permission",0);
                    }
                }
            }
            
        }
    }

    /**
     * Checked on every resume, including the first one after onCreate. This class never clears
     * finish_type, so the screen keeps closing while the preference stays finish.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(prefs.getString2(Shop_Order_Activity1.this,"finish_type").equals("finish")){
            finish();

        }
    }



}
