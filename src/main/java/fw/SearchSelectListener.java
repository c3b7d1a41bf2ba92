package fw;

/**
 * The search's suggestion list: a suggestion picked.
 */
public interface SearchSelectListener {
    void onSearchSelected(int type, String single_job_id);
}
