/*
 * Shows one grocery shop's details from values kept in PreferenceStore and offers actions on that
 * shop: calling, ordering, viewing orders, editing, paying for a plan, viewing images and the
 * price list, and reporting the shop. The "visible_type" preference picks the mode. In "gone" mode
 * the edit and payment cards apply and SellerDetailsTask refreshes the stored values from the
 * server; in any other mode the call and order cards are shown. Reporting first runs
 * FeedbackLoadTask to fill reportItems, then showReportDialog and ReportAdapter share reportItems
 * and selectedReportIndex until sendReport posts the choice on a worker thread. Most actions check
 * the network first and show a centred toast when offline.
 */
package grocery_store;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.util.StringUtils;

import app.handlers.OwnerCallClickListener;
import app.handlers.ShopCallClickListener;
import app.handlers.ShopSingleviewToastRunnable;
import app.handlers.ShopSingleviewRefreshRunnable;

/**
 * Holds the view references looked up in onCreate and the report-dialog state. Both AsyncTask
 * subclasses change these fields only in onPostExecute, which runs on the main thread.
 */
public class Shop_Singleview_Activity extends AppCompatActivity {
    public Toolbar toolbar;

    public TextView ownerNameText;
    public TextView shopTypeText;
    public TextView shopNumText;
    public TextView ownerNumText;
    public TextView talukText;
    public TextView districtText;
    public TextView addressText;
    public TextView deliveryText;
    public TextView pinText;

    /**
     * Among these cards, the server response in SellerDetailsTask changes only payNowCard and
     * payHistoryCard. The others are set by onCreate's mode block and by the registration-status
     * check.
     */
    public CardView editCard, callNowCard, orderNowCard, viewOrderCard, payNowCard, payHistoryCard, invoiceCard,upgradeCard;

    public Button editButton, orderNowButton, viewOrderButton, callNowButton;

    public ImageView shareImage, reportImage;

    /**
     * The text fields are filled from this store once, in onCreate. SellerDetailsTask writes fresh
     * values into it but updates only the plan views and payment controls directly, so the other
     * fields show the new values only when the screen is created again.
     */
    public PreferenceStore prefs = new PreferenceStore();

    public TextView shopListText;
    public TextView shopOfferText;
    public Button payNowButton;

    public LinearLayout planCard;
    public TextView startDateText;
    public TextView endDateText;
    public TextView planNameText;
    public TextView upgradeText;
    public TextView amountText;

    public Button payHistoryButton;

    /**
     * Report reasons, one map per server entry with "status", "id" and "options" strings.
     * FeedbackLoadTask fills it, ReportAdapter shows it by reference, and the submit handler reads
     * it by index. It stays empty until the first successful load, and the report icon uses that
     * emptiness to decide whether to load.
     */
    public ArrayList<HashMap<String, Object>> reportItems = new ArrayList();

    /**
     * Set in onCreate, and created again lazily in ReportAdapter.getView if it is still null
     * there.
     */
    public LayoutInflater inflater;
    /**
     * Index into reportItems of the chosen listed reason. It is -1 when nothing is chosen or when
     * the free-text "other" option is checked. showReportDialog resets it to -1 each time it
     * opens.
     */
    public int selectedReportIndex = -1;
    /**
     * Cleared on every report-icon click. Each showReportDialog call then appends one "0" per
     * entry currently in reportItems.
     */
    public List<String> reportSelections = new ArrayList();

    /**
     * Lists report reasons as radio buttons. checkedButton is the dialog's free-text "other"
     * radio, and the adapter unchecks it whenever a listed reason is tapped, so only one kind of
     * reason is active at a time.
     */
    public class ReportAdapter extends BaseAdapter {
        public RadioButton checkedButton;
        public ArrayList<HashMap<String, Object>> reportItems;

        /**
         * Keeps the caller's list object itself. showReportDialog passes reportItems, so clearing
         * or refilling that field changes what this adapter shows on its next redraw.
         */
        public ReportAdapter(ArrayList<HashMap<String, Object>> arrayList, RadioButton radioButton) {
            this.reportItems = arrayList;
            this.checkedButton = radioButton;
        }

        public int getCount() {
            return this.reportItems.size();
        }

        public Object getItem(int i) {
            return this.reportItems.get(i);
        }

        /**
         * The row position doubles as its id. Ids are stable only while reportItems is unchanged.
         */
        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Reuses the given row view when there is one, so the radio button's tag and text are
         * reset on every call. The tag carries the position into the click listener. For example,
         * position 2 tags the button with 2 and shows the "options" string of reportItems.get(2).
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (Shop_Singleview_Activity.this.inflater == null) {
                Shop_Singleview_Activity.this.inflater = (LayoutInflater) Shop_Singleview_Activity.this.getSystemService("layout_inflater");
            }
            if (view == null) {
                view = Shop_Singleview_Activity.this.inflater.inflate(R.layout.report_item, null);
            }
            RadioButton radioButton = view.findViewById(R.id.radio_report);
            radioButton.setTag(Integer.valueOf(i));
            // The tag was just set to i, so this reads the "options" value of entry i.
            radioButton.setText("" + this.reportItems.get(((Integer) radioButton.getTag()).intValue()).get("options").toString());
            radioButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // a listed reason replaces the free-text "other" reason
                    Shop_Singleview_Activity.this.selectedReportIndex = ((Integer) view.getTag()).intValue();
                    // If the "other" radio was checked, unchecking it fires its change listener in
                    // showReportDialog, which hides the keyboard and empties and hides the text
                    // box.
                    ReportAdapter.this.checkedButton.setChecked(false);
                    // Redraws the list rows after the selection has changed.
                    ReportAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Fetches the report reasons by posting a JSON body with action "feedbackmaster" to the
     * grocery data URL, shows a progress dialog while the request runs, then rebuilds reportItems.
     * The report icon starts it only while reportItems is empty.
     */
    public class FeedbackLoadTask extends AsyncTask<String, String, String> {
        /**
         * Exposes the outer activity to code that receives this task, such as the runnables handed
         * to runOnUiThread in onPostExecute.
         */
        public final Shop_Singleview_Activity activity = Shop_Singleview_Activity.this;

        public FeedbackLoadTask() {
        }

        /**
         * Runs on a background thread. The response is passed through StringUtils.concatTwoStrings
         * with an empty prefix before it reaches onPostExecute.
         */
        public String doInBackground(String... strArr) {
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("action", "feedbackmaster");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return StringUtils.concatTwoStrings("", jsonHttpClient.postJson(CalendarUtils.groceryDataUrl, jSONObject));
        }

        /**
         * Runs on the main thread after doInBackground returns its string.
         */
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Clears the list before parsing. A response that is not a JSON array leaves the
                // list empty. A missing "status", "id" or "options" key stops the loop at that
                // entry, keeping only the entries before it. For example, three entries where the
                // second lacks "id" leave one item.
                Shop_Singleview_Activity.this.reportItems.clear();
                JSONArray jSONArray = new JSONArray(response);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    HashMap hashMap = new HashMap();
                    hashMap.put("status", jSONObject.getString("status"));
                    hashMap.put("id", jSONObject.getString("id"));
                    hashMap.put("options", jSONObject.getString("options"));
                    Shop_Singleview_Activity.this.reportItems.add(hashMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress dialog is the static CalendarUtils.progressDialog shown in
            // onPreExecute. Any exception while dismissing it is only logged, so the outcome
            // handling below still runs.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // An empty list goes to ShopSingleviewToastRunnable and a non-empty one to
            // ShopSingleviewRefreshRunnable, and each is given this task. runOnUiThread runs them
            // at once, because this method is already on the main thread.
            if (Shop_Singleview_Activity.this.reportItems.size() == 0) {
                Shop_Singleview_Activity.this.runOnUiThread(new ShopSingleviewToastRunnable(this));
            } else {
                Shop_Singleview_Activity.this.runOnUiThread(new ShopSingleviewRefreshRunnable(this));
            }
        }

        /**
         * Shows the shared progress dialog before the request starts. onPostExecute dismisses it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_Singleview_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.valueOf(false)).show();
        }
    }

    /**
     * Loads the registered seller's record by id and copies its fields into preferences. It also
     * updates the plan views and the payment controls. onCreate and onResume start it only when
     * online and in "gone" mode, passing the "shop_reg_userid" preference as strArr[0].
     */
    public class SellerDetailsTask extends AsyncTask<String, String, String> {
        public SellerDetailsTask() {
        }

        /**
         * Unlike FeedbackLoadTask, it posts a list holding one parameter map instead of a JSON
         * body. The seller id and the response are printed to standard output.
         */
        public String doInBackground(String... strArr) {
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            ArrayList arrayList = new ArrayList();
            HashMap newMapPair = StringUtils.newMapPair("action", "get_seller_details");
            newMapPair.put("sellerid", strArr[0]);
            arrayList.add(newMapPair);
            String response = jsonHttpClient.postParams(CalendarUtils.groceryDataUrl, arrayList);
            StringUtils.printThreeValues(new StringBuilder(), strArr[0], "response : ", response, System.out);
            return response;
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // A null response skips all parsing, but the progress dialog below is still dismissed.
            if (str != null) {
                StringUtils.printConcat("Update===", str, System.out);
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    // Only the first array element is used. An empty array changes no preferences
                    // or plan views and goes straight to the "visible_type" check further down.
                    if (jSONArray.length() > 0) {
                        JSONObject jSONObject = jSONArray.getJSONObject(0);
                        // Each field is stored twice, under its plain key and under a "profile_"
                        // key. A few are renamed: "pdf_link" is stored as "invoice_path" and
                        // "isdelete" as "is_active". The pay, upgrade and edit handlers compare
                        // "is_active" with "1" to show showInfoDialog. getString throws on an
                        // absent key, which stops all later writes and view updates but leaves the
                        // earlier keys saved.
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "user_type", "exist_user");
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "shop_name", "" + jSONObject.getString("shop_name"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "owner_name", "" + jSONObject.getString("owner_name"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "address", "" + jSONObject.getString("address"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "pincode", "" + jSONObject.getString("pincode"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "cityname", "" + jSONObject.getString("cityname"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "city", "" + jSONObject.getString("city"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "district", "" + jSONObject.getString("district"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "districtname", "" + jSONObject.getString("districtname"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "shop_mobile", "" + jSONObject.getString("shop_mobile"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "owner_mobile", "" + jSONObject.getString("owner_mobile"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "shop_type", "" + jSONObject.getString("shop_type"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "door_delivery", "" + jSONObject.getString("door_delivery"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "min_order_amt", "" + jSONObject.getString("min_order_amt"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "pricelist", "" + jSONObject.getString("pricelist"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "pricelistdate", "" + jSONObject.getString("pricelistdate"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "offer", "" + jSONObject.getString("offer"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "start", "" + jSONObject.getString("start"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "end", "" + jSONObject.getString("end"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "is_dnd", "" + jSONObject.getString("is_dnd"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "img1", "" + jSONObject.getString("img1"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "img2", "" + jSONObject.getString("img2"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_shop_name", "" + jSONObject.getString("shop_name"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_owner_name", "" + jSONObject.getString("owner_name"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_address", "" + jSONObject.getString("address"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_pincode", "" + jSONObject.getString("pincode"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_cityname", "" + jSONObject.getString("cityname"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_city", "" + jSONObject.getString("city"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_district", "" + jSONObject.getString("district"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_districtname", "" + jSONObject.getString("districtname"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_shop_mobile", "" + jSONObject.getString("shop_mobile"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_owner_mobile", "" + jSONObject.getString("owner_mobile"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_shop_type", "" + jSONObject.getString("shop_type"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_door_delivery", "" + jSONObject.getString("door_delivery"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_min_order_amt", "" + jSONObject.getString("min_order_amt"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_pricelist", "" + jSONObject.getString("pricelist"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_pricelistdate", "" + jSONObject.getString("pricelistdate"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_offer", "" + jSONObject.getString("offer"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_start", "" + jSONObject.getString("start"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_end", "" + jSONObject.getString("end"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_is_dnd", "" + jSONObject.getString("is_dnd"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_img1", "" + jSONObject.getString("img1"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "profile_img2", "" + jSONObject.getString("img2"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "invoice_path", "" + jSONObject.getString("pdf_link"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "is_active", "" + jSONObject.getString("isdelete"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "payurl", "" + jSONObject.getString("payurl"));
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "paystatus", "" + jSONObject.getString("paystatus"));

                        // A blank or whitespace-only plan name hides the whole plan card and skips
                        // the paystatus checks. upgradeText shows paystatus as it arrives.
                        if (jSONObject.getString("plan_name").trim().length() > 0) {
                            planCard.setVisibility(View.VISIBLE);
                            planNameText.setText("" + jSONObject.getString("plan_name"));
                            amountText.setText("₹" + jSONObject.getString("amount"));
                            startDateText.setText("" + jSONObject.getString("start_date"));
                            endDateText.setText("" + jSONObject.getString("end_date"));
                            upgradeText.setText("" + jSONObject.getString("paystatus"));

                            // paystatus is compared after lower-casing. "Paid" hides the pay-now
                            // card, and this code never shows that card again. Only "notpaid"
                            // hides the history card; any other value, "paid" included, shows it.
                            // For example, "NotPaid" becomes "notpaid", so the history card is
                            // hidden and the pay-now card stays as it was.
                            if (jSONObject.getString("paystatus").toLowerCase().equals("paid")) {
                                payNowCard.setVisibility(View.GONE);
                            }
                            if (jSONObject.getString("paystatus").toLowerCase().equals("notpaid")) {
                                payHistoryCard.setVisibility(View.GONE);
                            } else {
                                payHistoryCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            planCard.setVisibility(View.GONE);
                        }
                        // TXN_STATUS is compared case-sensitively and is checked whether or not a
                        // plan name was present. "TXN_SUCCESS" puts the paystatus text on the
                        // button, "PENDING" puts a fixed pending label, and anything else shows
                        // "Choose plan".
                        if (jSONObject.getString("TXN_STATUS").equals("TXN_SUCCESS")) {
                            payNowButton.setText("" + jSONObject.getString("paystatus"));
                        } else if (jSONObject.getString("TXN_STATUS").equals("PENDING")) {
                            payNowButton.setText("Payment Bending");
                        } else {
                            payNowButton.setText("Choose plan");
                        }
                    }
                    // Outside "gone" mode the pay-now card is hidden whatever the response said.
                    // This runs after an empty array too, but not after a JSONException, because
                    // it sits inside the same try block.
                    if (!Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "visible_type").equals("gone")) {
                        Shop_Singleview_Activity.this.payNowCard.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    StringUtils.printJsonException("EXJSONException===", e, System.out);
                }
            }
            // Reached on every path, including a null response and a parse failure, so the
            // progress dialog always gets a dismiss attempt.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_Singleview_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.valueOf(false)).show();
        }
    }

    /**
     * Builds the report dialog on every call from reportItems. It offers a list of reasons plus a
     * free-text "other" radio with a text box, and the submit button sends exactly one of them
     * through sendReport. If reportItems is empty, only the "other" option can be submitted.
     */
    public void showReportDialog() {
        this.selectedReportIndex = -1;
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.report_dialog);
        ListView listView = dialog.findViewById(R.id.report_list);
        TextView close = dialog.findViewById(R.id.close);
        TextView submit = dialog.findViewById(R.id.submit);
        final RadioButton otherreport = dialog.findViewById(R.id.other_report);
        final EditText edit = dialog.findViewById(R.id.other_report_edit);
        // The adapter gets the "other" radio so that taps in the list can uncheck it.
        final ReportAdapter reportAdapter = new ReportAdapter(this.reportItems, otherreport);
        listView.setAdapter(reportAdapter);
        // Checking "other" drops any listed choice by setting the index to -1, then shows an empty
        // text box and redraws the list. Unchecking it hides the keyboard and empties and hides
        // the box, so text typed earlier is lost when a listed reason is tapped.
        otherreport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Shop_Singleview_Activity.this.selectedReportIndex = -1;
                    edit.setText("");
                    edit.setVisibility(View.VISIBLE);
                    reportAdapter.notifyDataSetChanged();
                    return;
                }
                ((InputMethodManager) Shop_Singleview_Activity.this.getSystemService("input_method")).hideSoftInputFromWindow(edit.getWindowToken(), 0);
                edit.setText("");
                edit.setVisibility(View.GONE);
            }
        });
        // Adds to what is already there: reportSelections holds one "0" per reason for each time
        // the dialog opened since the last report-icon click.
        for (int i = 0; i < this.reportItems.size(); i++) {
            this.reportSelections.add("0");
        }
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // With no listed reason and "other" checked with some text, it sends that text with an
        // empty id. "Other" with blank text, or nothing chosen at all, shows a prompt toast and
        // leaves the dialog open. With a listed reason it sends an empty reason and that entry's
        // id.
        submit.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                String toastText = "";
                if (Shop_Singleview_Activity.this.selectedReportIndex == -1) {
                    Activity activity;
                    if (otherreport.isChecked()) {
                        // The second check rejects input the helper measures as zero characters
                        // after trimming, so whitespace-only text is treated like an empty box.
                        if (StringUtils.editTextLength(edit) == 0 || StringUtils.trimmedEditLength(edit) == 0) {
                            activity = Shop_Singleview_Activity.this;
                            toastText = "உங்கள் புகார் -ஐ தட்டச்சு செய்து அனுப்பவும்";
                        } else {
                            ((InputMethodManager) Shop_Singleview_Activity.this.getSystemService("input_method")).hideSoftInputFromWindow(edit.getWindowToken(), 0);
                            Shop_Singleview_Activity.this.sendReport(dialog, edit.getText().toString(), "");
                            return;
                        }
                    } else {
                        activity = Shop_Singleview_Activity.this;
                        toastText = "உங்கள் புகார் -ஐ தேர்வு செய்து அனுப்பவும்";
                    }
                    CalendarUtils.showCenteredToast(activity, toastText);
                    return;
                }
                ((InputMethodManager) Shop_Singleview_Activity.this.getSystemService("input_method")).hideSoftInputFromWindow(edit.getWindowToken(), 0);
                // Sends for the entry whose position equals selectedReportIndex. For example,
                // index 1 sends reportItems.get(1)'s "id" with an empty reason. If the index is
                // not below the list size, nothing is sent and the dialog stays open.
                for (int i = 0; i < Shop_Singleview_Activity.this.reportItems.size(); i++) {
                    if (i == Shop_Singleview_Activity.this.selectedReportIndex) {
                        Shop_Singleview_Activity activity = Shop_Singleview_Activity.this;
                        activity.sendReport(dialog, "", StringUtils.appendMapValue(activity.reportItems.get(i), "id", StringUtils.newBuilderFrom("")));
                        return;
                    }
                }
            }
        });
        // Back or an outside touch closes the dialog without sending. selectedReportIndex keeps
        // its last value until the next opening resets it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a fixed notice used when the stored "is_active" value is "1". The dialog ignores back
     * and outside touches, and its header and button cards take the theme colour from
     * CalendarUtils.
     */
    public void showInfoDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button commonButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button button = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView infoText = (AppCompatTextView) dialog.findViewById(R.id.textt);
        infoText.setText("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் 9000012345 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
        infoText.setGravity(Gravity.CENTER);
        ((AppCompatTextView) dialog.findViewById(R.id.textView1)).setBackgroundColor(CalendarUtils.getThemeColor(this));
        commonButton.setText("சரி");
        button.setText("வெளியேறு");
        commonButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((CardView) dialog.findViewById(R.id.cancel_card)).setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        ((CardView) dialog.findViewById(R.id.ok_card)).setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        ((CardView) dialog.findViewById(R.id.cancel_card)).setVisibility(View.GONE);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * i is the start position for the slider: 0 from the first image view, 1 from the second.
     * Stored image values of four characters or fewer count as absent. The others are joined with
     * a comma, so with both images set the result is "img1,img2" with the stored URLs in place.
     */
    public void openImageSlider(int i) {
        String str = "";
        if (CalendarUtils.isNetworkConnected(this)) {
            if (this.prefs.getString2(this, "img1").length() > 4) {
                str = this.prefs.getString2(this, "img1");
            }
            if (this.prefs.getString2(this, "img2").length() > 4) {
                if (str.length() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(",");
                    str = sb.toString();
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(this.prefs.getString2(this, "img2"));
                str = sb2.toString();
            }
            // The joined string must be longer than five characters. It goes to the slider through
            // the "imageurl" and "image_poss_val" preferences rather than the intent. Otherwise
            // str is reused as the "no photo" toast text. For example, a five-character img1 with
            // no img2 passes the first check but fails this one.
            if (str.length() > 5) {
                this.prefs.putString2(this, "imageurl", str);
                this.prefs.putInt2(this, "image_poss_val", i);
                startActivity(new Intent(this, Activity_slider.class));
                return;
            }
            str = "புகைப்படம் ஏதும் இல்லை";
        } else {
            // Offline, the network toast replaces the image logic entirely. No image preference is
            // read.
            str = "இணையதள சேவையை சரிபார்க்கவும் ";
        }
        CalendarUtils.showCenteredToast(this, str);
    }

    /**
     * Performs a blocking HTTP post, so sendReport calls it from a worker thread. The seller id
     * comes from "send_userid", not "shop_reg_userid". From showReportDialog, exactly one of
     * reason and fid is non-empty.
     */
    public void sendFeedback(String reason, String fid) {
        JsonHttpClient jsonHttpClient = new JsonHttpClient();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action", "insert_feedback");
            jSONObject.put("sellerid", "" + this.prefs.getString2(this, "send_userid"));
            jSONObject.put("fid", "" + fid);
            jSONObject.put("reason", "" + reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server's response is only printed. Nothing here checks it.
        StringUtils.printConcat("response : ", jsonHttpClient.postJson(CalendarUtils.groceryDataUrl, jSONObject), System.out);
    }

    /**
     * When online, it starts a worker thread for sendFeedback, then dismisses the dialog and shows
     * the "sent" toast right away without waiting for the server. Exceptions from sendFeedback are
     * swallowed on the worker thread. When offline, the dialog stays open and only the network
     * toast is shown.
     */
    public void sendReport(final Dialog dialog, final String reason, final String fid) {
        String toastText;
        if (CalendarUtils.isNetworkConnected(this)) {
            // Created on the main thread, so its messages are handled there. The worker sends it
            // an empty message after the send attempt, whether the attempt succeeded or failed.
            final Handler handler = new Handler() {
                public void handleMessage(Message message) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            };
            new Thread() {
                public void run() {
                    try {
                        Shop_Singleview_Activity.this.sendFeedback(reason, fid);
                    } catch (Exception unused) {
                    }
                    handler.sendEmptyMessage(0);
                }
            }.start();
            toastText = "புகார் அனுப்பப்பட்டது, நன்றி.";
            dialog.dismiss();
        } else {
            toastText = "இணையதள சேவையை சரிபார்க்கவும்";
        }
        CalendarUtils.showCenteredToast(this, toastText);
    }

    /**
     * Binds the views, wires every click handler, applies the mode's card visibility, fills the
     * text fields from preferences, starts SellerDetailsTask and loads the shop images. The mode
     * block runs before the refresh task is started, so the task's response can then hide or show
     * the payment cards on top of it.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_shop__singleview);

        ownerNameText = findViewById(R.id.view_owner_name_txt);
        shopTypeText = findViewById(R.id.view_shop_type_txt);
        shopNumText = findViewById(R.id.view_shop_num_txt);
        ownerNumText = findViewById(R.id.view_owner_num_txt);
        talukText = findViewById(R.id.view_shop_taluk_txt);
        districtText = findViewById(R.id.view_shop_district_txt);
        addressText = findViewById(R.id.view_shop_address_txt);
        deliveryText = findViewById(R.id.view_shop_delievery_txt);
        pinText = findViewById(R.id.view_shop_pin_txt);
        toolbar = findViewById(R.id.toolbar);
        LinearLayout linearLayout = findViewById(R.id.visible_lay);

        editCard = findViewById(R.id.edit_crd);
        callNowCard = findViewById(R.id.call_now_crd);
        orderNowButton = findViewById(R.id.order_now_btn);
        editButton = findViewById(R.id.edit_btn);
        orderNowCard = findViewById(R.id.order_now_crd);
        viewOrderCard = findViewById(R.id.view_order_crd);
        viewOrderButton = findViewById(R.id.view_order_btn);
        callNowButton = findViewById(R.id.call_now_btn);
        shareImage = findViewById(R.id.share_shop);
        reportImage = findViewById(R.id.report_shop);
        shopListText = findViewById(R.id.view_shop_list_txt);
        shopOfferText = findViewById(R.id.view_shop_offer_txt);
        payNowCard = findViewById(R.id.pay_now_crd);
        payNowButton = findViewById(R.id.pay_now_btn);
        planCard = findViewById(R.id.plan_card);
        startDateText = findViewById(R.id.st_date_txt);
        endDateText = findViewById(R.id.ed_date_txt);
        planNameText = findViewById(R.id.plan_name_txt);
        upgradeText = findViewById(R.id.upgrade_txt);
        amountText = findViewById(R.id.amt_txt);
        upgradeCard=findViewById(R.id.upgrade_card);
        invoiceCard=findViewById(R.id.invoice_card);
        payHistoryCard=findViewById(R.id.pay_his_crd);
        payHistoryButton=findViewById(R.id.pay_his_btn);
        // The invoice and upgrade cards are hidden when the screen is created, though their click
        // handlers are still set below.
        invoiceCard.setVisibility(View.GONE);
        upgradeCard.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // The title comes from the stored "shop_name". getSupportActionBar returns the toolbar's
        // bar once setSupportActionBar has run.
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(this, "shop_name")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(this, "shop_name")).toString());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        inflater = (LayoutInflater) getSystemService("layout_inflater");

        // Payment history needs only a network connection. It has no paystatus or "is_active"
        // checks.
        payHistoryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    startActivity(new Intent(Shop_Singleview_Activity.this,GroceryPaymentHistory.class));
                } else {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Opens the stored "invoice_path" (saved from "pdf_link") in a custom tab.
        invoiceCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    CalendarUtils.openCustomTab(Shop_Singleview_Activity.this,prefs.getString2(Shop_Singleview_Activity.this, "invoice_path"));
                } else {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Checks run in this order: a lower-cased paystatus of "paid" ends silently, even offline;
        // then the network check; then "is_active" equal to "1" shows showInfoDialog. Only after
        // all three does it open Paytm_activity. The upgrade card below repeats the same steps.
        payNowButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (prefs.getString2(Shop_Singleview_Activity.this, "paystatus").toLowerCase().equals("paid")) {
                    return;
                }
                if (CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    if (prefs.getString2(Shop_Singleview_Activity.this, "is_active").equals("1")) {
                        Shop_Singleview_Activity.this.showInfoDialog();
                        return;
                    }
                    startActivity(new Intent(Shop_Singleview_Activity.this, Paytm_activity.class));
                } else {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Same sequence as the pay-now button: paid status, then network, then "is_active", then
        // Paytm_activity.
        upgradeCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (prefs.getString2(Shop_Singleview_Activity.this, "paystatus").toLowerCase().equals("paid")) {
                    return;
                }
                if (CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    if (prefs.getString2(Shop_Singleview_Activity.this, "is_active").equals("1")) {
                        Shop_Singleview_Activity.this.showInfoDialog();
                        return;
                    }
                    startActivity(new Intent(Shop_Singleview_Activity.this, Paytm_activity.class));
                } else {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Offline shows a toast, and "is_active" equal to "1" shows the notice. Otherwise it
        // stores "mode" as "edit" and "mode_buyer" as "skip" before opening Shop_owner_Reg.
        // finish() only schedules closing, so the startActivity that follows still runs from this
        // activity.
        editButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                } else if (Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "is_active").equals("1")) {
                    Shop_Singleview_Activity.this.showInfoDialog();
                } else {
                    Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "mode", "edit");
                    Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "mode_buyer", "skip");
                    Shop_Singleview_Activity.this.finish();
                    Shop_Singleview_Activity.this.startActivity(new Intent(Shop_Singleview_Activity.this, Shop_owner_Reg.class));
                }
            }
        });

        // Reasons stay in reportItems for the life of this activity, so only the first click with
        // an empty list starts FeedbackLoadTask. Later clicks open the dialog directly.
        reportImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
                Shop_Singleview_Activity.this.reportSelections.clear();
                if (Shop_Singleview_Activity.this.reportItems.size() != 0) {
                    Shop_Singleview_Activity.this.showReportDialog();
                } else {
                    new FeedbackLoadTask().execute(new String[0]);
                }
            }
        });

        ImageView imageView = findViewById(R.id.img);
        ImageView imageView2 = findViewById(R.id.img1);
        // The first image view opens the slider at position 0 and the second at position 1. Views
        // without an image are hidden further down, so they cannot be tapped.
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Shop_Singleview_Activity.this.openImageSlider(0);
            }
        });

        imageView2.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Shop_Singleview_Activity.this.openImageSlider(1);
            }
        });
        LinearLayout shopListLayout = findViewById(R.id.shop_list_lay);
        LinearLayout shopOfferLayout = findViewById(R.id.shop_offer_lay);

        // The offer and price-list sections are shown only when the stored value has non-blank
        // text. This is decided once, at creation, and SellerDetailsTask does not re-evaluate it.
        if (this.prefs.getString2(this, "offer").trim().length() > 0) {
            shopOfferLayout.setVisibility(View.VISIBLE);
        } else {
            shopOfferLayout.setVisibility(View.GONE);
        }
        if (this.prefs.getString2(this, "pricelist").trim().length() > 0) {
            shopListLayout.setVisibility(View.VISIBLE);
        } else {
            shopListLayout.setVisibility(View.GONE);
        }
        // Builds the offer sentence from the offer text, the start and end dates each passed
        // through reverseDashDate, and fixed connecting words. The text is set even when the offer
        // section is hidden.
        StringUtils.setTextAppended(new StringBuilder().append(prefs.getString2(this, "offer")).append(" இந்த சலுகையானது ").append(CalendarUtils.reverseDashDate("" + this.prefs.getString2(this, "start"))).append(" முதல் ").append(CalendarUtils.reverseDashDate("" + this.prefs.getString2(this, "end"))), " வரை மட்டுமே", shopOfferText);
        // The price-list dialog is built fresh on each tap, so rows do not pile up across
        // openings.
        shopListText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Shop_Singleview_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.shop_list_dia);
                TextView textView = dialog.findViewById(R.id.crt_date);
                StringBuilder sb = new StringBuilder();
                sb.append("Created on / Updated On : ");
                // The stored "pricelistdate" is shown after reverseDashDate reorders it.
                sb.append(CalendarUtils.reverseDashDate(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "pricelistdate")));
                textView.setText(sb.toString());
                LinearLayout rowContainer = dialog.findViewById(R.id.container);
                System.out.println("shop_list : " + Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "pricelist"));
                // An entry with no text after "<@#@>" shows an empty quantity. For example,
                // "rice<@#@>1kg<->dal<@#@>500g" becomes row "1." rice 1kg and row "2." dal 500g.
                if (Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "pricelist").length() > 0) {
                    // entries are separated by "<->", each entry is "item<@#@>quantity"
                    String[] entries = Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "pricelist").split("<->");
                    for (int i = 0; i < entries.length; i++) {
                        // An entry with no "<@#@>" at all also gives a one-element array.
                        // String.split drops trailing empty strings, so "rice<@#@>" gives just
                        // ["rice"], which is why the length is checked before index 1 is read. An
                        // empty entry in the middle, as in "a<-><->b", becomes a row with empty
                        // text.
                        String[] entryParts = entries[i].split("<@#@>");
                        Activity activity = Shop_Singleview_Activity.this;
                        String item = entryParts[0];
                        String quantity = entryParts.length > 1 ? entryParts[1] : "";
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("");
                        sb2.append(i + 1);
                        String count = sb2.toString();
                        // Each row is inflated without a parent and added to the container in list
                        // order, numbered from i + 1.
                        View row = ((LayoutInflater) activity.getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.shop_list_row1, null);
                        TextView itemText = row.findViewById(R.id.items);
                        TextView quantityText = row.findViewById(R.id.qts);
                        TextView countText = row.findViewById(R.id.count);
                        itemText.setText(item);
                        quantityText.setText(quantity);
                        quantityText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        countText.setText(count + ".");
                        itemText.requestFocus();
                        rowContainer.addView(row);
                    }
                }
                // Only the OK button is reachable, because the cancel card is hidden. OK, back and
                // an outside touch all close the dialog.
                AppCompatButton commonButton = dialog.findViewById(R.id.btnSend);
                ((CardView) dialog.findViewById(R.id.cancel_card)).setVisibility(View.GONE);
                commonButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        // The share icon is hidden when the screen is created. Its handler builds the text only
        // when tapped.
        shareImage.setVisibility(View.GONE);
        shareImage.setOnClickListener(new OnClickListener() {
            // Builds the share text from stored values: shop name, owner name, shop type labels,
            // both mobile numbers, district and city, address with pincode, the delivery sentence
            // and the "view_link" preference. It hands the result to
            // CalendarUtils.shareCalendarLink.
            public void onClick(View view) {

                // Replaces each type code 1, 2 and 3 with a fixed label, then puts a space after
                // each comma. For example, "1,3" becomes the labels for 1 and 3 separated by ", ".
                // These patterns contain no regular-expression special characters.
                String replaceAll = Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "shop_type").replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", ");
                String replaceAll2;
                // Only "0" means no delivery. Any other value, including an empty one, gets the
                // delivery sentence that includes "min_order_amt".
                if (Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "door_delivery").equals("0")) {
                    replaceAll2 = "இல்லை";
                } else {
                    replaceAll2 = StringUtils.newBuilderFrom("உண்டு, ரூ ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "min_order_amt")).append(" க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்").toString();
                }
                String concatFiveStrings = StringUtils.concatFiveStrings("Quarantine Shop செயலி வழியாக பகிரப்பட்ட ", "கடை", " தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  ", "\nhttps://app.example/download", "\n\n");

                String details = StringUtils.newBuilderFrom(StringUtils.newBuilderFrom(concatFiveStrings).append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "shop_name")).append("\n").toString()).append("\nஉரிமையாளரின் பெயர்  :  ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "owner_name")).append("\nகடையின் வகை :  ").append(replaceAll).append("\nகடை அலைபேசி எண்  :  ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "shop_mobile")).append("\nஉரிமையாளர் அலைபேசி எண்  :  ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "owner_mobile")).append("\nஇடம்  :  ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "districtname")).append(", ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "cityname")).append("\nமுகவரி  :  ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "address")).append(", ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "pincode")).append("\nடோர் டெலிவரி  :  ").append(replaceAll2).toString();
                String shareText = StringUtils.appendTwoStrings(StringUtils.newBuilderFrom(details).append("\nமேலும் விவரங்களுக்கு : ").append(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "view_link")).append("\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற Quarantine Shop செயலியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : "), "\nhttps://app.example/download", "");
                CalendarUtils.shareCalendarLink(Shop_Singleview_Activity.this, shareText);
            }
        });
        // Opens a chooser dialog whose "close" and "submit" views are relabelled as the photo-list
        // and create-list buttons. Each one rechecks the network, stores "shopp_listt_typee" as
        // "photo" or "list", and dismisses the dialog before starting Shop_Order_Activity1 or
        // Shop_Order_Activity.
        orderNowButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
                final Dialog dialog = new Dialog(Shop_Singleview_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.seller_info_dialog);
                TextView close = dialog.findViewById(R.id.close);
                TextView submit = dialog.findViewById(R.id.submit);
                TextView deatilText = dialog.findViewById(R.id.detail_txt);
                TextView headText = dialog.findViewById(R.id.head_txt);
                deatilText.setText("உங்களது மளிகை பட்டியலை உருவாக்க கீழ உள்ள Create list button-ஐ கிளிக் செய்யவும் அல்லது மளிகை பட்டியலின் புகைப்படத்தை அனுப்ப Photo list button-ஐ கிளிக் செய்யவும்");
                headText.setText("                    மளிகை பட்டியல்                    ");
                close.setText("Photo list");
                submit.setText("Create list");
                close.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        if (!CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                            CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            return;
                        }
                        dialog.dismiss();
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "shopp_listt_typee", "photo");
                        Shop_Singleview_Activity.this.startActivity(new Intent(Shop_Singleview_Activity.this, Shop_Order_Activity1.class));
                    }
                });
                submit.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        if (!CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                            CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            return;
                        }
                        dialog.dismiss();
                        Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "shopp_listt_typee", "list");
                        Shop_Singleview_Activity.this.startActivity(new Intent(Shop_Singleview_Activity.this, Shop_Order_Activity.class));
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        // An "is_dnd" value of "0" allows the owner's number. If the owner and shop numbers match,
        // that number is dialled directly. Any other "is_dnd" value always dials the shop number
        // and never offers the owner's. ACTION_VIEW with a tel: URI opens the dialer with the
        // number filled in.
        callNowButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Intent intent;
                StringBuilder sb;
                String string2;
                if (Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "is_dnd").equals("0")) {
                    boolean equals = Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "owner_mobile").equals(Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "shop_mobile"));
                    if (equals) {
                        intent = new Intent("android.intent.action.VIEW");
                        sb = StringUtils.newBuilderFrom("tel:");
                        string2 = Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "owner_mobile");
                    } else {
                        // two different numbers: let the user pick owner or shop
                        Shop_Singleview_Activity activity = Shop_Singleview_Activity.this;
                        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(R.layout.call_dialog);
                        TextView ownerCall = dialog.findViewById(R.id.owner_no);
                        TextView shopCall = dialog.findViewById(R.id.shop_no);
                        LinearLayout owner = dialog.findViewById(R.id.owner_lay);
                        LinearLayout shop = dialog.findViewById(R.id.shop_lay);
                        TextView headText = dialog.findViewById(R.id.head_txt);
                        ownerCall.setText(StringUtils.newBuilderFrom("").append(activity.prefs.getString2(activity, "owner_mobile")).toString());
                        shopCall.setText("" + activity.prefs.getString2(activity, "shop_mobile"));
                        headText.setText("" + activity.prefs.getString2(activity, "shop_name"));
                        // Each handler gets the activity and this dialog, so the dialog can be
                        // closed once a number is chosen.
                        owner.setOnClickListener(new OwnerCallClickListener(activity, dialog));
                        shop.setOnClickListener(new ShopCallClickListener(activity, dialog));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        return;
                    }
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                    sb = StringUtils.newBuilderFrom("tel:");
                    string2 = Shop_Singleview_Activity.this.prefs.getString2(Shop_Singleview_Activity.this, "shop_mobile");
                }
                // Shared tail for the two direct-dial branches. The dialog branch returns earlier,
                // so intent, sb and string2 are always assigned here.
                sb.append(string2);
                intent.setData(Uri.parse(sb.toString()));
                Shop_Singleview_Activity.this.startActivity(intent);
            }
        });
        // Stores "order_view_type" as "shop" before opening Common_Order_list_Activity. It needs a
        // network connection.
        viewOrderButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!CalendarUtils.isNetworkConnected(Shop_Singleview_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Singleview_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
                Shop_Singleview_Activity.this.prefs.putString2(Shop_Singleview_Activity.this, "order_view_type", "shop");
                Shop_Singleview_Activity.this.startActivity(new Intent(Shop_Singleview_Activity.this, Common_Order_list_Activity.class));
            }
        });
        ((CardView) findViewById(R.id.active_card)).setVisibility(View.GONE);
        // In the "gone" mode, only edit is offered on this screen. In any other mode, call and
        // order are offered and pay and payment history are hidden.
        if (this.prefs.getString2(this, "visible_type").equals("gone")) {
            this.editCard.setVisibility(View.VISIBLE);
            this.viewOrderCard.setVisibility(View.GONE);
            this.callNowCard.setVisibility(View.GONE);
            this.orderNowCard.setVisibility(View.GONE);
        } else {
            this.editCard.setVisibility(View.GONE);
            this.payNowCard.setVisibility(View.GONE);
            this.payHistoryCard.setVisibility(View.GONE);
            this.viewOrderCard.setVisibility(View.GONE);
            this.callNowCard.setVisibility(View.VISIBLE);
            this.orderNowCard.setVisibility(View.VISIBLE);
        }
        // Uses the same code-to-label mapping as the share text, so "1,2" shows two labels
        // separated by ", ".
        StringUtils.setTextConcat("", this.prefs.getString2(this, "shop_type").replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", "), this.shopTypeText);
        this.ownerNameText.setText(StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "owner_name")).toString());
        this.addressText.setText(StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "address")).toString());
        this.talukText.setText(StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "cityname")).toString());
        this.districtText.setText(StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "districtname")).toString());
        // The owner's number is shown only when "is_dnd" is "0". Otherwise a fixed masked
        // placeholder appears, which matches the call button dialling only the shop number in that
        // case.
        this.ownerNumText.setText(this.prefs.getString2(this, "is_dnd").equals("0") ? StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "owner_mobile")).toString() : "91 XXXX XXX XXX");
        this.shopNumText.setText(StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "shop_mobile")).toString());
        this.pinText.setText(StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "pincode")).toString());
        // A "door_delivery" value of "0" shows the fixed "no" text. Any other value shows the
        // sentence with the minimum order amount.
        StringUtils.setTextConcat("", this.prefs.getString2(this, "door_delivery").equals("0") ? "இல்லை" : StringUtils.newBuilderFrom("உண்டு, ரூ ").append(this.prefs.getString2(this, "min_order_amt")).append(" க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்").toString(), this.deliveryText);
        // Runs after the mode block, so a "Registration complete" status hides the call and order
        // cards even outside "gone" mode.
        if (this.prefs.getString2(this, "shop_reg_comp_status").equals("Registration complete")) {
            this.callNowCard.setVisibility(View.GONE);
            this.orderNowCard.setVisibility(View.GONE);
        }
        // The refresh runs only when online and in "gone" mode. The offline toast appears in
        // either mode.
        if (CalendarUtils.isNetworkConnected(this)) {
            if (this.prefs.getString2(this, "visible_type").equals("gone")) {
                new SellerDetailsTask().execute(new String[]{StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "shop_reg_userid")).toString()});
            }
        } else {
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
        // Uses the same four-character threshold as openImageSlider. Glide skips both the memory
        // and disk caches, so a replaced image at the same URL is fetched again. The placeholder
        // and the error image are the same default drawable.
        if (this.prefs.getString2(this, "img1").length() > 4) {
            Glide.with(this).load(this.prefs.getString2(this, "img1")).placeholder(R.drawable.online_shop_profile).error(R.drawable.online_shop_profile).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (this.prefs.getString2(this, "img2").length() > 4) {
            Glide.with(this).load(this.prefs.getString2(this, "img2")).placeholder(R.drawable.online_shop_profile).error(R.drawable.online_shop_profile).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView2);
        } else {
            imageView2.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow closes this screen. The item is still passed to the superclass
     * afterwards.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A stored "onloading_payy" of "1" is cleared before the reload, so each setting of the flag
     * triggers one refresh. The refresh uses the same online and "gone"-mode conditions as
     * onCreate.
     */
    public void onResume() {
        super.onResume();
        if (this.prefs.getString2(this, "onloading_payy").equals("1")) {
            this.prefs.putString2(this, "onloading_payy", "");
            if (CalendarUtils.isNetworkConnected(this)) {
                if (this.prefs.getString2(this, "visible_type").equals("gone")) {
                    new SellerDetailsTask().execute(new String[]{StringUtils.newBuilderFrom("").append(this.prefs.getString2(this, "shop_reg_userid")).toString()});
                }
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        // A stored "finish_type" of "finish" closes this screen on every resume while the
        // preference keeps that value. This code never resets it.
        if (this.prefs.getString2(this, "finish_type").equals("finish")) {
            finish();
        }
    }
}
