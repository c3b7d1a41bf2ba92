package brinoria.diya_library.activity;

/**
 * Called by the shop's lists when the last row comes into view, to load the next page.
 */
public interface DiyaOnLoadMoreListener {
    void onLoadMore();
}
