/*
 * Paging scroll listener that keeps the jobs fragment, so request builders and reply handlers can
 * reach its task, filters, list and views.
 */
package app.jobslist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.paging.PagingScrollListener;

public class JobsScrollListener extends PagingScrollListener {

    public final JobsFragment fragment;

    public JobsScrollListener(JobsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }
}
