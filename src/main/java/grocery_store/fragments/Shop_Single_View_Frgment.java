/*
 * Shows the seller's own shop profile inside a fragment, and lets the seller edit it, view orders,
 * pay for a plan and switch whether the shop is listed. onCreateView binds the views and sets up
 * the click handlers. When the device is online and the stored order_view_type is "shop", it then
 * starts otpcheck1 to fetch the details for the stored shop_reg_userid. That task caches the reply
 * in PreferenceStore, copies it into the String fields the click handlers read, and fills the
 * views. The activation switch and several buttons go through down_info; confirming there starts
 * dist_load, which posts the new active state and updates the switch and isverify from the reply.
 */
package grocery_store.fragments;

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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import grocery_store.Common_Order_list_Activity;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;
import grocery_store.Paytm_activity;
import grocery_store.Shop_Order_Activity;
import grocery_store.Shop_owner_Reg;
import app.handlers.CloseCallback;

import image_slider.Activity_slider;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.JsonHttpClient;
import brinoria.tamilcalender.R;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String fields start empty and only otpcheck1 refills them, so any click handled before the
 * first reply sees empty values. For example, is_active "" sends the edit and pay buttons to their
 * normal screens instead of the account notice, and is_dnd "" makes the call button dial an empty
 * shop number.
 */
public class Shop_Single_View_Frgment extends Fragment implements CloseCallback {
    /**
     * Host activity, captured at the start of onCreateView. The dialogs, the tasks and close() all
     * use it, so they expect onCreateView to have run first.
     */
    Activity context;
    Toolbar toolbar;
    TextView view_shop_name_txt, view_shop_type_txt, view_owner_name_txt, view_shop_address_txt, view_shop_delievery_txt, view_shop_taluk_txt, view_shop_offer_txt, view_shop_district_txt, view_shop_num_txt, view_shop_pin_txt, view_owner_num_txt, view_shop_list_txt;
    Button edit_btn, pay_his_btn, call_now_btn, view_order_btn, order_now_btn, pay_now_btn;
    ImageView report_shop, share_shop, img, img1,empty_imgg;
    LinearLayout shopname_lay, shop_offer_lay, shop_list_lay, visible_lay;
    CardView edit_crd, view_order_crd, call_now_crd, order_now_crd, pay_his_crd, pay_now_crd, upgrade_card, invoice_card;
    /**
     * Switch whose checked state follows the server's is_show flag: checked when is_show is "0". A
     * click only reverts the switch's own toggle; dist_load changes it for real after the server
     * replies.
     */
    SwitchCompat active_desh;
    TextView upgrade_txt, st_date_txt, ed_date_txt, plan_name_txt, amt_txt;
    RelativeLayout main_lay, empty_lay;
    TextView empty_txttt;
    /**
     * Preference wrapper used two ways: to pass values to other screens (mode, imageurl,
     * image_poss_val, order_view_type) and to read back values that otpcheck1 cached.
     */
    PreferenceStore sharedPreference = new PreferenceStore();
    /**
     * Latest seller details copied from the get_seller_details reply. is_active holds the reply's
     * isdelete field and isverify holds its is_show field. Together they decide whether a button
     * opens the account notice, the activate question or the deactivate question.
     */
    String profile_img1 = "", profile_img2 = "", is_active = "", pricelist = "",isverify="",pricelistdate="", shop_type = "", door_delivery = "", min_order_amt = "", shop_name = "", owner_name = "", shop_mobile = "",paystatus="",  owner_mobile = "", districtname = "", cityname = "", address = "", pincode = "", is_dnd = "", invoice_path = "";
    LinearLayout plan_card;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View v = inflater.inflate(R.layout.activity_shop__singleview, container, false);
        view_owner_name_txt = v.findViewById(R.id.view_owner_name_txt);
        view_shop_type_txt = v.findViewById(R.id.view_shop_type_txt);
        view_shop_num_txt = v.findViewById(R.id.view_shop_num_txt);
        view_owner_num_txt = v.findViewById(R.id.view_owner_num_txt);
        view_shop_taluk_txt = v.findViewById(R.id.view_shop_taluk_txt);
        view_shop_district_txt = v.findViewById(R.id.view_shop_district_txt);
        view_shop_address_txt = v.findViewById(R.id.view_shop_address_txt);
        view_shop_delievery_txt = v.findViewById(R.id.view_shop_delievery_txt);
        view_shop_pin_txt = v.findViewById(R.id.view_shop_pin_txt);
        toolbar = v.findViewById(R.id.toolbar);
        visible_lay = v.findViewById(R.id.visible_lay);
        shopname_lay = v.findViewById(R.id.shopname_lay);
        edit_crd = v.findViewById(R.id.edit_crd);
        call_now_crd = v.findViewById(R.id.call_now_crd);
        order_now_btn = v.findViewById(R.id.order_now_btn);
        edit_btn = v.findViewById(R.id.edit_btn);
        order_now_crd = v.findViewById(R.id.order_now_crd);
        view_order_crd = v.findViewById(R.id.view_order_crd);
        view_order_btn = v.findViewById(R.id.view_order_btn);
        call_now_btn = v.findViewById(R.id.call_now_btn);
        report_shop = v.findViewById(R.id.report_shop);
        share_shop = v.findViewById(R.id.share_shop);
        view_shop_name_txt = v.findViewById(R.id.view_shop_name_txt);
        view_shop_list_txt = v.findViewById(R.id.view_shop_list_txt);
        view_shop_offer_txt = v.findViewById(R.id.view_shop_offer_txt);
        main_lay = v.findViewById(R.id.main_lay);
        empty_lay = v.findViewById(R.id.empty_lay);
        empty_txttt = v.findViewById(R.id.empty_txttt);
        empty_imgg = v.findViewById(R.id.empty_imgg);
        // These entries are hidden and the shop name header is shown whatever the later data says.
        // The reply handling never changes their visibility again.
        toolbar.setVisibility(View.GONE);
        shopname_lay.setVisibility(View.VISIBLE);
        report_shop.setVisibility(View.GONE);
        v.findViewById(R.id.report_shop_txt).setVisibility(View.GONE);
        shop_list_lay = v.findViewById(R.id.shop_list_lay);
        active_desh = v.findViewById(R.id.active_desh);
        pay_now_crd = v.findViewById(R.id.pay_now_crd);
        pay_now_btn = v.findViewById(R.id.pay_now_btn);
        plan_card = v.findViewById(R.id.plan_card);
        st_date_txt = v.findViewById(R.id.st_date_txt);
        ed_date_txt = v.findViewById(R.id.ed_date_txt);
        plan_name_txt = v.findViewById(R.id.plan_name_txt);
        upgrade_txt = v.findViewById(R.id.upgrade_txt);
        amt_txt = v.findViewById(R.id.amt_txt);
        upgrade_card = v.findViewById(R.id.upgrade_card);
        invoice_card = v.findViewById(R.id.invoice_card);
        pay_his_crd = v.findViewById(R.id.pay_his_crd);
        pay_his_btn = v.findViewById(R.id.pay_his_btn);
        invoice_card.setVisibility(View.GONE);
        upgrade_card.setVisibility(View.GONE);
        img = v.findViewById(R.id.img);
        img1 = v.findViewById(R.id.img1);
        // Payment history needs a connection. Offline, the tap shows the no-connection toast
        // instead of opening GroceryPaymentHistory.
        pay_his_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    Intent in = new Intent(getActivity(), GroceryPaymentHistory.class);
                    startActivity(in);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Both image taps build one comma-separated list from the two stored image values. Any
        // value of four characters or fewer is skipped. The list goes to Activity_slider through
        // the "imageurl" preference, with the starting position in "image_poss_val".
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    String img = "";
                    // Worked example: profile_img1 "a.jpg" and profile_img2 "null" (four
                    // characters) give just "a.jpg". With profile_img2 "b.jpg" as well, the list
                    // becomes "a.jpg,b.jpg".
                    if (profile_img1.length() > 4) {
                        img = profile_img1;
                    }
                    if (profile_img2.length() > 4) {
                        if (img.length() > 0) {
                            img = img + "," + profile_img2;
                        } else {
                            img = profile_img2;
                        }
                    }
                    // A list longer than five characters means at least one value passed the
                    // length filter. Otherwise the no-photo toast shows and the slider does not
                    // open.
                    if (img.length() > 5) {
                        sharedPreference.putString(getActivity(), "imageurl", img);
                        // Position 0 starts the slider on the first entry of the list.
                        sharedPreference.putInt(getActivity(), "image_poss_val", 0);
                        Intent in = new Intent(getActivity(), Activity_slider.class);
                        startActivity(in);
                    } else
                        CalendarUtils.showCenteredToast(getActivity(), "புகைப்படம் ஏதும் இல்லை");
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    String img = "";
                    if (profile_img1.length() > 4) {
                        img = profile_img1;
                    }
                    if (profile_img2.length() > 4) {
                        if (img.length() > 0) {
                            img = img + "," + profile_img2;
                        } else {
                            img = profile_img2;
                        }
                    }
                    if (img.length() > 5) {
                        sharedPreference.putString(getActivity(), "imageurl", img);
                        // Position 1 starts the slider on the second entry of the list built
                        // above.
                        sharedPreference.putInt(getActivity(), "image_poss_val", 1);
                        Intent in = new Intent(getActivity(), Activity_slider.class);
                        startActivity(in);
                    } else
                        CalendarUtils.showCenteredToast(getActivity(), "புகைப்படம் ஏதும் இல்லை");
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        shop_offer_lay = v.findViewById(R.id.shop_offer_lay);
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    // is_active "1" (the reply's isdelete flag set) opens only the single-button
                    // account notice, down_info with 0, and editing does not start.
                    if (is_active.equals("1")){
                        down_info(0);
                    }else {

                        // Both preference values are written before Shop_owner_Reg starts, so they
                        // are already stored when that screen opens.
                        sharedPreference.putString(context, "mode", "edit");
                        sharedPreference.putString(context, "mode_buyer", "skip");
                        startActivity(new Intent(context, Shop_owner_Reg.class));
                    }
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        share_shop.setVisibility(View.GONE);
        share_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shop_type holds comma-separated digit codes. Each of 1, 2 and 3 becomes a
                // category word and every comma gains a space, so "1,3" becomes the first and
                // third category words joined by ", ".
                String types = shop_type.replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", ");
                // door_delivery "0" means no delivery. Any other value produces the delivery
                // sentence with min_order_amt embedded as the rupee threshold; for example, "200"
                // appears after the rupee marker.
                String door_dev = door_delivery.equals("0") ? "இல்லை" : "உண்டு, ரூ " + min_order_amt + " க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்";
                String message = "Quarantine Shop செயலி வழியாக பகிரப்பட்ட கடை தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  \nhttps://app.example/download\n\n" + shop_name + "\n";
                message += "\nஉரிமையாளரின் பெயர்  :  " + owner_name + "\nகடையின் வகை :  " + types + "\nகடை அலைபேசி எண்  :  " + shop_mobile + "\nஉரிமையாளர் அலைபேசி எண்  :  " + owner_mobile + "\nஇடம்  :  " + districtname + ", " + cityname + "\nமுகவரி  :  " + address + ", " + pincode + "\nடோர் டெலிவரி  :  " + door_dev;
                // shop_view_link is read from preferences at the moment of the tap; nothing in
                // this class writes it.
                message += "\nமேலும் விவரங்களுக்கு : " + sharedPreference.getString(context, "shop_view_link") + "\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற Quarantine Shop செயலியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : \nhttps://app.example/download";
                // The assembled message is passed to CalendarUtils.shareCalendarLink with the host
                // activity.
                CalendarUtils.shareCalendarLink(context, message);
            }
        });
        view_shop_list_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price list dialog is rebuilt from the pricelist field on every tap, so it
                // always reflects the last otpcheck1 reply. Before any reply it shows only the
                // header and the button.
                final Dialog seller_info_dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                seller_info_dialog.setContentView(R.layout.shop_list_dia);
                TextView crt_date = seller_info_dialog.findViewById(R.id.crt_date);
                System.out.println("pricelist : " + pricelist);
                // pricelistdate goes through CalendarUtils.parseWeekdayIndex before it is shown
                // after the fixed label.
                crt_date.setText("Created on / Updated On : " + CalendarUtils.parseWeekdayIndex(pricelistdate + ""));
                final LinearLayout container = (LinearLayout) seller_info_dialog.findViewById(R.id.container);
                // The length check matters: splitting an empty string yields one empty entry,
                // which would otherwise add a blank row numbered 1.
                if (pricelist.length() > 0) {
                    // entries are separated by "<->", item and quantity by "<@#@>"
                    String[] table = pricelist.split("<->");
                    String[] spl = null;
                    int x = 0;
                    // Worked example: "Rice<@#@>5 kg<->Oil" splits into two entries. Row 1 shows
                    // Rice with 5 kg, and row 2 shows Oil with an empty quantity because its
                    // second split has only one part.
                    for (int t = 0; t < table.length; t++, x++) {
                        spl = table[t].split("<@#@>");
                        // An entry with no quantity shows an empty one. x runs alongside t, so rows
                        // are numbered from 1.
                        add_View1(container, spl[0], spl.length > 1 ? spl[1] : "", (x + 1) + "");
                    }
                }
                AppCompatButton send_btn = (AppCompatButton) seller_info_dialog.findViewById(R.id.btnSend);
                CardView cancel_card = (CardView) seller_info_dialog.findViewById(R.id.cancel_card);
                // With the cancel card hidden, the send button is the one in-dialog control, and
                // it only dismisses. Back presses and outside taps also close the dialog, as set
                // below.
                cancel_card.setVisibility(View.GONE);
                send_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        seller_info_dialog.dismiss();
                    }
                });
                seller_info_dialog.setCancelable(true);
                seller_info_dialog.setCanceledOnTouchOutside(true);
                seller_info_dialog.show();
            }
        });
        order_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    // The order screen opens with no extras attached; it needs a connection like
                    // the other network actions.
                    Intent ii = new Intent(context, Shop_Order_Activity.class);
                    startActivity(ii);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        call_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_dnd "0" lets the owner's number be offered. If both numbers are equal there
                // is nothing to choose, so the dialer opens directly; otherwise Call_dialog lets
                // the user pick one.
                if (is_dnd.equals("0")) {
                    if (owner_mobile.equals(shop_mobile)) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + owner_mobile));
                        startActivity(intent);
                    } else
                        Call_dialog();
                } else {
                    // With is_dnd set to anything but "0", only the shop number is dialed,
                    // matching the masked owner number that otpcheck1 puts on the page.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + shop_mobile));
                    startActivity(intent);
                }
            }
        });
        view_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    // order_view_type "shop" is written before the order list opens. The same key
                    // also decides whether onCreateView starts the seller fetch on a later visit.
                    sharedPreference.putString(context, "order_view_type", "shop");
                    Intent ii = new Intent(context, Common_Order_list_Activity.class);
                    startActivity(ii);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        // visible_type "gone" shows the edit card and hides the call and order cards; any other
        // value does the reverse. The view-order card is hidden in both branches.
        if (sharedPreference.getString(context, "visible_type").equals("gone")) {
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
        invoice_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // invoice_path is filled from the reply's pdf_link field and is empty until a
                // reply arrives. Offline, the no-connection toast shows instead.
                if (CalendarUtils.isNetworkConnected(context)) {
                    CalendarUtils.openCustomTab(context, invoice_path);
                } else {
                    CalendarUtils.showCenteredToast(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        pay_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared case-insensitively, so "Paid" or "PAID" makes the tap do nothing at
                // all.
                if(paystatus.toLowerCase().equals("paid")){

                }else {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        // An account with is_active "1" gets the notice dialog instead of
                        // Paytm_activity.
                        if (is_active.equals("1")){

                            down_info(0);

                        }else {

                            Intent ii = new Intent(context, Paytm_activity.class);
                            startActivity(ii);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });
        upgrade_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rules as the pay button: paid does nothing, offline shows the toast,
                // is_active "1" shows the notice, and otherwise Paytm_activity opens.
                if(paystatus.toLowerCase().equals("paid")){

                }else {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        if (is_active.equals("1")){

                            down_info(0);

                        }else {
                            Intent ii = new Intent(context, Paytm_activity.class);
                            startActivity(ii);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });

        active_desh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch flips itself before this listener runs, so each branch first restores
                // the previous state. The visible state changes only when dist_load reports one of
                // its two recognised status texts.
                if (CalendarUtils.isNetworkConnected(context)) {
                    if (is_active.equals("1")){

                        down_info(0);
                        // undo the switch's own toggle
                        if( active_desh.isChecked()){
                            active_desh.setChecked(false);
                        }else {
                            active_desh.setChecked(true);
                        }

                    }else {
                        // undo the switch's own toggle; the server response sets the final state
                        if( active_desh.isChecked()){
                            active_desh.setChecked(false);
                        }else {
                            active_desh.setChecked(true);
                        }

                        // isverify "0" matches a checked switch and asks the deactivate question
                        // (val 1). Any other value, including the empty value before a reply, asks
                        // the activate question (val 2).
                        if(isverify.equals("0")){
                            down_info(1);
                        }else {
                            down_info(2);
                        }

                    }
                } else {
                    CalendarUtils.showCenteredToast(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Online, the page layout shows and the seller fetch starts only when order_view_type is
        // "shop"; otherwise the fields stay empty. Offline, the empty layout with the
        // no-connection image and message replaces the page.
        if (CalendarUtils.isNetworkConnected(context)) {
            main_lay.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            if (sharedPreference.getString(context, "order_view_type").equals("shop")) {
                new otpcheck1().execute(sharedPreference.getString(context, "shop_reg_userid") + "");
            }
        } else {
            main_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_imgg.setImageResource(R.drawable.no_data_icon);
            empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
        }
        return v;
    }

    /**
     * Plan prompt that back presses and outside taps cannot close, so the user must pick Exit or
     * Choose plan. Exit only dismisses it.
     */
    public void Seller_info_dialog() {
        final Dialog seller_info_dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        seller_info_dialog.setContentView(R.layout.seller_info_dialog);
        final TextView close_txt = (TextView) seller_info_dialog.findViewById(R.id.close);
        final TextView submit_txt = (TextView) seller_info_dialog.findViewById(R.id.submit);
        final TextView detail_txt = (TextView) seller_info_dialog.findViewById(R.id.detail_txt);
        detail_txt.setText("தங்களது தகவல்களை மற்ற பயனாளர்களுக்கு காண்பிக்க எங்களது Plan-ஐ தேர்வு செய்ய வேண்டும். Plan-ஐ தேர்வு செய்ய, Choose plan Button-யும், இல்லையெனில், Exit Button-ஐ கிளிக் செய்யவும்.");
        close_txt.setText("    Exit    ");
        submit_txt.setText("Choose plan");
        close_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seller_info_dialog.dismiss();

            }
        });
        submit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seller_info_dialog.dismiss();
                // Reads paystatus and is_active from preferences rather than from the fields.
                // otpcheck1 writes both from the same reply, so after a fetch they hold the same
                // values.
                if(sharedPreference.getString(getActivity(),"paystatus").toLowerCase().equals("paid")){

                }else {
                    if (CalendarUtils.isNetworkConnected(getActivity())) {
                        if (sharedPreference.getString(getActivity(),"is_active").equals("1")){

                            down_info(0);

                        }else {
                            Intent ii = new Intent(getActivity(), Paytm_activity.class);
                            startActivity(ii);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });
        seller_info_dialog.setCancelable(false);
        seller_info_dialog.setCanceledOnTouchOutside(false);
        seller_info_dialog.show();
    }

    /**
     * Shared dialog keyed by val: 0 is a single-button account notice, 1 asks to deactivate, and 2
     * asks to activate. Only vals 1 and 2 do anything on confirm: they start dist_load with active
     * "1" or "0" and the stored shop_reg_userid. Any other val leaves the buttons and message with
     * their layout text.
     */
    public void down_info(final int val) {
        final Dialog rating_dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia);
        // Not cancelable, so a back press cannot close it; one of its buttons must be used.
        rating_dialog.setCancelable(false);
        final AppCompatButton sendbutton = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        final AppCompatButton cancel = (AppCompatButton) rating_dialog.findViewById(R.id.btncancel);
        final AppCompatTextView text = (AppCompatTextView) rating_dialog.findViewById(R.id.textt);
        final AppCompatTextView heading = (AppCompatTextView) rating_dialog.findViewById(R.id.textView1);
        final CardView ok_card = (CardView) rating_dialog.findViewById(R.id.ok_card);
        final CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);
        if(val==0){

            sendbutton.setText("சரி");
            cancel.setText("வெளியேறு");

            // The notice has nothing to decline, so only the confirm card stays visible, labelled
            // with the OK text.
            cancel_card.setVisibility(View.GONE);
        }else if(val==1 || val==2){

            sendbutton.setText("ஆம்");
            cancel.setText("இல்லை");

            cancel_card.setVisibility(View.VISIBLE);
        }

        // Both button cards and the heading take the colour from CalendarUtils.getThemeColor, so
        // the dialog follows the current app theme.
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(context));
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(context));
        heading.setBackgroundColor(CalendarUtils.getThemeColor(context));
        if(val==0){
            text.setText("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் 9000000000 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
        }else if(val==1){
            text.setText("தங்களது கணக்கை Deactivate செய்ய வேண்டுமா?");
        }else if(val==2){
            text.setText("தங்களது கணக்கை Activate செய்ய வேண்டுமா?");
        }

        text.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rating_dialog.dismiss();

            }
        });


        sendbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before any request starts. For val 0 the dismissal is
                // the only effect of the confirm button.
                rating_dialog.dismiss();
                if (val==1){
                    new dist_load().execute("1",sharedPreference.getString(context,"shop_reg_userid")+"");
                }else if (val==2){
                    new dist_load().execute("0",sharedPreference.getString(context,"shop_reg_userid")+"");

                }
            }
        });
        rating_dialog.show();
    }

    /**
     * Appends one numbered row to the given container. txt1 is the item, txt2 the quantity, and
     * txt3 the row number shown with a trailing dot, so "3" shows as "3.". Rows are added in call
     * order, so the caller's loop order decides the on-screen order.
     */
    public void add_View1(LinearLayout b_linear, String txt1, String txt2, String txt3) {
        // The inflater comes from the activity's base context; the new row is inflated without a
        // parent and attached by addView at the end.
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.shop_list_row1, null);
        final TextView items = (TextView) addView.findViewById(R.id.items);
        final TextView qts = (TextView) addView.findViewById(R.id.qts);
        final TextView count = (TextView) addView.findViewById(R.id.count);
        items.setText(txt1);
        qts.setText(txt2);
        qts.setImeOptions(EditorInfo.IME_ACTION_DONE);
        count.setText(txt3 + ".");
        items.requestFocus();
        b_linear.addView(addView);
    }

    /**
     * Callback from CloseCallback. It closes the host activity.
     */
    @Override
    public void close() {
        // Relies on context having been set in onCreateView; calling close() before the view
        // exists would dereference a null activity.
        context.finish();
    }

    /**
     * Lets the user pick between the owner and shop numbers, with the shop name as the heading.
     * Each row hands a tel: URI for its number to the system, then dismisses the dialog. Back
     * presses and outside taps also close it.
     */
    public void Call_dialog() {
        final Dialog seller_info_dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        seller_info_dialog.setContentView(R.layout.call_dialog);
        TextView owner_no_txt = (TextView) seller_info_dialog.findViewById(R.id.owner_no);
        TextView shop_no_txt = (TextView) seller_info_dialog.findViewById(R.id.shop_no);
        LinearLayout owner_lay = (LinearLayout) seller_info_dialog.findViewById(R.id.owner_lay);
        LinearLayout shop_lay = (LinearLayout) seller_info_dialog.findViewById(R.id.shop_lay);
        TextView head_txt = (TextView) seller_info_dialog.findViewById(R.id.head_txt);
        owner_no_txt.setText(owner_mobile + "");
        shop_no_txt.setText(shop_mobile + "");
        head_txt.setText(shop_name + "");
        owner_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + owner_mobile));
                startActivity(intent);
                seller_info_dialog.dismiss();
            }
        });
        shop_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + shop_mobile));
                startActivity(intent);
                seller_info_dialog.dismiss();
            }
        });
        seller_info_dialog.setCancelable(true);
        seller_info_dialog.setCanceledOnTouchOutside(true);
        seller_info_dialog.show();
    }

    /**
     * Fetches the seller's details for the id passed to execute and applies them to preferences,
     * fields and views. onPreExecute shows a non-cancelable progress dialog, which onPostExecute
     * later tries to dismiss through CalendarUtils.progressDialog.
     */
    public class otpcheck1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(context, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        protected String doInBackground(String... voids) {

            JsonHttpClient sh = new JsonHttpClient();
            ArrayList<HashMap<String, String>> paramst = new ArrayList<>();
            HashMap<String, String> maps = new HashMap<>();
            maps.put("action", "get_seller_details");
            // voids[0] is the shop_reg_userid that onCreateView read from preferences.
            maps.put("sellerid", voids[0]);
            paramst.add(maps);

            // The request posts action get_seller_details with the seller id to the shared shop
            // endpoint. A null result, or a reply after the user has left, skips all view updates
            // in onPostExecute.
            String jsonStr = sh.makeServiceCall(CalendarUtils.groceryDataUrl, paramst);
            System.out.println(voids[0] + "response : " + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && getActivity() != null) {
                System.out.println("Update===" + s);
                try {
                    // The reply must parse as a JSON array and only its first object is used. An
                    // empty array changes nothing, but the progress dialog is still dismissed and
                    // the layout visibility is still re-chosen below.
                    JSONArray jaa_abst = new JSONArray(s);

                    if (jaa_abst.length() > 0) {
                        JSONObject jsonlogin = jaa_abst.getJSONObject(0);

                        // Each value is cached twice, under its plain key and under a profile_
                        // key, along with invoice_path, is_active (from isdelete), payurl and
                        // paystatus. getString throws on a missing key, so a reply lacking one
                        // stops at that read. Earlier writes stay, while later preferences, fields
                        // and views keep their old values.
                        sharedPreference.putString(context, "user_type", "exist_user");
                        sharedPreference.putString(context, "shop_name", "" + jsonlogin.getString("shop_name"));
                        sharedPreference.putString(context, "owner_name", "" + jsonlogin.getString("owner_name"));
                        sharedPreference.putString(context, "address", "" + jsonlogin.getString("address"));
                        sharedPreference.putString(context, "pincode", "" + jsonlogin.getString("pincode"));
                        sharedPreference.putString(context, "cityname", "" + jsonlogin.getString("cityname"));
                        sharedPreference.putString(context, "city", "" + jsonlogin.getString("city"));
                        sharedPreference.putString(context, "district", "" + jsonlogin.getString("district"));
                        sharedPreference.putString(context, "districtname", "" + jsonlogin.getString("districtname"));
                        sharedPreference.putString(context, "shop_mobile", "" + jsonlogin.getString("shop_mobile"));
                        sharedPreference.putString(context, "owner_mobile", "" + jsonlogin.getString("owner_mobile"));
                        sharedPreference.putString(context, "shop_type", "" + jsonlogin.getString("shop_type"));
                        sharedPreference.putString(context, "door_delivery", "" + jsonlogin.getString("door_delivery"));
                        sharedPreference.putString(context, "min_order_amt", "" + jsonlogin.getString("min_order_amt"));
                        sharedPreference.putString(context, "pricelist", "" + jsonlogin.getString("pricelist"));
                        sharedPreference.putString(context, "pricelistdate", "" + jsonlogin.getString("pricelistdate"));
                        sharedPreference.putString(context, "offer", "" + jsonlogin.getString("offer"));
                        sharedPreference.putString(context, "start", "" + jsonlogin.getString("start"));
                        sharedPreference.putString(context, "end", "" + jsonlogin.getString("end"));
                        sharedPreference.putString(context, "is_dnd", "" + jsonlogin.getString("is_dnd"));
                        sharedPreference.putString(context, "img1", "" + jsonlogin.getString("img1"));
                        sharedPreference.putString(context, "img2", "" + jsonlogin.getString("img2"));
                        sharedPreference.putString(context, "profile_shop_name", "" + jsonlogin.getString("shop_name"));
                        sharedPreference.putString(context, "profile_owner_name", "" + jsonlogin.getString("owner_name"));
                        sharedPreference.putString(context, "profile_address", "" + jsonlogin.getString("address"));
                        sharedPreference.putString(context, "profile_pincode", "" + jsonlogin.getString("pincode"));
                        sharedPreference.putString(context, "profile_cityname", "" + jsonlogin.getString("cityname"));
                        sharedPreference.putString(context, "profile_city", "" + jsonlogin.getString("city"));
                        sharedPreference.putString(context, "profile_district", "" + jsonlogin.getString("district"));
                        sharedPreference.putString(context, "profile_districtname", "" + jsonlogin.getString("districtname"));
                        sharedPreference.putString(context, "profile_shop_mobile", "" + jsonlogin.getString("shop_mobile"));
                        sharedPreference.putString(context, "profile_owner_mobile", "" + jsonlogin.getString("owner_mobile"));
                        sharedPreference.putString(context, "profile_shop_type", "" + jsonlogin.getString("shop_type"));
                        sharedPreference.putString(context, "profile_door_delivery", "" + jsonlogin.getString("door_delivery"));
                        sharedPreference.putString(context, "profile_min_order_amt", "" + jsonlogin.getString("min_order_amt"));
                        sharedPreference.putString(context, "profile_pricelist", "" + jsonlogin.getString("pricelist"));
                        sharedPreference.putString(context, "profile_pricelistdate", "" + jsonlogin.getString("pricelistdate"));
                        sharedPreference.putString(context, "profile_offer", "" + jsonlogin.getString("offer"));
                        sharedPreference.putString(context, "profile_start", "" + jsonlogin.getString("start"));
                        sharedPreference.putString(context, "profile_end", "" + jsonlogin.getString("end"));
                        sharedPreference.putString(context, "profile_is_dnd", "" + jsonlogin.getString("is_dnd"));
                        sharedPreference.putString(context, "profile_img1", "" + jsonlogin.getString("img1"));
                        sharedPreference.putString(context, "profile_img2", "" + jsonlogin.getString("img2"));
                        sharedPreference.putString(context, "invoice_path", "" + jsonlogin.getString("pdf_link"));
                        sharedPreference.putString(context, "is_active", "" + jsonlogin.getString("isdelete"));
                        sharedPreference.putString(context, "payurl", "" + jsonlogin.getString("payurl"));
                        sharedPreference.putString(context, "paystatus", "" + jsonlogin.getString("paystatus"));


                        // These fields feed the click handlers and are set only after every
                        // preference write has succeeded. A reply missing a cached key therefore
                        // leaves them all at their previous values.
                        invoice_path = "" + jsonlogin.getString("pdf_link");
                        paystatus =  "" + jsonlogin.getString("paystatus");
                        is_dnd = "" + jsonlogin.getString("is_dnd");
                        door_delivery = "" + jsonlogin.getString("door_delivery");
                        min_order_amt = "" + jsonlogin.getString("min_order_amt");
                        shop_name = "" + jsonlogin.getString("shop_name");
                        owner_name = "" + jsonlogin.getString("owner_name");
                        shop_mobile = "" + jsonlogin.getString("shop_mobile");
                        owner_mobile = "" + jsonlogin.getString("owner_mobile");
                        shop_type = "" + jsonlogin.getString("shop_type");
                        is_active = "" + jsonlogin.getString("isdelete");
                        pricelist = "" + jsonlogin.getString("pricelist");
                        pricelistdate = "" + jsonlogin.getString("pricelistdate");
                        isverify= "" + jsonlogin.getString("is_show");

                        // is_show "0" checks the switch. isverify was just set to the same value,
                        // so the switch handler asks the matching question on the next tap.
                        if (jsonlogin.getString("is_show").equals("0")){
                            active_desh.setChecked(true);
                        }else {
                            active_desh.setChecked(false);
                        }
                        view_shop_name_txt.setText("" + jsonlogin.getString("shop_name"));

                        // Trimmed before the check, so a price list or offer made only of spaces
                        // hides its section, just as an empty one does.
                        if (jsonlogin.getString("pricelist").trim().length() > 0) {
                            shop_list_lay.setVisibility(View.VISIBLE);
                        } else {
                            shop_list_lay.setVisibility(View.GONE);
                        }
                        if (jsonlogin.getString("offer").trim().length() > 0) {
                            shop_offer_lay.setVisibility(View.VISIBLE);
                        } else {
                            shop_offer_lay.setVisibility(View.GONE);
                        }
                        // The offer sentence joins the offer text with the start and end values
                        // passed through CalendarUtils.parseWeekdayIndex. It is set even when the
                        // offer section is hidden.
                        view_shop_offer_txt.setText(jsonlogin.getString("offer") + " இந்த சலுகையானது " + CalendarUtils.parseWeekdayIndex(jsonlogin.getString("start") + "") + " முதல் " + CalendarUtils.parseWeekdayIndex(jsonlogin.getString("end") + "") + " வரை மட்டுமே");
                        // Same code-to-word mapping as the share message: "1,2" becomes the first
                        // two category words joined by ", ".
                        String types = jsonlogin.getString("shop_type").replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", ");
                        view_shop_type_txt.setText("" + types);
                        view_owner_name_txt.setText("" + jsonlogin.getString("owner_name"));
                        view_shop_address_txt.setText("" + jsonlogin.getString("address"));
                        view_shop_taluk_txt.setText("" + jsonlogin.getString("cityname"));
                        view_shop_district_txt.setText("" + jsonlogin.getString("districtname"));
                        districtname = jsonlogin.getString("districtname");
                        cityname = jsonlogin.getString("cityname");
                        address = jsonlogin.getString("address");
                        pincode = jsonlogin.getString("pincode");

                        // Any is_dnd other than "0" replaces the owner number with a fixed masked
                        // text; the real number is still kept in owner_mobile for the call logic.
                        if (jsonlogin.getString("is_dnd").equals("0")) {
                            view_owner_num_txt.setText("" + jsonlogin.getString("owner_mobile"));
                        } else {
                            view_owner_num_txt.setText("91 XXXX XXX XXX");
                        }

                        view_shop_num_txt.setText("" + jsonlogin.getString("shop_mobile"));
                        view_shop_pin_txt.setText("" + jsonlogin.getString("pincode"));
                        // Same rule as the share text: "0" shows the no-delivery word, and any
                        // other value embeds min_order_amt in the delivery sentence.
                        String dev = jsonlogin.getString("door_delivery").equals("0") ? "இல்லை" : "உண்டு, ரூ " + jsonlogin.getString("min_order_amt") + " க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்";
                        view_shop_delievery_txt.setText("" + dev);
                        // An image value of four characters or fewer counts as absent and hides
                        // its view. Longer values load through Glide with a placeholder and an
                        // error drawable. Both memory and disk caches are skipped, so each page
                        // load fetches the image again.
                        if (jsonlogin.getString("img1").length() > 4) {
                            Glide.with(getActivity())
                                    .load(jsonlogin.getString("img1"))
                                    .placeholder(R.drawable.online_shop_profile)
                                    .error(R.drawable.online_shop_profile)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                        // Raw values are kept for the slider taps, which apply the same
                        // more-than-four-characters rule when building their list.
                        profile_img1 = jsonlogin.getString("img1");
                        profile_img2 = jsonlogin.getString("img2");
                        if (jsonlogin.getString("img2").length() > 4) {
                            Glide.with(getActivity())
                                    .load(jsonlogin.getString("img2"))
                                    .placeholder(R.drawable.online_shop_profile)
                                    .error(R.drawable.online_shop_profile)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(img1);
                        } else {
                            img1.setVisibility(View.GONE);
                        }
                        // The plan card appears only when plan_name is not blank. The amount gets
                        // a rupee prefix, so "499" shows as "₹499", and the pay status text is
                        // shown on the upgrade label.
                        if (jsonlogin.getString("plan_name").trim().length() > 0) {
                            plan_card.setVisibility(View.VISIBLE);
                            plan_name_txt.setText("" + jsonlogin.getString("plan_name"));
                            amt_txt.setText("₹" + jsonlogin.getString("amount"));
                            st_date_txt.setText("" + jsonlogin.getString("start_date"));
                            ed_date_txt.setText("" + jsonlogin.getString("end_date"));
                            upgrade_txt.setText("" + jsonlogin.getString("paystatus"));
                        } else {
                            plan_card.setVisibility(View.GONE);
                        }
                        // Case-insensitive status checks: "notpaid" hides history and shows pay
                        // now, and "paid" shows history and hides pay now. Any other status text
                        // leaves both cards visible.
                        if(jsonlogin.getString("paystatus").toLowerCase().equals("notpaid")){
                            pay_his_crd.setVisibility(View.GONE);
                        }else {
                            pay_his_crd.setVisibility(View.VISIBLE);
                        }
                        if(jsonlogin.getString("paystatus").toLowerCase().equals("paid")){
                            pay_now_crd.setVisibility(View.GONE);
                        }else {
                            pay_now_crd.setVisibility(View.VISIBLE);
                        }
                        if(jsonlogin.getString("paystatus").toLowerCase().equals("notpaid")){
                            pay_now_crd.setVisibility(View.VISIBLE);
                        }
                        // TXN_STATUS sets the pay button label. TXN_SUCCESS shows the paystatus
                        // text, PENDING shows a fixed pending label, and any other value shows
                        // Choose plan and may open the plan prompt.
                        if (jsonlogin.getString("TXN_STATUS").equals("TXN_SUCCESS")){
                            pay_now_btn.setText(""+jsonlogin.getString("paystatus"));
                        }else if(jsonlogin.getString("TXN_STATUS").equals("PENDING")){
                            pay_now_btn.setText(""+"Payment Bending");
                        }else {
                            pay_now_btn.setText("Choose plan");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shop_owner_infoo flag is cleared before the prompt
                                    // opens, so the prompt shows once each time that preference is
                                    // set to "1".
                                    if (sharedPreference.getString(getActivity(), "shop_owner_infoo").equals("1")) {
                                        sharedPreference.putString(getActivity(), "shop_owner_infoo", "");
                                        Seller_info_dialog();
                                    }
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    // JSON errors are only printed; the progress dialog is still dismissed and the
                    // layout chosen below.
                    System.out.println("EXJSONException===" + e);
                }
                try {
                    // Any exception from dismissing the shared progress dialog is caught and
                    // printed, so it cannot stop the layout update that follows.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The connection is checked again after the reply, to decide between the page
                // layout and the no-connection layout.
                if (CalendarUtils.isNetworkConnected(context)) {
                    main_lay.setVisibility(View.VISIBLE);
                    empty_lay.setVisibility(View.GONE);
                } else {
                    main_lay.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    empty_imgg.setImageResource(R.drawable.no_data_icon);
                    empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
            }
        }
    }

    /**
     * Posts action get_active with the requested state and the user id, then reflects the server's
     * status text on the switch. params[0] is "1" from the deactivate question and "0" from the
     * activate question; params[1] is the stored shop_reg_userid, sent as buyer_id.
     */
    private class dist_load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... params) {
            JsonHttpClient sh = new JsonHttpClient();
            ArrayList<HashMap<String, String>> listt = new ArrayList<>();
            HashMap<String, String> maps = new HashMap<>();
            maps.put("action", "get_active");
            maps.put("active", params[0]+"");
            maps.put("buyer_id", params[1]+"");
            listt.add(maps);
            System.out.println("response : action : get_active  active : "+params[0]+" buyer_id : "+params[1]);
            // The "" prefix turns a null reply into the text "null". That text fails JSON array
            // parsing, so the request simply ends in the catch below.
            return "" + sh.makeServiceCall(CalendarUtils.groceryDataUrl, listt);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("response : " + result);
            // A reply that comes after the user has left the page has nothing left to show.
            if (getActivity() == null) {
                return;
            }
            try {
                // Only the first object's status is read. An empty array throws at getJSONObject
                // and lands in the catch, showing no toast.
                JSONArray ja=new JSONArray(result);
                JSONObject jo=ja.getJSONObject(0);
                // "Buyer Actived Successfully" sets isverify to "1" and unchecks the switch, and
                // "Buyer Deactivated Successfully" sets it to "0" and checks it. Both write
                // one_time_refresh "yes" and show the matching account toast, so the next switch
                // tap asks the opposite question.
                if (jo.getString("status").equals("Buyer Actived Successfully")){
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            isverify="1";
                            active_desh.setChecked(false);
                            sharedPreference.putString(getActivity(),"one_time_refresh", "yes");
                            CalendarUtils.showCenteredToast(getActivity(),"உங்களது கணக்கு Deactivate செய்யப்பட்டது.");
                        }
                    });
                }else if (jo.getString("status").equals("Buyer Deactivated Successfully")){
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            isverify="0";
                            active_desh.setChecked(true);
                            sharedPreference.putString(getActivity(),"one_time_refresh", "yes");
                            CalendarUtils.showCenteredToast(getActivity(),"உங்களது கணக்கு Activate செய்யப்பட்டது.");
                        }
                    });
                }else {
                    // Any other status shows the generic error toast, and the switch keeps the
                    // state the click handler restored.
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            CalendarUtils.showCenteredToast(getActivity(),"தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்.");
                        }
                    });
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                System.out.println("=== JSONException "+e);
            }
            try {
                // Dismissal runs after both the success and the failure paths. Any exception from
                // it is caught and printed, so a reply is never left unhandled.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
