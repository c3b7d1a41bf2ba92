/*
 * Retrofit callback for a further page of PdfBookListFragment results. It appends the records to
 * the fragment's bookList and refreshes the static PdfBookListFragment.bookAdapter. Both paths
 * first drop the last entry of bookList when StringUtils.listGetOffset returns null for offset -1.
 */
package app.quadevik;

import app.util.StringUtils;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.HashMap;

public class PagingCallback implements Callback<ArrayList<HashMap<String, Object>>> {

    public final PdfBookListFragment fragment;

    public PagingCallback(PdfBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
        if (response.body() != null) {
            // Nothing changes when bookList is null or empty, even if the response carries
            // records.
            if (fragment.bookList != null && fragment.bookList.size() > 0) {
                if (StringUtils.listGetOffset(fragment.bookList, -1) == null) {
                    // After the removal, size() equals the removed index. With 11 entries, index
                    // 10 is removed and notifyItemRemoved(10) is sent.
                    fragment.bookList.remove(fragment.bookList.size() - 1);
                    PdfBookListFragment.bookAdapter.notifyItemRemoved(fragment.bookList.size());
                }
                // An empty page adds nothing and leaves isLoading as it was.
                if (response.body().size() > 0) {
                    fragment.bookList.addAll(response.body());
                    PdfBookListFragment.bookAdapter.isLoading = false;
                    PdfBookListFragment.bookAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
        System.out.println(StringUtils.newBuilderFrom("error===").append(t.getMessage()).toString());
        // On failure the message is only logged and the trailing null entry dropped; earlier
        // records stay in the list.
        if (fragment.bookList != null && fragment.bookList.size() > 0) {
            if (StringUtils.listGetOffset(fragment.bookList, -1) == null) {
                fragment.bookList.remove(fragment.bookList.size() - 1);
                PdfBookListFragment.bookAdapter.notifyItemRemoved(fragment.bookList.size());
            }
        }
    }
}
