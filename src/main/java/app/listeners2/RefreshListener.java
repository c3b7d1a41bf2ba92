/*
 * All state belongs to the owning SytariaPostListFragment. This listener only writes that
 * fragment's fields and views, then starts a new PostLoadTask, which reads the values just reset.
 */
package app.listeners2;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sytaria.sytaria_main;

/**
 * On pull-to-refresh it resets the paging counters and clears loaded items, including
 * sytaria_main.items. It also clears every filter value and both search fields, then reloads
 * from page 0.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final SytariaPostListFragment owner;

  public RefreshListener(SytariaPostListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onRefresh() {
    owner.pageIndex = 0;
    owner.itemCount = 0;
    owner.last_count = 0;
    owner.items.clear();
    // Removing the progress and end footers leaves the emptied list with no footer.
    owner.listView.removeFooterView(owner.progressFooter);
    owner.listView.removeFooterView(owner.footerView);
    owner.listView.removeFooterView(owner.footerView);
    owner.adapter.notifyDataSetChanged();
    // sytaria_main.items is static and shared, so clearing it also makes
    // PopulateCategoriesRunnable start every category unchecked.
    sytaria_main.items.clear();

    owner.districtFilter = "";
    owner.cityFilter = "";
    owner.cate_val = "";
    owner.gender_val = "";
    owner.education_val = "";
    owner.experience_val = "";

    owner.districtInput.setText("");
    owner.districtInput.setTag("");
    owner.talukInput.setText("");
    owner.talukInput.setTag("");

    owner.pageIndex = 0;
    owner.itemCount = 0;
    owner.last_count = 0;

    // The spinner is turned on here and empty_layout is hidden. Setting endReached back to 0 lets
    // paging continue after the reload.
    owner.swipeRefresh.setRefreshing(true);
    owner.empty_layout.setVisibility(View.GONE);
    owner.endReached = 0;

    // PostLoadTask is an inner class of the fragment, so it sees the reset fields and filters.
    owner.new PostLoadTask().execute();
  }
}
