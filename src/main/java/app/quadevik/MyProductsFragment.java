/*
 * Shows the user's purchased PDF books in a list. onCreateView binds the views, hides the category
 * and language controls, and wires the buy button and pull-to-refresh before calling loadProducts.
 * loadProducts clears the products list, shows a progress dialog, and requests "my_product_list"
 * records for the stored mobile number. The callback either fills a new PdfListAdapter or switches
 * to an empty layout whose text, image and buttons depend on whether the network is up.
 * ProductsPageCallback appends later pages to the same products list and adapter fields.
 */
package app.quadevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.tamilcalender.R;

public class MyProductsFragment extends Fragment {

    public RecyclerView recyclerView;
    public ApiService api;
    /**
     * Shared with every PdfListAdapter made here and with ProductsPageCallback; loadProducts
     * clears it in place instead of replacing it, so all holders keep seeing the same list.
     */
    public ArrayList<HashMap<String, Object>> products = new ArrayList<>();
    public PdfListAdapter adapter;
    public static final int defaultIndex = 0;
    public ImageView languageImage, emptyImage;
    public PrefsHelper preferences;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public Button buyButton;
    public AppCompatSpinner categorySpinner;

    /**
     * Clearing first makes each call replace the list instead of appending a second copy of the
     * records.
     */
    public final void loadProducts() {
        products.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "my_product_list");
        // The size is read after clear(), so this request always sends count "0".
        params.put("count", "" + products.size());
        params.put("mobile", preferences.getString3(getActivity(), "mobile_no"));
        // An adapter over the now-empty list is attached before the request, so no old rows stay
        // visible while loading.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PdfListAdapter(getActivity(), products, recyclerView, "mypdf");
        recyclerView.setAdapter(adapter);
        // The callbacks dismiss the dialog through QuadeVikUtils.progressDialog, not through the
        // value returned here.
        QuadeVikUtils.createProgressDialog(getActivity(), getActivity().getResources().getString(R.string.loading_page_pdf), Boolean.FALSE).show();

        // Retrofit runs these callbacks on the Android main thread after the request ends, which
        // is why views are changed directly inside them.
        api.fetchRecords(params).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // A null getActivity() means the fragment is detached; no views are touched and
                // only the progress dialog is closed.
                if (getActivity() == null) {
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    return;
                }
                // A non-null response.body() lands here even when it is an empty list, which shows the
                // "not purchased" text. Only null falls to the else branch with "not found".
                if (null != response.body()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    // Because the list was cleared at the start of loadProducts, after this call
                    // it holds exactly the records just received.
                    products.addAll(response.body());
                    System.out.println("response MY view : " + response.body());
                    // A fresh adapter replaces the one set before the request, so the
                    // loadMoreListener assigned below belongs to this instance.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new PdfListAdapter(getActivity(), products, recyclerView, "mypdf");
                    recyclerView.setAdapter(adapter);

                    swipeRefresh.setRefreshing(false);
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    // This branch handles an empty body: the list is swapped for the empty layout.
                    // Each dismiss here is guarded by isShowing(), so repeating it does nothing.
                    if (products.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);

                        if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                            QuadeVikUtils.progressDialog.dismiss();
                        }

                        // Online with no purchases shows the buy button and hides pull-to-refresh.
                        // Offline shows the no-network image and keeps pull-to-refresh visible.
                        if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                            emptyImage.setVisibility(View.GONE);
                            buyButton.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.GONE);
                            emptyText.setText("You Are Not Purchase Any PDF Books.");
                        } else {
                            emptyImage.setVisibility(View.VISIBLE);
                            buyButton.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.VISIBLE);
                            emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                            emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                        }
                    }

                    // This is set for every non-null body, even an empty one, and the listener is
                    // built with this fragment.
                    adapter.loadMoreListener = new LoadMoreListener(MyProductsFragment.this);
                } else {
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }

                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);

                    // The same online/offline split as the empty-list case, but with the "not
                    // found" text.
                    if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                        emptyImage.setVisibility(View.GONE);
                        buyButton.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                        emptyText.setText("PDF Books Not Found.");
                    } else {
                        emptyImage.setVisibility(View.VISIBLE);
                        buyButton.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                        emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                    }
                }
            }

            // Same empty-state handling as a null response.body(), including the online versus offline
            // split.
            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

                if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                    QuadeVikUtils.progressDialog.dismiss();
                }

                if (QuadeVikUtils.isNetworkAvailable(getActivity())) {
                    emptyImage.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                    emptyText.setText("PDF Books Not Found.");
                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
                    emptyText.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                }
                // getMessage() may be null, in which case this prints "error===null".
                System.out.println("error===" + t.getMessage());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to the container.
        View view = inflater.inflate(R.layout.content_main1_pdf, container, false);
        // PrefsHelper and api are created here, so loadProducts must not run before onCreateView.
        preferences = new PrefsHelper();
        recyclerView = view.findViewById(R.id.rc_view);
        categorySpinner = view.findViewById(R.id.category_spinner);
        api = ApiClient.getApiService();

        languageImage = view.findViewById(R.id.lang_img);
        preferences.getString3(getActivity(), "Language_id");
        // This screen hides the category spinner and language image of the shared layout.
        categorySpinner.setVisibility(View.GONE);
        languageImage.setVisibility(View.GONE);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_lay1);
        emptyImage = (ImageView) view.findViewById(R.id.empty_imgg1);
        emptyText = (TextView) view.findViewById(R.id.empty_txttt1);
        buyButton = (Button) view.findViewById(R.id.puynow_but);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        // ProductViewClickListener.instance is one static listener, and no fragment state is
        // passed to it.
        buyButton.setOnClickListener(ProductViewClickListener.instance);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new ProductListRefreshListener(this));

        // Loading starts only after every view field used by the callbacks has been bound.
        loadProducts();

        return view;
    }


}
