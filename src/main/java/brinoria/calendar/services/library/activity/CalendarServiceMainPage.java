/*
 * Shows other-service categories in a three-column grid and requests them from the API through
 * Retrofit. onCreate shows the shared progress dialog and builds an OkHttp client with two-minute
 * timeouts and a logging interceptor. It creates the shared RetrofitProvider.retrofit if none
 * exists, then enqueues fetchCategories with action "otherservice" and hands the response to a
 * CategoriesCallback that receives this activity. MenuAdapter holds the same menuItems list
 * object, so items added to that list appear in the grid once the adapter is told of the change.
 * Each cell shows a name and an icon, loaded from an https address through Glide or from a
 * drawable named by the image value.
 */
package brinoria.calendar.services.library.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import e.ItemClickListener;

import fl.CategoriesCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jl.ServiceItem;
import jl.ServiceMenu;

import kl.ApiService;
import kl.LoggerHolder;
import kl.RetrofitProvider;

import brinoria.calendar.services.library.R;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import ol.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CalendarServiceMainPage extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ArrayList<ServiceItem> categories = new ArrayList<>();
    public final String[] titles = {"ஜோதிடர்", "ஐயர்", "வாஸ்து நிபுணர்", "எண்கணிதம்"};
    public final String[] subtitles = {
            "ஜோதிடர்கள்", "ஐயர் / புரோகிதர்கள்", "வாஸ்து நிபுணர்கள்", "எண் கணித நிபுணர்கள்"
    };
    public final String[] iconNames = {
            "cst_icon_jothidar", "cst_icon_iyar", "cst_icon_vasthu", "cst_icon_en_kathithar"
    };
    /**
     * This static field is replaced on every onCreate. It is read here for the toolbar title,
     * using the key "toolbar_title_name".
     */
    public static PreferenceStore resourceHelper;

    public MenuAdapter adapter;
    /**
     * The adapter keeps this same list object rather than a copy, so changes made here show in the
     * grid after the adapter is notified.
     */
    public ArrayList<ServiceMenu> menuItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_layout_service_main);

        resourceHelper = new PreferenceStore();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if no action bar was installed, and the two calls after it assume one was.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Prefixing the empty string turns a null result into the text "null" instead of throwing.
        toolbar.setTitle("" + resourceHelper.getString(CalendarServiceMainPage.this, "toolbar_title_name"));
        getSupportActionBar().setTitle("" + resourceHelper.getString(CalendarServiceMainPage.this, "toolbar_title_name"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);


        // The dialog is shown before the request is sent, and nothing in this method dismisses it.
        CalendarUtils.createProgressDialog(CalendarServiceMainPage.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "otherservice");

        System.out.println("== map : " + map);

        // A new client is built on every onCreate, but it is used only when no shared Retrofit
        // instance exists yet. Later visits reuse the first instance along with its client and
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(2L, TimeUnit.MINUTES);
        builder.readTimeout(2L, TimeUnit.MINUTES);
        builder.addInterceptor(LoggerHolder.interceptor);
        OkHttpClient httpClient = builder.build();

        com.google.gson.GsonBuilder configBuilder = new com.google.gson.GsonBuilder();
        // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
        configBuilder.setLenient();
        com.google.gson.Gson config = configBuilder.create();
        // The Retrofit instance is built once and kept in a static field, so the base URL, client
        // and converter from the first build apply to every later request.
        if (RetrofitProvider.retrofit == null) {
            Retrofit.Builder builder1 = new Retrofit.Builder();
            builder1.client(httpClient);
            builder1.baseUrl(AppConfig.apiBaseUrl);
            builder1.addConverterFactory(GsonConverterFactory.create(config));
            // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
            builder1.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            RetrofitProvider.retrofit = builder1.build();
        }

        final ApiService api = RetrofitProvider.retrofit.create(ApiService.class);
        final Call<ArrayList<ServiceItem>> call = api == null ? null : api.fetchCategories(map);
        if (call != null) {
            // enqueue sends the request in the background. The callback receives this activity so
            // it can act on the response.
            call.enqueue(new CategoriesCallback(this));
        }

        // The callback executor posts to the main looper, which is busy running onCreate, so no
        // response can be handled before this adapter is attached.
        adapter = new MenuAdapter(this, menuItems);
        recyclerView.setAdapter(adapter);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The superclass is still called after home is handled, and its result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a single view type, binding each item's name and icon and attaching a click listener
     * that carries the adapter and the item position.
     */
    public static final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<ServiceMenu> items;
        public Context context;

        public final class MenuViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;

            public MenuViewHolder(View vi) {
                super(vi);
                icon = (ImageView) itemView.findViewById(R.id.menu_image);
                title = (TextView) itemView.findViewById(R.id.menu_title);
            }
        }

        public MenuAdapter(Context context, ArrayList<ServiceMenu> arrayList) {
            this.items = arrayList;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.cst_layout_home_menu_list, viewGroup, false);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof MenuViewHolder) {

                MenuViewHolder vHolder = (MenuViewHolder) holder;

                vHolder.title.setText(items.get(i).getName());

                // String.valueOf turns a null image into "null", so a null value takes the
                // resource-lookup branch instead of throwing.
                if (String.valueOf(items.get(i).getImage()).startsWith("https://")) {
                    // The image is cropped to a circle, and the default service icon is shown
                    // while it loads.
                    Glide.with(context).load(items.get(i).getImage()).circleCrop()
                            .placeholder(R.drawable.cst_icon_other_service).into(vHolder.icon);
                } else {
                    // getIdentifier returns 0 when no drawable has that name. For example,
                    // "cst_icon_iyar" resolves to that drawable if the package contains it, while
                    // an unknown name falls back to cst_icon_other_service.
                    int getIcon = context.getResources().getIdentifier(String.valueOf(items.get(i).getImage()), "drawable", context.getPackageName());
                    if (getIcon == 0) {
                        getIcon = R.drawable.cst_icon_other_service;
                    }
                    Drawable drawable = ContextCompat.getDrawable(context, getIcon);
                    Objects.requireNonNull(drawable);
                    vHolder.icon.setImageDrawable(drawable);
                }

                // The position is captured when the view is bound and is passed to the listener
                // together with the adapter.
                holder.itemView.setOnClickListener(new ItemClickListener(MenuAdapter.this, i));

            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int i) {
            // Every item uses the same type, so onCreateViewHolder always inflates the same menu
            // cell layout.
            return 0;
        }
    }
}
