/*
 * Runs a buyer registration screen: it binds form views, fills them from stored preferences, and
 * fetches districts over Retrofit. The screen prefills the phone field and, when the stored mode
 * is "edit_buyer", every buyer field. The district response is cached in districts; each entry
 * carries its own city list, from which showCityDialog builds cities for the district whose id
 * sits in the district view's tag. Callbacks run on the main thread, so they can dismiss the
 * shared loading dialog and open search dialogs directly.
 */
package brinoria.grocery.stores.library.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import bn.AppConstants;
import e.NavigationClickListener;
import e.SubmitClickListener;
import fl.ErrorMessages;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import androidx.appcompat.app.AppCompatActivity;
import j3.BuyerDistrictClickListener;
import brinoria.grocery.stores.library.R;
import o6.OrderSelectionListener;
import responses.ResponseValidator;
import sd.SelectionListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import app.callbacks.PreferenceStore;
import items.LocationItem;
import models.DistrictResponse;
import xm.ApiClientHolder;
import xm.ApiService;
import api.HeaderInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class GroceryShopBuyerReg extends AppCompatActivity {
    /**
     * Value of selectionMode that makes loadDistricts open the district picker; any other value
     * opens the city picker.
     */
    public static final int DEFAULT_MODE = 0;
    public ApiService api;
    public Toolbar toolbar;
    public EditText nameEdit;
    public EditText addressEdit;
    public EditText pincodeEdit;
    public TextView talukEdit;
    public TextView districtEdit;
    public TextView phoneEdit;
    public EditText deliveryTimeEdit;
    public LinearLayout districtLayout;
    public LinearLayout talukLayout;
    public Button submitButton;
    /**
     * Read only after districts arrive, to choose which dialog to show; starts at 0.
     */
    public int selectionMode;
    /**
     * Refilled on each successful load; each item keeps its district's city list, which
     * showCityDialog reads.
     */
    public ArrayList<LocationItem> districts = new ArrayList<>();
    /**
     * Rebuilt only when a district id matches the district view's tag, so with no match it keeps
     * the previous call's contents.
     */
    public ArrayList<LocationItem> cities = new ArrayList<>();
    public PreferenceStore prefs = new PreferenceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_layout_shop_buyer_reg);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect and read timeouts are both two minutes, and every request passes through
        // HeaderInterceptor.INSTANCE.
        clientBuilder.connectTimeout(2L, TimeUnit.MINUTES);
        clientBuilder.readTimeout(2L, TimeUnit.MINUTES);
        clientBuilder.addInterceptor(HeaderInterceptor.INSTANCE);
        OkHttpClient client = clientBuilder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept slightly malformed JSON that strict parsing would reject.
        gsonBuilder.setLenient();
        Gson json = gsonBuilder.create();
        // The Retrofit instance is created once and shared
        if (ApiClientHolder.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.baseUrl(AppConstants.BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create(json));
            // Posting callbacks to the main looper runs onResponse and onFailure on the UI thread,
            // where dialogs and toasts may be used.
            builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
            ApiClientHolder.retrofit = builder.build();
        }
        // The client and Gson built above take effect only when this call creates the shared
        // Retrofit; later screens reuse the first one's settings.
        api = ApiClientHolder.retrofit.create(ApiService.class);

        // bindViews must come first because every later step dereferences the view fields it sets.
        bindViews();
        setupToolbar();
        applyTheme();
        fillDataIfNeeded();
        attachListeners();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        nameEdit = findViewById(R.id.buyer_name_edit);
        addressEdit = findViewById(R.id.buyer_address_edit);
        pincodeEdit = findViewById(R.id.buyer_pincode_edit);
        talukEdit = findViewById(R.id.buyer_taluk_edit);
        districtEdit = findViewById(R.id.buyer_districk_edit);
        phoneEdit = findViewById(R.id.buyer_phno_edit);
        deliveryTimeEdit = findViewById(R.id.buyer_delivery_time);
        districtLayout = findViewById(R.id.buyer_districk_lay);
        talukLayout = findViewById(R.id.buyer_taluk_lay);
        submitButton = findViewById(R.id.submit_btn);
    }

    private void setupToolbar() {
        setSupportActionBar(getToolbar());
        getToolbar().setTitle("வாங்குபவர் பதிவு");
        getSupportActionBar().setTitle("வாங்குபவர் பதிவு");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void applyTheme() {
        getToolbar().setBackgroundColor(bn.AppUtils.getThemeColor(this));
        submitButton.setBackgroundColor(bn.AppUtils.getThemeColor(this));
    }

    private void fillDataIfNeeded() {
        // The phone field is always filled from the registration phone; in edit mode it is
        // overwritten from buyer_mobile below.
        getPhoneEdit().setText("" + prefs.getString(this, "shop_reg_phone"));
        if (!prefs.getString(this, "mode").equals("edit_buyer")) return;

        getNameEdit().setText("" + prefs.getString(this, "buyer_name"));
        getAddressEdit().setText("" + prefs.getString(this, "buyer_address"));
        getPincodeEdit().setText("" + prefs.getString(this, "buyer_pincode"));
        getTalukEdit().setText("" + prefs.getString(this, "buyer_cityname"));
        // Tags hold ids while texts hold display names; showCityDialog matches the district tag
        // against district ids.
        getTalukEdit().setTag(prefs.getString(this, "buyer_city"));
        getDistrictEdit().setText("" + prefs.getString(this, "buyer_districtname"));
        getDistrictEdit().setTag(prefs.getString(this, "buyer_district"));
        getPhoneEdit().setText("" + prefs.getString(this, "buyer_mobile"));
        getDeliveryTimeEdit().setText("" + prefs.getString(this, "buyer_delivery_time"));
    }

    private void attachListeners() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
        districtLayout.setOnClickListener(new BuyerDistrictClickListener(this));
        talukLayout.setOnClickListener(new NavigationClickListener(this));
    }

    public final void loadDistricts() {
        // The dialog is kept in GroceryHomePage.loadingDialog, which every callback branch checks
        // and dismisses.
        GroceryHomePage.showLoadingDialog(this, "காத்திருக்கவும்...", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_district");
        System.out.println("== map : " + map);

        // With no api instance no request is sent.
        Call<ArrayList<DistrictResponse>> call = api != null ? api.getDistricts(map) : null;
        if (call != null) {
            call.enqueue(new Callback<ArrayList<DistrictResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<DistrictResponse>> call, Response<ArrayList<DistrictResponse>> response) {
                    if (ResponseValidator.isValid(call, "call", response, "response")) {
                        System.out.println("=== onResponse : " + response);
                        // Clearing first keeps repeated loads from duplicating entries.
                        districts.clear();
                        for (int i = 0; i < (response.body()).size(); i++) {
                            districts.add(new LocationItem(
                                    (response.body()).get(i).getDistrict_id(),
                                    (response.body()).get(i).getDistrict_name(),
                                    (response.body()).get(i).getCity()));
                        }
                        if (GroceryHomePage.loadingDialog.isShowing()) GroceryHomePage.loadingDialog.dismiss();
                        // Mode 0 picks a district, any other mode a city of the chosen district
                        if (selectionMode == DEFAULT_MODE) {
                            if (districts.size() != 0) showDistrictDialog();
                        } else if (districts.size() != 0) showCityDialog();
                    } else {
                        if (GroceryHomePage.loadingDialog.isShowing()) GroceryHomePage.loadingDialog.dismiss();
                        bn.AppUtils.showToast(GroceryShopBuyerReg.this, "Something went wrong. Please try after some time");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<DistrictResponse>> call, Throwable t) {
                    System.out.println(ErrorMessages.format(call, "call", t, "t", "=== onFailure : "));
                    // Cancelling marks the failed call as cancelled before the user is told.
                    call.cancel();
                    if (GroceryHomePage.loadingDialog.isShowing()) GroceryHomePage.loadingDialog.dismiss();
                    bn.AppUtils.showToast(GroceryShopBuyerReg.this, "Something went wrong. Please try after some time");
                }
            });
        }
    }

    public final void showDistrictDialog() {
        if (!districts.isEmpty()) {
            // OrderSelectionListener receives the chosen district from the search dialog.
            new SimpleSearchDialogCompat<>(GroceryShopBuyerReg.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districts, new OrderSelectionListener(GroceryShopBuyerReg.this)).show();
        }
    }

    public final void showCityDialog() {
        for (int i = 0; i < districts.size(); i++) {
            // The tag is turned into a string before comparing, so a null tag becomes "null" and
            // can only match a district whose id is that text. With tag "12", the district with id
            // "12" supplies its cities.
            if (Objects.equals(districts.get(i).getId(), getDistrictEdit().getTag() + "")) {
                cities.clear();
                for (int j = 0; j < districts.get(i).getCity().size(); j++) {
                    // Each city's name fills both the second and third fields of its LocationItem.
                    cities.add(new LocationItem(
                            districts.get(i).getCity().get(j).getCity_id(),
                            districts.get(i).getCity().get(j).getCity_name(),
                            districts.get(i).getCity().get(j).getCity_name()));
                }
                // Only the first district with a matching id is used.
                break;
            }
        }
        if (!cities.isEmpty()) {
            // SelectionListener receives the chosen city.
            new SimpleSearchDialogCompat<>(GroceryShopBuyerReg.this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, cities, new SelectionListener(GroceryShopBuyerReg.this)).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramItem) {
        // The toolbar's up arrow closes the screen; the item still goes to the superclass.
        if (paramItem.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(paramItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen resets the order-edit preferences and empties the four collections
        // held by GroceryShopOrder1's companion.
        prefs.putString(this, "order_edit", "no");
        prefs.putString(this, "order_edit_mode", "");
        prefs.putString(this, "shopp_listt_typee", "");
        GroceryShopOrder1.Companion.getPendingDetails().clear();
        GroceryShopOrder1.Companion.getPendingItems().clear();
        GroceryShopOrder1.Companion.getOtherItems().clear();
        GroceryShopOrder1.Companion.getOtherDetails().clear();
    }

    /**
     * These accessors return null until bindViews has run in onCreate.
     */
    public final Toolbar getToolbar() { return toolbar; }
    public final EditText getNameEdit() { return nameEdit; }
    public final EditText getAddressEdit() { return addressEdit; }
    public final TextView getTalukEdit() { return talukEdit; }
    public final TextView getDistrictEdit() { return districtEdit; }
    public final TextView getPhoneEdit() { return phoneEdit; }
    public final EditText getDeliveryTimeEdit() { return deliveryTimeEdit; }
    public final EditText getPincodeEdit() { return pincodeEdit; }
}
