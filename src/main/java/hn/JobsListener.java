package hn;

/**
 * The placement job list's row actions: the next page, a company's jobs, one job.
 */
public interface JobsListener {
    void onLoadMore();

    void onCompanyClick(String companyName, String fav);

    void onJobClick(int position, String singleJobId);
}
