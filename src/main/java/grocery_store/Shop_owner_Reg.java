/*
 * Builds the shop form in code as a vertical list inside a scroll view, prefills it from
 * PreferenceStore in edit mode, and posts it to the grocery data URL through two AsyncTasks. The
 * district and city pickers share the districts list, which DistrictTask loads once. Its pickMode
 * says which picker opens after loading, and each district entry carries its cities as JSON text
 * that pickCity parses. Picked ids live in the text views' tags, so a null tag means nothing is
 * picked. Photos use request codes 101 and 102, and imageSlot records which slot a picked photo
 * belongs to.
 */
package grocery_store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import app.event.handlers.BitmapHelper;
import app.handlers.ShopOwnerImageLoadTask;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

/**
 * Shop registration (and, with the preference "mode" set to "edit", its edit): the shop's name,
 * owner, address, district and city, phones, shop types (1 grocery, 2 vegetables, 3 fruits), door
 * delivery, minimum order, offer and two photos, posted as "register" or "editdata". On success
 * the shop is stored as the user's own and its page opens.
 */
public class Shop_owner_Reg extends AppCompatActivity {
    /**
     * Read for the edit-mode prefill and the registering user's id, and written with the
     * registered shop's details on success.
     */
    public PreferenceStore prefs = new PreferenceStore();
    public BitmapHelper adLoader;
    public EditText shopNameEdit, ownerNameEdit, addressEdit, pincodeEdit, shopPhoneEdit, ownerPhoneEdit, minAmountEdit, offerEdit;
    public TextView districtText, cityText;
    public CheckBox malikaiCheck, vegCheck, fruitCheck;
    public RadioButton yesRadio, noRadio;
    public ImageView image1View, image2View;
    public TextView image1RemoveView, image2RemoveView;
    /**
     * Url holds a photo already saved with the shop (edit mode) and Path a newly chosen one.
     * RegisterTask sends Path when it is non-empty, otherwise Url, so a removed slot sends an
     * empty string.
     */
    public String image1Url = "", image2Url = "", image1Path = "", image2Path = "";
    /**
     * Either 1 or 2. pickImage sets it, onActivityResult sets it again from the request code, and
     * buildImagePath reads it to name the file.
     */
    public int imageSlot = 1;
    /**
     * Filled only by DistrictTask.onPostExecute; each entry keeps the district id as key, the name
     * as title, and the server's city data that pickCity reads back.
     */
    public ArrayList<TitleItem> districts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adLoader = new BitmapHelper(this);
        // Each helper appends its view to the form and returns it, so the order of these calls is
        // the order on screen.
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        shopNameEdit = edit(form, "கடையின் பெயர்");
        ownerNameEdit = edit(form, "உரிமையாளர் பெயர்");
        addressEdit = edit(form, "முகவரி");
        pincodeEdit = edit(form, "பின்கோடு");
        districtText = pick(form, "மாவட்டம்");
        cityText = pick(form, "நகரம்");
        shopPhoneEdit = edit(form, "கடை தொலைபேசி எண்");
        ownerPhoneEdit = edit(form, "உரிமையாளர் தொலைபேசி எண்");
        malikaiCheck = check(form, "மளிகை கடை");
        vegCheck = check(form, "காய்கறி கடை");
        fruitCheck = check(form, "பழக்கடை");
        // The two radio buttons are not in a RadioGroup. Each click listener unchecks the other,
        // keeping exactly one checked, starting with noRadio.
        yesRadio = new RadioButton(this);
        yesRadio.setText("வீட்டிற்கு டெலிவரி உண்டு");
        form.addView(yesRadio);
        noRadio = new RadioButton(this);
        noRadio.setText("வீட்டிற்கு டெலிவரி இல்லை");
        noRadio.setChecked(true);
        form.addView(noRadio);
        yesRadio.setOnClickListener(v -> noRadio.setChecked(false));
        noRadio.setOnClickListener(v -> yesRadio.setChecked(false));
        minAmountEdit = edit(form, "குறைந்தபட்ச ஆர்டர் தொகை");
        offerEdit = edit(form, "சலுகை");
        image1View = image(form);
        image1RemoveView = pick(form, "நீக்கு");
        // The remove links are hidden while a slot has no photo; edit mode shows them for saved
        // photos.
        image1RemoveView.setVisibility(View.GONE);
        image2View = image(form);
        image2RemoveView = pick(form, "நீக்கு");
        image2RemoveView.setVisibility(View.GONE);
        image1View.setOnClickListener(v -> pickImage(1));
        image2View.setOnClickListener(v -> pickImage(2));
        // Removing clears both the new path and the saved URL, so RegisterTask sends an empty
        // value for that slot, and it restores the camera placeholder.
        image1RemoveView.setOnClickListener(v -> { image1Path = ""; image1Url = ""; image1View.setImageResource(android.R.drawable.ic_menu_camera); v.setVisibility(View.GONE); });
        image2RemoveView.setOnClickListener(v -> { image2Path = ""; image2Url = ""; image2View.setImageResource(android.R.drawable.ic_menu_camera); v.setVisibility(View.GONE); });
        Button submit = new Button(this);
        submit.setId(android.R.id.button1);
        submit.setText("பதிவு செய்");
        form.addView(submit);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
        setTitle("விற்பவர் பதிவு");

        // The owner phone is first filled from shop_reg_phone; in edit mode profile_owner_mobile
        // then overwrites it.
        ownerPhoneEdit.setText(prefs.getString2(this, "shop_reg_phone"));
        if (prefs.getString2(this, "mode").equals("edit")) {
            shopNameEdit.setText(prefs.getString2(this, "profile_shop_name"));
            ownerNameEdit.setText(prefs.getString2(this, "profile_owner_name"));
            addressEdit.setText(prefs.getString2(this, "profile_address"));
            pincodeEdit.setText(prefs.getString2(this, "profile_pincode"));
            districtText.setText(prefs.getString2(this, "profile_districtname"));
            // The tags get the saved district and city ids, so a prefilled edit passes submit's
            // picked check without opening a picker.
            districtText.setTag(prefs.getString2(this, "profile_district"));
            cityText.setText(prefs.getString2(this, "profile_cityname"));
            cityText.setTag(prefs.getString2(this, "profile_city"));
            shopPhoneEdit.setText(prefs.getString2(this, "profile_shop_mobile"));
            ownerPhoneEdit.setText(prefs.getString2(this, "profile_owner_mobile"));
            minAmountEdit.setText(prefs.getString2(this, "profile_min_order_amt"));
            offerEdit.setText(prefs.getString2(this, "profile_offer"));
            // The saved types are the string shopTypes builds, such as "1,3". Each contains test
            // looks for one digit, so "1,3" ticks grocery and fruits and leaves vegetables
            // unticked.
            String types = prefs.getString2(this, "profile_shop_type");
            malikaiCheck.setChecked(types.contains("1"));
            vegCheck.setChecked(types.contains("2"));
            fruitCheck.setChecked(types.contains("3"));
            // Only "1" means door delivery; any other saved value checks no.
            yesRadio.setChecked(prefs.getString2(this, "profile_door_delivery").equals("1"));
            noRadio.setChecked(!yesRadio.isChecked());
            // the saved photos stay unless replaced or removed
            image1Url = prefs.getString2(this, "profile_img1");
            image2Url = prefs.getString2(this, "profile_img2");
            if (image1Url.length() > 0) { Glide.with(this).load(image1Url).into(image1View); image1RemoveView.setVisibility(View.VISIBLE); }
            if (image2Url.length() > 0) { Glide.with(this).load(image2Url).into(image2View); image2RemoveView.setVisibility(View.VISIBLE); }
        }

        // The districts are fetched only while the list is empty. DistrictTask(0) opens the
        // district picker once they arrive, and later taps reuse the cached list.
        districtText.setOnClickListener(v -> {
            if (districts.size() == 0) new DistrictTask(0).execute();
            else pickDistrict();
        });
        cityText.setOnClickListener(v -> {
            // A city needs a district first, since pickCity filters by the district tag. If the
            // list is not loaded yet, as after an edit-mode prefill, DistrictTask(1) loads it and
            // then opens the city picker.
            if (districtText.getTag() == null) {
                CalendarUtils.showCenteredToast(this, "மாவட்டத்தை தேர்வு செய்க");
            } else if (districts.size() == 0) new DistrictTask(1).execute();
            else pickCity();
        });
        submit.setOnClickListener(v -> submit());
    }

    /**
     * Checks stop at the first failure, with a toast. Shop name, owner name and address must be
     * non-blank, both district and city picked, the shop phone exactly 10 characters and at least
     * one type ticked. Only then, and only with a network connection, does RegisterTask run.
     */
    public void submit() {
        if (shopNameEdit.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(this, "கடையின் பெயரை உள்ளிடவும்");
        } else if (ownerNameEdit.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(this, "உரிமையாளர் பெயரை உள்ளிடவும்");
        } else if (addressEdit.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(this, "முகவரியை உள்ளிடவும்");
        } else if (districtText.getTag() == null || cityText.getTag() == null) {
            CalendarUtils.showCenteredToast(this, "மாவட்டம் மற்றும் நகரத்தை தேர்வு செய்க");
        } else if (shopPhoneEdit.getText().toString().length() != 10) {
            CalendarUtils.showCenteredToast(this, "சரியான தொலைபேசி எண்ணை உள்ளிடவும்");
        } else if (shopTypes().length() == 0) {
            CalendarUtils.showCenteredToast(this, "கடை வகையை தேர்வு செய்க");
        } else if (!CalendarUtils.isNetworkConnected(this)) {
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else {
            new RegisterTask().execute();
        }
    }

    /**
     * Types are always listed in the order 1, 2, 3, whatever order they were ticked in, with a
     * comma only after an earlier entry. Vegetables and fruits give "2,3"; nothing ticked gives an
     * empty string, which submit rejects.
     */
    public String shopTypes() {
        StringBuilder types = new StringBuilder();
        if (malikaiCheck.isChecked()) types.append("1");
        if (vegCheck.isChecked()) types.append(types.length() > 0 ? ",2" : "2");
        if (fruitCheck.isChecked()) types.append(types.length() > 0 ? ",3" : "3");
        return types.toString();
    }

    /**
     * The request code is 100 plus the slot, so slot 1 returns as 101 and slot 2 as 102.
     */
    public void pickImage(int slot) {
        imageSlot = slot;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 100 + slot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a data URI under one of the two codes is handled. imageSlot
        // is taken from the code, so the slot is right even if the field no longer holds what
        // pickImage set.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && (requestCode == 101 || requestCode == 102)) {
            imageSlot = requestCode - 100;
            // Loading is handed to ShopOwnerImageLoadTask with this activity and the URI as a
            // string.
            new ShopOwnerImageLoadTask(this, data.getData().toString()).execute();
        }
    }

    /** The shrunk photo of the current slot: ShopOwnerImageLoadTask writes image_1.jpg / image_2.jpg in the shop_images folder. */
    public String buildImagePath() {
        // mkdirs creates the folder under the app cache on first use. The name depends only on the
        // slot, so every pick for slot 2 gets the same path, image_2.jpg.
        File dir = new File(getCacheDir(), "shop_images");
        dir.mkdirs();
        return new File(dir, "image_" + imageSlot + ".jpg").getPath();
    }

    /**
     * Compresses to JPEG at quality 80 and returns Base64 text. DEFAULT flags break the text into
     * lines of 76 characters.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Searchable dialog over the cached districts. Choosing one stores its id in the tag and
     * resets the city text and tag, since the old city belongs to the previous district.
     */
    public void pickDistrict() {
        new SimpleSearchDialogCompat(this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districts, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
                TitleItem picked = (TitleItem) item;
                districtText.setText(picked.title);
                districtText.setTag(picked.key);
                cityText.setText("நகரம்");
                cityText.setTag(null);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Collects the cities of the entry whose key equals the district tag by parsing its subtitle
     * as a JSON array of city_id and city_name objects. On bad JSON, the cities parsed before the
     * error are kept and the dialog opens with them, possibly none.
     */
    public void pickCity() {
        ArrayList<TitleItem> cities = new ArrayList<>();
        for (TitleItem district : districts) {
            // equals compares the String key with the tag object, so it matches only when the tag
            // is a String holding the same id, as both the picker and the prefill set.
            if (district.key.equals(districtText.getTag())) {
                try {
                    JSONArray arr = new JSONArray(district.subtitle);
                    for (int i = 0; i < arr.length(); i++) {
                        cities.add(new TitleItem(arr.getJSONObject(i).getString("city_id"), arr.getJSONObject(i).getString("city_name"), arr.getJSONObject(i).getString("city_name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        new SimpleSearchDialogCompat(this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, cities, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
                TitleItem picked = (TitleItem) item;
                cityText.setText(picked.title);
                cityText.setTag(picked.key);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * pickMode 0 opens the district picker after loading; any other value opens the city picker.
     */
    public class DistrictTask extends AsyncTask<String, Void, String> {
        public final int pickMode;

        public DistrictTask(int pickMode) {
            this.pickMode = pickMode;
        }

        @Override
        public String doInBackground(String... strings) {
            JSONObject json = new JSONObject();
            try {
                json.put("action", "get_district");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The "" + turns a null reply into the text "null". That fails to parse as a JSON
            // array in onPostExecute and leaves the list empty.
            return "" + new JsonHttpClient().sendRequest(CalendarUtils.groceryDataUrl, json);
        }

        @Override
        public void onPostExecute(String result) {
            // The list is rebuilt each time. On a parse error the entries added before it stay,
            // and an empty list shows the try-again toast instead of a picker.
            districts.clear();
            try {
                JSONArray arr = new JSONArray(result);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject j = arr.getJSONObject(i);
                    districts.add(new TitleItem(j.getString("district_id"), j.getString("district_name"), j.getString("city")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (districts.size() == 0) {
                CalendarUtils.showCenteredToast(Shop_owner_Reg.this, "தகவல்கள் ஏதும் இல்லை. மீண்டும் முயற்சிக்கவும்");
            } else if (pickMode == 0) {
                pickDistrict();
            } else {
                pickCity();
            }
        }
    }

    public class RegisterTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            JSONObject json = new JSONObject();
            try {
                // The action is "editdata" only when the mode preference is exactly "edit",
                // otherwise "register"; the stored userid is sent either way.
                boolean edit = prefs.getString2(Shop_owner_Reg.this, "mode").equals("edit");
                json.put("action", edit ? "editdata" : "register");
                json.put("userid", prefs.getString2(Shop_owner_Reg.this, "shop_reg_userid"));
                json.put("shop_name", shopNameEdit.getText().toString().trim());
                json.put("owner_name", ownerNameEdit.getText().toString().trim());
                json.put("address", addressEdit.getText().toString().trim());
                json.put("pincode", pincodeEdit.getText().toString().trim());
                // The tags are joined to "", so a null tag would go as "null", though submit has
                // already required both.
                json.put("district", "" + districtText.getTag());
                json.put("districtname", districtText.getText().toString());
                json.put("city", "" + cityText.getTag());
                json.put("cityname", cityText.getText().toString());
                json.put("shop_mobile", shopPhoneEdit.getText().toString());
                json.put("owner_mobile", ownerPhoneEdit.getText().toString());
                json.put("shop_type", shopTypes());
                json.put("door_delivery", yesRadio.isChecked() ? "1" : "0");
                json.put("min_order_amt", minAmountEdit.getText().toString().trim());
                json.put("offer", offerEdit.getText().toString().trim());
                // A newly picked photo path wins over the saved URL; with neither, the field is
                // empty.
                json.put("img1", image1Path.length() > 0 ? image1Path : image1Url);
                json.put("img2", image2Path.length() > 0 ? image2Path : image2Url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "" + new JsonHttpClient().sendRequest(CalendarUtils.groceryDataUrl, json);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // The reply must be a JSON array whose first object has status "Success". Then the
                // returned userid, the shop name and the status flags are saved, mode is cleared
                // so the next visit registers, and the shop's tab page opens as this screen
                // finishes.
                JSONObject reply = new JSONArray(result).getJSONObject(0);
                if (reply.getString("status").equals("Success")) {
                    prefs.putString2(Shop_owner_Reg.this, "shop_reg_userid", reply.getString("userid"));
                    prefs.putString2(Shop_owner_Reg.this, "shop_reg_comp_status", "Registration complete");
                    prefs.putString2(Shop_owner_Reg.this, "shop_name", shopNameEdit.getText().toString().trim());
                    prefs.putString2(Shop_owner_Reg.this, "mode", "");
                    prefs.putString2(Shop_owner_Reg.this, "visible_type", "gone");
                    prefs.putString2(Shop_owner_Reg.this, "order_view_type", "shop");
                    finish();
                    startActivity(new Intent(Shop_owner_Reg.this, Common_Tab_Activity.class));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any other status, a parse error or a null reply ends here, leaving the form open for
            // another try.
            CalendarUtils.showCenteredToast(Shop_owner_Reg.this, "பதிவு செய்ய இயலவில்லை. மீண்டும் முயற்சிக்கவும்");
        }
    }

    /**
     * edit, pick, check and image each create one view, append it to the end of the form and
     * return it.
     */
    public EditText edit(LinearLayout form, String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        form.addView(edit);
        return edit;
    }

    public TextView pick(LinearLayout form, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        // The padding values are in pixels, so their size on screen varies with density.
        view.setPadding(16, 24, 16, 24);
        form.addView(view);
        return view;
    }

    public CheckBox check(LinearLayout form, String text) {
        CheckBox box = new CheckBox(this);
        box.setText(text);
        form.addView(box);
        return box;
    }

    public ImageView image(LinearLayout form) {
        ImageView view = new ImageView(this);
        view.setImageResource(android.R.drawable.ic_menu_camera);
        // Photo slots are fixed at 160 by 160 pixels, since LayoutParams takes pixels.
        form.addView(view, new LinearLayout.LayoutParams(160, 160));
        return view;
    }
}
