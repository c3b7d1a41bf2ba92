package helper;

/**
 * The newer cash book's main screen as its Expenses list sees it: the list enables or dims the
 * filter and PDF buttons by whether it holds entries, and brings back the Cash In / Cash Out bar.
 */
public interface FilterHost {
    String getCurrentTitle();

    void setPdfButtonEnabled(boolean enabled);

    boolean isLoading();

    void onLoadFinished();

    void showBottomLayout();

    void setFilterEnabled(boolean enabled);
}
