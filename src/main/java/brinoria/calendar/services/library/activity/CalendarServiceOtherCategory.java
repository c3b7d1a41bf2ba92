/*
 * Shows a two-column grid of service categories under a toolbar titled from the stored
 * "fess_title" preference. When that title matches one fixed value, the grid is filled from the
 * network: onCreate enqueues an "otherservice" request through a Retrofit instance shared in
 * RetrofitProvider, and ResponseCallback, given this activity, receives the reply. For any other
 * title, the grid comes from two parallel local arrays of names and icons. The inner adapter works
 * on the activity's own categories list and reads its sourceTitle to decide whether to load icons.
 * A tap on a tile goes to OrderDetailsListener with that tile's position.
 */
package brinoria.calendar.services.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import listeners.OrderDetailsListener;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kl.ApiService;
import kl.LoggerHolder;
import kl.RetrofitProvider;

import brinoria.calendar.services.library.R;

import ol.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import model.Category;

import callbacks.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarServiceOtherCategory extends AppCompatActivity {

    public Toolbar toolbar;
    public CategoryAdapter categoryAdapter;
    /**
     * Built in the local branch alongside categories, with one map per name holding id, name and
     * icon keys; in the shown code only categories feeds the adapter.
     */
    public ArrayList<HashMap<String, Object>> categoryMaps;
    public PreferenceStore settings = new PreferenceStore();

    // ArrayList<Category> for storing categories
    public ArrayList<Category> categories = new ArrayList<>();

    /**
     * Parallel to categoryIcons: entry i of each describes the same tile, so categoryIcons must be
     * at least as long or the fill loop throws ArrayIndexOutOfBoundsException.
     */
    public String[] categoryNames = {"ஜோதிடர்கள்", "ஐயர் / புரோகிதர்கள்", "வாஸ்து நிபுணர்கள்", "எண் கணித நிபுணர்", "மற்ற ஆன்மிக சேவைகள்"};
    /**
     * In the local branch these strings are stored as the icon but never drawn, because
     * onBindViewHolder only loads icons in the network case.
     */
    public String[] categoryIcons = {"ஜோதிடர்", "ஐயர்", "வாஸ்து நிபுணர்", "எண்கணிதம்", "மற்ற ஆன்மிக சேவைகள்"};

    // Title of the selected service group, read from preferences
    public String sourceTitle = "";

    @Override
    public void onBackPressed() {
        // Sends back through the dispatcher, so any registered back callbacks run before the
        // default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /////====================================== CREATE ==================================================//////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_layout_other_service);

        settings = new PreferenceStore();

        categoryMaps = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBarHelper = getSupportActionBar();
        Intrinsics.checkNotNull(actionBarHelper);

        actionBarHelper.setDisplayHomeAsUpEnabled(true);

        ActionBar actionBarHelper1 = getSupportActionBar();
        Intrinsics.checkNotNull(actionBarHelper1);

        actionBarHelper1.setDisplayShowHomeEnabled(true);

        Toolbar toolbar2 = toolbar;
        Intrinsics.checkNotNull(toolbar2);
        // String concatenation turns a null preference into the literal text null rather than
        // throwing.
        toolbar2.setTitle("" + settings.getString(this, "fess_title"));

        ActionBar actionBarHelper2 = getSupportActionBar();
        Intrinsics.checkNotNull(actionBarHelper2);

        actionBarHelper2.setTitle("" + settings.getString(this, "fess_title"));

        Toolbar toolbar3 = toolbar;
        Intrinsics.checkNotNull(toolbar3);

        toolbar3.setBackgroundColor(CalendarUtils.getThemeColor(this));

        RecyclerView listt = findViewById(R.id.listt);
        // The adapter keeps a reference to this same list, so entries the local branch adds below,
        // before the first layout pass, appear without a notify call.
        categoryAdapter = new CategoryAdapter(this, categories);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        listt.setLayoutManager(layoutManager);
        listt.setAdapter(categoryAdapter);

        sourceTitle = settings.getString(this, "fess_title");
        // Throws if the stored title is null, so the title must be saved before this screen opens;
        // the adapter later compares against this field.
        Intrinsics.checkNotNull(sourceTitle);

        // An exact, case-sensitive match selects the network branch; every other title uses the
        // local arrays.
        if (Intrinsics.areEqual(sourceTitle, "மற்ற ஆன்மிக சேவைகள்")) {

            ArrayList<HashMap<String, Object>> list = this.categoryMaps;
            Intrinsics.checkNotNull(list);

            list.clear();

            CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

            HashMap<String, String> map = new HashMap<>();
            map.put("action", "otherservice");

            System.out.println("== map : " + map);

            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Two-minute connect and read timeouts, with the shared logging interceptor on every
            // request.
            clientBuilder.connectTimeout(2L, TimeUnit.MINUTES);
            clientBuilder.readTimeout(2L, TimeUnit.MINUTES);
            clientBuilder.addInterceptor(LoggerHolder.interceptor);

            final OkHttpClient httpClient = clientBuilder.build();

            final GsonBuilder clientBuilder1 = new GsonBuilder();
            // Lenient mode lets Gson accept loosely formed JSON in the reply.
            clientBuilder1.setLenient();

            final Gson client = clientBuilder1.create();

            // The client and Gson built above only take effect when no shared Retrofit exists yet;
            // an instance already in RetrofitProvider keeps the client, converter and base URL it
            // was built with.
            if (RetrofitProvider.retrofit == null) {
                final Retrofit.Builder builder = new Retrofit.Builder();
                builder.client(httpClient);
                builder.baseUrl(AppConfig.apiBaseUrl);
                builder.addConverterFactory(GsonConverterFactory.create(client));
                // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
                builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
                // Stored statically so that later calls reuse this one instance instead of
                // building another.
                RetrofitProvider.retrofit = builder.build();
            }

            Retrofit retrofit = RetrofitProvider.retrofit;
            Intrinsics.checkNotNull(retrofit);

            // Use Retrofit for making requests

            Call<ArrayList<Category>> call = null;

            final ApiService service = retrofit.create(ApiService.class);


            if (service != null) {
                call = service.getOtherServices(map);
            }

            if (call != null) {
                // Asynchronous: onCreate returns before any reply arrives, and the result goes to
                // ResponseCallback.
                call.enqueue(new ResponseCallback(this));
            }
        } else {
            ArrayList<HashMap<String, Object>> list = this.categoryMaps;
            Intrinsics.checkNotNull(list);
            list.clear();

            int n = categoryNames.length - 1;
            int i = 0;
            // Guards empty arrays: with no names, n is -1 and nothing is added.
            if (n < 0) {
                return;
            }
            // Adds one map and one grid entry per name, using the name as both id and label. For
            // example, five names give five maps and five tiles.
            do {
                int next = i + 1;
                HashMap<String, Object> categoryMap = new HashMap<>();
                categoryMap.put("id", categoryNames[i]);
                categoryMap.put("name", categoryNames[i]);
                categoryMap.put("icon", categoryIcons[i]);
                ArrayList<HashMap<String, Object>> maps = this.categoryMaps;
                Intrinsics.checkNotNull(maps);
                maps.add(categoryMap);
                Category category = new Category();
                category.name = categoryNames[i];
                category.icon = categoryIcons[i];
                categories.add(category);
                // Stops after index n; with five names, i runs from 0 to 4 and the loop ends when
                // next reaches 5.
                if (next > n) {
                    return;
                } else {
                    i = next;
                }
            } while (true);

        }
    }


    /**
     * RecyclerView adapter for displaying category items
     */
    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public Context context;
        public ArrayList<Category> categories;

        public CategoryAdapter(Context context, final ArrayList<Category> categories) {
            super();

            // Rejects a null list with an exception that reports the parameter name category.
            Intrinsics.checkNotNullParameter(categories, "category");

            this.context = context;
            this.categories = categories;
        }

        /**
         * ViewHolder class to hold views for each item
         */
        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public CardView cardView;

            /**
             * Each lookup throws if the item layout lacks tvName, icon or item_layout, and the
             * casts assume a TextView, an ImageView and a CardView.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);

                View findViewById = itemView.findViewById(R.id.tvName);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvName)");

                this.nameView = (TextView) findViewById;

                View findViewById2 = itemView.findViewById(R.id.icon);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.icon)");

                this.iconView = (ImageView) findViewById2;

                View findViewById3 = itemView.findViewById(R.id.item_layout);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.item_layout)");

                this.cardView = (CardView) findViewById3;
            }
        }

        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Intrinsics.checkNotNullParameter(parent, "parent");

            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cst_list_item_other_service, parent, false);

            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026r_service, parent, false)");
            return new CategoryAdapter.CategoryViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each position its own view type, so RecyclerView only
            // reuses a holder for the same position it was created for.
            return position;
        }

        @Override
        public int getItemCount() {
            return this.categories.size();
        }

        @Override
        public void onBindViewHolder(final CategoryAdapter.CategoryViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            holder.nameView.setText("" + categories.get(position).getName());

            // Icons are only loaded for the network-filled grid; in the local case, the image view
            // keeps whatever the item layout sets.
            if (Intrinsics.areEqual(sourceTitle, "மற்ற ஆன்மிக சேவைகள்")) {
                String icon = categories.get(position).getIcon();
                Intrinsics.checkNotNull(icon);

                // Throws above on a null icon. Strings longer than five characters are passed to
                // Glide as the load source, with the empty drawable shown while loading and on
                // failure; shorter ones, such as a four-letter value, get the empty drawable
                // directly.
                if (icon.length() > 5) {
                    Glide.with(context)
                            .load(categories.get(position).getIcon())
                            .placeholder(R.drawable.cst_sytaria_empty)
                            .error(R.drawable.cst_sytaria_empty)
                            .into(holder.iconView);
                } else {
                    holder.iconView.setImageResource(R.drawable.cst_sytaria_empty);
                }
            }
            // View click
            holder.cardView.setOnClickListener(new OrderDetailsListener(this, CalendarServiceOtherCategory.this, position));
        }

    }


    /////====================================== BUTTON CLICK ==================================================//////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // The toolbar up arrow acts as back; the item still goes to super, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
