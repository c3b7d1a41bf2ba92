/*
 * Builds a buyer's order from three sources and posts it to the grocery server: vegetables and
 * fruits chosen in a picker dialog, plus free-text "other" products typed into rows. The first
 * picker tap runs ShopTypeTask to fetch the product types into title_items. city_list then turns
 * the matching type into a checklist, and ShopListAdapter adds or removes picks in parallel
 * item/quantity lists that VegitableAdapter and FruitesAdapter show and edit. The check button
 * validates every row and copies vegetable and fruit ids and quantities into static lists. After
 * the dialogg(1) confirmation, BuyerregisterTask sends them together with the other products. In
 * edit mode, EditorderTask first loads an existing order into the same lists, and preferences
 * carry the shop, buyer and edit flags.
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.data2.TitleItem;
import app.handlers.ShopItem;
import app.handlers.ShopOrderStatusRunnable;
import app.handlers.ShopOrderCancelRunnable;
import app.handlers.ShopOrderSearchWatcher;
import app.handlers.ShopOrderFilterClickListener;
import app.handlers.ShopOrderAdapterRefreshClickListener;
import app.handlers.OrderEmptyToast;
import app.handlers.OrderMissingToast;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.ExpandableHeightListview;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Order_Activity extends AppCompatActivity {

    /**
     * Layouts used as buttons: the first two open the picker for their product type and are shown
     * only when shop_type contains "2" or "3"; other_spinner appends a blank other-product row.
     */
    public LinearLayout vegitable_spinner, fruites_spinner, other_spinner;
    public ExpandableHeightListview vegitable_recycle, fruites_recycle, other_product_recycle;
    public Button check_now_btn, cancel_btn;
    /**
     * Every setting this screen reads or writes, such as shop name, shop type, edit flags and
     * buyer details, goes through getString2/putString2 on this store.
     */
    public PreferenceStore pref = new PreferenceStore();

    public Toolbar toolbar;
    public VegitableAdapter vegitableAdapter;
    public FruitesAdapter fruitesAdapter;
    /**
     * Filled by ShopTypeTask from the server. Once it is non-empty the picker buttons reuse it
     * without another request; EditorderTask clears it, so the next picker tap fetches it again.
     */
    public ArrayList<TitleItem> title_items = new ArrayList<>();
    /**
     * Items of the type chosen by mode, rebuilt by city_list on each picker open; ShopListAdapter
     * is given this same list object.
     */
    public ArrayList<ShopItem> cityItems = new ArrayList<>();
    /**
     * Heading for the picker dialog, set by the picker button just before city_list or
     * ShopTypeTask runs.
     */
    public String title;
    /**
     * Selects which product list the picker and the row adapters act on: 2 for vegetables, 3 for
     * fruits. city_list compares it as text with TitleItem.key (the type id).
     */
    public int mode = 0;

    //vegitable
    public List<ShopItem> vegitableItemsdemo = new ArrayList<>();
    /**
     * Parallel to vegitableItemsdemo: index i holds the quantity text of item i, so every add or
     * remove must touch both lists at the same index. An empty string means no quantity yet, which
     * the check button rejects.
     */
    public List<String> vegitable_qty = new ArrayList<>();
    //fruits
    public List<ShopItem> fruiteItemsdemo = new ArrayList<>();
    /**
     * Parallel to fruiteItemsdemo in the same way as vegitable_qty, with "" meaning not yet
     * entered.
     */
    public List<String> fruites_qty = new ArrayList<>();

    /**
     * These four lists are static, so they outlive this screen and are shared with
     * BuyerregisterTask. Leaving this screen (onDestroy while finishing) clears them so the next
     * order starts empty.
     */
    public static List<String> order_item_ids = new ArrayList<>();
    public static List<String> order_item_qtys = new ArrayList<>();

    /**
     * Names of free-text products, one per row of OtherProductAdapter, with other_qtys holding
     * each row's quantity at the same index.
     */
    public static List<String> other_items = new ArrayList<>();
    public static List<String> other_qtys = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop__order);

        vegitable_recycle = findViewById(R.id.vegitable_recycle);
        fruites_recycle = findViewById(R.id.fruites_recycle);
        vegitable_spinner = findViewById(R.id.vegitable_spinner);
        fruites_spinner = findViewById(R.id.fruites_spinner);
        check_now_btn = findViewById(R.id.check_now_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        toolbar = findViewById(R.id.toolbar);
        CardView other_product = findViewById(R.id.other_product);
        other_product_recycle = findViewById(R.id.other_product_recycle);
        other_spinner = findViewById(R.id.other_spinner);

        setSupportActionBar(toolbar);
        toolbar.setTitle("" + pref.getString2(Shop_Order_Activity.this, "shop_name"));
        getSupportActionBar().setTitle("" + pref.getString2(Shop_Order_Activity.this, "shop_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        vegitable_spinner.setTag(2);
        fruites_spinner.setTag(3);

        vegitableItemsdemo.clear();
        fruiteItemsdemo.clear();

        vegitable_qty.clear();
        fruites_qty.clear();

        // The adapters keep references to these same lists, not copies, so additions from
        // ShopListAdapter or EditorderTask show up once notifyDataSetChanged runs.
        vegitableAdapter = new VegitableAdapter(vegitableItemsdemo, vegitable_qty);
        vegitable_recycle.setExpanded(true);
        vegitable_recycle.setAdapter(vegitableAdapter);
        fruitesAdapter = new FruitesAdapter(fruiteItemsdemo, fruites_qty);
        fruites_recycle.setExpanded(true);
        fruites_recycle.setAdapter(fruitesAdapter);

        LinearLayout shop_list_lay = findViewById(R.id.shop_list_lay);
        TextView view_shop_list_txt = findViewById(R.id.view_shop_list_txt);

        // The price-list link is shown only when the stored "pricelist" text is non-blank after
        // trimming.
        if (pref.getString2(Shop_Order_Activity.this, "pricelist").trim().length() > 0) {
            shop_list_lay.setVisibility(View.VISIBLE);
        } else {
            shop_list_lay.setVisibility(View.GONE);
        }

        // Opens a full-screen dialog that lists the stored price list, one inflated row per entry.
        view_shop_list_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog2 = new Dialog(Shop_Order_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog2.setContentView(R.layout.shop_list_dia);

                TextView crt_date = dialog2.findViewById(R.id.crt_date);
                // The stored "pricelistdate" is passed through CalendarUtils.reverseDash_date
                // before display.
                crt_date.setText("Created on / Updated On : " + CalendarUtils.reverseDash_date(pref.getString2(Shop_Order_Activity.this, "pricelistdate")));

                String items_stext, qts_stext;
                int numm;

                LinearLayout container = dialog2.findViewById(R.id.container);

                if (pref.getString2(Shop_Order_Activity.this, "pricelist").length() > 0) {
                    // The stored price list is entries separated by <->, each holding an item and
                    // a quantity separated by <@#@>. For example, "Rice<@#@>2kg<->Oil<@#@>1L"
                    // draws two rows numbered "1." and "2."; an entry with no quantity shows an
                    // empty one.
                    String[] splits = pref.getString2(Shop_Order_Activity.this, "pricelist").split("<->");
                    for (int i = 0; i < splits.length; i++) {
                        String[] splits2 = splits[i].split("<@#@>");

                        items_stext = splits2[0];
                        // An entry with no separator has only one part, so its quantity falls back
                        // to empty instead of indexing past the array.
                        qts_stext = splits2.length > 1 ? splits2[1] : "";
                        numm = i + 1;

                        LayoutInflater inflater = (LayoutInflater) Shop_Order_Activity.this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View newView = inflater.inflate(R.layout.shop_list_row1, null);

                        TextView items = newView.findViewById(R.id.items);
                        TextView qts = newView.findViewById(R.id.qts);
                        TextView count = newView.findViewById(R.id.count);

                        items.setText("" + items_stext);
                        qts.setText("" + qts_stext);
                        qts.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        count.setText(numm + ".");

                        items.requestFocus();

                        container.addView(newView);
                    }

                }

                AppCompatButton btnSend = dialog2.findViewById(R.id.btnSend);

                CardView cancel_card = dialog2.findViewById(R.id.cancel_card);
                // The cancel card is hidden; the dialog closes through btnSend, the back key or a
                // touch outside, as set below.
                cancel_card.setVisibility(View.GONE);
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });

                dialog2.setCancelable(true);
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();
            }
        });


        // Editing an existing order: order_edit_mode is set to "edit_buyer" so that
        // BuyerregisterTask will send the stored order id, then EditorderTask loads that order's
        // rows.
        if (pref.getString2(Shop_Order_Activity.this, "order_edit").equals("yes")) {
            pref.putString2(Shop_Order_Activity.this, "order_edit_mode", "edit_buyer");
            new EditorderTask().execute();
        }

        // shop_type is tested with contains, so a value containing both "2" and "3" shows both
        // pickers, and one with neither shows none.
        if (pref.getString2(Shop_Order_Activity.this, "shop_type").contains("2")) {
            vegitable_spinner.setVisibility(View.VISIBLE);
        }
        if (pref.getString2(Shop_Order_Activity.this, "shop_type").contains("3")) {
            fruites_spinner.setVisibility(View.VISIBLE);
        }
        // Touching a list records which product type the user is working on, because
        // ShopListAdapter and city_list read mode. Returning false leaves the touch unconsumed, so
        // the list still scrolls and its fields still take focus.
        vegitable_recycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mode = 2;
                return false;
            }
        });
        fruites_recycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mode = 3;
                return false;
            }
        });

        // Cancel goes through the same confirmation as the back key, dialogg(2), rather than
        // leaving at once.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogg(2);
            }
        });

        // The static other-product lists may still hold rows from an earlier visit. Clearing them
        // here cannot undo EditorderTask's rows: that task's onPostExecute runs on the main thread
        // and so only after onCreate returns.
        other_items.clear();
        other_qtys.clear();
        // Each tap appends one blank name/quantity pair and installs a fresh adapter; the new row
        // is last, so getView gives its name field focus.
        other_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherProductAdapter otherProductAdapter = new OtherProductAdapter();

                other_items.add("");
                other_qtys.add("");

                other_product_recycle.setExpanded(true);
                other_product_recycle.setAdapter(otherProductAdapter);
            }
        });

        // Checks run in order: network, something selected, quantities for vegetables, fruits and
        // other products, then the order lists are rebuilt and confirmation is asked. The first
        // failure shows a toast and stops.
        check_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("sizeeee", "" + vegitableItemsdemo.size());

                if (!CalendarUtils.isNetworkConnected(Shop_Order_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }

                // With all three lists empty, the message depends on the first of "1", "2", "3"
                // found in shop_type. If it holds none of them, no toast is shown and the checks
                // below continue with empty lists.
                if (vegitableItemsdemo.size() == 0 && fruiteItemsdemo.size() == 0 && other_items.size() == 0) {

                    for (int i = 0; i < other_items.size(); i++) {
                        if (other_items.get(i).equals("")) {
                            CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "பொருள் விவரத்தை உள்ளிடவும்...");
                            return;
                        }
                    }

                    for (int i = 0; i < other_items.size(); i++) {
                        if (other_qtys.get(i).equals("")) {
                            CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + other_items.get(i) + " அளவை உள்ளிடவும்...");
                            return;
                        }
                    }

                    if (pref.getString2(Shop_Order_Activity.this, "shop_type").contains("1")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "தேவையான மளிகை / மற்ற பொருட்களை தேர்வு செய்க...");
                        return;
                    } else if (pref.getString2(Shop_Order_Activity.this, "shop_type").contains("2")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "தேவையான காய்கறிகளை தேர்வு செய்க...");
                        return;
                    } else if (pref.getString2(Shop_Order_Activity.this, "shop_type").contains("3")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "தேவையான பழங்களை தேர்வு செய்க...");
                        return;
                    }
                }

                // Only an exact empty string counts as missing here; a quantity of spaces passes
                // for vegetables and fruits.
                for (int i = 0; i < vegitableItemsdemo.size(); i++) {
                    if (vegitable_qty.get(i).equals("")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + vegitableItemsdemo.get(i).item_tam + " அளவை உள்ளிடவும்...");
                        return;
                    }
                }

                for (int i = 0; i < fruiteItemsdemo.size(); i++) {
                    if (fruites_qty.get(i).equals("")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + fruiteItemsdemo.get(i).item_tam + " அளவை உள்ளிடவும்...");
                        return;
                    }
                }

                for (int i = 0; i < other_items.size(); i++) {
                    if (other_items.get(i).equals("")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "பொருள் விவரத்தை உள்ளிடவும்...");
                        return;
                    }
                }

                // Other products also reject a trimmed quantity of "0": for example " 0 " is
                // refused, while "00" or "0.5" passes.
                for (int i = 0; i < other_items.size(); i++) {
                    if (other_qtys.get(i).equals("")) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + other_items.get(i) + " அளவை உள்ளிடவும்...");
                        return;
                    } else {
                        if (other_qtys.get(i).trim().equals("0")) {
                            CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "சரியான "+other_items.get(i)+" பொருள் அளவை உள்ளிடவும்...");
                            return;
                        }
                    }
                }

                // Rebuilt from scratch on each check, vegetables first and then fruits, so index i
                // pairs an id with its quantity. For example, two vegetables and one fruit give
                // indices 0 and 1 for the vegetables and 2 for the fruit. Other products are not
                // copied; BuyerregisterTask reads their own lists.
                order_item_ids.clear();
                order_item_qtys.clear();

                for (int i = 0; i < vegitableItemsdemo.size(); i++) {
                    order_item_ids.add("" + vegitableItemsdemo.get(i).id);
                    order_item_qtys.add("" + vegitable_qty.get(i));
                }
                for (int i = 0; i < fruiteItemsdemo.size(); i++) {
                    order_item_ids.add("" + fruiteItemsdemo.get(i).id);
                    order_item_qtys.add("" + fruites_qty.get(i));
                }

                dialogg(1);
            }
        });

        // mode and title are set before the network check, so city_list and the picker rows use
        // the vegetable type. The first open fetches the types with ShopTypeTask, which calls
        // city_list itself once they arrive.
        vegitable_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 2;
                title = "காய்கறிகள்";

                if (!CalendarUtils.isNetworkConnected(Shop_Order_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }

                if (title_items.size() != 0) {
                    city_list();
                } else {
                    new ShopTypeTask().execute();
                }
            }
        });

        // Same as the vegetable picker, but with mode 3 and the fruit heading.
        fruites_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 3;
                title = "பழங்கள்";

                if (!CalendarUtils.isNetworkConnected(Shop_Order_Activity.this)) {
                    CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }

                if (title_items.size() != 0) {
                    city_list();
                } else {
                    new ShopTypeTask().execute();
                }
            }
        });

        // Closes this screen when a broadcast with action "finish" arrives.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("finish")) {
                    finish();
                }
            }
        }, new IntentFilter("finish"));
    }

    /**
     * Builds the picker for the current mode. It takes the TitleItem whose key (type id) equals mode,
     * parses its city JSON into ShopItems, and opens a dialog only if at least one item was
     * parsed.
     */
    public void city_list() {
        // Every entry whose key matches mode clears cityItems and refills it, so with duplicate
        // keys the last match wins.
        for (int i = 0; i < title_items.size(); i++) {
            if (title_items.get(i).key.equals(mode + "")) {
                try {
                    cityItems.clear();
                    String title_json = title_items.get(i).subtitle;
                    // The subtitle must be a JSON array of objects, each with id, typeid,
                    // item_eng, item_tam and item_tng. A missing key throws, which ends parsing
                    // but keeps the items already added.
                    JSONArray dataarry = new JSONArray(title_json);

                    for (int j = 0; j < dataarry.length(); j++) {
                        JSONObject zz = dataarry.getJSONObject(j);
                        ShopItem shopItem = new ShopItem(zz.getString("id"), zz.getString("typeid"), zz.getString("item_eng"), zz.getString("item_tam"), zz.getString("item_tng"));
                        cityItems.add(shopItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!cityItems.isEmpty()) {
            final Dialog dialog2 = new Dialog(Shop_Order_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog2.setContentView(R.layout.shop_list_dialog);

            final ArrayList<ShopItem> srlist = new ArrayList<>();
            ArrayList<ShopItem> vegitableItems1 = new ArrayList<>();
            ArrayList<ShopItem> fruiteItems1 = new ArrayList<>();
            List<ShopItem> proteinItems1 = new ArrayList<>();
            ArrayList<String> vegitable_qty1 = new ArrayList<>();
            ArrayList<String> fruites_qty1 = new ArrayList<>();

            TextView close = dialog2.findViewById(R.id.close);
            TextView submit = dialog2.findViewById(R.id.submit);
            final EditText txt_search = dialog2.findViewById(R.id.txt_search);
            ListView shop_list = dialog2.findViewById(R.id.shop_list);
            TextView head_txt = dialog2.findViewById(R.id.head_txt);

            head_txt.setText("" + title);
            submit.setText("    சரி     ");

            // These copies hold the selections as they stood when the dialog opened, while
            // ShopListAdapter edits the live lists; both copies go to the close listener.
            vegitableItems1.addAll(vegitableItemsdemo);
            fruiteItems1.addAll(fruiteItemsdemo);
            vegitable_qty1.addAll(vegitable_qty);
            fruites_qty1.addAll(fruites_qty);

            // The adapter receives cityItems itself, and the picked lists it edits are the
            // activity's fields.
            ShopListAdapter shopListAdapter = new ShopListAdapter(Shop_Order_Activity.this, cityItems, txt_search);
            shop_list.setAdapter(shopListAdapter);

            CalendarUtils.hideKeyboard(Shop_Order_Activity.this, txt_search);

            // The search watcher gets the empty srlist together with the search box and the list
            // view.
            txt_search.addTextChangedListener(new ShopOrderSearchWatcher(Shop_Order_Activity.this, srlist, txt_search, shop_list));

            close.setOnClickListener(new ShopOrderFilterClickListener(Shop_Order_Activity.this, vegitableItems1, vegitable_qty1, fruiteItems1, fruites_qty1, dialog2));

            submit.setOnClickListener(new ShopOrderAdapterRefreshClickListener(Shop_Order_Activity.this, dialog2));

            // Back presses and outside touches do not dismiss the picker; it is left through the
            // close or submit listeners.
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();

        }
    }

    /**
     * val 1 builds the send-order confirmation, any other value the leave-screen confirmation;
     * both use the same layout and differ only in texts and in what submit does.
     */
    public void dialogg(final int val) {
        final Dialog dialog2 = new Dialog(Shop_Order_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog2.setContentView(R.layout.seller_info_dialog);

        TextView close = dialog2.findViewById(R.id.close);
        TextView submit = dialog2.findViewById(R.id.submit);
        TextView head_txt = dialog2.findViewById(R.id.head_txt);
        TextView detail_txt = dialog2.findViewById(R.id.detail_txt);

        String msg = "";
        if (val == 1) {
            head_txt.setText("ORDER CONFIRM");
            close.setText("திருத்து");
            submit.setText("அனுப்பு");
            msg = "உங்கள் Order -ஐ உறுதி செய்து, கடைக்கு அனுப்ப விரும்புகிறீர்களா?";
        } else {
            head_txt.setText("ORDER CANCEL");
            close.setText("இல்லை");
            submit.setText("ஆம்");
            msg = "நீங்கள் இந்த பகுதியை விட்டு வெளியேற விரும்புகிறீர்களா?";
        }
        detail_txt.setText("" + msg);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (val == 1) {
                    // Connectivity is checked again at send time, because it may have changed
                    // while the dialog was open.
                    if (!CalendarUtils.isNetworkConnected(Shop_Order_Activity.this)) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return;
                    }

                    dialog2.dismiss();
                    pref.putString2(Shop_Order_Activity.this, "register_type", "buyer");
                    // A buyer whose stored status is "Registration complete" sends at once with
                    // "mode" set to "edit_buyer". Anyone else is sent to Main_num_reg, and the
                    // static order lists are left filled because this screen is not finished.
                    if (pref.getString2(Shop_Order_Activity.this, "buyer_reg_comp_status").equals("Registration complete")) {
                        pref.putString2(Shop_Order_Activity.this, "mode", "edit_buyer");
                        new BuyerregisterTask().execute();
                    } else {
                        Intent i = new Intent(Shop_Order_Activity.this, Main_num_reg.class);
                        startActivity(i);
                    }
                } else {
                    dialog2.dismiss();
                    // finish() leads to onDestroy with isFinishing() true, which clears the static
                    // order lists and the edit flags.
                    finish();
                }
            }
        });

        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.show();
    }

    @Override
    public void onBackPressed() {
        dialogg(2);
    }

    /**
     * Sends the order. doInBackground builds and posts the JSON request, and onPostExecute reads
     * the response array and stores the new order id and link.
     */
    public class BuyerregisterTask extends AsyncTask {
        public final Shop_Order_Activity activity = Shop_Order_Activity.this;


        @Override
        public void onPostExecute(Object o) {
            // The result is whatever postJson returned; a null skips all parsing below.
            String result = (String) o;
            super.onPostExecute(result);

            System.out.println("===//== result : " + result);

            // The progress dialog is the static one that showProgressDialog created in
            // onPreExecute.
            if (CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    JSONArray data = new JSONArray(result);

                    // Only the first object of the response array is read. With status "success",
                    // the edit mode is cleared and orderid and order_link are stored before
                    // ShopOrderStatusRunnable runs.
                    if (data.length() > 0) {
                        JSONObject c = data.getJSONObject(0);
                        if (c.getString("status").equals("success")) {
                            pref.putString2(Shop_Order_Activity.this, "order_edit_mode", "");
                            pref.putString2(Shop_Order_Activity.this, "orderid", c.getString("orderid"));
                            pref.putString2(Shop_Order_Activity.this, "order_link", c.getString("order_link"));
                            runOnUiThread(new ShopOrderStatusRunnable(this));
                        } else {
                            runOnUiThread(new ShopOrderCancelRunnable(this));
                        }
                        // order_edit is reset to "no" after any non-empty response, accepted or
                        // not; an empty array or a null result leaves it unchanged.
                        pref.putString2(Shop_Order_Activity.this, "order_edit", "no");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public Object doInBackground(Object[] objects) {

            JsonHttpClient jParser = new JsonHttpClient();
            String result = "";
            JSONObject obj = new JSONObject();
            try {

                // The request carries the buyer details from preferences; buyerid and userid come
                // from two different keys, "buyer_reg_userid" and "send_userid".
                obj.put("action", "bregister");
                obj.put("buyerid", pref.getString2(Shop_Order_Activity.this, "buyer_reg_userid"));
                obj.put("pincode", "" + pref.getString2(Shop_Order_Activity.this, "buyer_pincode"));
                obj.put("city", "" + pref.getString2(Shop_Order_Activity.this, "buyer_city"));
                obj.put("district", "" + pref.getString2(Shop_Order_Activity.this, "buyer_district"));
                obj.put("mobile", "" + pref.getString2(Shop_Order_Activity.this, "buyer_mobile"));
                obj.put("delivery_time", "" + pref.getString2(Shop_Order_Activity.this, "buyer_delivery_time"));
                obj.put("userid", "" + pref.getString2(Shop_Order_Activity.this, "send_userid"));

                System.out.println("===//== buyerid : " + pref.getString2(Shop_Order_Activity.this, "buyer_reg_userid"));
                System.out.println("===//== userid : " + pref.getString2(Shop_Order_Activity.this, "send_userid"));

                // In edit mode the existing order id is added. The flag is cleared only once the
                // server accepts the order, so a send that fails is retried as the same order.
                if (pref.getString2(Shop_Order_Activity.this, "order_edit_mode").equals("edit_buyer")) {
                    obj.put("orderid", "" + pref.getString2(Shop_Order_Activity.this, "user_order_id"));
                    System.out.println("===//== orderid : " + pref.getString2(Shop_Order_Activity.this, "user_order_id"));
                }

                obj.put("name", "" + pref.getString2(Shop_Order_Activity.this, "buyer_name"));
                obj.put("address", "" + pref.getString2(Shop_Order_Activity.this, "buyer_address"));

                // Items are flattened into indexed keys, for example order_item_ids[0] and
                // order_item_qtys[0] for the first row. This relies on the two lists having equal
                // length, which the check button's rebuild ensures.
                if (order_item_qtys != null && order_item_qtys.size() != 0) {
                    for (int i = 0; i < order_item_qtys.size(); i++) {
                        obj.put("order_item_ids[" + i + "]", "" + order_item_ids.get(i));
                        obj.put("order_item_qtys[" + i + "]", "" + order_item_qtys.get(i));

                        System.out.println("===//== order_item_ids[" + i + "] : " + order_item_ids.get(i));
                        System.out.println("===//== order_item_qtys[" + i + "] : " + order_item_qtys.get(i));
                    }
                }

                // For example, names ["Salt", "Soap"] and quantities ["1kg", "2"] are sent as
                // "Salt<@#@>Soap" and "1kg<@#@>2", the same form EditorderTask splits when loading
                // an order.
                if (other_items != null && other_qtys.size() != 0) {
                    // other items and their quantities are sent joined by <@#@>
                    String oth_item = "";
                    String oth_qty = "";
                    for (int i = 0; i < other_items.size(); i++) {
                        if (i == 0) {
                            oth_item = other_items.get(i);
                            oth_qty = other_qtys.get(i);
                        } else {
                            oth_item += "<@#@>" + other_items.get(i);
                            oth_qty += "<@#@>" + other_qtys.get(i);
                        }
                    }
                    obj.put("other_items", "" + oth_item);
                    obj.put("other_qtys", "" + oth_qty);

                    System.out.println("===//== other_items : " + oth_item);
                    System.out.println("===//== other_qtys : " + oth_qty);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If building the JSON threw, the partly filled object is still posted.
            result = jParser.postJson(CalendarUtils.groceryDataUrl, obj);

            return result;
        }

        @Override
        public void onPreExecute() {
            // The progress dialog is skipped once the screen is finishing, so that no dialog is
            // shown over a closing activity.
            if (!isFinishing()) {
                CalendarUtils.showProgressDialog(Shop_Order_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            }
            super.onPreExecute();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rotation keeps the order; only leaving the screen clears it.
        if (isFinishing()) {
            pref.putString2(Shop_Order_Activity.this, "order_edit", "no");
            pref.putString2(Shop_Order_Activity.this, "order_edit_mode", "");
            pref.putString2(Shop_Order_Activity.this, "shopp_listt_typee", "");
            order_item_qtys.clear();
            order_item_ids.clear();
            other_items.clear();
            other_qtys.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it also asks for confirmation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever the stored "finish_type" equals "finish", this screen closes as it comes back
        // to the front; this class never writes that key.
        if (pref.getString2(Shop_Order_Activity.this, "finish_type").equals("finish")) {
            finish();
        }
    }

    /**
     * Fetches all product types ("getshoptype" with typeid "0") and then opens the picker for the
     * current mode.
     */
    public class ShopTypeTask extends AsyncTask {
        public final Shop_Order_Activity activity = Shop_Order_Activity.this;


        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);

            try {
                // title_items is cleared before parsing. A response that fails to parse leaves it
                // empty, or holding only the entries read before the failure.
                title_items.clear();
                JSONArray arr = new JSONArray(result);
                for (int a = 0; a < arr.length(); a++) {
                    JSONObject dta = arr.getJSONObject(a);
                    // Each response element must have typeid, typename and city, and these become
                    // one TitleItem.
                    TitleItem dm = new TitleItem(dta.getString("typeid"), dta.getString("typename"), dta.getString("city"));
                    title_items.add(dm);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Any failure while dismissing is only logged, so the picker or the empty-list toast
            // below still runs.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // city_list reads mode and title as they are when the response arrives, not as they
            // were when the request started.
            if (title_items.size() != 0) {
                city_list();
            } else {
                runOnUiThread(new OrderEmptyToast(this));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_Order_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            JsonHttpClient jParser = new JsonHttpClient();
            String result = "";
            JSONObject obj = new JSONObject();
            try {
                obj.put("action", "getshoptype");
                obj.put("typeid", "0");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = jParser.postJson(CalendarUtils.groceryDataUrl, obj);

            // Prefixing "" turns a null response into the text "null". That fails JSON parsing in
            // onPostExecute, and the empty list then shows OrderEmptyToast.
            return "" + result;
        }

    }

    /**
     * Picker rows: each shows an item's Tamil name with a checkbox, and tapping a row toggles the
     * item in the picked list for the current mode.
     */
    public class ShopListAdapter extends BaseAdapter {
        public ArrayList<ShopItem> shopitems = new ArrayList<>();
        public Context context;
        public EditText txt_search;

        public ShopListAdapter(Context context1, ArrayList<ShopItem> items, EditText search) {
            context = context1;
            txt_search = search;
            shopitems = items;
        }

        @Override
        public int getCount() {
            return shopitems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ShopItem; the same holds in the other adapters of this
            // class.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call instead of reusing convertView, so each row gets
            // its own checkbox and listener.
            convertView = inflater.inflate(R.layout.obj_list_item, null);
            TextView item_txt = convertView.findViewById(R.id.item_txt);
            CheckBox chk = convertView.findViewById(R.id.item_chk);

            // The checkbox starts checked when an entry with the same item_tam is already picked;
            // matching is by Tamil name, not by id.
            switch (mode) {
                case 2:
                    for (int i = 0; i < vegitableItemsdemo.size(); i++) {
                        if (vegitableItemsdemo.get(i).item_tam.equals("" + shopitems.get(position).item_tam)) {
                            chk.setChecked(true);
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < fruiteItemsdemo.size(); i++) {
                        if (fruiteItemsdemo.get(i).item_tam.equals("" + shopitems.get(position).item_tam)) {
                            chk.setChecked(true);
                        }
                    }
                    break;
            }

            item_txt.setText(shopitems.get(position).item_tam);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarUtils.hideKeyboard(context, txt_search);
                    // mode is read at tap time. A checked row removes the matching entries from
                    // both parallel lists, and an unchecked row appends a copy with an empty
                    // quantity; mode 1 changes nothing either way.
                    if (chk.isChecked()) {
                        switch (mode) {
                            case 1:

                                break;
                            case 2:
                                for (int i = 0; i < vegitableItemsdemo.size(); i++) {
                                    if (vegitableItemsdemo.get(i).item_tam.equals("" + shopitems.get(position).item_tam)) {
                                        vegitableItemsdemo.remove(i);
                                        vegitable_qty.remove(i);
                                    }
                                }
                                break;
                            case 3:
                                for (int i = 0; i < fruiteItemsdemo.size(); i++) {
                                    if (fruiteItemsdemo.get(i).item_tam.equals("" + shopitems.get(position).item_tam)) {
                                        fruiteItemsdemo.remove(i);
                                        fruites_qty.remove(i);
                                    }
                                }
                                break;
                        }

                        chk.setChecked(false);
                    } else {
                        switch (mode) {
                            case 1:

                                break;
                            case 2:
                                // A new ShopItem is built from the fields, so the picked list does
                                // not hold the object that sits in cityItems.
                                ShopItem temp = new ShopItem(shopitems.get(position).id, shopitems.get(position).typeid, shopitems.get(position).item_eng, shopitems.get(position).item_tam, shopitems.get(position).item_tng);
                                vegitableItemsdemo.add(temp);
                                // The empty quantity keeps the two lists the same length; the
                                // check button later demands a value for it.
                                vegitable_qty.add("");

                                break;
                            case 3:
                                ShopItem temp1 = new ShopItem(shopitems.get(position).id, shopitems.get(position).typeid, shopitems.get(position).item_eng, shopitems.get(position).item_tam, shopitems.get(position).item_tng);
                                fruiteItemsdemo.add(temp1);
                                fruites_qty.add("");

                                break;
                        }

                        chk.setChecked(true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Rows of picked vegetables, each with a quantity field that writes straight into
     * vegitable_qty. The view fields below are overwritten by each getView call and so point at
     * the most recently drawn row.
     */
    public class VegitableAdapter extends BaseAdapter {

        public TextView title;
        public LinearLayout hide_lay;
        public TextView head_title;
        public TextView details_edit_txt;
        public EditText details_edit;
        public ImageView del_img;
        public ImageView correct_img;
        public List<ShopItem> vegitableItems;
        public List<String> qty;

        /**
         * Stores the activity's vegetable lists themselves, so changes made elsewhere appear after
         * notifyDataSetChanged.
         */
        public VegitableAdapter(List<ShopItem> vegitableItems, List<String> qty) {
            this.vegitableItems = vegitableItems;
            this.qty = qty;
        }

        @Override
        public int getCount() {
            return vegitableItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_data_view, null);

            title = view.findViewById(brinoria.matrimony_lib.R.id.title);
            hide_lay = view.findViewById(R.id.hide_lay);
            head_title = view.findViewById(R.id.head_title);
            details_edit = view.findViewById(R.id.details_edit);
            del_img = view.findViewById(R.id.del_img);
            correct_img = view.findViewById(R.id.correct_img);
            details_edit_txt = view.findViewById(R.id.details_edit_txt);
            TextView count = view.findViewById(R.id.count);

            count.setText((i + 1) + "");

            // Only row 0 shows hide_lay, so that part appears once at the top of the section.
            if (i == 0) {
                hide_lay.setVisibility(View.VISIBLE);
            } else {
                hide_lay.setVisibility(View.GONE);
            }

            title.setText(vegitableItems.get(i).item_tam);

            head_title.setText("காய்கறிகள்");
            details_edit.setVisibility(View.VISIBLE);

            details_edit_txt.setTag(i);
            details_edit.setTag(i);
            del_img.setTag(i);

            // Both views show the stored quantity, so a redraw after a delete or notify puts back
            // what was typed. setText runs before the watcher is added, so restoring does not
            // write the value back.
            details_edit_txt.setText(qty.get(i) + "");
            details_edit.setText("" + qty.get(i));

            correct_img.setVisibility(View.GONE);

            // The last row takes focus, because a newly picked item is appended at the end.
            if (i == vegitableItems.size() - 1) {
                details_edit.requestFocus();
            }

            // Each redraw inflates a new view, so every watcher is on its own EditText and writes
            // only index i of its list.
            details_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    vegitable_qty.set(i, "" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The button is hidden above, but its handler toggles anyway. An empty field only
            // shows a toast; otherwise the first tap locks the value into the text view and stores
            // it, and the next tap clears the stored quantity and reopens the field.
            correct_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (details_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + title.getText().toString() + " அளவை உள்ளிடவும்...");

                    } else {

                        details_edit_txt.setText("" + details_edit.getText().toString());
                        if (details_edit.getVisibility() == View.VISIBLE) {
                            details_edit.setVisibility(View.GONE);
                            details_edit_txt.setVisibility(View.VISIBLE);
                            correct_img.setImageResource(R.drawable.online_shop_edit);
                            vegitable_qty.set(i, "" + details_edit.getText().toString());
                        } else {
                            vegitable_qty.set(i, "");
                            correct_img.setImageResource(R.drawable.checkmark);
                            details_edit.setVisibility(View.VISIBLE);
                            details_edit_txt.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // Removes index i from both lists and redraws, so later rows shift up one place:
            // deleting row 1 of 3 moves the old row 2 to index 1.
            del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vegitable_qty.remove(i);
                    vegitableItemsdemo.remove(i);
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    /**
     * Same row logic as VegitableAdapter, but over the fruit lists: quantities go to fruites_qty
     * and the heading is the fruit title.
     */
    public class FruitesAdapter extends BaseAdapter {

        public TextView title;
        public LinearLayout hide_lay;
        public TextView head_title;
        public TextView details_edit_txt;
        public EditText details_edit;
        public ImageView del_img;
        public ImageView correct_img;
        public List<ShopItem> fruitesItems;
        public List<String> qty;

        public FruitesAdapter(List<ShopItem> fruitesItems, List<String> qty) {
            this.fruitesItems = fruitesItems;
            this.qty = qty;
        }

        @Override
        public int getCount() {
            return fruitesItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_data_view, null);

            title = view.findViewById(brinoria.matrimony_lib.R.id.title);
            hide_lay = view.findViewById(R.id.hide_lay);
            head_title = view.findViewById(R.id.head_title);
            // Views are looked up in the same shared row layout that the vegetable rows use.
            details_edit = view.findViewById(R.id.details_edit);
            del_img = view.findViewById(R.id.del_img);
            correct_img = view.findViewById(R.id.correct_img);
            details_edit_txt = view.findViewById(R.id.details_edit_txt);
            TextView count = view.findViewById(R.id.count);

            count.setText((i + 1) + "");

            if (i == 0) {
                hide_lay.setVisibility(View.VISIBLE);
            } else {
                hide_lay.setVisibility(View.GONE);
            }

            title.setText(fruitesItems.get(i).item_tam);
            head_title.setText("பழங்கள்");
            details_edit.setVisibility(View.VISIBLE);

            details_edit_txt.setTag(i);
            details_edit.setTag(i);
            del_img.setTag(i);

            details_edit_txt.setText(qty.get(i) + "");
            details_edit.setText("" + qty.get(i));

            correct_img.setVisibility(View.GONE);

            // The focus goes to the newest fruit row, which is appended last by the picker.
            if (i == fruitesItems.size() - 1) {
                details_edit.requestFocus();
            }

            details_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke stores the text at index i, so the check button sees the
                    // latest value without a confirm tap.
                    fruites_qty.set(i, "" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            correct_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (details_edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + title.getText().toString() + " அளவை உள்ளிடவும்...");

                    } else {

                        details_edit_txt.setText("" + details_edit.getText().toString());
                        if (details_edit.getVisibility() == View.VISIBLE) {
                            details_edit.setVisibility(View.GONE);
                            details_edit_txt.setVisibility(View.VISIBLE);
                            correct_img.setImageResource(R.drawable.online_shop_edit);
                            fruites_qty.set(i, "" + details_edit.getText().toString());
                        } else {
                            fruites_qty.set(i, "");
                            correct_img.setImageResource(R.drawable.checkmark);
                            details_edit.setVisibility(View.VISIBLE);
                            details_edit_txt.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // Removes the quantity and the item at the same index so the fruit lists stay aligned,
            // then redraws.
            del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fruites_qty.remove(i);
                    fruiteItemsdemo.remove(i);
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    /**
     * Rows of free-text products that read and write the static other_items and other_qtys
     * directly; a name field (others_edit) replaces the fixed title used by the other adapters.
     */
    public class OtherProductAdapter extends BaseAdapter {

        public TextView title;
        public LinearLayout hide_lay;
        public TextView head_title;
        public TextView details_edit_txt;
        public EditText details_edit;
        public EditText others_edit;
        public ImageView del_img;
        public ImageView correct_img;

        @Override
        public int getCount() {
            return other_items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_data_view, null);

            title = view.findViewById(brinoria.matrimony_lib.R.id.title);
            hide_lay = view.findViewById(R.id.hide_lay);
            head_title = view.findViewById(R.id.head_title);
            details_edit = view.findViewById(R.id.details_edit);
            del_img = view.findViewById(R.id.del_img);
            others_edit = view.findViewById(R.id.others_edit);
            correct_img = view.findViewById(R.id.correct_img);
            details_edit_txt = view.findViewById(R.id.details_edit_txt);
            TextView count = view.findViewById(R.id.count);

            count.setText((i + 1) + "");

            if (i == 0) {
                hide_lay.setVisibility(View.VISIBLE);
            } else {
                hide_lay.setVisibility(View.GONE);
            }

            // The name and quantity fields are shown for typing, and the title and confirm button
            // are hidden.
            others_edit.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            correct_img.setVisibility(View.GONE);
            details_edit.setVisibility(View.VISIBLE);

            head_title.setText("மற்ற பொருட்கள்");
            details_edit_txt.setTag(i);
            details_edit.setTag(i);
            others_edit.setTag(i);
            del_img.setTag(i);

            // Both fields are restored from the static lists so that a redraw keeps the typed
            // text; this happens before the watchers are attached.
            others_edit.setText("" + other_items.get(i));
            details_edit.setText("" + other_qtys.get(i));

            // The newest row, normally the blank one appended by the add button, gets focus on its
            // name field.
            if (i == other_items.size() - 1) {
                others_edit.requestFocus();
            }

            details_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    other_qtys.set(i, "" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Name keystrokes go to other_items[i], just as quantity keystrokes go to
            // other_qtys[i].
            others_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    other_items.set(i, "" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            correct_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This confirm step trims before testing for emptiness, which is stricter than
                    // the check button: that one rejects only an exact "" or a trimmed "0".
                    if (others_edit.getText().toString().trim().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "பொருள் விவரத்தை உள்ளிடவும்...");
                        return;
                    } else if (details_edit.getText().toString().trim().length() == 0) {
                        CalendarUtils.showCenteredToast(Shop_Order_Activity.this, "" + others_edit.getText().toString() + " அளவை உள்ளிடவும்...");
                        return;
                    }

                    details_edit_txt.setText("" + details_edit.getText().toString());
                    title.setText("" + others_edit.getText().toString());

                    if (details_edit.getVisibility() == View.VISIBLE) {
                        details_edit.setVisibility(View.GONE);
                        others_edit.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        details_edit_txt.setVisibility(View.VISIBLE);
                        correct_img.setImageResource(R.drawable.online_shop_edit);

                        other_items.set(i, "" + others_edit.getText().toString());
                        other_qtys.set(i, "" + details_edit.getText().toString());

                    } else {

                        // Reopening a row for editing clears both stored values, so the check
                        // button rejects the row until something is typed again.
                        other_items.set(i, "");
                        other_qtys.set(i, "");

                        correct_img.setImageResource(R.drawable.checkmark);
                        details_edit.setVisibility(View.VISIBLE);
                        others_edit.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        details_edit_txt.setVisibility(View.GONE);
                    }
                }
            });

            del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both parallel lists lose index i, and later rows shift up one place on the
                    // redraw.
                    other_items.remove(i);
                    other_qtys.remove(i);

                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    /**
     * Loads an existing order by its "user_order_id" into the picked lists and the other-product
     * lists, so it can be edited and sent again.
     */
    public class EditorderTask extends AsyncTask {
        public final Shop_Order_Activity activity = Shop_Order_Activity.this;


        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);

            System.out.println("Update=== " + result);

            try {
                // Clearing the product types makes the next picker tap fetch them again through
                // ShopTypeTask.
                title_items.clear();
                JSONArray arr = new JSONArray(result);
                for (int a = 0; a < arr.length(); a++) {
                    JSONObject dta = arr.getJSONObject(a);
                    // The last array element carries the other products as joined strings; every
                    // earlier element is one vegetable or fruit row. For example, [veg row, fruit
                    // row, {other_items "Salt<@#@>Soap", other_qtys "1kg<@#@>2"}] loads one
                    // vegetable, one fruit and two other rows.
                    if (a == arr.length() - 1) {

                        if(!dta.getString("other_items").equals("")) {

                            String[] other_items_sp = dta.getString("other_items").split("<@#@>");
                            // Names and quantities are paired by split index.
                            String[] other_qtys_sp = dta.getString("other_qtys").split("<@#@>");

                            for (int s = 0; s < other_items_sp.length; s++) {
                                other_items.add("" + other_items_sp[s]);
                                other_qtys.add("" + other_qtys_sp[s]);
                            }

                        }
                    } else {

                        // Rows of type "1" are read but added to no list.
                        if (dta.getString("type_id").equals("1")) {

                        }
                        if (dta.getString("type_id").equals("2")) {
                            // The order's item id becomes the ShopItem id, so sending again posts
                            // the same ids in order_item_ids.
                            ShopItem shopItem = new ShopItem(dta.getString("order_item_ids"), dta.getString("type_id"), dta.getString("item_eng"), dta.getString("item_tam"), dta.getString("item_tng"));
                            vegitableItemsdemo.add(shopItem);
                            // Quantities are added in the same step as the items, keeping the
                            // parallel lists aligned.
                            vegitable_qty.add("" + dta.getString("order_item_qtys"));
                        }
                        if (dta.getString("type_id").equals("3")) {
                            ShopItem shopItem = new ShopItem(dta.getString("order_item_ids"), dta.getString("type_id"), dta.getString("item_eng"), dta.getString("item_tam"), dta.getString("item_tng"));
                            fruiteItemsdemo.add(shopItem);
                            fruites_qty.add("" + dta.getString("order_item_qtys"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If nothing was loaded, OrderMissingToast is shown. Otherwise the adapters already
            // hold these lists and only need notifying, and other products get a new adapter just
            // as the add button gives them.
            if (vegitableItemsdemo.size() == 0 && fruiteItemsdemo.size() == 0 && other_items.size() == 0) {
                runOnUiThread(new OrderMissingToast(this));
            } else {
                if (vegitableItemsdemo.size() != 0) {
                    vegitableAdapter.notifyDataSetChanged();
                }
                if (fruiteItemsdemo.size() != 0) {
                    fruitesAdapter.notifyDataSetChanged();
                }

                if (other_items.size() != 0) {
                    OtherProductAdapter otherProductAdapter = new OtherProductAdapter();

                    other_product_recycle.setExpanded(true);
                    other_product_recycle.setAdapter(otherProductAdapter);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Shop_Order_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            JsonHttpClient jParser = new JsonHttpClient();
            String result = "";
            JSONObject obj = new JSONObject();
            try {
                obj.put("action", "editdata");
                // Only the action and the stored order id are sent.
                obj.put("orderid", "" + pref.getString2(Shop_Order_Activity.this, "user_order_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = jParser.postJson(CalendarUtils.groceryDataUrl, obj);

            // A null response becomes the text "null". Parsing it then throws JSONException, which
            // is caught, so no rows load and OrderMissingToast is shown.
            return "" + result;
        }
    }

}
