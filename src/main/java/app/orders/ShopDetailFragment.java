/*
 * A fragment that shows one seller's shop profile, loaded from the grocery data URL, with buttons
 * to edit, call, order, pay, share and switch the shop's visibility. onCreateView binds the views
 * and attaches every click handler, then starts SellerDetailsTask when the device is online and
 * the "order_view_type" preference is "shop". That task writes each response field into
 * preferences and into this fragment's String fields, and the click handlers read those fields
 * later, so a handler used before the response arrives works on empty strings. A switch click does
 * not change the state directly: it goes through showConfirmDialog, then ActiveToggleTask, whose
 * reply sets showFlag and the switch. close() finishes the host activity and is reached through
 * the CloseCallback interface.
 */
package app.orders;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.handlers.CloseCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import grocery_store.Common_Order_list_Activity;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;
import grocery_store.Paytm_activity;
import grocery_store.Shop_Order_Activity;
import grocery_store.Shop_owner_Reg;

import java.util.ArrayList;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CloseCallback so the seller-info dialog listeners built in SellerDetailsTask can be
 * given this fragment; close() then ends the whole host activity rather than only the dialog.
 */
public class ShopDetailFragment extends Fragment implements CloseCallback {
    /**
     * Host activity captured at the start of onCreateView; preference calls, intents and dialogs
     * below use it, so it is null until the view is created.
     */
    public Activity activity;
    public SwitchCompat active_desh;
    /**
     * Copies of response fields from SellerDetailsTask, all empty until the response arrives.
     * deletedFlag "1" marks a suspended account, and every guarded action then shows the notice
     * dialog. showFlag "0" means the shop is shown and the switch is on.
     */
    public String image1 = "", image2 = "",deletedFlag="",priceListText="",showFlag = ""
            ,priceListDate = "";
    public ImageView share_shop, report_shop,img,img1;
    public Button pay_now_btn,
            view_order_btn, call_now_btn, order_now_btn, edit_btn;
    public CardView edit_crd, call_now_crd, order_now_crd, view_order_crd,invoice_card,upgrade_card;
    public RelativeLayout main_lay, empty_lay;
    public LinearLayout plan_card;
    /**
     * Key-value store used both for the server data copied in SellerDetailsTask and for handing
     * values such as "imageurl", "mode" and "order_view_type" to the activities started from this
     * screen.
     */
    public PreferenceStore prefs = new PreferenceStore();
    public TextView st_date_txt,ed_date_txt,plan_name_txt,upgrade_txt,amt_txt;
    public TextView view_owner_num_txt, view_shop_name_txt, view_shop_list_txt, view_shop_offer_txt, view_owner_name_txt, view_shop_type_txt, view_shop_num_txt, view_shop_pin_txt, view_shop_delievery_txt,
            view_shop_taluk_txt, view_shop_district_txt, view_shop_address_txt,empty_txt;
    public ImageView empty_imgg;
    public LinearLayout shopname_lay, shop_list_lay, shop_offer_lay;
    public Toolbar toolbar;


    public CardView  pay_now_crd ,pay_his_crd;
    public Button pay_his_btn;
    /**
     * Last-loaded invoice link, payment status, do-not-disturb flag and contact details; the
     * share, call, invoice and pay handlers read these instead of the views.
     */
    public String pdfPathh = "",paystatus="",isDnd="",door_delivery="",min_order_amt="",shopName="",ownerName="",
            shopMobile="",ownerMobile="",shopTypeCode="",districtName="",cityName="",address="",pincode="";

    @Override
    public void close() {
        // Ends the host activity, not just this fragment, so any screen the fragment lives in is
        // closed.
        activity.finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Taken first because the listeners and the visibility checks at the end of this method
        // all pass activity to the preference store.
        activity = getActivity();
        View view = inflater.inflate(R.layout.activity_shop__singleview, container, false);
        view_owner_name_txt = view.findViewById(R.id.view_owner_name_txt);
        view_shop_type_txt = view.findViewById(R.id.view_shop_type_txt);
        view_shop_num_txt = view.findViewById(R.id.view_shop_num_txt);
        view_owner_num_txt = view.findViewById(R.id.view_owner_num_txt);
        view_shop_taluk_txt = view.findViewById(R.id.view_shop_taluk_txt);
        view_shop_district_txt = view.findViewById(R.id.view_shop_district_txt);
        view_shop_address_txt = view.findViewById(R.id.view_shop_address_txt);
        view_shop_delievery_txt = view.findViewById(R.id.view_shop_delievery_txt);
        view_shop_pin_txt = view.findViewById(R.id.view_shop_pin_txt);
        toolbar = view.findViewById(R.id.toolbar);
        LinearLayout visible_lay = view.findViewById(R.id.visible_lay);
        shopname_lay = view.findViewById(R.id.shopname_lay);
        edit_crd = view.findViewById(R.id.edit_crd);
        call_now_crd = view.findViewById(R.id.call_now_crd);
        order_now_btn = view.findViewById(R.id.order_now_btn);
        edit_btn = view.findViewById(R.id.edit_btn);
        order_now_crd = view.findViewById(R.id.order_now_crd);
        view_order_crd = view.findViewById(R.id.view_order_crd);
        view_order_btn = view.findViewById(R.id.view_order_btn);
        call_now_btn = view.findViewById(R.id.call_now_btn);
        report_shop = view.findViewById(R.id.report_shop);
        share_shop = view.findViewById(R.id.share_shop);
        view_shop_name_txt = view.findViewById(R.id.view_shop_name_txt);
        view_shop_list_txt = view.findViewById(R.id.view_shop_list_txt);
        view_shop_offer_txt = view.findViewById(R.id.view_shop_offer_txt);
        main_lay = view.findViewById(R.id.main_lay);
        empty_lay = view.findViewById(R.id.empty_lay);
        empty_txt = view.findViewById(R.id.empty_txttt);
        empty_imgg = view.findViewById(R.id.empty_imgg);
        // Fixed chrome for this screen: the toolbar and the report icon with its label are hidden
        // and the shop name row is always shown, whatever the response contains.
        toolbar.setVisibility(View.GONE);
        shopname_lay.setVisibility(View.VISIBLE);
        report_shop.setVisibility(View.GONE);
        view.findViewById(R.id.report_shop_txt).setVisibility(View.GONE);
        shop_list_lay = view.findViewById(R.id.shop_list_lay);
        active_desh = view.findViewById(R.id.active_desh);

        pay_now_crd = view.findViewById(R.id.pay_now_crd);
        pay_now_btn = view.findViewById(R.id.pay_now_btn);
        plan_card = view.findViewById(R.id.plan_card);
        st_date_txt = view.findViewById(R.id.st_date_txt);
        ed_date_txt = view.findViewById(R.id.ed_date_txt);
        plan_name_txt = view.findViewById(R.id.plan_name_txt);
        upgrade_txt = view.findViewById(R.id.upgrade_txt);
        amt_txt = view.findViewById(R.id.amt_txt);
        upgrade_card = view.findViewById(R.id.upgrade_card);
        invoice_card = view.findViewById(R.id.invoice_card);
        pay_his_crd = view.findViewById(R.id.pay_his_crd);
        pay_his_btn = view.findViewById(R.id.pay_his_btn);
        invoice_card.setVisibility(View.GONE);
        upgrade_card.setVisibility(View.GONE);

        img = view.findViewById(R.id.img);
        img1 = view.findViewById(R.id.img1);

        // Payment history opens only when a network is present; otherwise the offline toast is
        // shown and nothing starts.
        pay_his_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                Intent intent = new Intent(getActivity(), GroceryPaymentHistory.class);
                startActivity(intent);
            } else {
                CalendarUtils.showCenteredToast(getActivity(),"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });


        // Builds a comma-joined list of up to two image URLs, counting a URL only when it is
        // longer than 4 characters. With image1 "u1.jpg" and image2 "" the list is "u1.jpg"; with
        // both set it is "u1.jpg,u2.jpg". The list must then exceed 5 characters, so a lone
        // 5-character image1 such as "abcde" passes the first check but still ends in the no-photo
        // toast.
        img.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                String ImagePathUrl1Img = "";
                if (image1.length() > 4) ImagePathUrl1Img = image1;
                if (image2.length() > 4) {
                    if (ImagePathUrl1Img.length() > 0) {
                        ImagePathUrl1Img = ImagePathUrl1Img + ",";
                        ImagePathUrl1Img = ImagePathUrl1Img + image2;
                    } else ImagePathUrl1Img = image2;
                }
                if (ImagePathUrl1Img.length() > 5) {
                    // Both preference keys are written before the slider activity is started, and
                    // this view asks for position 0, the first URL in the list.
                    prefs.putString2(getActivity(), "imageurl", ImagePathUrl1Img);
                    prefs.putInt2(getActivity(), "image_poss_val", 0);
                    Intent i = new Intent(getActivity(), Activity_slider.class);
                    startActivity(i);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "புகைப்படம் ஏதும் இல்லை");
                }
            } else {
                CalendarUtils.showCenteredToast(getActivity(),"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // Same URL list as the first image, so the slider sees identical data from either view;
        // only the start position differs.
        img1.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                String ImagePathUrl1Img = "";
                if (image1.length() > 4) ImagePathUrl1Img = image1;
                if (image2.length() > 4) {
                    if (ImagePathUrl1Img.length() > 0) {
                        ImagePathUrl1Img = ImagePathUrl1Img + ",";
                        ImagePathUrl1Img = ImagePathUrl1Img + image2;
                    } else ImagePathUrl1Img = image2;
                }
                if (ImagePathUrl1Img.length() > 5) {
                    prefs.putString2(getActivity(), "imageurl", ImagePathUrl1Img);
                    // Start index 1 for this view when image1 is in the list, against 0 for img.
                    prefs.putInt2(getActivity(), "image_poss_val", image1.length() > 4 ? 1 : 0);
                    Intent i = new Intent(getActivity(), Activity_slider.class);
                    startActivity(i);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "புகைப்படம் ஏதும் இல்லை");
                }
            } else {
                CalendarUtils.showCenteredToast(getActivity(),"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        shop_offer_lay = view.findViewById(R.id.shop_offer_lay);


        // Editing is blocked for a suspended account (deletedFlag "1"), which gets the notice
        // dialog instead. Otherwise the "mode" and "mode_buyer" preferences are written before the
        // registration screen starts, so that screen opens in edit mode.
        edit_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {

                if(deletedFlag.equals("1")) {
                    showConfirmDialog(0);
                } else {
                    prefs.putString2(activity, "mode", "edit");
                    prefs.putString2(activity, "mode_buyer", "skip");
                    startActivity(new Intent(activity, Shop_owner_Reg.class));
                }
            } else {
                CalendarUtils.showCenteredToast(getActivity(),"இணையதள சேவையை சரிபார்க்கவும் ");
            }

        });

        // The share button is hidden here, but its handler stays attached and builds its text from
        // the cached fields.
        share_shop.setVisibility(View.GONE);
        share_shop.setOnClickListener(v -> {
            // Turns the comma-separated type codes into category words by replacing each digit 1,
            // 2 and 3 and adding a space after each comma. For example, "1,3" becomes the first
            // and third category names joined by ", ".
            String pdtt = (shopTypeCode.replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", "));
            String say = "";
            // A door_delivery of "0" means no delivery; any other value, including "" before
            // loading, produces the delivery text that quotes min_order_amt.
            if (door_delivery.equals("0"))
                say = "இல்லை";
            else
                say = "உண்டு, ரூ " + min_order_amt + " க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்";


            String msg = "Quarantine Shop செயலி வழியாக பகிரப்பட்ட கடை தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  " +
                    "\nhttps://download.example/app" + "\n\n" +
                    shopName + "\n" + "\nஉரிமையாளரின் பெயர்  :  " + ownerName + "\nகடையின் வகை :  " + pdtt +
                    "\nகடை அலைபேசி எண்  :  " + shopMobile + "\nஉரிமையாளர் அலைபேசி எண்  :  " + ownerMobile +
                    "\nஇடம்  :  " + districtName + ", " + cityName + "\nமுகவரி  :  " + address + ", " + pincode + "\nடோர் டெலிவரி  :  " + say + "\nமேலும் விவரங்களுக்கு : "
                    + prefs.getString2(activity, "shop_view_link")
                    + "\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற Quarantine Shop செயலியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : "
                    + "\nhttps://download.example/app";
            // The message is built only from fields cached by SellerDetailsTask plus the
            // "shop_view_link" preference, so sharing before the load finishes produces a message
            // with blank details.
            CalendarUtils.shareCalendarLink(activity, msg);
        });

        // Shows the price list in a full-screen dialog, rebuilt from priceListText on every click,
        // so it always reflects the last loaded response.
        view_shop_list_txt.setOnClickListener(v -> {
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.shop_list_dia);

            TextView crt_date = dialog.findViewById(R.id.crt_date);
            System.out.println("pricelist : " + priceListText);
            // The date line goes through CalendarUtils.parseWeekdayIndex, the same helper used to
            // format the offer's start and end.
            crt_date.setText("Created on / Updated On : "+CalendarUtils.parseWeekdayIndex(""+priceListDate));

            LinearLayout lnlayout = dialog.findViewById(R.id.container);

            // An empty list adds no rows and the dialog shows only the date line and the OK
            // button.
            if (priceListText.length() > 0) {

                // Entries are separated by "<->", item name and quantity by "<@#@>"
                String[] cart_products = (priceListText).split("<->");

                for (int i = 0; i < cart_products.length; i++) {
                    String pdt_pdt = cart_products[i];

                    // Example: "Rice<@#@>5kg<->Oil" splits into two entries, giving rows "1." Rice
                    // 5kg and "2." Oil with an empty quantity, because arr has one element when
                    // the quantity separator is missing.
                    String[] arr = pdt_pdt.split("<@#@>");
                    String item_name = arr[0];
                    String qty = arr.length > 1 ? arr[1] : "";
                    String count = (i + 1) + "";


                    // Each row is inflated with no parent and then appended to the container, so
                    // row order follows entry order and numbering starts at 1.
                    LayoutInflater rowInflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = rowInflater.inflate(R.layout.shop_list_row1, null);

                    TextView items_txt = addView.findViewById(R.id.items);
                    TextView qty_txt = addView.findViewById(R.id.qts);
                    TextView count_txt = addView.findViewById(R.id.count);
                    items_txt.setText(item_name);
                    qty_txt.setText(qty);
                    qty_txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    count_txt.setText(count + ".");
                    items_txt.requestFocus();
                    lnlayout.addView(addView);
                }
            }
            // Only the OK card is left visible; the cancel card is hidden, and OK just dismisses
            // the dialog. A touch outside also closes it.
            AppCompatButton btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
            CardView cancle_card = (CardView)dialog.findViewById(R.id.cancel_card);
            cancle_card.setVisibility(View.GONE);
            btnSend.setOnClickListener(view12 -> dialog.dismiss());

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        });

        // Ordering needs a network; without one only the offline toast appears.
        order_now_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                startActivity(new Intent(activity, Shop_Order_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(),"இணையதள சேவையை சரிபார்க்கவும் ");
            }

        });

        // Dials the shop number straight away when isDnd is anything but "0" or when both numbers
        // are the same. The chooser with the owner's number appears only when isDnd is "0", which
        // matches the view showing the owner's number unmasked only in that case. Before the
        // response arrives isDnd is "", so the direct branch is taken.
        call_now_btn.setOnClickListener(v -> {

            if (!isDnd.equals("0") || ownerMobile.equals(shopMobile)) {
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in; it does
                // not place the call itself.
                Intent intentt = new Intent(Intent.ACTION_VIEW);
                intentt.setData(Uri.parse("tel:" + shopMobile));
                startActivity(intentt);
            } else {
                Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(R.layout.call_dialog);

                TextView owner_no_txt = dialog.findViewById(R.id.owner_no);
                TextView shop_no_txt = dialog.findViewById(R.id.shop_no);
                LinearLayout owner_lay = dialog.findViewById(R.id.owner_lay);
                LinearLayout shop_lay = dialog.findViewById(R.id.shop_lay);
                TextView head_txt = dialog.findViewById(R.id.head_txt);
                owner_no_txt.setText("" + ownerMobile);
                shop_no_txt.setText("" + shopMobile);
                head_txt.setText("" + shopName);
                // Each row dials its own number and then dismisses the dialog, so the chooser
                // never stays open after a choice.
                owner_lay.setOnClickListener(v2 -> {
                    Intent intentt = new Intent(Intent.ACTION_VIEW);
                    intentt.setData(Uri.parse("tel:" + ownerMobile));
                    startActivity(intentt);
                    dialog.dismiss();
                });
                shop_lay.setOnClickListener(v1 -> {
                    Intent intentt1 = new Intent(Intent.ACTION_VIEW);
                    intentt1.setData(Uri.parse("tel:" + shopMobile));
                    startActivity(intentt1);
                    dialog.dismiss();
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

        });

        // Sets "order_view_type" to "shop" before starting the order list; this is also the value
        // onCreateView checks before loading seller details.
        view_order_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                prefs.putString2(activity, "order_view_type", "shop");
                startActivity(new Intent(activity, Common_Order_list_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(),"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // When "visible_type" is "gone" only the edit card is shown; for any other value,
        // including an unset one, the call and order cards are shown. The view-order card is
        // hidden in both cases.
        if (prefs.getString2(activity, "visible_type").equals("gone")) {
            edit_crd.setVisibility(View.VISIBLE);
            view_order_crd.setVisibility(View.GONE);
            call_now_crd.setVisibility(View.GONE);
            order_now_crd.setVisibility(View.GONE);
        } else {
            edit_crd.setVisibility(View.GONE);
            view_order_crd.setVisibility(View.GONE);
            call_now_crd.setVisibility(View.VISIBLE);
            order_now_crd.setVisibility(View.VISIBLE);
        }


        // Opens the invoice link from the last response in a custom tab; before loading, pdfPathh
        // is "".
        invoice_card.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(activity)) {
                CalendarUtils.openCustomTab(activity, pdfPathh);
            } else {
                CalendarUtils.showCenteredToast(activity,"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // Does nothing once the status is "paid", compared in lower case, so "Paid" also returns
        // early. A suspended account gets the notice dialog; otherwise the payment activity
        // starts, provided a network is present.
        pay_now_btn.setOnClickListener(v -> {
            if (paystatus.toLowerCase().equals("paid"))
                return;
            if (CalendarUtils.isNetworkConnected(activity)) {
                if (deletedFlag.equals("1")) {
                    showConfirmDialog(0);
                } else {
                    Intent intent = new Intent(activity, Paytm_activity.class);
                    startActivity(intent);
                }
            } else {
                CalendarUtils.showCenteredToast(activity,"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // Follows the same rules as the pay button: ignore when paid, notice dialog when
        // suspended, otherwise the payment activity.
        upgrade_card.setOnClickListener(v -> {
            if (paystatus.toLowerCase().equals("paid"))
                return;
            if (CalendarUtils.isNetworkConnected(activity)) {
                if (deletedFlag.equals("1")) {
                    showConfirmDialog(0);
                } else {
                    Intent intent = new Intent(activity, Paytm_activity.class);
                    startActivity(intent);
                }
            } else {
                CalendarUtils.showCenteredToast(activity,"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // The switch is reverted here; the state only changes through the confirmation dialog
        active_desh.setOnClickListener(v -> {
            // Without a network the click's flip of the switch is left in place and only the
            // offline toast is shown.
            if (CalendarUtils.isNetworkConnected(activity)) {
                if(deletedFlag.equals("1")) {
                    showConfirmDialog(0);

                    // A suspended account gets the notice, and the flip the click just made is
                    // undone so the switch keeps its old position.
                    if (active_desh.isChecked()) {
                        active_desh.setChecked(false);
                    } else {
                        active_desh.setChecked(true);
                    }
                } else {
                    if (active_desh.isChecked()) {
                        active_desh.setChecked(false);
                    } else {
                        active_desh.setChecked(true);
                    }
                    // The state before the click decides the question: showFlag "0" (shown) asks
                    // to deactivate through value 1, and anything else asks to activate through
                    // value 2. Example: showFlag "0", the user taps, the switch flips off, is set
                    // back on, and dialog 1 opens.
                    if (showFlag.equals("0"))
                        showConfirmDialog(1);
                    else
                        showConfirmDialog(2);
                }
            } else {
                CalendarUtils.showCenteredToast(activity,"இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // Loads the seller only when online and "order_view_type" is "shop"; otherwise the layout
        // stays visible with empty texts and every cached field stays "".
        if (CalendarUtils.isNetworkConnected(activity)) {
            main_lay.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            if (prefs.getString2(activity, "order_view_type").equals("shop")) {
                new SellerDetailsTask().execute("" + prefs.getString2(activity, "shop_reg_userid"));
            }
        } else {
            // With no network the main layout is swapped for the empty-state layout and its icon
            // and text, and no request is made.
            main_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_imgg.setImageResource(R.drawable.no_data_icon);
            empty_txt.setText("இணைய சேவையை சரிபார்க்கவும்...");
        }
        return view;
    }


    /**
     * Fetches one seller's record and fills every part of the screen from it. It runs once per
     * onCreateView that passes the network and "order_view_type" checks.
     */
    public class SellerDetailsTask extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable progress dialog; every exit of onPostExecute closes it
            // through the static CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {

            // Runs on a background thread: posts one parameter map with action
            // "get_seller_details" and the seller id to the grocery data URL and returns the raw
            // body, which may be null.
            JsonHttpClient jsonParser = new JsonHttpClient();
            //Building Parameters
            ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();

            HashMap<String, String> param = new HashMap<>();
            param.put("action", "get_seller_details");
            param.put("sellerid", strings[0]);
            params.add(param);

            String json = jsonParser.makeRequest(CalendarUtils.groceryDataUrl, params);
            System.out.println(strings[0] + "response : " + json);

            return json;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // When there is no body, or the fragment is no longer attached, only the progress
            // dialog is closed; the try block keeps a failing dismiss from crashing the callback.
            if (response == null || getActivity() == null) {
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if (response != null) {
                System.out.println("Update===" + response);
                try {
                    // The body must be a JSON array, and only its first object is used. An empty
                    // array leaves the screen unchanged but still reaches the dismiss and layout
                    // steps below.
                    JSONArray jsonarray = new JSONArray(response);

                    if (jsonarray.length() > 0) {

                        JSONObject jsonobject = jsonarray.getJSONObject(0);

                        // Each field is stored twice, under a plain key and a "profile_" key, for
                        // screens started from here such as registration. getString throws
                        // JSONException on any missing key, which skips the rest of this block.
                        prefs.putString2(activity, "user_type", "exist_user");
                        prefs.putString2(activity, "shop_name", jsonobject.getString("shop_name") + "");
                        prefs.putString2(activity, "owner_name", jsonobject.getString("owner_name") + "");
                        prefs.putString2(activity, "address", jsonobject.getString("address") + "");
                        prefs.putString2(activity, "pincode", jsonobject.getString("pincode") + "");
                        prefs.putString2(activity, "cityname", jsonobject.getString("cityname") + "");
                        prefs.putString2(activity, "city", jsonobject.getString("city") + "");
                        prefs.putString2(activity, "district", jsonobject.getString("district") + "");
                        prefs.putString2(activity, "districtname", jsonobject.getString("districtname") + "");
                        prefs.putString2(activity, "shop_mobile", jsonobject.getString("shop_mobile") + "");
                        prefs.putString2(activity, "owner_mobile", jsonobject.getString("owner_mobile") + "");
                        prefs.putString2(activity, "shop_type", jsonobject.getString("shop_type") + "");
                        prefs.putString2(activity, "door_delivery", jsonobject.getString("door_delivery") + "");
                        prefs.putString2(activity, "min_order_amt", jsonobject.getString("min_order_amt") + "");
                        prefs.putString2(activity, "pricelist", jsonobject.getString("pricelist") + "");
                        prefs.putString2(activity, "pricelistdate", jsonobject.getString("pricelistdate") + "");

                        prefs.putString2(activity, "offer", jsonobject.getString("offer") + "");
                        prefs.putString2(activity, "start", jsonobject.getString("start") + "");
                        prefs.putString2(activity, "end", jsonobject.getString("end") + "");
                        prefs.putString2(activity, "is_dnd", jsonobject.getString("is_dnd") + "");
                        prefs.putString2(activity, "img1", jsonobject.getString("img1") + "");
                        prefs.putString2(activity, "img2", jsonobject.getString("img2") + "");
                        prefs.putString2(activity, "profile_shop_name", jsonobject.getString("shop_name") + "");
                        prefs.putString2(activity, "profile_owner_name", jsonobject.getString("owner_name") + "");
                        prefs.putString2(activity, "profile_address", jsonobject.getString("address") + "");
                        prefs.putString2(activity, "profile_pincode", jsonobject.getString("pincode") + "");
                        prefs.putString2(activity, "profile_cityname", jsonobject.getString("cityname") + "");
                        prefs.putString2(activity, "profile_city", jsonobject.getString("city") + "");
                        prefs.putString2(activity, "profile_district", jsonobject.getString("district") + "");
                        prefs.putString2(activity, "profile_districtname", jsonobject.getString("districtname") + "");
                        prefs.putString2(activity, "profile_shop_mobile", jsonobject.getString("shop_mobile") + "");
                        prefs.putString2(activity, "profile_owner_mobile", jsonobject.getString("owner_mobile") + "");
                        prefs.putString2(activity, "profile_shop_type", jsonobject.getString("shop_type") + "");
                        prefs.putString2(activity, "profile_door_delivery", jsonobject.getString("door_delivery") + "");
                        prefs.putString2(activity, "profile_min_order_amt", jsonobject.getString("min_order_amt") + "");
                        prefs.putString2(activity, "profile_pricelist", jsonobject.getString("pricelist") + "");

                        prefs.putString2(activity, "profile_pricelistdate", jsonobject.getString("pricelistdate") + "");

                        prefs.putString2(activity, "profile_offer", jsonobject.getString("offer") + "");
                        prefs.putString2(activity, "profile_start", jsonobject.getString("start") + "");
                        prefs.putString2(activity, "profile_end", jsonobject.getString("end") + "");
                        prefs.putString2(activity, "profile_is_dnd", jsonobject.getString("is_dnd") + "");
                        prefs.putString2(activity, "profile_img1", jsonobject.getString("img1") + "");
                        prefs.putString2(activity, "profile_img2", jsonobject.getString("img2") + "");
                        prefs.putString2(activity, "invoice_path", jsonobject.getString("pdf_link") + "");
                        prefs.putString2(activity, "is_active", jsonobject.getString("isdelete") + "");
                        prefs.putString2(activity, "payurl", jsonobject.getString("payurl") + "");
                        prefs.putString2(activity,"paystatus",jsonobject.getString("paystatus")+"");


                        // These copies are what the click handlers read; the views are not
                        // consulted again after this point.
                        pdfPathh = "" + jsonobject.getString("pdf_link");
                        paystatus = "" + jsonobject.getString("paystatus");
                        isDnd = "" + jsonobject.getString("is_dnd");
                        door_delivery = "" + jsonobject.getString("door_delivery");
                        min_order_amt = "" + jsonobject.getString("min_order_amt");
                        shopName = "" + jsonobject.getString("shop_name");
                        ownerName = "" + jsonobject.getString("owner_name");
                        shopMobile = "" + jsonobject.getString("shop_mobile");
                        ownerMobile = "" + jsonobject.getString("owner_mobile");
                        shopTypeCode = "" + jsonobject.getString("shop_type");
                        deletedFlag = "" + jsonobject.getString("isdelete");
                        priceListText = "" + jsonobject.getString("pricelist");
                        priceListDate = "" + jsonobject.getString("pricelistdate");
                        showFlag = "" + jsonobject.getString("is_show");

                        // is_show "0" means shown and turns the switch on; any other value turns
                        // it off. ActiveToggleTask keeps the same pairing of showFlag and the
                        // switch.
                        if(jsonobject.getString("is_show").equals("0"))
                            active_desh.setChecked(true);
                        else
                            active_desh.setChecked(false);

                        view_shop_name_txt.setText("" + jsonobject.getString("shop_name"));
                        // The value is trimmed first, so a list made only of spaces hides the
                        // price-list row just like an empty one.
                        if(jsonobject.getString("pricelist").trim().length() >0)
                            shop_list_lay.setVisibility(View.VISIBLE);
                        else
                            shop_list_lay.setVisibility(View.GONE);

                        if(jsonobject.getString("offer").trim().length() >0)
                            shop_offer_lay.setVisibility(View.VISIBLE);
                        else
                            shop_offer_lay.setVisibility(View.GONE);

                        // Combines the offer text with its start and end, each passed through
                        // parseWeekdayIndex; the text is set even when the offer row is hidden.
                        view_shop_offer_txt.setText(""+jsonobject.getString("offer")+" இந்த சலுகையானது "+CalendarUtils.parseWeekdayIndex(""+jsonobject.getString("start"))+" முதல் "+CalendarUtils.parseWeekdayIndex(""+jsonobject.getString("end"))+" வரை மட்டுமே");


                        // Same code-to-category replacement as the share message, so both always
                        // show the same type names.
                        String pdt = (jsonobject.getString("shop_type").replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", "));
                        view_shop_type_txt.setText("" + pdt);
                        view_owner_name_txt.setText("" + jsonobject.getString("owner_name"));
                        view_shop_address_txt.setText("" + jsonobject.getString("address"));
                        view_shop_taluk_txt.setText("" + jsonobject.getString("cityname"));
                        view_shop_district_txt.setText("" + jsonobject.getString("districtname"));
                        districtName = "" + jsonobject.getString("districtname");
                        cityName = "" + jsonobject.getString("cityname");
                        address = "" + jsonobject.getString("address");
                        pincode = "" + jsonobject.getString("pincode");

                        // The owner's number is shown only when is_dnd is "0"; otherwise a fixed
                        // masked placeholder is shown, while the shop number is always shown.
                        if (jsonobject.getString("is_dnd").equals("0"))
                            view_owner_num_txt.setText("" + jsonobject.getString("owner_mobile"));
                        else
                            view_owner_num_txt.setText("91 XXXX XXX XXX");
                        view_shop_num_txt.setText("" + jsonobject.getString("shop_mobile"));
                        view_shop_pin_txt.setText("" + jsonobject.getString("pincode"));
                        view_shop_delievery_txt.setText("" + (jsonobject.getString("door_delivery").equals("0") ? "இல்லை" : "உண்டு, ரூ " + jsonobject.getString("min_order_amt") + " க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்"));

                        // A URL longer than 4 characters is loaded with both the memory and disk
                        // caches skipped, so every load fetches it again from the network; a
                        // shorter value hides the view.
                        if (jsonobject.getString("img1").length() > 4) {
                            Glide.with(getActivity())
                                    .load(jsonobject.getString("img1"))
                                    .placeholder(R.drawable.online_shop_profile)
                                    .error(R.drawable.online_shop_profile)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(img);
                        } else
                            img.setVisibility(View.GONE);
                        // Raw values are kept whatever their length; the image click handlers
                        // apply their own length checks.
                        image1 = jsonobject.getString("img1");
                        image2 = jsonobject.getString("img2");
                        if (jsonobject.getString("img2").length() > 4) {
                            Glide.with(getActivity())
                                    .load(jsonobject.getString("img2"))
                                    .placeholder(R.drawable.online_shop_profile)
                                    .error(R.drawable.online_shop_profile)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(img1);
                        } else
                            img1.setVisibility(View.GONE);

                        // The plan card appears only when plan_name is not blank, and then shows
                        // the plan, amount, dates and payment status.
                        if(jsonobject.getString("plan_name").trim().length() > 0) {
                            plan_card.setVisibility(View.VISIBLE);
                    plan_name_txt.setText(""+jsonobject.getString("plan_name"));
                    amt_txt.setText("₹"+jsonobject.getString("amount"));
                    st_date_txt.setText(""+jsonobject.getString("start_date"));
                    ed_date_txt.setText(""+jsonobject.getString("end_date"));
                    upgrade_txt.setText(""+jsonobject.getString("paystatus"));
                } else
                    plan_card.setVisibility(View.GONE);


                        // Visibility by lower-cased paystatus: "notpaid" hides history and shows
                        // pay; "paid" shows history and hides pay; any other value shows both.
                        // Example: "Paid" becomes "paid", so history is visible and pay is hidden.
                        if(jsonobject.getString("paystatus").toLowerCase().equals("notpaid"))
                pay_his_crd.setVisibility(View.GONE);
                else
                pay_his_crd.setVisibility(View.VISIBLE);

                if(jsonobject.getString("paystatus").toLowerCase().equals("paid"))
                pay_now_crd.setVisibility(View.GONE);
                else
                pay_now_crd.setVisibility(View.VISIBLE);

                        if(jsonobject.getString("paystatus").toLowerCase().equals("notpaid")) {
                            pay_now_crd.setVisibility(View.VISIBLE);
                }

                        // The pay button label follows TXN_STATUS: "TXN_SUCCESS" shows the payment
                        // status, "PENDING" shows a fixed pending label, and any other value shows
                        // "Choose plan" and may trigger the plan prompt.
                        if(jsonobject.getString("TXN_STATUS").equals("TXN_SUCCESS")){
                    pay_now_btn.setText(""+jsonobject.getString("paystatus"));
                } else
                if(jsonobject.getString("TXN_STATUS").equals("PENDING"))
                    pay_now_btn.setText("Payment Bending");
                else {
                    pay_now_btn.setText("Choose plan");
                    getActivity().runOnUiThread(() -> {
                        // The prompt appears only when "shop_owner_infoo" is "1", and that key is
                        // cleared before the dialog opens, so it appears once each time the key is
                        // set to "1".
                        if (prefs.getString2(getActivity(), "shop_owner_infoo").equals("1")) {
                            prefs.putString2(getActivity(), "shop_owner_infoo", "");
                            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                            dialog.setContentView(R.layout.seller_info_dialog);
                            TextView closee = dialog.findViewById(R.id.close);
                            TextView submitt = dialog.findViewById(R.id.submit);
                            TextView detail_txt = dialog.findViewById(R.id.detail_txt);
                            detail_txt.setText("தங்களது தகவல்களை மற்ற பயனாளர்களுக்கு காண்பிக்க எங்களது Plan-ஐ தேர்வு செய்ய வேண்டும். Plan-ஐ தேர்வு செய்ய, Choose plan Button-யும், இல்லையெனில், Exit Button-ஐ கிளிக் செய்யவும்.");
                            submitt.setText("Choose plan");
                            closee.setText("    Exit    ");
                            closee.setOnClickListener(new DismissDialogListener(ShopDetailFragment.this,dialog));
                            submitt.setOnClickListener(new PaymentClickListener(ShopDetailFragment.this,dialog));
                            // Neither back nor an outside touch closes it; the user must pick Exit
                            // or Choose plan, and both listeners receive this fragment and the
                            // dialog.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    });
                }
                    }
                } catch (JSONException e) {
                    // JSON errors are only logged; whatever was applied before the failing field
                    // stays on screen, and the progress dialog is still closed below.
                    System.out.println("EXJSONException===" + e);
                }

                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Connectivity is checked again after the request, so a connection lost during
                // loading switches to the empty-state layout.
                if (CalendarUtils.isNetworkConnected(activity)) {
                    main_lay.setVisibility(View.VISIBLE);
                    empty_lay.setVisibility(View.GONE);
                } else {
                    main_lay.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    empty_imgg.setImageResource(R.drawable.no_data_icon);
                    empty_txt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
            }

        }
    }

    /**
     * Sends a visibility change. strings[0] is the active value ("1" or "0" from
     * showConfirmDialog), and strings[1] is the shop_reg_userid sent as buyer_id. On success the
     * switch and showFlag follow the new state, and a toast reports the outcome.
     */
    public class ActiveToggleTask extends AsyncTask<String, Integer, String> {
        public final ShopDetailFragment fragment = ShopDetailFragment.this;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {

            // Posts one map with action "get_active", the requested value and the user id as
            // "buyer_id".
            JsonHttpClient jsonParser = new JsonHttpClient();
            ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "get_active");
            param.put("active", "" + strings[0]);
            param.put("buyer_id", "" + strings[1]);
            params.add(param);
            // Starting from "" makes a null reply become the text "null", which then fails JSON
            // parsing in onPostExecute and is handled by its catch.
            String response = "";
            System.out.println("response : action : get_active  active : " + strings[0] + " buyer_id : " + strings[1]);

            String json = jsonParser.makeRequest(CalendarUtils.groceryDataUrl, params);
            response += json;
            return response;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("response : " + response);
            // Only the detached case needs a check here, because a null body has already become
            // "null" in doInBackground.
            if (getActivity() == null) {
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            try {
                JSONArray jsonarray = new JSONArray(response);
                JSONObject jsonobject = jsonarray.getJSONObject(0);

                // Status strings are compared exactly. Activation sets showFlag "0" with the
                // switch on, and deactivation sets "1" with it off, the same pairing
                // SellerDetailsTask uses. Any other status leaves the switch where the click
                // handler put it back and shows the error toast.
                if (jsonobject.getString("status").equals("Buyer Actived Successfully")) {
                    showFlag = "0";
                    active_desh.setChecked(true);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "உங்கள் கணக்கு செயல்பாட்டிற்கு வந்தது", Toast.LENGTH_LONG).show();
                        }
                    });


                } else if (jsonobject.getString("status").equals("Buyer Deactivated Successfully")) {
                    showFlag = "1";
                    active_desh.setChecked(false);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "உங்கள் கணக்குச் செயலிழப்பு வெற்றிகரமாக முடிந்தது", Toast.LENGTH_LONG).show();

                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error Toggling", Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("=== JSONException " + e);
            }
            // The progress dialog is closed after both success and JSON failure; a failing dismiss
            // is caught and only logged.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Builds the shared confirmation dialog. Value 0 is the suspended-account notice with one
     * button; value 1 asks to deactivate and value 2 asks to activate, each with yes and no. For
     * any other value the buttons keep their layout text and the message is empty.
     */
    public void showConfirmDialog(int value) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        dialog.setContentView(R.layout.info_dia);
        // Back does not close it, so the user must press one of the buttons.
        dialog.setCancelable(false);
        final AppCompatButton btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        final AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        final AppCompatTextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        CardView cancel_card = (CardView) dialog.findViewById(R.id.cancel_card);


        if (value == 0) {
            btnSend.setText("சரி");
            btncancel.setText("வெளியேறு");
            // The notice hides the cancel card, leaving only the OK button.
            cancel_card.setVisibility(View.GONE);
        }else if(value == 1||value == 2){
            btnSend.setText("ஆம்");
            btncancel.setText("இல்லை");
            cancel_card.setVisibility(View.VISIBLE);
        }
        // Both cards and the header take the current theme color from CalendarUtils, so the dialog
        // matches the app theme.
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(activity));

        String message = "";
        if(value == 0) {
            message = "தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் 5550000000 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)";
            textt.setText(message);
            }
        else if(value == 1) {
            message = "தங்களது கணக்கை Deactivate செய்ய வேண்டுமா?";
            textt.setText(message);
        } else if(value == 2) {
            message = "தங்களது கணக்கை Activate செய்ய வேண்டுமா?";
            textt.setText(message);
        }

        textt.setGravity(Gravity.CENTER);
        // Cancel only closes the dialog; for values 1 and 2 the switch stays where the click
        // handler restored it.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        int finalValue = value;
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Confirming value 1 sends active "1" and value 2 sends "0", both with the stored
                // "shop_reg_userid"; confirming value 0 only closes the notice.
                if (finalValue == 1) {
                    new ActiveToggleTask().execute("1", "" + prefs.getString2(activity, "shop_reg_userid"));
                }else if (finalValue == 2) {
                    new ActiveToggleTask().execute("0", "" + prefs.getString2(activity, "shop_reg_userid"));
                }
            }
        });

        dialog.show();
    }

}
