package jn;

/**
 * One row of the placement job list, as the jobs API sends it ("view_type" marks the rows that
 * are not jobs: load_more, no_network, job_app_not_installed, ...); "fav" holds the ids of the
 * same employer's jobs.
 */
public class JobItem {
    private String id;
    private String title;
    private String employer;
    private String fav;
    private String view_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEmployer() {
        return employer;
    }

    public String getFav() {
        return fav;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
