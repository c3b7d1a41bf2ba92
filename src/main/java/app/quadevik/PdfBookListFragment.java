/*
 * Fragment listing PDF books for the language stored under "Language_id", filtered by a category
 * spinner. onCreateView binds the views and calls loadCategories, whose response puts an added
 * "ALL CATEGORY" entry at index 0 of categoryList and sets the spinner adapter. Each spinner
 * selection clears bookList and calls loadProducts, which requests that category and installs a
 * new PdfListAdapter. PagingCallback appends later pages to bookList through the static
 * bookAdapter. Null bodies, failures and empty results swap the list for an empty-state layout
 * chosen by network availability. onResume reloads the categories when "lang_set_load" is
 * "onload".
 */
package app.quadevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.api.ApiService;
import app.quadevik.ui.PdfListAdapter;
import app.util.StringUtils;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

public class PdfBookListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageView languageImage;
    public String languageId;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    public PrefsHelper prefs;
    /**
     * Backing list for every PdfListAdapter built here and for PagingCallback. It is cleared and
     * refilled, never reassigned here, so those references keep pointing at the same list.
     */
    public ArrayList<HashMap<String, Object>> bookList = new ArrayList<>();
    /**
     * Category records. Index 0 is the synthetic "ALL CATEGORY" entry with id "0", so spinner
     * positions map directly onto this list.
     */
    public ArrayList<HashMap<String, Object>> categoryList = new ArrayList<>();
    /**
     * Spinner labels, index-aligned with categoryList. When it is empty, the not-found messages
     * fall back to generic text.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public ApiService apiService;
    /**
     * Static so PagingCallback can reach it without a fragment reference. loadProducts and its
     * response replace it with each new adapter.
     */
    public static PdfListAdapter bookAdapter;
    public AppCompatSpinner categorySpinner;

    public PdfBookListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_main1_pdf, container, false);
        // prefs must exist before languageId is read from it below.
        prefs = new PrefsHelper();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rc_view);
        categorySpinner = (AppCompatSpinner) rootView.findViewById(R.id.category_spinner);
        apiService = ApiClient.getApiService();
        languageImage = (ImageView) rootView.findViewById(R.id.lang_img);
        // Read once here. onResume re-reads it when the language flag is set.
        languageId = prefs.getString3(getActivity(), "Language_id");
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_lay);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_imgg);
        emptyText = (TextView) rootView.findViewById(R.id.empty_txttt);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new ProductRefreshListener(this));
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // While the refresh indicator is showing, a selection starts no product request.
                if (!swipeRefresh.isRefreshing()) {
                    // Clearing first makes loadProducts send "count" as "0".
                    bookList.clear();
                    loadProducts(position);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        languageImage.setOnClickListener(new LanguageClickListener(this));
        // Called last so every view its callbacks touch is already bound.
        loadCategories();
        return rootView;
    }

    /**
     * position indexes categoryList. The list must already be filled by loadCategories, or
     * get(position) throws IndexOutOfBoundsException.
     */
    public final void loadProducts(int position) {
        StringBuilder cat = StringUtils.newBuilderFrom("");
        String id = StringUtils.appendMapValue(categoryList.get(position), "id", cat);
        HashMap<String, String> param = StringUtils.newMapPair("action", "get_product_list");
        param.put("count", StringUtils.newBuilderFrom("").append(bookList.size()).toString());
        param.put("language", languageId);
        param.put("category", "" + id);

        // Old results are dropped, and an adapter over the empty list is installed before the
        // request, so the previous category is not shown while loading.
        bookList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookAdapter = new PdfListAdapter(getActivity(), bookList, recyclerView, "allpdf");
        recyclerView.setAdapter(bookAdapter);

        // Each callback below dismisses QuadeVikUtils.progressDialog when it is non-null and
        // showing.
        QuadeVikUtils.createProgressDialog(getActivity(), getActivity().getResources().getString(R.string.loading_page_pdf), false).show();
        apiService.fetchRecords(param).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {

            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // A callback arriving after the fragment has left its activity returns early,
                // since the view and resource work below needs an activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    bookList.addAll(response.body());
                    System.out.println(StringUtils.newBuilderFrom("response  ").append(response.body()).toString());
                    // A fresh adapter is built over the filled list rather than notifying the one
                    // installed before the request.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    bookAdapter = new PdfListAdapter(getActivity(), bookList, recyclerView, "allpdf");
                    recyclerView.setAdapter(bookAdapter);
                    swipeRefresh.setRefreshing(false);

                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    // Paging is attached only to this adapter, after a non-null body. The adapter
                    // installed before the request has no load-more listener.
                    bookAdapter.loadMoreListener = new ProductListLoadMoreListener(PdfBookListFragment.this);

                    // A non-null but empty body ends here. The not-found state shows with a
                    // network; without one, the no-internet state shows and the spinner and
                    // language button are hidden.
                    if (bookList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                            QuadeVikUtils.progressDialog.dismiss();
                        }
                        if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                            categorySpinner.setVisibility(View.VISIBLE);
                            languageImage.setVisibility(View.VISIBLE);
                            emptyImage.setImageResource(R.drawable.search_empty_state_pdf);
                            emptyText.setText("My PDF Books Not Found.");
                        } else {
                            categorySpinner.setVisibility(View.GONE);
                            languageImage.setVisibility(View.GONE);
                            emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                            emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                        }
                    }
                } else {
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, shows the
                    // empty layout the same way.
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                        categorySpinner.setVisibility(View.VISIBLE);
                        languageImage.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.search_empty_state_pdf);
                        // With categories loaded, the text names the selection, e.g. "ALL CATEGORY
                        // PDF Books Not Found.". With none loaded, it is the generic text.
                        emptyText.setText(categoryNames.size() != 0 ? categorySpinner.getSelectedItem().toString() + " PDF Books Not Found." : "PDF Books Not Found.");
                    } else {
                        categorySpinner.setVisibility(View.GONE);
                        languageImage.setVisibility(View.GONE);
                        emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                        emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Handled like a null body, with the error message logged at the end.
                swipeRefresh.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                    QuadeVikUtils.progressDialog.dismiss();
                }
                if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                    categorySpinner.setVisibility(View.VISIBLE);
                    languageImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.search_empty_state_pdf);
                    emptyText.setText(categoryNames.size() != 0 ? categorySpinner.getSelectedItem().toString() + " PDF Books Not Found." : "PDF Books Not Found.");
                } else {
                    categorySpinner.setVisibility(View.GONE);
                    languageImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                    emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                }
                System.out.println(StringUtils.newBuilderFrom("error===").append(t.getMessage()).toString());
            }
        });
    }

    /**
     * Requests the categories for languageId. A non-null response rebuilds categoryList and
     * categoryNames and sets a new spinner adapter, and from then on spinner selections drive
     * loadProducts.
     */
    public final void loadCategories() {

        HashMap<String, String> param = StringUtils.newMapPair("action", "category");
        param.put("language", languageId);
        QuadeVikUtils.createProgressDialog(getActivity(), getActivity().getResources().getString(R.string.loading_page_pdf), false).show();
        apiService.fetchRecords(param).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {

            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    swipeRefresh.setRefreshing(false);
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    // Both lists are rebuilt from scratch, so repeated loads, such as after a
                    // language change, do not stack entries.
                    categoryList.clear();
                    categoryNames.clear();
                    HashMap<String, Object> hashmap = new HashMap<>();
                    // The synthetic entry makes position 0 ALL CATEGORY and shifts server
                    // categories up by one. With 3 categories returned, the spinner has 4 items.
                    hashmap.put("id", "0");
                    hashmap.put("category", "ALL CATEGORY");
                    categoryList.add(0, hashmap);
                    categoryList.addAll(response.body());
                    for (int i = 0; i < categoryList.size(); i++) {
                        // Every record needs a non-null "category" value; a missing one throws
                        // NullPointerException here.
                        categoryNames.add(categoryList.get(i).get("category").toString());
                    }
                    // categoryNames backs the adapter and stays index-aligned with categoryList,
                    // which loadProducts relies on.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_pdf, categoryNames);
                    categorySpinner.setAdapter(adapter);

                } else {
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                        categorySpinner.setVisibility(View.VISIBLE);
                        languageImage.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.search_empty_state_pdf);
                        // After onResume clears categoryNames, this falls back to the generic
                        // text.
                        emptyText.setText(categoryNames.size() != 0 ? categorySpinner.getSelectedItem().toString() + " PDF Books Not Found." : "PDF Books Not Found.");
                    } else {
                        categorySpinner.setVisibility(View.GONE);
                        languageImage.setVisibility(View.GONE);
                        emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                        emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Handled like a null body; the error message is logged last.
                swipeRefresh.setRefreshing(false);
                if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                    QuadeVikUtils.progressDialog.dismiss();
                }
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                    categorySpinner.setVisibility(View.VISIBLE);
                    languageImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.search_empty_state_pdf);
                    emptyText.setText(categoryNames.size() != 0 ? categorySpinner.getSelectedItem().toString() + " PDF Books Not Found." : "PDF Books Not Found.");
                } else {
                    categorySpinner.setVisibility(View.GONE);
                    languageImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                    emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                }
                System.out.println(StringUtils.newBuilderFrom("error===").append(t.getMessage()).toString());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The "onload" flag triggers a reload. It is reset to "" first, so the reload runs once
        // per setting.
        if (prefs.getString3(getActivity(), "lang_set_load").equals("onload")) {
            prefs.putString3(getActivity(), "lang_set_load", "");
            if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                categorySpinner.setVisibility(View.VISIBLE);
                languageImage.setVisibility(View.VISIBLE);
                // The indicator is cleared when the category request in loadCategories completes.
                swipeRefresh.setRefreshing(true);
                // Cleared so empty-state messages during the reload use the generic text.
                categoryNames.clear();
                // The language is re-read before loadCategories because its request sends
                // languageId.
                languageId = prefs.getString3(getActivity(), "Language_id");
                loadCategories();
            } else {
                // Without a network, no request is made and the no-internet state is shown. The
                // flag is already cleared, so a later resume does not retry.
                swipeRefresh.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                categorySpinner.setVisibility(View.GONE);
                languageImage.setVisibility(View.GONE);
                emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
            }
        }

    }

}
