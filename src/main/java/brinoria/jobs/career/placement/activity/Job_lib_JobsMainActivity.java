/*
 * Shows a paged list of job postings fetched from a Retrofit service, plus a second "group" mode
 * that lists one company's jobs after a company is picked from the list. The launching Intent
 * chooses the mode. With no "filter" extra it runs the plain "getjobs" query, optionally narrowed
 * by one key/value pair; otherwise it runs the "search" query, which sends every filter field.
 * Both modes share one RecyclerView but keep separate lists, adapters and page offsets, and
 * currentMode decides which set each load, placeholder removal and re-sort touches. A page is
 * appended after any trailing "load_more" or "no_network" placeholder is stripped, and the page
 * offset advances only when a non-empty page arrives.
 */
package brinoria.jobs.career.placement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import en.ActionClickListener;
import en.BackClickListener;
import en.DialogDismissListener;
import en.FilterClickListener;
import en.LastLoginCallback;
import en.ListRefreshListener;
import en.MoveUpClickListener;
import en.SortSheetClickListener;
import en.FilterOpenClickListener;
import en.EmptyRetryClickListener;
import en.OfflineRetryClickListener;
import en.OptionClickListener;
import en.PaginationScrollListener;
import en.SortClickListener;

import fn.JobListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jn.JobItem;
import jn.JobListResponse;

import dn.PrefsHelper;
import gn.JoblibApiService;
import gn.JoblibApiServices;
import hn.JobsListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.CommonUtils;

import brinoria.jobs.career.placement.R;
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Overrides the JobsListener callbacks onLoadMore, onCompanyClick and onJobClick, and passes
 * itself as the last constructor argument to both adapters.
 */
public final class Job_lib_JobsMainActivity extends AppCompatActivity implements JobsListener {
    /**
     * Group paging restarts from this offset each time a company is opened.
     */
    public static final int NO_OFFSET = 0;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView actionSearch;
    public CardView footerCard;
    public ExtendedFloatingActionButton moveUpButton;
    public TextView companyName, toolbarTitle, txtSort, txtFilter;
    public ShimmerFrameLayout shimmerFrame;
    public PrefsHelper prefs;
    public JoblibApiService joblibApiService, joblibApiServiceData;

    /**
     * Backs jobListAdapter, while groupJobs backs jobGroupListAdapter. Both lists are only changed
     * in place (add, clear, removeLast) and are never reassigned.
     */
    public ArrayList<JobItem> jobs = new ArrayList<>();
    public ArrayList<JobItem> groupJobs = new ArrayList<>();

    public JobListAdapter jobListAdapter, jobGroupListAdapter;
    /**
     * Sent as "order" with every list request. 3 is the default, and in group mode it is forced to
     * 3. showFilterDialog highlights a card for 1, 2 and 4 to 8 but none for 3.
     */
    public int sortOrder = 3;
    public int MODE_JOBS = 1;
    public int MODE_GROUP = 2;
    /**
     * Selects which list, adapter and offset the shared load and placeholder methods use.
     */
    public int currentMode = MODE_JOBS;
    /**
     * All start empty. onCreate replaces them from Intent extras and turns a missing extra into
     * "", except filter, which keeps the text "null" as the marker for getjobs mode. favouriteKey
     * holds the company key sent as "fav".
     */
    public String favouriteKey = "", skill = "", filter = "",
            gender = "", maritalStatus = "", districtWise = "",
            qualification = "", experience = "", salary = "",
            workMode = "", jobCategory = "", workModeFilter = "",
            action = "", toolbarTitleText = "", searchKey = "",
            searchValue = "", filterShow = "", searchShow = "";

    /**
     * Set true when a page request is queued, and also after an empty or failed page. Reset to
     * false only after a page with rows has been appended, or when leaving group mode.
     */
    public boolean loading;
    /**
     * firstTime is 0 on the first launch and 1 otherwise; it is sent as "first_time" and forced to
     * 1 on every re-sort. scrollPosition and previousOrder save the jobs view's position and sort
     * order while group mode is shown, and each offset counts the non-empty pages received in its
     * mode.
     */
    public int firstTime, scrollPosition, jobLoadOffset = 0, groupLoadOffset = 0, previousOrder;
    public PopupWindow filterPopup;


    @Override
    public void onBackPressed() {
        // In group mode, back returns to the job list instead of closing. It restores the sort
        // order, adapter, header views and saved scroll position, and leaves groupJobs for the
        // next company click to clear.
        if (currentMode == MODE_GROUP) {
            currentMode = MODE_JOBS;
            loading = false;
            sortOrder = previousOrder;
            shimmerFrame.stopShimmer();
            shimmerFrame.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.GONE);
            // The search icon comes back only when no key/value search narrows the list, matching
            // what onCreate showed.
            actionSearch.setVisibility(Intrinsics.areEqual(searchKey, "") ? View.VISIBLE : View.GONE);
            footerCard.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(jobListAdapter);
            // Job responses are applied to jobs whatever the mode, so the list may have changed
            // while the group list was on screen.
            jobListAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(scrollPosition);
            // In search mode neither the search icon nor the filter button is shown, overriding
            // the visibility set just above.
            if (Intrinsics.areEqual(action, "search")) {
                actionSearch.setVisibility(View.GONE);
                txtFilter.setVisibility(View.GONE);
            }
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_lib_activity_jobs_main);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txtSort = findViewById(R.id.txtSort);
        txtFilter = findViewById(R.id.txtFilter);
        shimmerFrame = findViewById(R.id.shimmer_frame_main);
        moveUpButton = findViewById(R.id.moveUpBtn);
        actionSearch = findViewById(R.id.action_search);
        footerCard = findViewById(R.id.footer);
        companyName = findViewById(R.id.company_name);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);

        // joblibApiService posts every list action, while joblibApiServiceData is used only for
        // the last_login call below.
        joblibApiService = JoblibApiServices.Companion.get().service();
        JoblibApiServices.Companion.get();
        joblibApiServiceData = JoblibApiServices.mJoblibApiServices_getdata;

        // Each adapter wraps its own list. Swapping adapters on the one RecyclerView is how the
        // two modes switch.
        jobListAdapter = new JobListAdapter(this, jobs, this);
        jobGroupListAdapter = new JobListAdapter(this, groupJobs, this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(jobListAdapter);
        prefs = new PrefsHelper();

        toolbar.setNavigationOnClickListener(new BackClickListener(this, 0));
        swipeRefreshLayout.setOnRefreshListener(new ListRefreshListener(this));

        actionSearch.setOnClickListener(new ActionClickListener(this, 0));
        moveUpButton.setOnClickListener(new MoveUpClickListener(this));

        // 0 only on the very first launch, which is recorded here
        firstTime = (prefs.contains(this, "APP_OPEN_FIRST_TIME")) ? 1 : 0;
        if (firstTime == 0) prefs.put(this, "APP_OPEN_FIRST_TIME", true);

        txtSort.setOnClickListener(new SortSheetClickListener(this));
        txtFilter.setOnClickListener(new FilterOpenClickListener(this));

        // The shimmer stays on and the list hidden until the first response reaches a callback
        // that hides the shimmer.
        shimmerFrame.startShimmer();
        shimmerFrame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // String.valueOf turns a missing extra into the text "null". filter keeps that text, and
        // the branch below tests it to choose the mode.
        filter = String.valueOf(getIntent().getStringExtra("filter"));
        skill = String.valueOf(getIntent().getStringExtra("skill"));
        // Every extra uses the same pattern: a missing extra, or one whose value is literally
        // "null", becomes "". As a result, loadJobs sends blanks rather than the text "null".
        skill = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("skill")), "null") ? String.valueOf(getIntent().getStringExtra("skill")) : "";
        gender = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("gender")), "null") ? String.valueOf(getIntent().getStringExtra("gender")) : "";
        maritalStatus = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("marital_status")), "null") ? String.valueOf(getIntent().getStringExtra("marital_status")) : "";
        districtWise = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("district_wise")), "null") ? String.valueOf(getIntent().getStringExtra("district_wise")) : "";
        qualification = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("qualification")), "null") ? String.valueOf(getIntent().getStringExtra("qualification")) : "";
        experience = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("experience")), "null") ? String.valueOf(getIntent().getStringExtra("experience")) : "";
        salary = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("salary")), "null") ? String.valueOf(getIntent().getStringExtra("salary")) : "";
        workMode = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("mode")), "null") ? String.valueOf(getIntent().getStringExtra("mode")) : "";
        jobCategory = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("job_cat")), "null") ? String.valueOf(getIntent().getStringExtra("job_cat")) : "";
        workModeFilter = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("workmode")), "null") ? String.valueOf(getIntent().getStringExtra("workmode")) : "";
        toolbarTitleText = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("toolbar_title_txt")), "null") ? String.valueOf(getIntent().getStringExtra("toolbar_title_txt")) : "";
        searchKey = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("key")), "null") ? String.valueOf(getIntent().getStringExtra("key")) : "";
        searchValue = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("search")), "null") ? String.valueOf(getIntent().getStringExtra("search")) : "";
        filterShow = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("filter_show")), "null") ? String.valueOf(getIntent().getStringExtra("filter_show")) : "";
        searchShow = !Intrinsics.areEqual(String.valueOf(getIntent().getStringExtra("search_show")), "null") ? String.valueOf(getIntent().getStringExtra("search_show")) : "";

        // No "filter" extra means the plain getjobs list. Any filter extra, even an empty one,
        // switches to the search action.
        if (Intrinsics.areEqual(filter, "null")) {
            action = "getjobs";
            txtFilter.setVisibility(View.VISIBLE);
            // A key/value search hides both the search icon and the filter button. Only the
            // unnarrowed list stores APP_INSTALL_SHOW, which loadJobs later requires before adding
            // the app-promotion row.
            if (!Intrinsics.areEqual(searchKey, "")) {
                actionSearch.setVisibility(View.GONE);
                txtFilter.setVisibility(View.GONE);
            } else prefs.put(this, "APP_INSTALL_SHOW", true);
            // Falls back to a fixed default title when toolbar_title_txt is empty or missing.
            toolbarTitle.setText(Intrinsics.areEqual(toolbarTitleText, "") ? "வேலைவாய்ப்புகள்" : "" + toolbarTitleText);
        } else {
            action = "search";
            toolbarTitle.setText(Intrinsics.areEqual(toolbarTitleText, "") ? "வடிகட்டல்" : "" + toolbarTitleText);
            // In search mode the filter and search controls appear only when filter_show or
            // search_show carries a non-empty value.
            if (Intrinsics.areEqual(filterShow, "")) txtFilter.setVisibility(View.GONE);
            else txtFilter.setVisibility(View.VISIBLE);
            if (Intrinsics.areEqual(searchShow, "")) actionSearch.setVisibility(View.GONE);
            else actionSearch.setVisibility(View.VISIBLE);
        }

        // action must already be set here because loadJobs sends it. currentMode is already
        // MODE_JOBS from its initializer, so the jobs path runs.
        loadInitialData();
        currentMode = MODE_JOBS;
        // The scroll listener is attached only after the first request has been queued.
        recyclerView.addOnScrollListener(new PaginationScrollListener(this));

        // last_login is posted only when the stored SH_LAST_LOGIN_DATE differs, case-sensitively,
        // from CommonUtils' current date and a network is available. Otherwise no request is made.
        if (!StringsKt.equals(prefs.getString(this, "SH_LAST_LOGIN_DATE"), CommonUtils.INSTANCE.currentDate(), false)) {
            if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
                HashMap<String, String> sendAction = new HashMap<>();
                sendAction.put("action", "last_login");
                sendAction.put("vcode", "48");
                sendAction.put("eid", "");
                sendAction.put("android_id", Settings.Secure.getString(getContentResolver(), "android_id"));
                sendAction.put("ad_purchase", "0");
                Log.e("Send_Action", String.valueOf(sendAction));
                joblibApiServiceData.lastLogin(sendAction).enqueue(new LastLoginCallback(this));
            }
        }
    }

    /**
     * Posts one page request, with load as the page offset, and applies the result to jobs
     * whatever the current mode. For example, with 20 rows shown and jobLoadOffset 1, a reply of
     * 10 kept rows makes jobs 30 long and jobLoadOffset 2.
     */
    public final void loadJobs(int load, String action) {

        Map<String, String> sendAction = new HashMap<>();
        boolean isGetJobs = Intrinsics.areEqual(action, "getjobs");

        sendAction.put("action", action);
        if (isGetJobs) {
            // For getjobs only, the optional search pair is sent under its own key. For example,
            // key "district" with search "X" adds district=X; with no key, only the common fields
            // below are sent.
            if (!Intrinsics.areEqual(searchKey, ""))
                sendAction.put(searchKey, searchValue);
        } else {
            // The search action sends every filter field, with unset ones as "". The category is
            // sent as "job-cat" although it was read from the "job_cat" extra.
            sendAction.put("skill", skill);
            sendAction.put("gender", gender);
            sendAction.put("marital_status", maritalStatus);
            sendAction.put("district_wise", districtWise);
            sendAction.put("qualification", qualification);
            sendAction.put("experience", experience);
            sendAction.put("salary", salary);
            sendAction.put("mode", workMode);
            sendAction.put("job-cat", jobCategory);
            sendAction.put("workmode", workModeFilter);
        }
        // These fields go with both actions: the first-launch flag, the page offset and the
        // current sort order.
        sendAction.put("first_time", String.valueOf(firstTime));
        sendAction.put("load", String.valueOf(load));
        sendAction.put("order", String.valueOf(sortOrder));
        sendAction.put("vcode", "48");
        sendAction.put("user_type", "EMPLOYER");
        sendAction.put("employee_id", "");
        sendAction.put("android_id", Settings.Secure.getString(getContentResolver(), "android_id"));
        sendAction.put("ad_purchase", "0");
        Log.e("Send_Action", String.valueOf(sendAction));
        joblibApiService.postAction(sendAction).enqueue(new Callback<JobListResponse>() {
            @Override
            public void onResponse(Call<JobListResponse> apiCall, Response<JobListResponse> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    // A successful reply without a body or without a list throws here rather than
                    // being treated as an empty page.
                    ArrayList<JobItem> list = Objects.requireNonNull(apiResponse.body()).getList();
                    Objects.requireNonNull(list);
                    if (list.size() != 0) {
                        // Strips the pending placeholder from jobs, even in group mode, so new
                        // rows follow the previous page directly.
                        removeJobsLoadingItem();
                        // The promotion row is considered only for the first page (jobs empty) of
                        // an unnarrowed getjobs list. After a re-sort clears jobs, it can be added
                        // again.
                        if (jobs.isEmpty()
                                && Intrinsics.areEqual(searchKey, "")
                                && !Intrinsics.areEqual(action, "search")) {
                            // Promotes the jobs app when it is not installed yet
                            JobItem appItem = new JobItem();
                            if (!CommonUtils.INSTANCE.checkappInstalled(Job_lib_JobsMainActivity.this, "brinoria.jobs.career.placement")
                                    && prefs.contains(Job_lib_JobsMainActivity.this, "APP_INSTALL_SHOW")) {
                                appItem.setView_type("job_app_not_installed");
                                jobs.add(appItem);
                            }
                        }
                        // Rows with any of these six view types are dropped; all other rows,
                        // including unknown types, are appended in server order. For example, a
                        // page of 10 rows with 2 "ad" rows adds 8.
                        for (int i = 0; i < Objects.requireNonNull(apiResponse.body().getList()).size(); i++) {
                            if (StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "ad", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "rate_us", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "rjobs", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "single_image", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "group_image", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "brinoria_ad", false))
                                continue;
                            jobs.add(apiResponse.body().getList().get(i));
                        }
                        jobListAdapter.notifyDataSetChanged();
                        loading = false;
                        // Advances once per non-empty page, even if every row was filtered out. A
                        // page made up only of "ad" rows still moves the offset by 1 and leaves
                        // jobs unchanged.
                        jobLoadOffset++;
                    } else {
                        // An empty page sets loading and strips the placeholder. The dialog
                        // appears only when nothing has been loaded at all, so reaching the end of
                        // a longer list just drops the placeholder.
                        loading = true;
                        removeJobsLoadingItem();
                        if (jobs.size() == 0) {
                            CommonUtils.INSTANCE.Network_Retry_Dialog(Job_lib_JobsMainActivity.this, "Jobs not found!", "நீங்கள் தேடிய வேலை வாய்ப்பு தற்போது இல்லை.", "Back to Search");
                            // The order card is shown only while a non-default sort (not 3) is
                            // active.
                            if (sortOrder != 3) CommonUtils.INSTANCE.getOrder_crd().setVisibility(View.VISIBLE);
                            CommonUtils.INSTANCE.getOrder_crd().setOnClickListener(new BackClickListener(Job_lib_JobsMainActivity.this, 1));
                            CommonUtils.INSTANCE.getRetry_crd().setOnClickListener(new EmptyRetryClickListener(Job_lib_JobsMainActivity.this));
                        }
                    }
                } else {
                    // A non-2xx reply shows the retry dialog with its retry card rebound to an
                    // ActionClickListener built with 1.
                    loading = true;
                    removeJobsLoadingItem();
                    CommonUtils.INSTANCE.Network_Retry_Dialog(Job_lib_JobsMainActivity.this, "Jobs not found!", "Something Went Wrong", "Back to Home");
                    CommonUtils.INSTANCE.getRetry_crd().setOnClickListener(new ActionClickListener(Job_lib_JobsMainActivity.this, 1));
                }
                // Runs on both the success and error paths, so the shimmer never outlives the
                // first reply.
                shimmerFrame.stopShimmer();
                shimmerFrame.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<JobListResponse> apiCall, Throwable t) {
                // On a transport failure, the placeholder is removed and the local retry dialog is
                // shown. If showing it throws, a toast is shown and onBackPressed runs instead,
                // which leaves group mode or closes the screen.
                removeJobsLoadingItem();
                try {
                    showRetryDialog("Jobs not found!", "Something Went Wrong", "Back to Home");
                    Log.e("TAG", "Got TException : " + t.getMessage());
                } catch (Exception e) {
                    CommonUtils.INSTANCE.MY_TOAST_CENTER(Job_lib_JobsMainActivity.this, "Something Went Wrong!", 1);
                    onBackPressed();
                    Log.e("TAG", "Got Exception : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Swaps any old placeholder for a new one and, when online, queues the next page for the
     * current mode. For example, with 20 jobs a "load_more" row becomes index 20 and is scrolled
     * to, and the reply later removes it before appending.
     */
    public final void loadMore() {
        removeLoadingItem();
        JobItem loadingItem = new JobItem();
        if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            loadingItem.setView_type("load_more");
            // Retrofit delivers the callback on the main thread after this method returns, so when
            // this runs on the main thread the placeholder added below is in place before the
            // reply strips it.
            if (currentMode == MODE_JOBS) loadJobs(jobLoadOffset, action);
            else loadGroupJobs(groupLoadOffset, favouriteKey);
            loading = true;
        } else loadingItem.setView_type("no_network");
        if (currentMode == MODE_JOBS) {
            jobs.add(loadingItem);
            jobListAdapter.notifyDataSetChanged();
            // Scrolls to the new last row so the placeholder is visible.
            recyclerView.scrollToPosition(jobs.size() - 1);
        } else {
            groupJobs.add(loadingItem);
            jobGroupListAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(groupJobs.size() - 1);
        }
    }

    /**
     * Requests one page of a company's jobs by its fav key, with isCompanyList=yes. Unlike
     * loadJobs, it sends no first_time field.
     */
    public final void loadGroupJobs(int load, String fav) {
        Map<String, String> sendAction = new HashMap<>();
        sendAction.put("action", "favjobs");
        sendAction.put("fav", fav);
        sendAction.put("isCompanyList", "yes");
        sendAction.put("order", String.valueOf(sortOrder));
        sendAction.put("load", String.valueOf(load));
        sendAction.put("vcode", "48");
        sendAction.put("user_type", "EMPLOYER");
        sendAction.put("employee_id", "");
        sendAction.put("android_id", Settings.Secure.getString(getContentResolver(), "android_id"));
        sendAction.put("ad_purchase", "0");
        Log.e("Send_Action", String.valueOf(sendAction));
        joblibApiService.postAction(sendAction).enqueue(new Callback<JobListResponse>() {
            @Override
            public void onResponse(Call<JobListResponse> apiCall, Response<JobListResponse> apiResponse) {
                // Drops a late reply if back was pressed first, so groupJobs and groupLoadOffset
                // stay untouched once the jobs list is showing.
                if (currentMode != MODE_GROUP) return;
                if (apiResponse.isSuccessful()) {
                    ArrayList<JobItem> list = Objects.requireNonNull(apiResponse.body()).getList();
                    Objects.requireNonNull(list);
                    if (list.size() != 0) {
                        // removeLoadingItem works on groupJobs here because the guard above
                        // ensures group mode.
                        removeLoadingItem();
                        for (int i = 0; i < Objects.requireNonNull(apiResponse.body().getList()).size(); i++) {
                            if (StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "ad", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "rate_us", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "rjobs", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "single_image", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "group_image", false)
                                    || StringsKt.equals(apiResponse.body().getList().get(i).getView_type(), "brinoria_ad", false))
                                continue;
                            groupJobs.add(apiResponse.body().getList().get(i));
                        }
                        jobGroupListAdapter.notifyDataSetChanged();
                        loading = false;
                        // As in loadJobs, the offset advances once per non-empty page, even when
                        // all of its rows were filtered out.
                        groupLoadOffset++;
                    } else {
                        // Empty or non-2xx group pages only drop the placeholder and set loading;
                        // unlike the jobs path, no dialog is shown.
                        loading = true;
                        removeLoadingItem();
                    }
                } else {
                    loading = true;
                    removeLoadingItem();
                }
                shimmerFrame.stopShimmer();
                shimmerFrame.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<JobListResponse> apiCall, Throwable t) {
                // A late failure after leaving group mode is ignored, so the jobs list keeps its
                // placeholder state.
                if (currentMode != MODE_GROUP) return;
                removeLoadingItem();
                Log.e("TAG", "Got error : " + t.getLocalizedMessage());
            }
        });
    }

    // Drops a trailing "load_more" or "no_network" placeholder from the current list
    public final void removeLoadingItem() {
        // Only the last row is checked. For example, a list ending in a job row, or an empty list,
        // returns at once without notifying; a list ending in "no_network" loses that row.
        boolean hasLoadMore;
        JobListAdapter adapter;
        if (currentMode == MODE_JOBS) {
            hasLoadMore = (jobs.size() > 0 && StringsKt.equals(jobs.get(jobs.size() - 1).getView_type(), "load_more", false)) || (jobs.size() > 0 && StringsKt.equals(jobs.get(jobs.size() - 1).getView_type(), "no_network", false));
            if (!hasLoadMore) {
                return;
            }
            if (jobs.size() > 0) CollectionsKt.removeLast(jobs);
            adapter = jobListAdapter;
        } else {
            hasLoadMore = (groupJobs.size() > 0 && StringsKt.equals(groupJobs.get(groupJobs.size() - 1).getView_type(), "load_more", false)) || (groupJobs.size() > 0 && StringsKt.equals(groupJobs.get(groupJobs.size() - 1).getView_type(), "no_network", false));
            if (!hasLoadMore) {
                return;
            }
            if (groupJobs.size() > 0) CollectionsKt.removeLast(groupJobs);
            adapter = jobGroupListAdapter;
        }
        // Notifies only when a row was actually removed.
        adapter.notifyDataSetChanged();
    }

    // Drops a trailing placeholder from the job list, whatever mode is shown
    private void removeJobsLoadingItem() {
        // Job replies can arrive while group mode is shown. Forcing MODE_JOBS makes
        // removeLoadingItem strip jobs instead of groupJobs, and the saved mode is restored
        // straight afterwards.
        int mode = currentMode;
        currentMode = MODE_JOBS;
        removeLoadingItem();
        currentMode = mode;
    }

    /**
     * Builds a bottom-sheet dialog that cannot be dismissed by back or an outside tap, and stores
     * its retry and order cards in CommonUtils. Code that later calls getRetry_crd or getOrder_crd
     * therefore reaches these cards, and the retry card first gets a DialogDismissListener for
     * this dialog.
     */
    public final void showRetryDialog(String message, String description, String buttonText) {
        View v = getLayoutInflater().inflate(R.layout.job_lib_network_retry_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(v);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView bottomSheetTitle = (TextView) dialog.findViewById(R.id.network_title);
        // Each checkNotNull throws if the inflated layout lacks that id, before any card is
        // stored.
        Intrinsics.checkNotNull(bottomSheetTitle);
        TextView bottomSheetDes = (TextView) dialog.findViewById(R.id.network_des);
        Intrinsics.checkNotNull(bottomSheetDes);
        TextView retryTxt = (TextView) dialog.findViewById(R.id.retry_txt);
        Intrinsics.checkNotNull(retryTxt);
        CardView retryCard = (CardView) dialog.findViewById(R.id.retry_crd);
        Intrinsics.checkNotNull(retryCard);
        CommonUtils.INSTANCE.setRetry_crd(retryCard);
        CardView orderCard = (CardView) dialog.findViewById(R.id.order_crd);
        Intrinsics.checkNotNull(orderCard);
        CommonUtils.INSTANCE.setOrder_crd(orderCard);
        retryTxt.setText(buttonText);
        bottomSheetTitle.setText(message);
        bottomSheetDes.setText(description);
        CommonUtils.INSTANCE.getRetry_crd().setOnClickListener(new DialogDismissListener(dialog, this));
        dialog.show();
    }

    /**
     * Loads the current page for whichever mode is set. When offline it makes no request and shows
     * the retry dialog with an OfflineRetryClickListener on its retry card.
     */
    public final void loadInitialData() {
        if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            if (currentMode == MODE_JOBS) loadJobs(jobLoadOffset, action);
            else loadGroupJobs(groupLoadOffset, favouriteKey);
        } else {
            CommonUtils.INSTANCE.Network_Retry_Dialog(this, "No Internet Connection", "இணைய இணைப்பை சரிபார்க்கவும்", "மீண்டும் முயற்சிக்கவும்");
            CommonUtils.INSTANCE.getRetry_crd().setOnClickListener(new OfflineRetryClickListener(this));
        }
    }

    /**
     * Re-sorts the list for the current mode. When online, it sets the new order, clears the list,
     * resets its offset to 0, marks firstTime as 1 and reloads the first page. When offline it
     * only shows a toast and leaves the dialog open.
     */
    public final void applySortOrder(int order, BottomSheetDialog dialog) {
        if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            shimmerFrame.startShimmer();
            shimmerFrame.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            sortOrder = order;
            swipeRefreshLayout.setRefreshing(false);
            loading = true;
            if (currentMode == MODE_JOBS) {
                jobs.clear();
                jobLoadOffset = 0;
                firstTime = 1;
                loadJobs(jobLoadOffset, action);
                // Notifies right after clearing so the old rows vanish at once; new rows arrive in
                // the callback.
                jobListAdapter.notifyDataSetChanged();
            } else {
                groupJobs.clear();
                groupLoadOffset = 0;
                firstTime = 1;
                loadGroupJobs(groupLoadOffset, favouriteKey);
                jobGroupListAdapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        } else
            CommonUtils.INSTANCE.MY_TOAST_CENTER(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Opens group mode for one company. It saves the jobs scroll position and sort order, forces
     * order 3, clears groupJobs and starts at offset 0. When offline it only shows a toast.
     */
    @Override
    public void onCompanyClick(String companyNameStr, String fav) {
        if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            companyName.setText(companyNameStr);
            scrollPosition = layoutManager.findFirstVisibleItemPosition();
            shimmerFrame.startShimmer();
            shimmerFrame.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            groupLoadOffset = NO_OFFSET;
            previousOrder = sortOrder;
            sortOrder = 3;
            loading = true;
            groupJobs.clear();
            // The adapter is swapped before loading so the placeholder and the reply land in the
            // visible list.
            recyclerView.setAdapter(jobGroupListAdapter);
            favouriteKey = fav;
            // Must be set before loadInitialData so the group path is taken and the group
            // callbacks' mode guard accepts the reply.
            currentMode = MODE_GROUP;
            actionSearch.setVisibility(View.GONE);
            footerCard.setVisibility(View.GONE);
            companyName.setVisibility(View.VISIBLE);
            loadInitialData();
        } else
            CommonUtils.INSTANCE.MY_TOAST_CENTER(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
    }

    /**
     * Opens Single_Job_View_Activity with the job id under "JOB_ID" when online; otherwise it
     * shows a toast.
     */
    @Override
    public void onJobClick(int position, String singleJobId) {
        if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, Single_Job_View_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("JOB_ID", singleJobId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else
            CommonUtils.INSTANCE.MY_TOAST_CENTER(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
    }

    public final void showFilterDialog() {
        View view = getLayoutInflater().inflate(R.layout.job_lib_filter_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        CardView oldest = (CardView) dialog.findViewById(R.id.cardDateAsc);
        CardView latest = (CardView) dialog.findViewById(R.id.cardDateDesc);
        CardView today = (CardView) dialog.findViewById(R.id.cardtoday);
        CardView twoDays = (CardView) dialog.findViewById(R.id.cardtwodays);
        CardView week = (CardView) dialog.findViewById(R.id.cardoneweek);
        CardView max = (CardView) dialog.findViewById(R.id.cardvacancydesc);
        CardView min = (CardView) dialog.findViewById(R.id.cardvacancyasc);
        // Highlights the card for the current order: 1 latest, 2 oldest, 4 today, 5 twoDays, 6
        // week, 7 min, 8 max. For 3, the default, every card stays plain.
        switch (sortOrder) {
            case 1 -> CommonUtils.INSTANCE.Card_BG_Color(this, latest, R.color.jobs_lib_light_orange);
            case 2 -> CommonUtils.INSTANCE.Card_BG_Color(this, oldest, R.color.jobs_lib_light_orange);
            case 4 -> CommonUtils.INSTANCE.Card_BG_Color(this, today, R.color.jobs_lib_light_orange);
            case 5 -> CommonUtils.INSTANCE.Card_BG_Color(this, twoDays, R.color.jobs_lib_light_orange);
            case 6 -> CommonUtils.INSTANCE.Card_BG_Color(this, week, R.color.jobs_lib_light_orange);
            case 7 -> CommonUtils.INSTANCE.Card_BG_Color(this, min, R.color.jobs_lib_light_orange);
            case 8 -> CommonUtils.INSTANCE.Card_BG_Color(this, max, R.color.jobs_lib_light_orange);
        }
        // Each card gets a listener built from this activity, the dialog and, for some, 0 or 1.
        // The dialog itself changes no state here.
        oldest.setOnClickListener(new OptionClickListener(this, dialog, 0));
        latest.setOnClickListener(new SortClickListener(this, dialog, 0));
        today.setOnClickListener(new FilterClickListener(this, dialog, 0));
        twoDays.setOnClickListener(new DialogDismissListener(this, dialog));
        week.setOnClickListener(new OptionClickListener(this, dialog, 1));
        max.setOnClickListener(new SortClickListener(this, dialog, 1));
        min.setOnClickListener(new FilterClickListener(this, dialog, 1));
        dialog.show();
    }
}
