/*
 * Collects a buyer's name, address, pincode, district, city, phone and delivery time, then sends
 * them with the pending order to the grocery server. Districts are fetched once by
 * LoadDistrictsTask, and each district carries its own city list, which city_list turns into a
 * second picker. The submit button checks the fields in order and then chooses a task:
 * SubmitBuyerTask posts JSON that includes the item lists held statically in Shop_Order_Activity,
 * while UploadBuyerTask sends a multipart form with up to two saved photos. Both tasks save the
 * entered values to preferences on success, and edit mode reads those same keys back to prefill
 * the form. Finishing the screen clears the order flags and the shared item lists.
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.data2.TitleItem;
import app.handlers.ShopBuyerRegFinishRunnable;
import app.handlers.ShopBuyerRegErrorRunnable;
import app.handlers.ShopBuyerRegSkipRunnable;
import app.handlers.ShopBuyerRegFailRunnable;
import app.event.handlers.MultipartUploader;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_buyer_Reg extends AppCompatActivity {

    /**
     * Typed fields; their text is checked by the submit button, sent to the server, and saved to
     * preferences after a successful send.
     */
    public EditText buyer_name_edit,buyer_address_edit,buyer_pincode_edit,buyer_delivery_time;
    /**
     * Picker fields: the text holds the chosen name and the tag holds its server id. The id, not
     * the name, is what the tasks send as city and district.
     */
    public TextView buyer_taluk_edit,buyer_districk_edit,buyer_phno_edit;
    public Button submit_btn;
    public LinearLayout buyer_districk_lay,buyer_taluk_lay;
    /**
     * Tells LoadDistrictsTask which picker to open once districts arrive. The district layout sets
     * it to 0 and the city layout sets it to 1 before any load starts.
     */
    public int pickmode = 0;
    /**
     * Filled only by LoadDistrictsTask. Each item keeps the district id, the name, and the
     * server's city data for that district, which city_list parses.
     */
    public ArrayList<TitleItem> districk_list = new ArrayList<>();
    /**
     * Rebuilt by city_list each time a city is picked for the chosen district, so it only ever
     * holds one district's cities.
     */
    public ArrayList<TitleItem> taluk_list = new ArrayList<>();
    public Toolbar toolbar;
    /**
     * Shared preference helper. Each read and write in this activity goes through putString2 and
     * getString2 with this activity as context.
     */
    public PreferenceStore ps = new PreferenceStore();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving this screen ends order editing, clears the list type, and empties the static
        // item lists in Shop_Order_Activity. This way the next order starts without the previous
        // items. A rotation keeps them.
        if (isFinishing()) {
            // These keys are set elsewhere; resetting them here means a later visit starts with no
            // order edit and no list type.
            ps.putString2(Shop_buyer_Reg.this, "order_edit", "no");
            ps.putString2(Shop_buyer_Reg.this, "order_edit_mode", "");
            ps.putString2(Shop_buyer_Reg.this, "shopp_listt_typee", "");

            Shop_Order_Activity.order_item_qtys.clear();
            Shop_Order_Activity.order_item_ids.clear();
            Shop_Order_Activity.other_items.clear();
            Shop_Order_Activity.other_qtys.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow finishes the activity, which then lets onDestroy clear the order
        // state through its isFinishing check.
        if(item.getItemId() == android.R.id.home){
            Shop_buyer_Reg.this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view lookups below must follow setContentView; before it, findViewById would find
        // nothing.
        setContentView(R.layout.activity_shop_buyer__reg);

        toolbar = findViewById(R.id.toolbar);

        buyer_name_edit =  findViewById(R.id.buyer_name_edit);
        buyer_address_edit=findViewById(R.id.buyer_address_edit);
        buyer_pincode_edit =findViewById(R.id.buyer_pincode_edit);
        buyer_taluk_edit = findViewById(R.id.buyer_taluk_edit);
        buyer_districk_edit =findViewById(R.id.buyer_districk_edit);
        buyer_phno_edit = findViewById(R.id.buyer_phno_edit);
        buyer_delivery_time = findViewById(R.id.buyer_delivery_time);

        buyer_districk_lay = findViewById(R.id.buyer_districk_lay);
        buyer_taluk_lay= findViewById(R.id.buyer_taluk_lay);
        submit_btn= findViewById(R.id.submit_btn);

        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // null for the title and up-arrow calls.
        setSupportActionBar(toolbar);
        toolbar.setTitle("வாங்குபவர் பதிவு");
        getSupportActionBar().setTitle("வாங்குபவர் பதிவு");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The phone is prefilled from the shop registration number; in edit mode the saved
        // buyer_mobile replaces it below.
        buyer_phno_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"shop_reg_phone"));

        // Edit mode refills the form from the keys that a successful submit writes. The picker
        // tags get the saved ids too, because submit reads ids from the tags and not from the
        // text.
        if(ps.getString2(Shop_buyer_Reg.this,"mode").equals("edit_buyer")) {
            buyer_name_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_name"));
            buyer_address_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_address"));
            buyer_pincode_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_pincode"));
            buyer_taluk_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_cityname"));
            buyer_taluk_edit.setTag(ps.getString2(Shop_buyer_Reg.this,"buyer_city"));
            buyer_districk_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_districtname"));
            buyer_districk_edit.setTag(ps.getString2(Shop_buyer_Reg.this,"buyer_district"));
            buyer_phno_edit.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_mobile"));
            buyer_delivery_time.setText("" + ps.getString2(Shop_buyer_Reg.this,"buyer_delivery_time"));
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every field must be non-empty and the pincode must be exactly six characters
                // long; only then is anything sent.
                if (buyer_name_edit.getText().toString().length() == 0 || buyer_address_edit.getText().toString().length() == 0 || buyer_pincode_edit.getText().toString().length() != 6 || buyer_districk_edit.getText().toString().length() == 0 || buyer_taluk_edit.getText().toString().length() == 0 || buyer_phno_edit.getText().toString().length() == 0 || buyer_delivery_time.getText().toString().length() == 0) {
                    // The nested checks follow field order, so only the first problem is reported.
                    // For example, a filled name, a filled address and pincode "6000" skip the
                    // empty-pincode branch, since the length is 4, and show the wrong-pincode
                    // message.
                    if (buyer_name_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"உங்களின் பெயரை உள்ளீடு செய்யவும்");
                    } else if (buyer_address_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"முகவரியை உள்ளீடு செய்யவும்");
                    } else if (buyer_pincode_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"பின்கோடு எண்ணை உள்ளீடு செய்யவும்");
                    } else if (buyer_pincode_edit.getText().toString().length() != 6) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"சரியான Pincode எண்ணை உள்ளீடு செய்யவும்");
                    } else if (buyer_districk_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"மாவட்டத்தை தேர்வு செய்யவும்");
                    }  else if (buyer_taluk_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"நகரத்தை தேர்வு செய்யவும்");
                    } else if (buyer_phno_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"அலைபேசி எண்ணை உள்ளீடு செய்யவும்");
                    } else if (buyer_delivery_time.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"Delievery நேரத்தை உள்ளீடு செய்யவும்");
                    }
                } else {

                    // Without a network connection neither task is started and only a toast is
                    // shown.
                    if (CalendarUtils.isNetworkConnected(Shop_buyer_Reg.this)) {

                        // A "photo" list type sends the form with the saved images as multipart.
                        // Any other value, including an empty one, posts the JSON with the item
                        // lists.
                        if (ps.getString2(Shop_buyer_Reg.this,"shopp_listt_typee").equals("photo")) {

                            new UploadBuyerTask().execute();

                        } else {

                            new SubmitBuyerTask().execute();
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Shop_buyer_Reg.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                }
            }
        });

        buyer_districk_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the network check, so a load started here later opens the district
                // picker.
                pickmode = 0;
                if (CalendarUtils.isNetworkConnected(Shop_buyer_Reg.this)) {

                    // taluk_list is filled only by city_list. Until a city has been picked once,
                    // each tap here fetches the districts again, even if they are already loaded.
                    if (districk_list.size() == 0 || taluk_list.size() == 0){
                        new LoadDistrictsTask().execute();
                    }
                    else
                    {
                        dist_list();
                    }
                }
                else {
                    CalendarUtils.showCenteredToast(Shop_buyer_Reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        buyer_taluk_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before loading, so a load started from here opens the city picker when it
                // ends.
                pickmode = 1;
                // A district must be chosen first, because the cities are taken from the chosen
                // district's item.
                if (buyer_districk_edit.getText().toString().length() != 0) {
                    // Only the district list is needed here: city_list builds the cities locally
                    // from it, with no request of its own.
                    if (districk_list.size() == 0) {
                        new LoadDistrictsTask().execute();
                    } else {
                        city_list();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Shop_buyer_Reg.this, "மாவட்டத்தை தேர்வு செய்க");
                }
            }
        });

    }

    /**
     * Shows the searchable district picker. If no districts are loaded, nothing is shown.
     */
    public void dist_list(){

        if (!districk_list.isEmpty()) {

            SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(Shop_buyer_Reg.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districk_list, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object item, int pos) {

                    TitleItem district = (TitleItem)item;
                    buyer_districk_edit.setText("" + district.title);
                    buyer_districk_edit.setTag("" + district.key);
                    // The old city belongs to the previous district, so its text and tag are
                    // cleared. The empty text then makes the submit check ask for a city again.
                    buyer_taluk_edit.setText("");
                    buyer_taluk_edit.setTag("");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Finds the district whose key equals the district field's tag, parses that item's subtitle as
     * a JSON array of objects with city_id and city_name, and shows those cities in a picker.
     */
    public  void city_list(){

        // cities of the selected district are kept as JSON in the district item
        for (int  i = 0 ; i < districk_list.size(); i++) {

            if (districk_list.get(i).key.equals("" + buyer_districk_edit.getTag().toString())) {

                try {
                    // Cleared only when a matching district is found. If no key matches, the
                    // previous cities stay in the list and are shown.
                    taluk_list.clear();

                    JSONArray jsonarray = new JSONArray(districk_list.get(i).subtitle);

                    for (int  j = 0 ; j < jsonarray.length(); j++) {

                        JSONObject json2 = jsonarray.getJSONObject(j);

                        // city_name is given twice, so the second and third values of each city
                        // item are the same.
                        TitleItem t = new TitleItem(json2.getString("city_id"), json2.getString("city_name"), json2.getString("city_name"));
                        taluk_list.add(t);
                    }

                } catch (JSONException e) {
                    // A parse failure part way through leaves the cities read so far in
                    // taluk_list, and those are still shown below.
                    e.printStackTrace();
                }
            }
        }

        // An empty result, such as a district with no cities, opens no dialog.
        if (!taluk_list.isEmpty()) {

            SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(Shop_buyer_Reg.this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, taluk_list, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object item, int pos) {

                    TitleItem city = (TitleItem)item;
                    buyer_taluk_edit.setText("" + city.title);
                    buyer_taluk_edit.setTag("" + city.key);
                    dialog.dismiss();

                }
            });

            dialog.show();
        }

    }

    /**
     * Fetches all districts from the server, shows a progress dialog while it waits, and then
     * opens the picker that pickmode names.
     */
    public class LoadDistrictsTask extends AsyncTask<String, String,String >{

        @Override
        public String  doInBackground(String... strings) {

            String result;
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json1 = new JSONObject();
            try {
                // The request body holds only the action name; the server's reply is expected to
                // be a JSON array of districts.
                json1.put("action", "get_district");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = client.postJson(CalendarUtils.groceryDataUrl, json1);
            // Concatenating with "" turns a null response into the text "null". new
            // JSONArray("null") throws, the catch leaves districk_list empty, and onPostExecute
            // tells the user.
            return "" + result;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not kept here; onPostExecute closes it through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Shop_buyer_Reg.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // The list is cleared before parsing, so a failed response leaves it empty, which
                // the message below tells of.
                districk_list.clear();
                JSONArray new_array = new JSONArray(s);

                for (int i = 0; i < new_array.length(); i++) {

                    JSONObject json1 = new_array.getJSONObject(i);
                    // Each district object must have district_id, district_name and city. One
                    // missing key throws, and the districts after it are dropped.
                    TitleItem t = new TitleItem(json1.getString("district_id"), json1.getString("district_name"), json1.getString("city"));
                    districk_list.add(t);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Wrapped on its own so that a failure to close the dialog does not stop the
                // picker or the message below.
                CalendarUtils.progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

            // pickmode picks which list to open once districts arrive: 0 for districts, 1 for
            // cities. If the response gave no districts, the user is told and a later tap on the
            // picker loads them again.
            if(pickmode == 0){

                if(districk_list.size() != 0){
                    dist_list();
                }
                else
                {
                    CalendarUtils.showCenteredToast(Shop_buyer_Reg.this, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");
                }
            }else {
                if (districk_list.size() != 0) {
                    city_list();
                } else {
                    CalendarUtils.showCenteredToast(Shop_buyer_Reg.this, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");
                }
            }
        }
    }

    /**
     * Posts the buyer form and the order items as one JSON object, then saves the entered values
     * on success.
     */
    public class SubmitBuyerTask extends AsyncTask<String, String,String >{
        /**
         * Reference to the outer activity kept on the task. The result runnables below are handed
         * the task itself.
         */
        public final Shop_buyer_Reg activity = Shop_buyer_Reg.this;


        @Override
        public String  doInBackground(String... strings) {

            String result;
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json1 = new JSONObject();

            try {

                // The server action name. buyerid and userid come from preferences that this
                // activity only reads.
                json1.put("action", "bregister");
                json1.put("buyerid", ps.getString2(Shop_buyer_Reg.this,"buyer_reg_userid"));
                json1.put("pincode", "" + buyer_pincode_edit.getText().toString());
                // Ids come from the picker tags. Validation checks only the text, so the tag must
                // have been set by a picker or by the edit-mode prefill.
                json1.put("city", "" + buyer_taluk_edit.getTag().toString());
                json1.put("district", "" + buyer_districk_edit.getTag().toString());
                json1.put("mobile", "" + buyer_phno_edit.getText().toString());
                json1.put("delivery_time", "" + buyer_delivery_time.getText().toString());
                json1.put("userid", "" + ps.getString2(Shop_buyer_Reg.this,"send_userid"));

                // Logs the ids that the request uses.
                System.out.println("===//== buyerid : " + ps.getString2(Shop_buyer_Reg.this,"buyer_reg_userid"));
                System.out.println("===//== userid : " +  ps.getString2(Shop_buyer_Reg.this, "send_userid"));

                // In edit mode the existing order id is added. The flag stays until this screen is
                // left, so a send that fails is retried as the same order.
                if (ps.getString2(Shop_buyer_Reg.this, "order_edit_mode").equals("edit_buyer")) {
                    json1.put("orderid", "" + ps.getString2(Shop_buyer_Reg.this,"user_order_id"));
                    System.out.println("===//== orderid : " + ps.getString2(Shop_buyer_Reg.this, "user_order_id"));
                }

                // Name and address are sent as typed. The same text is saved to preferences on
                // success, so the stored values match what was sent.
                json1.put("name", "" + buyer_name_edit.getText().toString());
                json1.put("address", "" + buyer_address_edit.getText().toString());

                // Items are flattened into indexed keys: order_item_ids[0], order_item_qtys[0],
                // order_item_ids[1] and so on. The bound is the size of order_item_qtys, so
                // order_item_ids must hold at least as many entries.
                if (Shop_Order_Activity.order_item_qtys != null && Shop_Order_Activity.order_item_qtys.size() != 0) {

                    for (int i = 0 ; i < Shop_Order_Activity.order_item_qtys.size(); i++) {

                        // Values are sent as strings. For example, ids [12, 40] with quantities
                        // [2, 1] give order_item_ids[0]="12", order_item_qtys[0]="2",
                        // order_item_ids[1]="40" and order_item_qtys[1]="1".
                        json1.put("order_item_ids[" + i + "]", "" + Shop_Order_Activity.order_item_ids.get(i));
                        json1.put("order_item_qtys[" + i + "]", "" + Shop_Order_Activity.order_item_qtys.get(i));
                        System.out.println("===//== order_item_ids[" + i + "] : " + Shop_Order_Activity.order_item_ids.get(i));
                        System.out.println("===//== order_item_qtys[" + i + "] : " + Shop_Order_Activity.order_item_qtys.get(i));

                    }
                }

                // The null check is on other_items, but the size check is on other_qtys. The
                // loop runs over the names, so other_qtys must be at least as long as
                // other_items. Example: names [rice, oil] and quantities [1kg, 2] give
                // "rice<@#@>oil" and "1kg<@#@>2".
                if (Shop_Order_Activity.other_items != null && Shop_Order_Activity.other_qtys.size() != 0) {

                    String other_items = "";
                    String other_qtys = "";

                    // extra items are sent as one string joined with "<@#@>"
                    for (int i = 0 ; i < Shop_Order_Activity.other_items.size(); i++) {

                        // The first entry starts each string, so there is no leading separator;
                        // each later entry is joined after "<@#@>".
                        if (i == 0) {
                            other_items = Shop_Order_Activity.other_items.get(i);
                            other_qtys = Shop_Order_Activity.other_qtys.get(i);

                        } else {
                            other_items = other_items + "<@#@>" + Shop_Order_Activity.other_items.get(i);
                            other_qtys = other_qtys + "<@#@>" + Shop_Order_Activity.other_qtys.get(i);
                        }
                    }

                    json1.put("other_items", "" + other_items);
                    json1.put("other_qtys", "" + other_qtys);

                    System.out.println("===//== other_items : " + other_items);
                    System.out.println("===//== other_qtys : " + other_qtys);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A JSONException above only skips the keys not yet added, and the object built so far
            // is posted anyway.
            result = client.postJson(CalendarUtils.groceryDataUrl, json1);

            System.out.println("Update=== " + result);
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only while the activity is not finishing.
            if (!Shop_buyer_Reg.this.isFinishing()){
                CalendarUtils.showProgressDialog(Shop_buyer_Reg.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            }
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The shared progress dialog is closed before the result is read, on every outcome.
            if (CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }

            // A null response shows nothing; the dialog is already closed.
            if (s != null) {

                try {

                    // Only the first element of the response array is read. Its status decides
                    // success, and on success it must also carry orderid and order_link.
                    JSONArray json_array = new JSONArray(s);

                    if (json_array.length() > 0) {

                        JSONObject objj = json_array.getJSONObject(0);

                        if (objj.getString("status").equals("success")) {
                            // These keys match the ones onCreate reads in edit mode, so the next
                            // edit shows exactly what was sent here. buyer_type marks the buyer as
                            // existing.
                            ps.putString2(Shop_buyer_Reg.this, "buyer_reg_comp_status", "Registration complete");
                            ps.putString2(Shop_buyer_Reg.this, "orderid", "" + objj.getString("orderid"));
                            ps.putString2(Shop_buyer_Reg.this, "order_link", "" + objj.getString("order_link"));
                            ps.putString2(Shop_buyer_Reg.this, "buyer_type", "exist_buyer");
                            ps.putString2(Shop_buyer_Reg.this, "buyer_name", "" + buyer_name_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_address", "" + buyer_address_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_pincode", "" + buyer_pincode_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_city", "" + buyer_taluk_edit.getTag().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_cityname", "" + buyer_taluk_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_district", "" + buyer_districk_edit.getTag().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_districtname", "" + buyer_districk_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_mobile", "" + buyer_phno_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_delivery_time", "" + buyer_delivery_time.getText().toString());

                            // onPostExecute already runs on the UI thread, so runOnUiThread runs
                            // the runnable at once. It receives this task.
                            Shop_buyer_Reg.this.runOnUiThread(new ShopBuyerRegFinishRunnable(this));


                        } else {

                            // A reply whose status is not "success" hands the task to the error
                            // runnable and saves nothing.
                            Shop_buyer_Reg.this.runOnUiThread(new ShopBuyerRegErrorRunnable(this));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

        }
    }

    /**
     * Sends the buyer form and up to two photos as a multipart request, for orders whose list type
     * is "photo".
     */
    public class UploadBuyerTask extends AsyncTask<String, String,String >{
        public final Shop_buyer_Reg activity = Shop_buyer_Reg.this;


        @Override
        public String  doInBackground(String... strings) {

            String result;

            // Fixed file names under external storage. Only the files that exist are attached, so
            // a request can hold zero, one or two images.
            File file1 = new File(Environment.getExternalStorageDirectory().getPath(), "Brinoria/Tamil Calendar/user_buyer_image_1.jpg");
            File file2 = new File(Environment.getExternalStorageDirectory().getPath(), "Brinoria/Tamil Calendar/user_buyer_image_2.jpg");

            MultipartUploader multipart;

            try {

                // The form fields and files are added to the uploader before getResponse sends it.
                multipart = new MultipartUploader(CalendarUtils.groceryDataUrl, "UTF-8");

                multipart.addFormField("action", "bregister");
                // order_type is sent only on this path; the JSON path does not send it.
                multipart.addFormField("order_type", "1");
                multipart.addFormField("buyerid", ps.getString2(Shop_buyer_Reg.this,"buyer_reg_userid"));
                multipart.addFormField("pincode", "" + buyer_pincode_edit.getText().toString());
                multipart.addFormField("city", "" + buyer_taluk_edit.getTag().toString());
                multipart.addFormField("district", "" + buyer_districk_edit.getTag().toString());
                multipart.addFormField("mobile", "" + buyer_phno_edit.getText().toString());
                multipart.addFormField("delivery_time", "" + buyer_delivery_time.getText().toString());
                multipart.addFormField("userid", "" + ps.getString2(Shop_buyer_Reg.this,"send_userid"));

                // Same edit flag as the JSON path: a retried upload carries orderid too.
                if (ps.getString2(Shop_buyer_Reg.this, "order_edit_mode").equals("edit_buyer")) {
                    multipart.addFormField("orderid", "" + ps.getString2(Shop_buyer_Reg.this,"user_order_id"));
                }

                // No item lists are sent on this path; the order consists of the form fields and
                // the photos.
                multipart.addFormField("name", "" + buyer_name_edit.getText().toString());
                multipart.addFormField("address", "" + buyer_address_edit.getText().toString());

                if (file1.exists()) {
                    multipart.addFilePart("order_img1", file1);
                }

                if (file2.exists()) {
                    multipart.addFilePart("order_img2", file2);
                }

                System.out.println("userid : " + ps.getString2(Shop_buyer_Reg.this,"send_userid"));

                // String.valueOf turns the response object into the text that onPostExecute trims
                // and parses.
                result = String.valueOf(multipart.getResponse());

            } catch (IOException e) {
                e.printStackTrace();
                // After an IOException the concatenation below turns null into "null".
                // onPostExecute then trims it to "ul", the parse throws, and nothing is shown.
                result = null;
                System.out.println("result : " + e);
            }

            // Because of this concatenation the value returned is never null, so the null check in
            // onPostExecute always passes.
            result = "" + result;
            System.out.println("result : " + result);

            return result;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_buyer_Reg.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("result : " + s);

            // The dialog is closed before parsing, so it does not stay open when the reply cannot
            // be read.
            if (CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }
            if (s != null) {

                try {

                    // the upload response wraps the JSON array in one extra character on each side
                    String input_str  = s.substring(1,s.length()-1);
                    JSONArray json_array = new JSONArray(input_str);

                    if (json_array.length() > 0) {

                        JSONObject objj = json_array.getJSONObject(0);

                        // The success branch saves the same keys as the JSON path, so edit mode
                        // prefills the same way for both kinds of order.
                        if (objj.getString("status").equals("success")) {
                            ps.putString2(Shop_buyer_Reg.this, "buyer_reg_comp_status", "Registration complete");
                            ps.putString2(Shop_buyer_Reg.this, "orderid", "" + objj.getString("orderid"));
                            ps.putString2(Shop_buyer_Reg.this, "order_link", "" + objj.getString("order_link"));
                            ps.putString2(Shop_buyer_Reg.this, "buyer_type", "exist_buyer");
                            ps.putString2(Shop_buyer_Reg.this, "buyer_name", "" + buyer_name_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_address", "" + buyer_address_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_pincode", "" + buyer_pincode_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_city", "" + buyer_taluk_edit.getTag().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_cityname", "" + buyer_taluk_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_district", "" + buyer_districk_edit.getTag().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_districtname", "" + buyer_districk_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_mobile", "" + buyer_phno_edit.getText().toString());
                            ps.putString2(Shop_buyer_Reg.this, "buyer_delivery_time", "" + buyer_delivery_time.getText().toString());

                            // The upload path hands the task to the skip runnable on success,
                            // where the JSON path uses the finish runnable.
                            Shop_buyer_Reg.this.runOnUiThread(new ShopBuyerRegSkipRunnable(this));


                        } else {

                            // A non-success status hands the task to the fail runnable and leaves
                            // the saved values unchanged.
                            Shop_buyer_Reg.this.runOnUiThread(new ShopBuyerRegFailRunnable(this));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

        }
    }

}
