/*
 * A screen that collects two cropped photos for a grocery order and then uploads each one.
 * openCropImage starts the crop screen with request code 203, and onActivityResult copies the
 * cropped picture into the app files directory under a name built from imageNumber before handing
 * that same path to an upload thread. onCreate deletes both slot files, shows the shop list
 * section only when the stored price list is not blank, and starts a thread to load an existing
 * order when the stored "order_edit" flag is "yes". Back and Up both open the cancel dialog, and
 * onDestroy clears the edit-related preferences that onCreate reads.
 */
package brinoria.grocery.stores.library.activity;

import a.WindowHelper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import b.CloseClickListener;
import b.DialogUtils;
import b.Image1ClickListener;
import b.StringHelper;

import bn.AppUtils;

import app.callbacks.PreferenceStore;
import cn.UploadHelper;

import e.Image1RemoveClickListener;
import e.Image2ClickListener;
import e.NavigationClickListener;

import f.FileNameHelper;
import f.SpinnerClickListener;

import dialogs.DismissClickListener2;

import base.BaseActivity;

import j3.Image2RemoveClickListener;
import j3.RateClickListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import k3.FileHelper;

import brinoria.grocery.stores.library.R;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import sm.ImageUploadHandler;
import sm.ImageUploadThread;
import sm.OrderDialogClickListener;
import sm.OrderEditHandler;
import sm.OrderEditThread;
import sm.WorkerHandler;
import sm.WorkerThread;

public final class GroceryShopOrder2 extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public Button cancelBtn;
    public UploadHelper uploadHelper;
    public ImageView img1;
    /**
     * Chooses the slot: both getImageFilePath and the crop-result copy build
     * user_buyer_image_<imageNumber>.jpg from it, so it must hold the slot's number before the
     * crop result arrives. No method in this class assigns it.
     */
    public int imageNumber;
    /**
     * Both image data strings start empty; outside code sets them through the setters below.
     */
    public String firstImageData = "";
    public Button checkNowBtn;
    public ImageView img2R;
    public String secondImageData = "";
    public String firstText = "";
    public ImageView img1R;
    public ImageView img2;
    public String secondText = "";
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Held only through getImgUrl and setImgUrl; nothing in this class reads it.
     */
    public String[] imgUrl;
    public Toolbar toolbar;

    /**
     * Static, so outside code can start it with this screen as the argument. The handler gets the
     * main looper, and the worker thread is given both the screen and the handler.
     */
    public static final void startWorker(GroceryShopOrder2 groceryShopOrder2) {
        Looper mainLooper = groceryShopOrder2.getMainLooper();
        WorkerHandler workerHandler = new WorkerHandler(groceryShopOrder2, mainLooper);
        new WorkerThread(groceryShopOrder2, workerHandler).start();
    }

    public final ImageView getImg1() {
        return this.img1;
    }

    public final ImageView getImg1R() {
        return this.img1R;
    }

    public final ImageView getImg2() {
        return this.img2;
    }

    public final ImageView getImg2R() {
        return this.img2R;
    }

    public final String[] getImgUrl() {
        return this.imgUrl;
    }

    public final void setImgUrl(String[] urls) {
        this.imgUrl = urls;
    }

    public final void setFirstImageData(String value) {
        this.firstImageData = value;
    }

    public final void setSecondImageData(String value) {
        this.secondImageData = value;
    }

    /**
     * Returns the same path that onActivityResult writes the cropped image to, so the upload
     * thread reads the file that was just copied. The directory is created here if missing, and a
     * failed mkdirs is not checked.
     */
    public final String getImageFilePath() {
        File file = new File(getFilesDir().getPath(), "Brinoria/Grocery Stores/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Directory and file name together give ".../Brinoria/Grocery
        // Stores/user_buyer_image_<imageNumber>.jpg" under the app files dir.
        return FileNameHelper.build(new StringBuilder().append(file.getAbsolutePath()).append("/user_buyer_image_"), this.imageNumber, ".jpg");
    }

    /**
     * Quality 100 with WEBP; the whole compressed image is held in memory before Base64 turns it
     * into a string.
     */
    public final String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
        // Base64.DEFAULT adds line breaks to the output.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The request code 203 set here is the one onActivityResult matches. If no activity can handle
     * the intent, startActivityForResult throws ActivityNotFoundException and the user sees a
     * toast instead.
     */
    public final void openCropImage() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            // The cropper library checks its options itself when its screen starts.
            cropImageOptions.guidelines = CropImageView.Guidelines.ON;
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(intent, 203);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showToast(this, "CropImage Activity Not Assign...");
        }
    }

    /**
     * The "yes" button hands imageIndex and mode 1 to OrderDialogClickListener, the same listener
     * class that showOrderDialog uses with mode 0. The "no" button gets DismissClickListener2.
     */
    public final void showRemoveImageDialog(int imageIndex) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.grocery_layout_nodate_dia);
        Window window = dialog.getWindow();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        window.setLayout(-1, -1);
        if (dialog.getWindow() != null) {
            WindowHelper.setBackground(dialog.getWindow(), 0);
        }
        Button yesButton = (Button) dialog.findViewById(R.id.btnSet);
        Button noButton = (Button) dialog.findViewById(R.id.btnok);
        TextView headText = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
        TextView messageText = (AppCompatTextView) dialog.findViewById(R.id.editText1);
        yesButton.setText("ஆம்");
        noButton.setText("இல்லை");
        // No heading takes space in this dialog.
        headText.setVisibility(View.GONE);
        messageText.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");
        yesButton.setBackgroundColor(AppUtils.getThemeColor(this));
        noButton.setBackgroundColor(AppUtils.getThemeColor(this));
        yesButton.setOnClickListener(new OrderDialogClickListener(imageIndex, this, dialog, 1));
        noButton.setOnClickListener(new DismissClickListener2(dialog, 3));
        dialog.show();
    }

    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Builds the same slot path as getImageFilePath but takes the index as an argument and creates
     * no directory. For example, deleteImageFile(1) removes .../user_buyer_image_1.jpg if it
     * exists. Any exception is printed and swallowed, so onCreate keeps going.
     */
    public final void deleteImageFile(int imageIndex) {
        try {
            File file = new File(getFilesDir().getPath(), "Brinoria/Grocery Stores/user_buyer_image_" + imageIndex + ".jpg");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 203) {
            CropImage.ActivityResult result;
            // A null intent leaves result null.
            if (intent != null) {
                result = (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            } else {
                result = null;
            }
            // 204 is the crop error code, and any other cancel shows nothing.
            if (resultCode != RESULT_OK) {
                if (resultCode == 204) {
                    AppUtils.showToast(this, "Cropping failed: " + result.getError());
                }
            } else {
                // Created again here because the crop can finish before getImageFilePath has made
                // the directory.
                File file = new File(getFilesDir().toString() + "/Brinoria/Grocery Stores/");
                file.mkdirs();
                // With imageNumber 2 this gives <files dir>/Brinoria/Grocery
                // Stores/user_buyer_image_2.jpg, the same path that getImageFilePath returns
                // below.
                String targetPath = FileHelper.buildPath(file, FileNameHelper.build(new StringBuilder().append("user_buyer_image_"), this.imageNumber, ".jpg"));
                // Copy the cropped image into the app's storage
                BufferedInputStream bufferedInputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    // The cropper's result may be a content address, so it is read through the
                    // content resolver rather than as a file path.
                    bufferedInputStream = new BufferedInputStream(getContentResolver().openInputStream(result.getUriContent()));
                    // The false append flag truncates the file, so cropping the same slot again
                    // replaces its earlier picture.
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetPath, false));
                    // The copy moves at most 1024 bytes per pass and writes only the count that
                    // was read; read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = bufferedInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    // An IOException is only printed; control still goes on to the upload below.
                    e.printStackTrace();
                } finally {
                    try {
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // Gives the same path as targetPath, since imageNumber has not changed since it
                // was built.
                String imageFilePath = getImageFilePath();
                // The upload thread gets the file path and a handler built on the main looper.
                ImageUploadHandler imageUploadHandler = new ImageUploadHandler(this, getMainLooper());
                new ImageUploadThread(this, imageFilePath, imageUploadHandler).start();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.grocery_layout_shop_order1);
        this.checkNowBtn = (Button) findViewById(R.id.check_now_btn);
        this.cancelBtn = (Button) findViewById(R.id.cancel_btn);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar returns it for
        // the title and Up-button calls below.
        getDelegate().setSupportActionBar(getToolbar());
        getToolbar().setTitle("" + this.prefs.getString(this, "shop_name"));
        getSupportActionBar().setTitle("" + this.prefs.getString(this, "shop_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getToolbar().setBackgroundColor(AppUtils.getThemeColor(this));
        this.uploadHelper = new UploadHelper(this);
        LinearLayout shopListLayout = (LinearLayout) findViewById(R.id.shop_list_lay);
        TextView shopListText = (TextView) findViewById(R.id.view_shop_list_txt);
        // Removes both slot files left from an earlier visit, so each visit starts with empty
        // slots.
        deleteImageFile(1);
        deleteImageFile(2);
        String priceList = this.prefs.getString(this, "pricelist");
        // Trim the price list; the shop list section is shown only when it has content
        int end = priceList.length() - 1;
        boolean startFound = false;
        int start = 0;
        // Worked example: for "  ab " end starts at 4; start steps 0→2 and stops at 'a', then end
        // steps 4→3 and stops at 'b', so the range is 2..3. An empty string skips the loop, and an
        // all-blank string ends with start one past end.
        while (start <= end) {
            boolean isBlank = priceList.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isBlank) {
                break;
            } else {
                end--;
            }
        }
        if (StringHelper.rangeLength(end, 1, priceList, start) > 0) {
            shopListLayout.setVisibility(View.VISIBLE);
        } else {
            shopListLayout.setVisibility(View.GONE);
        }
        this.img1 = (ImageView) findViewById(R.id.img1);
        this.img2 = (ImageView) findViewById(R.id.img2);
        this.img2R = (ImageView) findViewById(R.id.img2_r);
        this.img1R = (ImageView) findViewById(R.id.img1_r);
        // Both remove icons start hidden because both slot files were just deleted.
        getImg1R().setVisibility(View.GONE);
        getImg2R().setVisibility(View.GONE);
        getImg1().setOnClickListener(new Image1ClickListener(this));
        getImg2().setOnClickListener(new Image2ClickListener(this));
        getImg1R().setOnClickListener(new Image1RemoveClickListener(this));
        getImg2R().setOnClickListener(new Image2RemoveClickListener(this));
        shopListText.setOnClickListener(new NavigationClickListener(this));
        this.cancelBtn.setOnClickListener(new SpinnerClickListener(this));
        this.checkNowBtn.setOnClickListener(new RateClickListener(this));
        // Objects.equals also copes with a null stored value, which counts as not editing.
        if (Objects.equals(this.prefs.getString(this, "order_edit"), "yes")) {
            System.out.println(" result : " + this.prefs.getString(this, "user_order_id"));
            // This mode value is cleared again in onDestroy.
            this.prefs.putString(this, "order_edit_mode", "edit_buyer");
            Dialog loadingDialog = GroceryHomePage.showLoadingDialog(this, "காத்திருக்கவும்...", false);
            loadingDialog.show();
            // The edit thread gets a handler on the main looper; the loading dialog shown just
            // before is not dismissed in this class.
            new OrderEditThread(this, new OrderEditHandler(this, getMainLooper())).start();
        }
        // Any broadcast with the "finish" action, registered with this filter, closes the screen.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Objects.equals(intent.getAction(), "finish")) {
                    GroceryShopOrder2.this.finish();
                }
            }
        }, new IntentFilter("finish"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up opens the cancel dialog, type 2, and then still passes the item to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            showOrderDialog(2);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        showOrderDialog(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting "order_edit" to "no" keeps the next visit out of edit mode, because onCreate
        // enters it only on "yes".
        this.prefs.putString(this, "order_edit", "no");
        this.prefs.putString(this, "order_edit_mode", "");
        this.prefs.putString(this, "shopp_listt_typee", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Outcomes are stored under "permission": 1 when granted, then the crop screen opens. On
        // denial the value is 2 when the system would show no rationale, and 0 when a rationale is
        // allowed and the permission is WRITE_EXTERNAL_STORAGE.
        if (requestCode == 153) {
            // An empty result, as after an interrupted request, changes nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.prefs.putInt(this, "permission", 1);
                openCropImage();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Only the first permission and first grant result are checked.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    this.prefs.putInt(this, "permission", 2);
                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                    this.prefs.putInt(this, "permission", 0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen closes on every resume while the "finish_type" preference is "finish".
        if (Objects.equals(this.prefs.getString(this, "finish_type"), "finish")) {
            finish();
        }
    }

    /**
     * dialogType 1 builds the confirm dialog; every other value, such as the 2 from Back and Up,
     * builds the cancel dialog. The submit button passes dialogType and mode 0 to
     * OrderDialogClickListener, and close gets CloseClickListener.
     */
    public final void showOrderDialog(int dialogType) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.grocery_layout_dialog_seller_info);
        if (dialog.getWindow() != null) {
            WindowHelper.setBackground(dialog.getWindow(), 0);
        }
        TextView closeText = (TextView) dialog.findViewById(R.id.close);
        TextView submitText = (TextView) dialog.findViewById(R.id.submit);
        TextView headText = (TextView) dialog.findViewById(R.id.head_txt);
        TextView detailText = (TextView) dialog.findViewById(R.id.detail_txt);
        closeText.setBackgroundColor(AppUtils.getThemeColor(this));
        submitText.setBackgroundColor(AppUtils.getThemeColor(this));
        if (dialogType == 1) {
            headText.setText("ORDER CONFIRM");
            closeText.setText("திருத்து");
            submitText.setText("அனுப்பு");
            detailText.setText("உங்கள் Order -ஐ உறுதி செய்து, கடைக்கு அனுப்ப விரும்புகிறீர்களா?");
        } else {
            headText.setText("ORDER CANCEL");
            closeText.setText("இல்லை");
            submitText.setText("ஆம்");
            detailText.setText("நீங்கள் இந்த பகுதியை விட்டு வெளியேற விரும்புகிறீர்களா?");
        }
        closeText.setOnClickListener(new CloseClickListener(dialog, 3));
        submitText.setOnClickListener(new OrderDialogClickListener(dialogType, this, dialog, 0));
        DialogUtils.show(dialog, true, true);
    }
}
