/*
 * Load-more hook for the favorites adapter. It posts a LoadMoreRunnable2, built with the favorites
 * fragment, onto the static match_list view. View.post makes that work run on a later pass of the
 * UI thread instead of inside the adapter's callback.
 */
package app.matrimony.listeners2;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

public final class FavoritesLoadMoreListener implements Mat_Fav_Adapter.OnLoadMoreListener {
    public final Mat_Favirates_profile fragment;

    public FavoritesLoadMoreListener(Mat_Favirates_profile mat_Favirates_profile) {
        this.fragment = mat_Favirates_profile;
    }

    @Override // brinoria.matrimony_lib.adapter.Mat_Fav_Adapter.OnLoadMoreListener
    public final void onLoadMore() {
        Mat_Favirates_profile mat_Favirates_profile = this.fragment;
        Objects.requireNonNull(mat_Favirates_profile);
        Mat_Favirates_profile.match_list.post(new LoadMoreRunnable2(mat_Favirates_profile));
    }
}
