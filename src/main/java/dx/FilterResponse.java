package dx;

/** The server's answer to a saved partner filter: its status and how many profiles match. */
public class FilterResponse {
    private String status;
    private String count;

    public String getStatus() {
        return status;
    }

    public String getFilterCount() {
        return count;
    }
}
