/*
 * Fragment that lists service providers in a RecyclerView. Each onResume calls load, which builds
 * a form map from the stored sytaria_type and the first entry of
 * CalendarServiceHomePage.searchResults. It posts the map through a Retrofit instance kept in
 * RetrofitProvider and created here on first use, then refills the items list the adapter reads.
 * An empty or "No data" reply shows the warning view, with one of two messages chosen by whether a
 * filter is set. load needs onCreateView to have run first, since it touches progress, adapter and
 * the warning views.
 */
package hl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.R;
import brinoria.calendar.services.library.activity.CalendarServiceHomePage;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;
import kl.ApiService;
import kl.LoggerHolder;
import kl.RetrofitProvider;
import models.ServiceItem;
import ol.AppConfig;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The services home's first page: the providers of the chosen type, narrowed by the filter that
 * the filter screen left in CalendarServiceHomePage.searchResults; loaded again each time the page
 * shows, so a filter set or cleared there applies on return.
 */
public class FeedbackFragment extends Fragment {
    /**
     * The adapter holds this same list, so load clears and refills it in place and then notifies
     * the adapter.
     */
    public final ArrayList<ServiceItem> items = new ArrayList<>();
    public CalendarServiceAdapter adapter;
    public View warning;
    public TextView warningText;
    public View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cst_layout_services_page, container, false);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CalendarServiceAdapter(getContext(), items);
        list.setAdapter(adapter);
        warning = view.findViewById(R.id.warning_layout);
        warningText = view.findViewById(R.id.warning_text);
        progress = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Reads the key from the first filter map only. With no filter, or a missing key, it returns
     * an empty string, so the server gets an empty field. For example, with searchResults holding
     * one map {district=12}, filter("district") gives "12" and filter("city") gives "".
     */
    static String filter(String key) {
        if (CalendarServiceHomePage.searchResults.isEmpty()) {
            return "";
        }
        Object value = CalendarServiceHomePage.searchResults.get(0).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void load() {
        // Built once and kept in a static field, with two-minute connect and read timeouts. Later
        // loads reuse the same client and base URL.
        if (RetrofitProvider.retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(LoggerHolder.interceptor).build();
            RetrofitProvider.retrofit = new Retrofit.Builder().client(client).baseUrl(AppConfig.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new com.google.gson.GsonBuilder().setLenient().create()))
                    // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        // The callbacks use this captured context. requireContext throws IllegalStateException if
        // the fragment is not attached when load runs.
        Context context = requireContext();
        PreferenceStore prefs = new PreferenceStore();
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_user_details");
        map.put("load", "0");
        map.put("type", prefs.getString(context, "sytaria_type"));
        map.put("district", filter("district"));
        map.put("city", filter("city"));
        // The filter keys differ from the form names: cate feeds category and exp_minValue feeds
        // experience.
        map.put("category", filter("cate"));
        map.put("gender", filter("gender"));
        map.put("is_education", filter("education"));
        map.put("experience", filter("exp_minValue"));
        map.put("favorite", "");
        // Shown before the request starts. Each callback hides it again, unless the fragment is no
        // longer added.
        progress.setVisibility(View.VISIBLE);
        RetrofitProvider.retrofit.create(ApiService.class).getServices(map).enqueue(new Callback<ArrayList<ServiceItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ServiceItem>> call, Response<ArrayList<ServiceItem>> response) {
                // The reply can arrive after the fragment has left its activity; in that case no
                // view is touched.
                if (!isAdded()) {
                    return;
                }
                progress.setVisibility(View.GONE);
                // Cleared before the body check, so a failed or empty reply leaves the list empty
                // rather than showing the previous results.
                items.clear();
                ArrayList<ServiceItem> body = response.body();
                // A reply whose first row has status "No data" counts as empty, just like a
                // missing or empty body or a non-2xx status.
                if (response.isSuccessful() && body != null && !body.isEmpty() && !"No data".equals(body.get(0).status)) {
                    items.addAll(body);
                }
                adapter.notifyDataSetChanged();
                warning.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                // With no filter, the message starts with the stored fess_title. With a filter, a
                // fixed message is shown instead.
                warningText.setText(CalendarServiceHomePage.searchResults.isEmpty()
                        ? prefs.getString(context, "fess_title") + " விவரங்கள் ஏதும் இல்லை."
                        : "தேர்வு செய்யப்பட்ட பகுதியில் விவரங்கள் ஏதும் இல்லை");
            }

            @Override
            public void onFailure(Call<ArrayList<ServiceItem>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                progress.setVisibility(View.GONE);
                // On failure, the list and warning keep their previous state; only the spinner is
                // hidden and a toast is shown.
                CalendarUtils.showToast(context, "Something went wrong. Please try after some time");
            }
        });
    }

    /**
     * One card a provider (photo, name, categories, place, experience); a row whose status is
     * "loading" is the footer shown while the next page comes. A tap keeps the provider's id and
     * second photo for the preview and opens it.
     */
    public static class CalendarServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final ArrayList<ServiceItem> items;

        public CalendarServiceAdapter(Context context, ArrayList<ServiceItem> items) {
            this.context = context;
            this.items = items;
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View v) {
                super(v);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the footer row. Every other status, null included, is a normal card of
            // type 0.
            return "loading".equals(items.get(position).status) ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.cst_layout_loading_item : R.layout.cst_layout_service_item;
            return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                // Footer rows have no fields to bind.
                return;
            }
            ServiceItem item = items.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.name_txt)).setText(item.name);
            ((TextView) v.findViewById(R.id.category_txt)).setText(item.category_name);
            ((TextView) v.findViewById(R.id.place_txt)).setText(item.district_name + ", " + item.city_name);
            ((TextView) v.findViewById(R.id.exp_txt)).setText(item.experience);
            ImageView photo = v.findViewById(R.id.photo_img);
            // Only https addresses go through Glide, which shows the empty image while loading and
            // on error. Anything else, null included, sets that image directly.
            if (item.photo != null && item.photo.startsWith("https://")) {
                Glide.with(context).load(item.photo).placeholder(R.drawable.cst_sytaria_empty).error(R.drawable.cst_sytaria_empty).into(photo);
            } else {
                photo.setImageResource(R.drawable.cst_sytaria_empty);
            }
            // The listener is set on every bind, so a recycled view opens the item it now shows.
            v.setOnClickListener(view -> {
                PreferenceStore prefs = new PreferenceStore();
                // The id and second photo are stored in preferences before the preview starts. The
                // intent carries no extras, and a null other_photo is stored as an empty string.
                prefs.putString(context, "item_type_id", "" + item.userid);
                prefs.putString(context, "item_other_photo", item.other_photo == null ? "" : item.other_photo);
                context.startActivity(new Intent(context, CalendarServicesPreview.class));
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
