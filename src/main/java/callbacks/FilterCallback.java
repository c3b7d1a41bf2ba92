package callbacks;

/**
 * The placement filter hears from its lists: a choice toggled (its id and field), the filter
 * applied or reset.
 */
public interface FilterCallback {
    void onFilterApplied(String str1, String str2);

    void onFilterReset();

    void updateCount(int id, String single_job_id);
}
