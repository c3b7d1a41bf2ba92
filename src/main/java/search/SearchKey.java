package search;

/** One name of the app search's tag list with how often it was opened from the search. */
public class SearchKey {
    public final String title;
    public final int count;

    public SearchKey(String title, int count) {
        this.title = title;
        this.count = count;
    }
}
