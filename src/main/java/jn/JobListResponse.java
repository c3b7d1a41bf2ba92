package jn;

import java.util.ArrayList;

/**
 * The jobs API's list answer: {"status": ..., "list": [...]}.
 */
public class JobListResponse {
    private ArrayList<JobItem> list;

    public ArrayList<JobItem> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
