/*
 * Sets up the phone-number step of registration. It prefills the number passed in the "numm" extra
 * and titles the screen as shop or buyer registration from the stored register_type. It also tints
 * the button and checkbox with the app color and hides the keyboard once the trimmed input reaches
 * ten characters. onCreate also prepares an ApiService from a Retrofit instance shared through
 * ApiClientHolder. Clicks on the button, policy text and checkbox are handled by separate listener
 * classes that receive this activity and can reach its field, checkbox and preferences through the
 * public getters.
 */
package brinoria.grocery.stores.library.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.StartChatClickListener;
import common.TermsCheckListener;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listeners.PolicyClickListener;

import xm.ApiService;
import api.HeaderInterceptor;
import xm.ApiClientHolder;

import brinoria.grocery.stores.library.R;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.callbacks.PreferenceStore;

import bn.AppConstants;
import bn.AppUtils;

public final class GroceryNumberReg extends AppCompatActivity {
    public ApiService apiService;
    public PreferenceStore prefs;
    public String phoneNumber = "";
    public FrameLayout button;
    public TextView startChatText;
    public LinearLayout loadingLayout;
    public EditText numberEdit;
    public TextView registerTypeText;
    public AppCompatCheckBox termsCheckBox;
    public TextView policyText;
    public static final int ZERO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_layout_number_reg);
        prefs = new PreferenceStore();
        
        // Requests get two-minute connect and read timeouts, and every request passes through
        // HeaderInterceptor.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(HeaderInterceptor.INSTANCE);

        // Lenient parsing lets Gson accept loosely formed JSON, such as unquoted names, that
        // strict parsing rejects.
        Gson gson = new GsonBuilder().setLenient().create();

        // The Retrofit instance is shared through ApiClientHolder.retrofit and built only once.
        // Later calls reuse it with the client and base URL it was first given.
        if (ApiClientHolder.retrofit == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClientBuilder.build())
                    .baseUrl(AppConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
            ApiClientHolder.retrofit = retrofit;
        }
        // create returns a generated implementation of ApiService whose calls go through the
        // shared client.
        apiService = ApiClientHolder.retrofit.create(ApiService.class);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default leaves phoneNumber empty when the extra is absent, so the field
            // starts blank rather than showing "null".
            phoneNumber = bundle.getString("numm", "");
        }

        button = findViewById(R.id.button);
        startChatText = findViewById(R.id.tvStartChat);
        loadingLayout = findViewById(R.id.loading);
        numberEdit = findViewById(R.id.num_edit);
        registerTypeText = findViewById(R.id.register_type_txt);
        termsCheckBox = findViewById(R.id.tc_chcek);
        policyText = findViewById(R.id.polcy_txt);

        // Intrinsics.areEqual is null-safe equality, so a missing register_type falls through to
        // buyer registration.
        if (Intrinsics.areEqual(prefs.get(this, "register_type"), "seller")) {
            registerTypeText.setText("SHOP REGISTRATION");
        } else {
            registerTypeText.setText("BUYER REGISTRATION");
        }

        button.setBackgroundColor(AppUtils.getColor(this));
        termsCheckBox.setButtonTintList(ColorStateList.valueOf(AppUtils.getColor(this)));
        numberEdit.setText("" + phoneNumber);

        button.setOnClickListener(new StartChatClickListener(this));
        policyText.setOnClickListener(new PolicyClickListener(this));
        termsCheckBox.setOnClickListener(new TermsCheckListener(this));

        numberEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Whitespace is trimmed before counting, so ten digits followed by a space still
                // count as 10. The keyboard is hidden only at exactly ten characters.
                if (StringsKt.trim(s).length() == 10) {
                    AppUtils.hideKeyboard(GroceryNumberReg.this, numberEdit);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * These getters let the external click listeners read the checkbox state, the entered number
     * and the preferences of this activity.
     */
    public final AppCompatCheckBox getTermsCheckBox() {
        return termsCheckBox;
    }

    public final EditText getNumberEdit() {
        return numberEdit;
    }

    public final PreferenceStore getPrefs() {
        return prefs;
    }
}
