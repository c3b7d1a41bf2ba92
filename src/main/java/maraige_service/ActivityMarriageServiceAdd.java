/*
 * Collects and sends one vendor listing. onCreate reads the service kind number and the vendor id
 * and mobile stored under that kind, then inflates twelve photo slots whose visibility marks which
 * are in use. The district field fetches the list on a worker thread and edits the shared
 * districtIds and districtNames lists through checkboxes. A picked photo goes to the slot chosen
 * by nextFreeSlot. Submit runs ValidationHelper.firstError, locks the buttons behind a
 * confirmation dialog, and ValidationHelper.submit posts every field from a worker thread, ending
 * in showPosted or a toast.
 */
package maraige_service;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.listeners.CloseDialogClickListener;
import app.listeners.ConsumeLongClickListener;
import app.listeners.DismissAndFinishListener;
import app.listeners.DistrictSelectionConfirmListener;
import app.listeners.FinishDismissClickListener;
import app.listeners.MarriageImageLoadTask;
import app.listeners.PaymentClickListener;
import app.listeners.ResetSelectionClickListener;
import app.listeners.ShowToastRunnable;
import app.listeners.SpinnerDismissListener;
import base.BaseActivity;
import brinoria.tamilcalender.R;

/**
 * A verified vendor's listing form for the chosen service kind: name, mobile, address, the
 * districts served (a checklist from get_district), price, details and up to 12 photos (each
 * scaled by MarriageImageLoadTask and sent as base64 JPEG). Submit asks for a confirmation, then
 * posts add_service.
 */
public class ActivityMarriageServiceAdd extends BaseActivity {
    /**
     * Request code of the gallery pick. onActivityResult acts only on this code.
     */
    public static final int PICK_IMAGE = 1001;

    /**
     * Appends the stored preference and the suffix to the caller's builder and returns all of its
     * text. If the builder holds "a", the stored value is "x" and the suffix is ",", the result is
     * "ax,". The builder keeps the added text.
     */
    public static String appendMarriagePreference(PreferenceStore prefs, ActivityMarriageServiceAdd context, String key, StringBuilder builder, String suffix) {
        builder.append(prefs.getString(context, key));
        builder.append(suffix);
        return builder.toString();
    }

    public PreferenceStore prefs;
    public String userId = "";
    public String stateId = "";
    public EditText nameEdit, mobileEdit, addressEdit, priceEdit, detailsEdit;
    public AppCompatEditText districtEditText;
    public TextView districtTextView;
    public Button resetButton, submitButton;
    /**
     * Set to 0 each time the confirmation dialog opens.
     */
    public int selectionState;
    /**
     * The district field of the request. firstError refuses an empty value, and reset empties it.
     */
    public String selectedDistrictIds = "";
    /**
     * Ids of the ticked districts, kept by the checkboxes in step with districtNames.
     */
    public final List<String> districtIds = new ArrayList<>();
    /**
     * Names of the ticked districts, in the same order as districtIds.
     */
    public final List<String> districtNames = new ArrayList<>();
    /**
     * Refilled from the server on every tap of the district field.
     */
    public final ArrayList<JSONObject> allDistricts = new ArrayList<>();
    /**
     * Slot number, 1 to 12, that the next picked photo fills; 0 when none is free.
     * getTempImagePath names its file from it.
     */
    public int imageSlot;
    public LinearLayout imageLayout;
    /**
     * A container that is VISIBLE marks its slot as used. Any other visibility makes the slot free
     * for nextFreeSlot.
     */
    public View imageContainer1, imageContainer2, imageContainer3, imageContainer4, imageContainer5, imageContainer6, imageContainer7, imageContainer8, imageContainer9, imageContainer10, imageContainer11, imageContainer12;
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12;
    /**
     * Base64 JPEG of each slot, or "" when empty. All twelve are always sent.
     */
    public String imageString1 = "", imageString2 = "", imageString3 = "", imageString4 = "", imageString5 = "", imageString6 = "", imageString7 = "", imageString8 = "", imageString9 = "", imageString10 = "", imageString11 = "", imageString12 = "";
    /**
     * Shared by every slot's tap listener from addSlot.
     */
    public final DialogHolder dialogHolder = new DialogHolder(this);

    /** The photo dialogs and the sampling size of a picked photo. */
    public static class DialogHolder {
        public final ActivityMarriageServiceAdd activity;

        public DialogHolder(ActivityMarriageServiceAdd activity) {
            this.activity = activity;
        }

        /** The largest power of two that keeps the decoded photo at least the wanted size. */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Compares the decoded size with the wanted size and takes the smaller of the two
            // rounded ratios. For 4000 by 3000 with 1000 by 1000 wanted, the width ratio is 4 and
            // the height ratio 3, so 3 is returned. A photo within both limits gets 1.
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                int heightRatio = Math.round((float) height / (float) reqHeight);
                int widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = Math.min(heightRatio, widthRatio);
            }
            return inSampleSize;
        }

        /** A slot's photo full size, with a close button. */
        public void showImage(ImageView imageView) {
            // A fullscreen dialog reuses the confirmation layout and shows the slot's current
            // drawable above the message text.
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.ms_confirm_dialog);
            ((TextView) dialog.findViewById(R.id.msg_txt)).setCompoundDrawablesWithIntrinsicBounds(null, imageView.getDrawable(), null, null);
            // The cancel button is hidden, so the OK button and CloseDialogClickListener close it.
            dialog.findViewById(R.id.cancel_but).setVisibility(View.GONE);
            dialog.findViewById(R.id.ok_but).setOnClickListener(new CloseDialogClickListener(this, dialog));
            dialog.show();
        }
    }

    /** The district checklist; the confirm button takes the ticked ones. */
    public static class DistrictSelectionHolder {
        public final ActivityMarriageServiceAdd activity;

        public DistrictSelectionHolder(ActivityMarriageServiceAdd activity) {
            this.activity = activity;
        }
    }

    /** Checks the form and posts it off the main thread. */
    public static class ValidationHelper {
        public final ActivityMarriageServiceAdd activity;

        public ValidationHelper(ActivityMarriageServiceAdd activity) {
            this.activity = activity;
        }

        /**
         * Checks in order and returns the first message, or null when the form may go. The name
         * must be non-blank, the trimmed mobile exactly 10 characters, and a district chosen;
         * "98765 43210" trims to 11 and fails. Address, price, details and photos are not
         * required.
         */
        public String firstError() {
            if (activity.nameEdit.getText().toString().trim().length() == 0) {
                return "பெயரை உள்ளிடவும்";
            }
            if (activity.mobileEdit.getText().toString().trim().length() != 10) {
                return "சரியான அலைபேசி எண்ணை உள்ளிடவும்";
            }
            if (activity.selectedDistrictIds.length() == 0) {
                return "மாவட்டத்தை தேர்வு செய்யவும்";
            }
            return null;
        }

        public void submit() {
            // Fields are read on the calling thread because they come from views. Only the network
            // post moves to the worker thread.
            HashMap<String, String> fields = new HashMap<>();
            fields.put("action", "add_service");
            fields.put("userid", activity.userId);
            fields.put("type", activity.stateId);
            fields.put("name", activity.nameEdit.getText().toString().trim());
            fields.put("mobileno", activity.mobileEdit.getText().toString().trim());
            fields.put("address", activity.addressEdit.getText().toString().trim());
            fields.put("district", activity.selectedDistrictIds);
            // district_name is the visible text of the district field, not built from
            // districtNames.
            fields.put("district_name", activity.districtTextView.getText().toString());
            fields.put("price", activity.priceEdit.getText().toString().trim());
            fields.put("details", activity.detailsEdit.getText().toString().trim());
            fields.put("image1", activity.imageString1);
            fields.put("image2", activity.imageString2);
            fields.put("image3", activity.imageString3);
            fields.put("image4", activity.imageString4);
            fields.put("image5", activity.imageString5);
            fields.put("image6", activity.imageString6);
            fields.put("image7", activity.imageString7);
            fields.put("image8", activity.imageString8);
            fields.put("image9", activity.imageString9);
            fields.put("image10", activity.imageString10);
            fields.put("image11", activity.imageString11);
            fields.put("image12", activity.imageString12);
            new Thread(() -> {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                list.add(fields);
                // The client takes a list, so the single field map is wrapped in a one-element
                // list.
                String response = new JsonHttpClient().post(ActivityMarriageServiceMain.API, list);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only status success counts; optString gives "" when the reply lacks an id.
                    // Any other reply, or one that is not JSON, ends in ShowToastRunnable.
                    if (json.getString("status").equals("success")) {
                        // Posted to the UI thread because showPosted builds a dialog and changes
                        // the buttons.
                        activity.runOnUiThread(() -> activity.showPosted(json.optString("id")));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new ShowToastRunnable(this));
            }).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_add);
        prefs = new PreferenceStore();
        // The kind number stored by the service home. The vendor id and mobile are read under keys
        // suffixed with it, the keys that OTP verification wrote.
        stateId = prefs.getString2(this, "user_service_type_name");
        userId = prefs.getString2(this, "ms_userid" + stateId);

        ((TextView) findViewById(R.id.title_txt)).setText(prefs.getString2(this, "service_name"));
        nameEdit = findViewById(R.id.name_edit);
        mobileEdit = findViewById(R.id.mobile_edit);
        // The mobile box is filled with the number verified for this kind.
        mobileEdit.setText(prefs.getString2(this, "ms_mobile" + stateId));
        addressEdit = findViewById(R.id.address_edit);
        priceEdit = findViewById(R.id.price_edit);
        detailsEdit = findViewById(R.id.details_edit);
        districtEditText = findViewById(R.id.district_edit);
        // One view held under two types. submit reads its text through districtTextView.
        districtTextView = districtEditText;
        districtEditText.setOnLongClickListener(new ConsumeLongClickListener(this));
        resetButton = findViewById(R.id.reset_but);
        submitButton = findViewById(R.id.submit_but);
        imageLayout = findViewById(R.id.image_lay);
        // Slots are added in order, so slot n is the n-th child of imageLayout and pairs with
        // imageStringn.
        imageContainer1 = addSlot(1);
        imageView1 = imageContainer1.findViewById(R.id.slot_img);
        imageContainer2 = addSlot(2);
        imageView2 = imageContainer2.findViewById(R.id.slot_img);
        imageContainer3 = addSlot(3);
        imageView3 = imageContainer3.findViewById(R.id.slot_img);
        imageContainer4 = addSlot(4);
        imageView4 = imageContainer4.findViewById(R.id.slot_img);
        imageContainer5 = addSlot(5);
        imageView5 = imageContainer5.findViewById(R.id.slot_img);
        imageContainer6 = addSlot(6);
        imageView6 = imageContainer6.findViewById(R.id.slot_img);
        imageContainer7 = addSlot(7);
        imageView7 = imageContainer7.findViewById(R.id.slot_img);
        imageContainer8 = addSlot(8);
        imageView8 = imageContainer8.findViewById(R.id.slot_img);
        imageContainer9 = addSlot(9);
        imageView9 = imageContainer9.findViewById(R.id.slot_img);
        imageContainer10 = addSlot(10);
        imageView10 = imageContainer10.findViewById(R.id.slot_img);
        imageContainer11 = addSlot(11);
        imageView11 = imageContainer11.findViewById(R.id.slot_img);
        imageContainer12 = addSlot(12);
        imageView12 = imageContainer12.findViewById(R.id.slot_img);

        districtEditText.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(this)) {
                // loadDistricts blocks on the network, so it runs on a new thread and posts its UI
                // work back.
                new Thread(this::loadDistricts).start();
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        findViewById(R.id.image_but).setOnClickListener(v -> {
            // The slot is chosen before the picker opens, and the result fills that slot.
            imageSlot = nextFreeSlot();
            if (imageSlot == 0) {
                CalendarUtils.showCenteredToast(this, "12 படங்கள் மட்டுமே சேர்க்கலாம்");
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        });

        // Reset empties the form.
        resetButton.setOnClickListener(v -> {
            nameEdit.setText("");
            addressEdit.setText("");
            priceEdit.setText("");
            detailsEdit.setText("");
            districtEditText.setText("");
            selectedDistrictIds = "";
            districtIds.clear();
            districtNames.clear();
            // The chained assignment empties all twelve photo strings at once.
            imageString1 = imageString2 = imageString3 = imageString4 = imageString5 = imageString6 = imageString7 = imageString8 = imageString9 = imageString10 = imageString11 = imageString12 = "";
            for (View container : new View[]{imageContainer1, imageContainer2, imageContainer3, imageContainer4, imageContainer5, imageContainer6, imageContainer7, imageContainer8, imageContainer9, imageContainer10, imageContainer11, imageContainer12}) {
                // Hidden containers count as free again for nextFreeSlot. The mobile box is left
                // as it is.
                container.setVisibility(View.GONE);
            }
        });

        submitButton.setOnClickListener(v -> {
            ValidationHelper helper = new ValidationHelper(this);
            String error = helper.firstError();
            if (error != null) {
                CalendarUtils.showCenteredToast(this, error);
                return;
            }
            if (!CalendarUtils.isNetworkConnected(this)) {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                return;
            }
            // The form is locked while the confirmation is open; "edit" unlocks it.
            resetButton.setAlpha(0.5f);
            resetButton.setEnabled(false);
            submitButton.setEnabled(false);
            // Reset to 0 for each confirmation.
            selectionState = 0;
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.ms_confirm_dialog);
            ((TextView) dialog.findViewById(R.id.msg_txt)).setText("பதிவை சமர்ப்பிக்கவா?");
            Button edit = dialog.findViewById(R.id.cancel_but);
            edit.setText(R.string.ms_reset);
            edit.setOnClickListener(new ResetSelectionClickListener(this, dialog));
            // Runs only when the dialog is cancelled, by back or an outside tap, and unlocks the
            // buttons.
            dialog.setOnCancelListener(d -> {
                resetButton.setAlpha(1f);
                resetButton.setEnabled(true);
                submitButton.setEnabled(true);
            });
            dialog.findViewById(R.id.ok_but).setOnClickListener(b -> {
                // dismiss does not fire the cancel listener, so the buttons stay locked during the
                // upload until showPosted unlocks them.
                dialog.dismiss();
                helper.submit();
            });
            dialog.show();
        });
    }

    /** The slot number of the first empty photo slot, 0 when all 12 hold one. */
    public int nextFreeSlot() {
        View[] containers = {imageContainer1, imageContainer2, imageContainer3, imageContainer4, imageContainer5, imageContainer6, imageContainer7, imageContainer8, imageContainer9, imageContainer10, imageContainer11, imageContainer12};
        for (int i = 0; i < containers.length; i++) {
            // Returns the first slot that is not VISIBLE. With containers 1 and 2 visible and 3
            // gone, the result is 3.
            if (containers[i].getVisibility() != View.VISIBLE) {
                return i + 1;
            }
        }
        return 0;
    }

    public View addSlot(int slot) {
        // Inflated against imageLayout for its layout params but not attached, then added
        // explicitly.
        View container = LayoutInflater.from(this).inflate(R.layout.ms_image_slot, imageLayout, false);
        imageLayout.addView(container);
        // Tapping a slot's image opens it full size through dialogHolder.
        container.findViewById(R.id.slot_img).setOnClickListener(v -> dialogHolder.showImage((ImageView) v));
        return container;
    }

    /** Where MarriageImageLoadTask writes the scaled photo of the current slot. */
    public String getTempImagePath() {
        // The file name carries the current slot, so slot 5 writes user_image_5.jpg, and picking
        // again for the same slot reuses that file name.
        File dir = new File(Environment.getExternalStorageDirectory() + "//Sampleco/Tamil Calendar");
        dir.mkdirs();
        return dir + "/user_image_" + imageSlot + ".jpg";
    }

    public String getStringImage(Bitmap bitmap) {
        // A missing bitmap becomes an empty string, the same as an empty slot.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // JPEG at quality 80. NO_WRAP keeps the base64 on one line for the form field.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored. The task gets the URI as a
        // string.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new MarriageImageLoadTask(this, data.getData().toString()).execute(new String[0]);
        }
    }

    /** Fetches the districts, then shows them as a checklist with the current choice ticked. */
    public void loadDistricts() {
        // Runs on the worker thread started by the district field's tap; everything after this
        // line is posted to the UI thread.
        String response = ActivityMarriageServiceMain.post("action", "get_district");
        runOnUiThread(() -> {
            // Cleared before parsing. A reply that is not JSON keeps whatever rows were read
            // before the error, possibly none, and the dialog still opens.
            allDistricts.clear();
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    allDistricts.add(array.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.ms_checklist_dialog);
            ListView list = dialog.findViewById(R.id.check_list);
            list.setAdapter(new DistrictAdapter());
            // The confirm button gets the ticked lists through a DistrictSelectionHolder for this
            // screen.
            dialog.findViewById(R.id.ok_but).setOnClickListener(new DistrictSelectionConfirmListener(new DistrictSelectionHolder(this), dialog));
            dialog.setOnDismissListener(new SpinnerDismissListener(this));
            dialog.show();
        });
    }

    public class DistrictAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allDistricts.size();
        }

        @Override
        public Object getItem(int position) {
            return allDistricts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh checkbox is inflated for every row, and convertView is not reused.
            AppCompatCheckBox box = (AppCompatCheckBox) LayoutInflater.from(ActivityMarriageServiceAdd.this).inflate(R.layout.ms_check_item, parent, false);
            String id = allDistricts.get(position).optString("district_id");
            String name = allDistricts.get(position).optString("district_name");
            box.setText(name);
            // The tick is set before the listener is attached, so restoring the current choice
            // does not fire it.
            box.setChecked(districtIds.contains(id));
            box.setOnCheckedChangeListener((button, checked) -> {
                // Removing first and then adding on a tick keeps each district at most once.
                // Unticking leaves it removed.
                districtIds.remove(id);
                districtNames.remove(name);
                if (checked) {
                    districtIds.add(id);
                    districtNames.add(name);
                }
            });
            return box;
        }
    }

    /** The listing is saved: a note, and the form closes with it, or goes on to the plans of the listing. */
    public void showPosted(String listingId) {
        // Unlocks the buttons that the confirmation step locked.
        resetButton.setAlpha(1f);
        resetButton.setEnabled(true);
        submitButton.setEnabled(true);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ms_confirm_dialog);
        // Not cancelable, so only its buttons close it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.msg_txt)).setText("தங்கள் பதிவு சேர்க்கப்பட்டது");
        dialog.findViewById(R.id.ok_but).setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.findViewById(R.id.cancel_but).setOnClickListener(new FinishDismissClickListener(this, dialog));
        dialog.findViewById(R.id.plan_but).setVisibility(View.VISIBLE);
        // The plan button is shown and gets the new listing's id for PaymentClickListener.
        dialog.findViewById(R.id.plan_but).setOnClickListener(new PaymentClickListener(this, listingId, dialog));
        // Skips the dialog when the screen is already finishing, because the upload thread can
        // answer after the user has left.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
