/*
 * Shows up to two delivery addresses stored as a JSON array in shared preferences. The user can
 * pick one as the delivery address, open the profile screen to add or edit an address, or delete
 * one through a server request. onResume calls refreshAddressView, which rebuilds the parallel
 * address and address_id arrays and sets the card text, id tags and the visibility of the check
 * and delete icons; the click handlers then read those arrays and icon states. A delete runs the
 * HTTP call on a background thread and signals a Handler on the caller's looper, which stores the
 * returned address list and refreshes the view on the UI thread. Each action first checks network
 * availability and shows a toast if it is missing.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

public class BrinoriaBookStore_AddressViewActivity extends AppCompatActivity {
    public androidx.appcompat.widget.Toolbar app_bar;
    public BrinoriaBookStore_PrefValue sharedPreference;
    /**
     * Both arrays start empty, so the length checks in the click handlers and in
     * refreshAddressView are valid before any data is loaded; index i of address and address_id
     * describe the same saved address.
     */
    public String[] address = new String[0];
    public String[] address_id = new String[0];
    public androidx.cardview.widget.CardView address_1_card, address_2_card, add_address_card;
    public TextView address_1, address_2;
    public ImageView check_address_1, check_address_2, edit_address_1, edit_address_2, delete_address_1, delete_address_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_address_view);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        app_bar = findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);

        address_1_card = findViewById(R.id.address_1_card);
        address_2_card = findViewById(R.id.address_2_card);
        add_address_card = findViewById(R.id.add_address_card);

        address_1 = findViewById(R.id.address_1);
        check_address_1 = findViewById(R.id.check_address_1);
        address_2 = findViewById(R.id.address_2);
        check_address_2 = findViewById(R.id.check_address_2);
        // The tags later hold each card's address id, which the delete dialogs send as delid; they
        // start as empty strings so getTag().toString() has a value before refreshAddressView sets
        // an id.
        address_1.setTag("");
        address_2.setTag("");
        edit_address_1 = findViewById(R.id.edit_address_1);
        edit_address_2 = findViewById(R.id.edit_address_2);
        delete_address_1 = findViewById(R.id.delete_address_1);
        delete_address_2 = findViewById(R.id.delete_address_2);

        address_1_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    // Switching happens only when two addresses exist and the second is currently
                    // checked, so clicking the card that is already selected does nothing. The
                    // chosen id is saved under delivery_address, and the delete icon is hidden on
                    // the selected card and shown on the other one.
                    if (address.length > 1 && check_address_2.getVisibility() == View.VISIBLE) {
                        check_address_2.setVisibility(View.GONE);
                        check_address_1.setVisibility(View.VISIBLE);
                        sharedPreference.putString(BrinoriaBookStore_AddressViewActivity.this, "delivery_address", "" + address_id[0]);
                        delete_address_1.setVisibility(View.GONE);
                        delete_address_2.setVisibility(View.VISIBLE);
                    }
                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        address_2_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    // Mirror of the first card: it acts only when two addresses exist and the
                    // first is checked, then makes address_id[1] the delivery address and moves
                    // the delete icon to the first card.
                    if (address.length > 1 && check_address_1.getVisibility() == View.VISIBLE) {
                        check_address_1.setVisibility(View.GONE);
                        check_address_2.setVisibility(View.VISIBLE);
                        sharedPreference.putString(BrinoriaBookStore_AddressViewActivity.this, "delivery_address", "" + address_id[1]);
                        delete_address_1.setVisibility(View.VISIBLE);
                        delete_address_2.setVisibility(View.GONE);
                    }
                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        add_address_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    // The profile screen is told its caller and mode through the call_from and
                    // action extras ("add" here, "edit1" or "edit2" below). No result is read
                    // back; onResume reloads books_address from preferences when the user returns.
                    Intent intent = new Intent(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_Main_profile.class);
                    intent.putExtra("call_from", "address_view");
                    intent.putExtra("action", "add");
                    startActivity(intent);
                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        edit_address_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_Main_profile.class);
                    intent.putExtra("call_from", "address_view");
                    intent.putExtra("action", "edit1");
                    startActivity(intent);
                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        edit_address_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_Main_profile.class);
                    intent.putExtra("call_from", "address_view");
                    intent.putExtra("action", "edit2");
                    startActivity(intent);
                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        delete_address_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    // The confirmation dialog cannot be dismissed by touching outside it, so the
                    // user must press one of its two buttons. The button views are CardViews,
                    // which can be assigned to FrameLayout because CardView extends FrameLayout.
                    Dialog dialog_logout = new Dialog(BrinoriaBookStore_AddressViewActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog_logout.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
                    dialog_logout.setCanceledOnTouchOutside(false);
                    TextView text = (TextView) dialog_logout.findViewById(R.id.dialog_txt);
                    FrameLayout ok = (androidx.cardview.widget.CardView) dialog_logout.findViewById(R.id.logout_yes_btn);
                    FrameLayout no = (androidx.cardview.widget.CardView) dialog_logout.findViewById(R.id.logout_no_btn);

                    text.setText("Are you sure want to remove the address ?");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The network is checked again because time can pass while the dialog
                            // is open. The delid sent is the id stored in address_1's tag by
                            // refreshAddressView, and the dialog is dismissed whether or not the
                            // request starts.
                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this))
                                remove_address("delete_address", "" + sharedPreference.getString(BrinoriaBookStore_AddressViewActivity.this, "books_user_id"), "" + address_1.getTag().toString());
                            else
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                            dialog_logout.dismiss();

                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_logout.dismiss();
                        }
                    });
                    dialog_logout.show();

                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        delete_address_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this)) {
                    Dialog dialog_logout = new Dialog(BrinoriaBookStore_AddressViewActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog_logout.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
                    dialog_logout.setCanceledOnTouchOutside(false);
                    TextView text = (TextView) dialog_logout.findViewById(R.id.dialog_txt);
                    FrameLayout ok = (androidx.cardview.widget.CardView) dialog_logout.findViewById(R.id.logout_yes_btn);
                    FrameLayout no = (androidx.cardview.widget.CardView) dialog_logout.findViewById(R.id.logout_no_btn);

                    text.setText("Are you sure want to remove the address ?");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow as the first card's delete, but it sends the id held in
                            // address_2's tag.
                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_AddressViewActivity.this))
                                remove_address("delete_address", "" + sharedPreference.getString(BrinoriaBookStore_AddressViewActivity.this, "books_user_id"), "" + address_2.getTag().toString());
                            else
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                            dialog_logout.dismiss();

                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_logout.dismiss();
                        }
                    });
                    dialog_logout.show();

                } else
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, BrinoriaBookStore_SupportStrings.noInternet);

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow, enabled in onCreate, closes this screen; the event is still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up addresses added or edited on the profile screen
        // after it returns.
        refreshAddressView();
    }

    public void refreshAddressView() {
        try {
            // If the stored array is empty, the branch below is skipped and the previous contents
            // of address and address_id stay as they were. A JSONException from parsing or from a
            // missing key is only printed.
            org.json.JSONArray jsonArray_address = new org.json.JSONArray(sharedPreference.getString(BrinoriaBookStore_AddressViewActivity.this, "books_address"));
            if (jsonArray_address.length() > 0) {
                address = new String[jsonArray_address.length()];
                address_id = new String[jsonArray_address.length()];
                for (int i = 0; i < jsonArray_address.length(); i++) {
                    org.json.JSONObject object = jsonArray_address.getJSONObject(i);
                    // Each display string puts four fields on separate lines, each followed by a
                    // newline; for example {"addressline1":"12 Main
                    // St","district":"D","state":"S","pincode":"600001","id":"7"} gives "12 Main
                    // St\nD\nS\n600001\n" with id "7".
                    address[i] = object.getString("addressline1") + "\n" + object.getString("district") + "\n" + object.getString("state") + "\n" + object.getString("pincode") + "\n";
                    address_id[i] = "" + object.getString("id");
                }

            }
        } catch (org.json.JSONException ex) {
            System.out.println("EXJSONException===" + ex);
        }

        // With two or more addresses, only the first two are shown. The check and delete icons
        // follow whichever id matches the saved delivery_address; if neither matches, the icons
        // keep their current state. The add card is hidden because both slots are filled.
        if (address.length > 1) {
            address_1.setText(address[0]);
            address_2.setText(address[1]);
            address_1.setTag(address_id[0]);
            address_2.setTag(address_id[1]);
            if (address_id[0].equals(sharedPreference.getString(BrinoriaBookStore_AddressViewActivity.this, "delivery_address"))) {
                check_address_2.setVisibility(View.GONE);
                check_address_1.setVisibility(View.VISIBLE);
                delete_address_1.setVisibility(View.GONE);
                delete_address_2.setVisibility(View.VISIBLE);
            } else if (address_id[1].equals(sharedPreference.getString(BrinoriaBookStore_AddressViewActivity.this, "delivery_address"))) {
                check_address_1.setVisibility(View.GONE);
                check_address_2.setVisibility(View.VISIBLE);
                delete_address_1.setVisibility(View.VISIBLE);
                delete_address_2.setVisibility(View.GONE);
            }
            add_address_card.setVisibility(View.GONE);
            address_2_card.setVisibility(View.VISIBLE);
        } else if (address.length > 0) {
            address_1.setText(address[0]);
            address_1.setTag(address_id[0]);
            sharedPreference.putString(BrinoriaBookStore_AddressViewActivity.this, "delivery_address", address_id[0]);
            add_address_card.setVisibility(View.VISIBLE);
            address_2_card.setVisibility(View.GONE);
            check_address_1.setVisibility(View.VISIBLE);
            delete_address_1.setVisibility(View.GONE);
            delete_address_2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the action, user id and address id to the server and, on a valid reply, replaces
     * books_address and redraws the screen. It must be called on a thread that has a Looper,
     * because requireNonNull throws otherwise; here it runs from click handlers on the main
     * thread.
     */
    public void remove_address(final String action, final String user_id, final String delid) {

        // The progress dialog is kept in the static BrinoriaBookStore_Utils.mProgress field, and
        // the handler below dismisses it through that same field once the request finishes.
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_AddressViewActivity.this, "Removing...", false).show();


        // A one-element array lets the background thread write the response while the handler
        // reads it, since captured local variables must be effectively final.
        final String[] result = {""};
        Looper myLooper = Looper.myLooper();
        Objects.requireNonNull(myLooper);
        // The handler is bound to the caller's looper and is signalled once by the worker thread.
        // Its runnable is also passed through runOnUiThread, so preference writes, view updates
        // and the progress dismissal happen on the UI thread.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(myLooper) {
            @Override
            public void handleMessage(Message message3) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        System.out.println("onPostExecute");

                        // A null response skips parsing, but the progress dialog is still
                        // dismissed. The reply is expected as a JSON array whose first object has
                        // an "address" field holding the updated address list, for example
                        // [{"address":"[...]"}]. That value is stored back as books_address in its
                        // string form, and refreshAddressView redraws the cards from it.
                        if (result[0] != null) {
                            try {
                                org.json.JSONArray jsonArray = new org.json.JSONArray(result[0]);
                                org.json.JSONObject server = jsonArray.getJSONObject(0);
                                sharedPreference.putString(BrinoriaBookStore_AddressViewActivity.this, "books_address", server.getString("address"));
                                refreshAddressView();
                            } catch (org.json.JSONException err) {
                                err.printStackTrace();
                                // A reply that is not in the expected shape leaves the stored
                                // addresses unchanged and only shows this toast.
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_AddressViewActivity.this, "Unable to remove the address. Please try again.");
                            }
                        }
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }

                };
                runOnUiThread(myRunnable);

            }

        };


        // The worker thread builds the JSON payload and posts it to BrinoriaBookStore_Utils.data
        // through makeServiceCall. Any exception is caught inside the try, so the handler is
        // signalled in every case that reaches the end of run, and the progress dialog is closed.
        new Thread() {

            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");

                    BrinoriaBookStore_HttpHandlerClass nbshhc = new BrinoriaBookStore_HttpHandlerClass();
                    org.json.JSONObject jsonObject_data_load = new org.json.JSONObject();
                    // A failure while filling the payload is only printed; the request is still
                    // sent with whatever fields were added.
                    try {
                        jsonObject_data_load.put("action", "" + action);
                        jsonObject_data_load.put("user_id", "" + user_id);
                        jsonObject_data_load.put("delid", "" + delid);
                    } catch (org.json.JSONException jex) {
                        jex.printStackTrace();
                    }
                    result[0] = nbshhc.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject_data_load);
                    System.out.println("response : data_load - " + result[0]);
                    Log.i("dragon_test", "deleted address : " + result[0]);

                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty message with what = 0 is enough, because the handler ignores the
                // message contents and reads result[0] instead.
                handler.sendEmptyMessage(0);
            }

        }.start();


    }
}
