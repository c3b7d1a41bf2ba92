package app.quadevik;

import app.util.StringUtils;
import r0.a0_2;
import r0.d_2;
import r0.f_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles a later page, appending to the fragment's list through the static adapter.
 */
public class PagingCallback implements f_2<ArrayList<HashMap<String, Object>>> {

    public final PdfBookListFragment fragment;

    public PagingCallback(PdfBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(d_2<ArrayList<HashMap<String, Object>>> call, a0_2<ArrayList<HashMap<String, Object>>> response) {
        if (response.b != null) {
            // An empty list means the list was reset for a new category, so the page is dropped.
            if (fragment.bookList != null && fragment.bookList.size() > 0) {
                // A trailing null row is removed first. After removal, the new size equals the old
                // last index, which is the position notifyItemRemoved needs.
                if (StringUtils.listGetOffset(fragment.bookList, -1) == null) {
                    fragment.bookList.remove(fragment.bookList.size() - 1);
                    PdfBookListFragment.bookAdapter.notifyItemRemoved(fragment.bookList.size());
                }
                // An empty page leaves the adapter's loading flag unchanged.
                if (response.b.size() > 0) {
                    fragment.bookList.addAll(response.b);
                    PdfBookListFragment.bookAdapter.loading = false;
                    PdfBookListFragment.bookAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(d_2<ArrayList<HashMap<String, Object>>> call, Throwable t) {
        System.out.println(StringUtils.newBuilderFrom("error===").append(t.getMessage()).toString());
        if (fragment.bookList != null && fragment.bookList.size() > 0) {
            // On failure, only the trailing null row is removed and no rows are added.
            if (StringUtils.listGetOffset(fragment.bookList, -1) == null) {
                fragment.bookList.remove(fragment.bookList.size() - 1);
                PdfBookListFragment.bookAdapter.notifyItemRemoved(fragment.bookList.size());
            }
        }
    }
}
