package brinoria.diya_library.activity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaGetPayment;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import app.payment.PaymentMethodConfirmListener;
import app.payment.PaymentMethodSelector;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class DiyaActivityPlaceOrder extends AppCompatActivity {
    public Toolbar toolbar;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public Gson gson;
    /**
     * Set in onCreate but not used elsewhere here; getPaymentDetails builds its own client from
     * getInstancePayment.
     */
    public DiyaAPIInterface diyaApiInterface;
    public Type type;
    public ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    public CardView card_pay;
    public TextView text_name, text_number, text_email, text_address, text_total_items,
            text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount;
    /**
     * These three hold the server's answer from getPaymentDetails and are read later by
     * Send_Transaction_Details, so they must be set before a UPI result arrives; until then they
     * stay empty strings.
     */
    public String CALLBACK_URL = "";
    public String CALLBACK_STATUS = "";
    public String TXNAMOUNT = "";
    public String ORDER_ID = "";

    /**
     * Forwards the outcome to DiyaActivityPaymentUpi; state is "TXN_SUCCESS" or "TXN_FAILURE" from
     * upiPaymentDataOperation. The "" + prefix turns a null field into the text "null" rather than
     * a null extra.
     */
    private void Send_Transaction_Details(String state) {
        System.out.println("==== CALLBACK : " + state);
        System.out.println("==== CALLBACK : " + CALLBACK_URL);
        System.out.println("==== CALLBACK : " + TXNAMOUNT);
        Intent intent = new Intent(DiyaActivityPlaceOrder.this, DiyaActivityPaymentUpi.class);
        intent.putExtra("url", "" + CALLBACK_URL);
        intent.putExtra("status", "" + state);
        intent.putExtra("amount", "" + TXNAMOUNT);
        intent.putExtra("order_id", "" + ORDER_ID);
        startActivity(intent);
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Reports whether a package with the given name is installed. Any exception from
     * getPackageInfo, not only NameNotFoundException, counts as not installed.
     */
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = true;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            System.out.println("=== check gpay try ");
        } catch (Exception e) {
            app_installed = false;
            System.out.println("=== check gpay2 " + e);
        }
        return app_installed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_place_order);
        // Any failure to parse the stored JSON shows up here as an exception or a null list,
        // before any view is filled.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        gson = new Gson();
        // Requires "ARRAY_USER_DETAILS" to hold a JSON array with at least one user; only element
        // 0 is shown, and getName, getLoginMobile, getEmail and getAddress must not be null.
        arrayListUser = gson.fromJson(diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType());
        card_pay = (CardView) findViewById(R.id.card_pay);
        text_name = (TextView) findViewById(R.id.text_name);
        text_number = (TextView) findViewById(R.id.text_number);
        text_address = (TextView) findViewById(R.id.text_address);
        text_email = (TextView) findViewById(R.id.text_email);
        text_name.setText("" + arrayListUser.get(0).getName().toString().trim());
        text_number.setText("Phone number : " + arrayListUser.get(0).getLoginMobile().toString().trim());
        // An empty or blank email hides the row; the text is set in both branches, so the view's
        // content is the same either way.
        if (arrayListUser.get(0).getEmail().toString().trim().length() == 0) {
            text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
            text_email.setVisibility(View.GONE);
        } else {
            text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
            text_email.setVisibility(View.VISIBLE);
        }
        text_address.setText("" + arrayListUser.get(0).getAddress().toString().trim());
        text_total_items = (TextView) findViewById(R.id.text_total_items);
        text_total_items_quantity = (TextView) findViewById(R.id.text_total_items_quantity);
        text_total_items_amount = (TextView) findViewById(R.id.text_total_items_amount);
        text_shipping_charge = (TextView) findViewById(R.id.text_shipping_charge);
        text_total_amount = (TextView) findViewById(R.id.text_total_amount);

        Type payType = new TypeToken<ArrayList<DiyaCartList.ItemDetail>>() {
        }.getType();
        // "ARRAY_USER_PAY_DETAILS" must hold at least one entry, and only element 0 feeds the
        // totals. Amounts are prefixed with the rupee sign, so text_total_amount holds e.g. "₹250"
        // and payment later passes that full text to the dialog.
        ArrayList<DiyaCartList.ItemDetail> arrayList_pay = gson.fromJson(diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "ARRAY_USER_PAY_DETAILS"), payType);
        text_total_items.setText("" + arrayList_pay.get(0).getTotalCart());
        text_total_items_quantity.setText("" + arrayList_pay.get(0).getTotalQty());
        text_total_items_amount.setText("\u20b9" + arrayList_pay.get(0).getProAmt());
        text_shipping_charge.setText("\u20b9" + arrayList_pay.get(0).getShippingChages());
        text_total_amount.setText("\u20b9" + arrayList_pay.get(0).getTotalAmt());

        card_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment(v);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Re-reads the user record each time the screen returns to the foreground, so values stored in
     * the preference while another screen was on top appear here. The gson check skips the refresh
     * if onCreate has not set it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (gson != null) {
            arrayListUser = gson.fromJson(diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType());
            text_name.setText("" + arrayListUser.get(0).getName().toString().trim());
            // Here the phone row shows getMobile, while onCreate shows getLoginMobile.
            text_number.setText("Phone number : " + arrayListUser.get(0).getMobile().toString().trim());
            text_address.setText("" + arrayListUser.get(0).getAddress().toString().trim());
            if (arrayListUser.get(0).getEmail().toString().trim().length() == 0) {
                text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
                text_email.setVisibility(View.GONE);
            } else {
                text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
                text_email.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button, and the item still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens DiyaMyAccount with "activity_from" set to "my_place_order" only when a network is
     * available; otherwise it shows a centred toast.
     */
    public void updateAddress(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        } else {
            Intent placeOrder = new Intent(view.getContext(), DiyaMyAccount.class);
            placeOrder.putExtra("activity_from", "my_place_order");
            startActivity(placeOrder);
        }
    }

    /**
     * Builds the list of payment options and opens the choice dialog. The network is checked
     * first, and with no network nothing else happens.
     */
    public void payment(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each of the two fixed package names is added only if appInstalledOrNot finds it.
                // The adapter tells entries beginning with "com." apart from the plain labels
                // added after them.
                List<String> installed_app = new ArrayList<>();
                System.out.println("=== check gpay " + appInstalledOrNot("com.google.android.apps.nbu.paisa.user", DiyaActivityPlaceOrder.this));
                if (appInstalledOrNot("com.google.android.apps.nbu.paisa.user", DiyaActivityPlaceOrder.this)) {
                    installed_app.add("com.google.android.apps.nbu.paisa.user");
                }
                if (appInstalledOrNot("com.phonepe.app", DiyaActivityPlaceOrder.this)) {
                    installed_app.add("com.phonepe.app");
                }
                // The generic UPI entry reads "Other UPI Pay" when at least one known app was
                // found, else "UPI Pay". Example: one app installed gives [package, "Other UPI
                // Pay", "Net Banking", "Credit or Debit Card"].
                String upi_name = (installed_app.size() > 0) ? "Other UPI Pay" : "UPI Pay";
                installed_app.add(upi_name);
                installed_app.add("Net Banking");
                installed_app.add("Credit or Debit Card");
                // The cast requires the clicked view's context to be an Activity.
                Payment_dialog((Activity) view.getContext(), text_total_amount.getText().toString().trim(), getPackageManager(), installed_app);
            }
        });
    }

    /**
     * Initiating the UPI Payment Process
     * This process is using the "upi://pay" Uri
     */
    public void upi_initial(String UPI_ID, String ORDER_ID, String TXN_AMOUNT, String upi_key) {
        // Posts the UPI launch to the UI thread, because getPaymentDetails calls this from a
        // Retrofit callback.
        runOnUiThread(() -> launchUpiIntent(UPI_ID, ORDER_ID, TXN_AMOUNT, upi_key));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("=====", "onActivityResult: " + data);
        // 10001 is the request code that launchUpiIntent uses with startActivityForResult, so only
        // the UPI chooser's reply is handled here.
        if (requestCode == 10001) {
            Log.d("=====", "onActivityResult: " + data);

            // The UPI app's reply is read from the "response" extra; a null intent or a missing
            // extra becomes a null entry, which upiPaymentDataOperation treats as "discard".
            String str = data != null ? data.getStringExtra("response") : null;
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add(str);
            Log.d("=====", "onActivityResult: " + dataList);
            upiPaymentDataOperation(DiyaActivityPlaceOrder.this, dataList);
        }
    }


    /**
     * Parses a UPI reply such as "txnId=A1&Status=SUCCESS&ApprovalRefNo=77" into status, txnRef
     * and txnId, then shows a toast and forwards a status. With no network, only a toast is shown
     * and nothing is forwarded.
     */
    public void upiPaymentDataOperation(Activity activity, ArrayList<String> data) {
        if (!UseMe.isNetworkAvailable(activity)) {
            UseMe.toast_center(activity, UseString.NET_CHECK);
        } else {
            String str = data.get(0);
            Log.d("=====", "upiPaymentDataOperation: " + str);
            Log.d("UPIPAY", "upiPaymentDataOperation: " + str);
            String paymentCancel = "";
            // A null reply becomes "discard", which has no "=", so it falls into the cancelled
            // branch and ends as TXN_FAILURE.
            if (str == null) str = "discard";
            String txnId = "";
            String status = "";
            String txnRef = "";
            // Keys are matched without regard to case and the status is lowered, so
            // "Status=SUCCESS" yields "success". A part like "a=b=c" takes "b". A part with no
            // value, such as "Status=", splits to one piece and counts as a user cancel.
            String[] response = str.split("&");
            for (String res : response) {
                String[] equalStr = res.split("=");
                if (equalStr.length >= 2) {
                    // Either ApprovalRefNo or txnRef fills txnRef; if both appear, the later one
                    // wins.
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        txnRef = equalStr[1];
                    } else if (equalStr[0].toLowerCase().equals("txnId".toLowerCase())) {
                        txnId = equalStr[1];
                    }
                } else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // Success is decided before the cancel flag, so a reply with "Status=success" still
            // counts as successful even if another part had no "=". Here "TXN_" + "SUCCESS" gives
            // "TXN_SUCCESS".
            if (status.equals("success")) {
                //Code to handle successful transaction here.
                UseMe.toast_center(activity, "Transaction successful.");
                Log.d("UPI", "responseStr: " + txnRef);
                Send_Transaction_Details("TXN_" + status.toUpperCase());
            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                UseMe.toast_center(activity, "Payment cancelled by user.");
                Send_Transaction_Details("TXN_FAILURE");
            } else {
                UseMe.toast_center(activity, "Transaction failed.Please try again");
                Send_Transaction_Details("TXN_FAILURE");
            }

        }
    }

    /**
     * Lists the payment options in the dialog. check_list is the same list instance that
     * Payment_dialog hands to the confirm listener, and it must be as long as listApp, because
     * getView indexes both by position.
     */
    public static class Diya_Payment_Adapter extends BaseAdapter {
        public Context context;
        public PackageManager pm;
        public List<Boolean> check_list = new ArrayList<>();
        public List<String> listApp;

        // Constructor
        public Diya_Payment_Adapter(Context c, List<String> listApp, List<Boolean> check_list, PackageManager pm) {
            context = c;
            this.pm = pm;
            this.listApp = listApp;
            this.check_list = check_list;
        }

        public int getCount() {
            return listApp.size();
        }

        public Object getItem(int position) {
            return listApp.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0, so callers must go by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the view-holder pattern: a new row is inflated and tagged only when there is no
            // recycled view; otherwise the stored holder is reused.
            View view = convertView;
            Payment_ViewHolder holder = null;
            if (convertView == null) {

                holder = new Payment_ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.diya_layout_payment_list_item, parent, false);
                holder.item_crd = view.findViewById(R.id.item_crd);
                holder.item_text = view.findViewById(R.id.item_text);
                holder.item_img = view.findViewById(R.id.item_img);
                holder.item_check = view.findViewById(R.id.item_check);
                view.setTag(holder);
            } else {
                holder = (Payment_ViewHolder) view.getTag();
            }
            // Entries starting with "com." are package names, shown with the installed app's icon
            // and label. If the package can no longer be found, the exception is only printed and
            // the image and text are not set for that row.
            if (listApp.get(position).startsWith("com.")) {
                try {
                    Drawable iconApp = context.getPackageManager().getApplicationIcon(listApp.get(position));
                    holder.item_img.setImageDrawable(iconApp);
                    String label = (String) pm.getApplicationLabel(pm.getApplicationInfo(listApp.get(position), PackageManager.GET_META_DATA));
                    holder.item_text.setText(label);
                } catch (PackageManager.NameNotFoundException e) {

                    e.printStackTrace();
                }
            } else {
                if (listApp.get(position).startsWith("Credit or ")) {
                    holder.item_img.setImageResource(R.drawable.diya_image_credit_card);
                }
                if (listApp.get(position).startsWith("Net Banking")) {
                    holder.item_img.setImageResource(R.drawable.diya_image_cashless_payment);
                }
                // endsWith matches both "UPI Pay" and "Other UPI Pay", so both get the UPI image.
                if (listApp.get(position).endsWith("UPI Pay")) {
                    holder.item_img.setImageResource(R.drawable.diya_iamge_upi);
                }
                holder.item_text.setText(listApp.get(position));
            }

            // The tick shows only where check_list is true, so a change to the list shows once the
            // rows are drawn again.
            if (check_list.get(position)) {
                holder.item_check.setVisibility(View.VISIBLE);
            } else {
                holder.item_check.setVisibility(View.GONE);
            }


            // A new listener is attached on each getView, so a recycled row carries the position
            // it is showing now.
            holder.item_crd.setOnClickListener(new PaymentMethodSelector(this, position));

            return view;
        }

    }

    private void launchUpiIntent(String UPI_ID, String ORDER_ID,
                                 String TXN_AMOUNT, String upi_key) {
        System.out.println("== diya response UPI_ID : " + UPI_ID);
        System.out.println("== diya response ORDER_ID : " + ORDER_ID);
        System.out.println("== diya response TXN_AMOUNT : " + TXN_AMOUNT);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("upi").authority("pay");
        builder.appendQueryParameter("pa", "" + UPI_ID);
        builder.appendQueryParameter("pn", "Diya Store");
        builder.appendQueryParameter("tr", "" + ORDER_ID);
        builder.appendQueryParameter("tn", "Sri Diya Store Payment");
        builder.appendQueryParameter("am", "" + TXN_AMOUNT);
        builder.appendQueryParameter("cu", "INR");
        Uri uri = builder.build();

        Intent UPIPayIntent = new Intent(Intent.ACTION_VIEW);
        UPIPayIntent.setData(uri);
        System.out.println("====upi_package : "+upi_key);
        // restrict the intent to the chosen UPI app unless "others" was selected
        if (!upi_key.trim().equals("others")) {
            UPIPayIntent.setPackage(upi_key);
        }

        // The result comes back to onActivityResult under request code 10001. If no activity can
        // handle the chooser, a toast is shown and no payment starts.
        Intent intentchooser = Intent.createChooser(UPIPayIntent, "Pay with");
        if (null != intentchooser.resolveActivity(getPackageManager())) {
            startActivityForResult(intentchooser, 10001);
        } else {
            UseMe.toast_center(DiyaActivityPlaceOrder.this, "No UPI app found, please install one to continue");
        }
    }

    /**
     * Shows the amount and the options; one Boolean per option, all false at first, records which
     * option the user picked.
     */
    public void Payment_dialog(Activity activity, String amount, PackageManager pm, List<String> listApp) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diya_layout_payment_choose_dialog);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        CardView pay_crd = dialog.findViewById(R.id.pay_crd);
        TextView amount_txt = dialog.findViewById(R.id.amount_txt);
        TextView plan_name = dialog.findViewById(R.id.plan_name);
        TextView amount_txt_top = dialog.findViewById(R.id.amount_txt_top);
        ImageView pay_img = dialog.findViewById(R.id.image_logo);
        ListView payment_list = dialog.findViewById(R.id.payment_list);

        // The logo placeholder depends on "USER_LANGUAGE": "2" selects diya_app_logo, any other
        // value diya_logo_english. A null preference value would throw at trim.
        if (diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_LANGUAGE").trim().equals("2")) {
            Glide.with(this).load("").placeholder(R.drawable.diya_app_logo).fitCenter().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(pay_img);
        } else {
            Glide.with(this).load("").placeholder(R.drawable.diya_logo_english).fitCenter().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(pay_img);
        }

        amount_txt.setText("PAY NOW " + amount);
        amount_txt_top.setText("" + amount);
        plan_name.setText("Diya Store Payment");
        List<Boolean> check_list = new ArrayList<>();
        for (int i = 0; i < listApp.size(); i++) {
            check_list.add(i, false);
        }

        DiyaActivityPlaceOrder.Diya_Payment_Adapter adapter = new DiyaActivityPlaceOrder.Diya_Payment_Adapter(activity, listApp, check_list, pm);
        payment_list.setAdapter(adapter);

        // The confirm listener gets this activity, the shared check list, the options and the
        // dialog, so it can read the choice and close the dialog.
        pay_crd.setOnClickListener(new PaymentMethodConfirmListener(this, check_list, activity, listApp, dialog));

        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    public static class Payment_ViewHolder {
        public CardView item_crd;
        public TextView item_text;
        public ImageView item_img;
        public ImageView item_check;
    }

    /**
     * Sends the order to the payment server and, on a valid reply, starts the UPI payment with
     * upi_package. A progress dialog is shown first and dismissed in every callback path.
     */
    public void getPaymentDetails(Context context, String upi_package) {
        UseMe.mProgress(context, "Loading...", false).show();
        DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
        Gson gson = new Gson();
        // User details, cart totals and the cart line list all come from shared preferences; each
        // must parse, and the user and totals lists need at least one entry.
        String idArray = diyaSharedPreference.getString(context, "ARRAY_USER_DETAILS");
        ArrayList<DiyaOtpCheck.UserDtail> arrayList = new ArrayList<>();
        Type type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType();
        arrayList = gson.fromJson(idArray, type);

        String idArray0 = diyaSharedPreference.getString(context, "ARRAY_USER_PAY_DETAILS");
        ArrayList<DiyaCartList.ItemDetail> arrayList0 = new ArrayList<>();
        Type type0 = new TypeToken<ArrayList<DiyaCartList.ItemDetail>>() {
        }.getType();
        arrayList0 = gson.fromJson(idArray0, type0);


        String idArray1 = diyaSharedPreference.getString(context, "ARRAY_USER_PLACE_ORDER_LIST");
        ArrayList<DiyaCartList.CartListDetail> arrayList1 = new ArrayList<>();
        Type type1 = new TypeToken<ArrayList<DiyaCartList.CartListDetail>>() {
        }.getType();
        arrayList1 = gson.fromJson(idArray1, type1);

        String pro_id = "";
        String card_id = "";
        String pro_qty = "";
        // Joins the ids, cart ids and quantities with commas in cart order, e.g. ids 5 and 9 give
        // "5,9". An empty first value is replaced by the next one rather than leaving a leading
        // comma.
        for (int i = 0; i < arrayList1.size(); i++) {
            if (pro_id.equals("")) {
                pro_id = arrayList1.get(i).getId();
            } else {
                pro_id = pro_id + "," + arrayList1.get(i).getId();
            }
            if (card_id.equals("")) {
                card_id = arrayList1.get(i).getCartId();
            } else {
                card_id = card_id + "," + arrayList1.get(i).getCartId();
            }
            if (pro_qty.equals("")) {
                pro_qty = arrayList1.get(i).getQty();
            } else {
                pro_qty = pro_qty + "," + arrayList1.get(i).getQty();
            }
        }
        System.out.println("== diya login_mobile " + arrayList.get(0).getLoginMobile());
        System.out.println("== diya mobile " + arrayList.get(0).getMobile());
        System.out.println("== diya pro_id " + pro_id);

        HashMap<String, String> hashMap = new HashMap<>();
        // The "[]" keys carry comma-joined strings, not repeated values; the three lists stay
        // aligned by position.
        hashMap.put("pro_id[]", pro_id);
        hashMap.put("card_id[]", "" + card_id);
        hashMap.put("total_qty[]", "" + pro_qty);
        hashMap.put("total_amt", "" + arrayList0.get(0).getTotalAmt());
        hashMap.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        hashMap.put("lang_id", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        hashMap.put("user_id", "" + arrayList.get(0).getUser_id());
        hashMap.put("name", "" + arrayList.get(0).getName());
        hashMap.put("mobile", "" + arrayList.get(0).getMobile());
        hashMap.put("login_mobile", "" + arrayList.get(0).getLoginMobile());
        hashMap.put("state", "" + arrayList.get(0).getState_id());
        hashMap.put("email", "" + arrayList.get(0).getEmail());
        hashMap.put("address", "" + arrayList.get(0).getAddress());
        hashMap.put("pincode", "" + arrayList.get(0).getPincode());
        // The server is told this is a UPI payment, which matches the intent launched on success.
        hashMap.put("payment_type", "upi_payment");


        DiyaAPIInterface diyaApiInterface = DiyaRetrofitInstance.getInstancePayment().create(DiyaAPIInterface.class);
        Call<List<DiyaGetPayment>> call = diyaApiInterface.getPaymentDetails(hashMap);
        call.enqueue(new Callback<List<DiyaGetPayment>>() {
            @Override
            public void onResponse(Call<List<DiyaGetPayment>> call, Response<List<DiyaGetPayment>> response) {
                // Only element 0 of the body is read, so a non-null body must hold at least one
                // item.
                if (response.body() != null) {

                    UseMe.mProgress.dismiss();
                    System.out.println("== diya response ORDER_ID : " + response.body().get(0).getORDERID());
                    System.out.println("== diya response TXN_AMOUNT : " + response.body().get(0).getTXNAMOUNT());
                    System.out.println("== diya response CALLBACK_URL : " + response.body().get(0).getCALLBACKURL());
                    // A blank ORDERID counts as a failure. Otherwise the callback URL, amount and
                    // order id are stored before the UPI launch, because Send_Transaction_Details
                    // reads them when the result returns.
                    if (response.body().get(0).getORDERID().trim().length() != 0) {
                        CALLBACK_URL = response.body().get(0).getCALLBACKURL();
                        TXNAMOUNT = "" + response.body().get(0).getTXNAMOUNT();
                        ORDER_ID = "" + response.body().get(0).getORDERID();

                        // The payee address is fixed here, while the order id and amount are the
                        // server's values.
                        upi_initial("merchant@examplebank", response.body().get(0).getORDERID(),
                                "" + response.body().get(0).getTXNAMOUNT(), upi_package);
                    } else {
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                    }

                } else {
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);

                }
                // Runs after both branches, so the progress dialog closes even on the error
                // toasts; on success it is dismissed a second time.
                UseMe.mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<DiyaGetPayment>> call, Throwable t) {
                // Cancels the failed call, then shows the standard response message and closes the
                // progress dialog.
                call.cancel();
                System.out.println("== diya response error : " + t.getMessage());
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
                UseMe.mProgress.dismiss();

            }
        });
    }
}
