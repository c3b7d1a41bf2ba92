package callbacks;

/**
 * The placement search's suggestion list calls back: a suggestion picked, none matching, the
 * keywords loaded.
 */
public interface JobSearchListener {
    void onJobSuggestionClick(int position, String singleJobId);

    void onNoResults();

    void onLoadComplete(String s1, String s2);
}
