/*
 * One-method callback interface; what onLoadMore does is left entirely to each implementer.
 */
package app.quadevik;

public interface OnLoadMoreListener {
    void onLoadMore();
}
