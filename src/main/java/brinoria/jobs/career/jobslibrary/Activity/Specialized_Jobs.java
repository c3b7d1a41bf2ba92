/*
 * Shows one screen listing either specialized jobs or learning videos, chosen by the stored
 * CLICK_TYPE value: 1 means jobs, any other value means videos. onCreate sets up the views and the
 * matching adapter over RSpecialized_List, then loadSpecializedJSON fetches page 0.
 * onSpecializedResponse refills the list and attaches the matching endless scroll listener, whose
 * page requests append further rows to the same list. A tapped job opens a dialog with its HTML
 * description, a tapped video opens its link, and both send a view count. The scroll listener
 * classes share the lProgress row and RSpecialized_List with this activity and reach them through
 * the getters.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hv.R;

import com.android.volley.VolleyError;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.paging.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

import registry.AppRegistry;

import jobs.Utils.EndlessRecyclerViewScrollListener;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.helper.AppLogger;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * Each instance is registered in AppRegistry.activities from onCreate until onDestroy.
 */
public final class Specialized_Jobs extends AppCompatActivity {

    /**
     * Holds the category id read from the COMMON_CAT_ID preference in onCreate; every list request
     * sends it as category.
     */
    private int cat_id;
    public TextView infoTxt;
    /**
     * Holds the rows currently shown. The active adapter holds this same list object, so clearing
     * or appending here changes the adapter's data directly, and the adapter is then notified.
     */
    private ArrayList<JobItem> RSpecialized_List;
    public ImageView refresh;
    private Uri uri;
    public PreferenceStore pref;


    public LinearLayout adLayout;
    /**
     * This progress row is shown while a further page loads; both scroll listeners toggle it
     * through getLProgress.
     */
    public LinearLayout lProgress;

    public RecyclerView mRecyclerView;

    public LinearLayoutManager mLayoutManager;

    /**
     * Only one of the two adapters is created, depending on CLICK_TYPE, and the other stays null,
     * so calls on the unused one would fail on null.
     */
    public SpecializedJobsAdapter mAdapterSpecializedAdapter;

    public LearnVideosAdapter mAdapterLearn_videos_adapter;

    /**
     * Back gestures and the back key only finish the activity; onCreate registers this callback
     * with the dispatcher.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true){

        @Override
        public void handleOnBackPressed() {
            Specialized_Jobs.this.finish();
        }
    };

    public final LinearLayout getAdLayout() {
        return this.adLayout;
    }

    public final void setAdLayout(LinearLayout linearLayout) {
        this.adLayout = linearLayout;
    }

    public final TextView getInfoTxt() {
        return this.infoTxt;
    }

    public final void setInfoTxt(TextView textView) {
        this.infoTxt = textView;
    }

    public final LinearLayout getLProgress() {
        return this.lProgress;
    }

    public final void setLProgress(LinearLayout linearLayout) {
        this.lProgress = linearLayout;
    }

    public final RecyclerView getMRecyclerView() {
        return this.mRecyclerView;
    }

    public final void setMRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public final LinearLayoutManager getMLayoutManager() {
        return this.mLayoutManager;
    }

    public final void setMLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLayoutManager = linearLayoutManager;
    }

    public final SpecializedJobsAdapter getMAdapterSpecializedAdapter() {
        return this.mAdapterSpecializedAdapter;
    }

    public final void setMAdapterSpecializedAdapter(SpecializedJobsAdapter specializedJobsAdapter) {
        this.mAdapterSpecializedAdapter = specializedJobsAdapter;
    }

    public final ArrayList<JobItem> getRSpecialized_List() {
        return this.RSpecialized_List;
    }

    public final void setRSpecialized_List(ArrayList<JobItem> arrayList) {
        this.RSpecialized_List = arrayList;
    }

    public final LearnVideosAdapter getMAdapterLearn_videos_adapter() {
        return this.mAdapterLearn_videos_adapter;
    }

    public final void setMAdapterLearn_videos_adapter(LearnVideosAdapter learnVideosAdapter) {
        this.mAdapterLearn_videos_adapter = learnVideosAdapter;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final int getCat_id() {
        return this.cat_id;
    }

    public final void setCat_id(int i) {
        this.cat_id = i;
    }

    public final PreferenceStore getPref() {
        return this.pref;
    }

    public final void setPref(PreferenceStore prefsHelper) {
        this.pref = prefsHelper;
    }

    public final ImageView getRefresh() {
        return this.refresh;
    }

    public final void setRefresh(ImageView imageView) {
        this.refresh = imageView;
    }

    /**
     * Shows one job in a dialog. When the expiry date is not in yyyy-MM-dd form, the dialog
     * still appears with a blank date.
     */
    public final void Show_Full_ViewDialog(JobItem jobs) throws ParseException {
        // The dialog has no action bar and a transparent window background (color 0), so only the
        // specialized_fullview layout is visible.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        dialog.setContentView(R.layout.specialized_fullview);
        final TextView textView = (TextView) dialog.findViewById(R.id.title);
        final WebView description = (WebView) dialog.findViewById(R.id.description);
        final TextView textView2 = (TextView) dialog.findViewById(R.id.ex_date);
        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.share_lay);
        final LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.close_lay);
        final WebSettings webSettings = description.getSettings();
        // JavaScript is enabled so that scripts inside the description HTML can run.
        webSettings.setJavaScriptEnabled(true);
        // This client shows the shared AppUtils progress dialog while a page loads and routes taps
        // on links out of the WebView.
        description.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView web, String url) {
                super.onPageFinished(web, url);
                try {
                    // A failure to dismiss the shared progress dialog is only printed, so it never
                    // stops the page.
                    AppUtils.mProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView web, String url, Bitmap bitmap) {
                super.onPageStarted(web, url, bitmap);
                try {
                    Specialized_Jobs specialized_Jobs = Specialized_Jobs.this;
                    // The helper is called before AppUtils.mProgress.show(), and onPageFinished
                    // dismisses that same static field.
                    AppUtils.mProgress(specialized_Jobs, "Loading...", false);
                    AppUtils.mProgress.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView from navigating itself. tel:
                // links open the dialer, http: and https: links open through AppUtils.custom_tabs,
                // and any other scheme does nothing. The prefix checks are case-sensitive, so a
                // link starting with TEL: is ignored.
                try {
                    if (StringsKt.startsWith(url, "tel:", false)) {
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                        startActivity(intent);
                    } else if (StringsKt.startsWith(url, "http:", false) || StringsKt.startsWith(url, "https:", false)) {
                        AppUtils.custom_tabs(Specialized_Jobs.this, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure to start either target shows its message in a toast instead of
                    // crashing.
                    AppUtils.toast_center(Specialized_Jobs.this, e.getMessage(), 3);
                }
                return true;
            }
        });
        description.setWebChromeClient(new WebChromeClient());
        // Long presses on the description are consumed: the second setOnLongClickListener call
        // replaces the first, and both listeners return true.
        description.setOnLongClickListener(Specialized_Jobs::consumeLongClick);
        description.setOnLongClickListener(Specialized_Jobs::consumeLongClickAgain);
        textView.setText("" + jobs.getJobtitle());
        description.loadDataWithBaseURL("", jobs.getDescription(), "text/html", "utf-8", null);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date comes in as yyyy-MM-dd and is shown below as dd-MM-yyyy. A value in any other
        // shape leaves the date blank.
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(jobs.getExpiredate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
        // These listeners capture this job and this dialog, so each dialog shares and closes only
        // itself.
        linearLayout.setOnClickListener(view -> onShareJobClick(jobs, this, view));
        linearLayout2.setOnClickListener(view -> onDismissDialogClick(dialog, view));
        textView2.setText(parse == null ? "" : "" + simpleDateFormat2.format(parse));
        dialog.show();
    }

    /**
     * This adds a listener rather than replacing one, so onSpecializedResponse clears all
     * listeners first to keep repeated loads from stacking them.
     */
    private final void assignScrollListener() {
        getMRecyclerView().addOnScrollListener(new SpecializedJobsScrollListener(this, getMLayoutManager()));
    }

    /**
     * Video counterpart of assignScrollListener; it has the same need for old listeners to be
     * cleared first.
     */
    private final void Learn_ScrollListener() {
        getMRecyclerView().addOnScrollListener(new LearnVideosScrollListener(this, getMLayoutManager()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppRegistry.activities.add(this);
        // Binding the callback to this activity as lifecycle owner removes it automatically when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.onBackPressedCallback);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.recyclerview);
        setPref(new PreferenceStore());
        ImageView imageView = (ImageView) findViewById(R.id.back);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_lay);
        linearLayout.setVisibility(View.VISIBLE);
        View findViewById = findViewById(R.id.adLayout);
        setAdLayout((LinearLayout) findViewById);
        // lProgress is stored here for the scroll listeners, which reach it through getLProgress.
        setLProgress((LinearLayout) findViewById(R.id.lProgress));
        setMRecyclerView((RecyclerView) findViewById(R.id.mRecyclerView));
        setRefresh((ImageView) findViewById(R.id.refresh));
        getRefresh().setVisibility(View.VISIBLE);
        getMRecyclerView().setBackgroundColor(getResources().getColor(R.color.job_lib_lighest2));
        // The list is created before the adapter so that the adapter constructed below receives
        // this same object.
        this.RSpecialized_List = new ArrayList<>();
        getMRecyclerView().setHasFixedSize(true);
        // Orientation 1 is vertical and the layout is not reversed. The same manager is later
        // given to the endless scroll listeners.
        setMLayoutManager(new LinearLayoutManager(this, 1, false));
        getMRecyclerView().setLayoutManager(getMLayoutManager());
        TextView textView = (TextView) findViewById(R.id.title);
        // CLICK_TYPE 1 selects specialized jobs with a fixed title. Any other value selects
        // learning videos, titled by the tool_name preference, or by a default when that
        // preference is empty.
        if (getPref().getInt(this, "CLICK_TYPE") == 1) {
            setMAdapterSpecializedAdapter(new SpecializedJobsAdapter(this, this.RSpecialized_List));
            getMRecyclerView().setAdapter(getMAdapterSpecializedAdapter());
            textView.setText("மற்ற வேலைகள்");
        } else {
            setMAdapterLearn_videos_adapter(new LearnVideosAdapter(this, this.RSpecialized_List));
            getMRecyclerView().setAdapter(getMAdapterLearn_videos_adapter());
            CharSequence string = getPref().getString(this, "tool_name");
            if (string.length() == 0) {
                textView.setText("Learning Videos");
            } else {
                textView.setText(getPref().getString(this, "tool_name"));
            }
        }
        getRefresh().setOnClickListener(view -> onRetryClick(this, view));
        // cat_id is set before loadSpecializedJSON is queued; the request reads it through
        // getCat_id when Volley builds its body.
        this.cat_id = getPref().getInt(this, "COMMON_CAT_ID");
        ((ExtendedFloatingActionButton) findViewById(R.id.fab)).hide();
        setInfoTxt((TextView) findViewById(R.id.infoTxt));
        // This text stays visible until the first page arrives and onSpecializedResponse hides it;
        // a failed load leaves it showing.
        getInfoTxt().setText("Loading...");
        getInfoTxt().setTextColor(getResources().getColor(R.color.job_lib_colorAccent));
        getInfoTxt().setVisibility(View.VISIBLE);
        // This static reset of the endless scroll state runs before the first load, and
        // onSpecializedResponse repeats it before each new listener is attached.
        EndlessRecyclerViewScrollListener.resetState();
        imageView.setOnClickListener(view -> onBackClick(this, view));
        // The first request is queued last, after all views and cat_id are ready, because its
        // response handlers use them.
        loadSpecializedJSON();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An analytics event under a fixed name is logged every time the screen comes to the
        // front.
        AppUtils.Fire_Base_Analytic(this, "JOBS_SPECIALIZED_JOB");
    }

    /**
     * Replaces the shown jobs with page 0 of a reply. The list is emptied and the view redrawn
     * first; then each element of the list array becomes a JobItem with id, title, description,
     * job_id and expiry_date. Because the adapter holds this same list, its clear() finds nothing
     * left to remove.
     */
    private final void showTestimonialJSON(String responseget) {
        AppLogger.Companion.e("showresponse", "" + responseget);
        this.RSpecialized_List.clear();
        getMAdapterSpecializedAdapter().clear();
        getMRecyclerView().getRecycledViewPool().clear();
        getMAdapterSpecializedAdapter().notifyDataSetChanged();
        System.out.println((Object) ("Data string :" + responseget));
        try {
            JSONArray jSONArray = new JSONObject(responseget).getJSONArray("list");
            // An empty list array leaves the screen empty with no message, since infoTxt was
            // already hidden.
            if (jSONArray.length() != 0) {
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    JobItem jobs = new JobItem();
                    String string = jSONObject.getString("id");
                    jobs.setId(Integer.parseInt(string));
                    jobs.setJobtitle(jSONObject.getString("title"));
                    jobs.setDescription(jSONObject.getString("description"));
                    jobs.setJobtitleId(jSONObject.getString("job_id"));
                    jobs.setExpiredate(jSONObject.getString("expiry_date"));
                    // Rows go straight into the shared list; addAll then hands the adapter that
                    // same list and notifies it.
                    this.RSpecialized_List.add(jobs);
                }
                getMAdapterSpecializedAdapter().addAll(this.RSpecialized_List);
                getMRecyclerView().getRecycledViewPool().clear();
                getMAdapterSpecializedAdapter().notifyDataSetChanged();
            }
        } catch (JSONException e) {
            AppLogger.Companion.e("tag", "" + e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing the bundle discards everything super saved, view and fragment state included,
        // so a re-created screen starts blank and reloads from the server in onCreate.
        bundle.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the activity here keeps AppRegistry.activities from holding a destroyed screen.
        AppRegistry.activities.remove(this);
    }

    /**
     * Requests page 0 of the current mode, from a different endpoint than the later page requests.
     * The response goes to onSpecializedResponse. Errors are ignored, so after a failure the
     * Loading... text stays and only the refresh icon retries.
     */
    private final void loadSpecializedJSON() {
        StringRequest specializedJobsRequest = new StringRequest(1, "https://api.example/admin/api/index_v4_3.php",
                response -> onSpecializedResponse(this, response), Specialized_Jobs::ignoreLoadError) {

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                // CLICK_TYPE is read when Volley builds the body, so the action follows the
                // preference at send time.
                if (Specialized_Jobs.this.getPref().getInt(Specialized_Jobs.this, "CLICK_TYPE") == 1) {
                    hashMap.put("action", "specialized_jobs");
                } else {
                    hashMap.put("action", "learning_videos");
                }
                hashMap.put("category", "" + Specialized_Jobs.this.getCat_id());
                // load 0 asks for the first page; later pages come from the scroll listeners with
                // their own page numbers.
                hashMap.put("load", "0");
                AppLogger.Companion.log("paramsresponse", "" + hashMap);
                return hashMap;
            }
        };
        RequestManager.getInstance(this).addToRequestQueue(specializedJobsRequest);
    }

    /**
     * Video counterpart of showTestimonialJSON, with the same clearing and refill of the shared
     * list. Each element supplies url instead of job_id and expiry_date, and the url is stored in
     * the verified field that the video adapter reads.
     */
    private final void showLearnVideosJSON(String responseget) {
        AppLogger.Companion.e("showresponse", "" + responseget);
        this.RSpecialized_List.clear();
        getMAdapterLearn_videos_adapter().clear();
        getMRecyclerView().getRecycledViewPool().clear();
        getMAdapterLearn_videos_adapter().notifyDataSetChanged();
        System.out.println((Object) ("Data string :" + responseget));
        try {
            JSONArray jSONArray = new JSONObject(responseget).getJSONArray("list");
            if (jSONArray.length() != 0) {
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    JobItem jobs = new JobItem();
                    jobs.setId(Integer.parseInt(jSONObject.getString("id")));
                    jobs.setJobtitle(jSONObject.getString("title"));
                    jobs.setDescription(jSONObject.getString("description"));
                    jobs.setVerified(jSONObject.getString("url"));
                    this.RSpecialized_List.add(jobs);
                }
                getMAdapterLearn_videos_adapter().addAll(this.RSpecialized_List);
                getMRecyclerView().getRecycledViewPool().clear();
                getMAdapterLearn_videos_adapter().notifyDataSetChanged();
            }
        } catch (JSONException e) {
            AppLogger.Companion.e("tag", "" + e);
        }
    }

    /**
     * Queues a ViewCountRequest for one item; the table name tells the server which data set the
     * id belongs to. The reply is only logged and errors are dropped, so a failed count never
     * reaches the user.
     */
    private final void Send_Click_Count(String table, int id) {
        ViewCountRequest viewCountRequest = new ViewCountRequest(id, table, this,
                Specialized_Jobs::logShowResponse, Specialized_Jobs::ignoreSendError);
        RequestManager.getInstance(this).addToRequestQueue(viewCountRequest);
    }

    private static void onBackClick(Specialized_Jobs activity, View view){
        activity.finish();

    }
    /**
     * Retry checks connectivity first. When online, loadSpecializedJSON fetches page 0 again, and
     * its response replaces both the list and the scroll listener.
     */
    private static void onRetryClick(Specialized_Jobs activity, View view){
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.loadSpecializedJSON();
        } else {
            AppUtils.toast_center(activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
        }

    }
    /**
     * Handles the page 0 reply for both modes. All scroll listeners are removed before a new one
     * is attached, because otherwise each retry would stack another listener that also requests
     * pages.
     */
    private static void onSpecializedResponse(Specialized_Jobs activity, String response) {
        activity.getInfoTxt().setVisibility(View.GONE);
        activity.getMRecyclerView().clearOnScrollListeners();
        EndlessRecyclerViewScrollListener.resetState();
        // CLICK_TYPE chooses both the parser and the listener, which matches the adapter that
        // onCreate set up from the same preference.
        if (activity.getPref().getInt(activity, "CLICK_TYPE") == 1) {
            activity.showTestimonialJSON(response);
            activity.assignScrollListener();
        } else {
            activity.showLearnVideosJSON(response);
            activity.Learn_ScrollListener();
        }
    }


    private static void ignoreLoadError(VolleyError volleyError) {
    }

    private static void onDismissDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Builds the share text from a fixed lead-in with the app download link, the job title, the
     * description with its HTML tags removed by Html.fromHtml, a closing line and the link again.
     * The text is passed to AppUtils.shareDialog before its shared dialog field is shown.
     */
    private static void onShareJobClick(JobItem jobs, Specialized_Jobs activity, View view) {
        String sb = "Example \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf \u0bb5\u0bb4\u0bbf\u0baf\u0bbe\u0b95 \u0baa\u0b95\u0bbf\u0bb0\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf: \n" + "https://app.example/download\n" + ("\n" + "Job Name : " + jobs.getJobtitle() + "\n" + "Details : " + Html.fromHtml(jobs.getDescription()) + "\n" + " \n" + "\u0b95\u0bc0\u0bb4\u0bc1\u0bb3\u0bcd\u0bb3 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b87\u0ba8\u0bcd\u0ba4 \u0b87\u0bb2\u0bb5\u0b9a \u0b86\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bc8 \u0b9f\u0bb5\u0bc1\u0ba9\u0bcd\u0bb2\u0bcb\u0b9f\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd! \n" + "https://app.example/download");
        AppUtils.shareDialog(activity, sb);
        AppUtils.shareDialog.show();

    }
    /**
     * Returning true marks the long press as handled, so the WebView's own long-press handling
     * does not run.
     */
    private static boolean consumeLongClick(View view) {
        return true;
    }
    private static boolean consumeLongClickAgain(View view) {
        return true;
    }

    private static void ignoreSendError(VolleyError volleyError) {
    }
    private static void logShowResponse(String str) {
        AppLogger.Companion.e("showresponse", str);
    }

    /**
     * Adapter for the jobs mode. It is an inner class so that row clicks can reach the enclosing
     * activity to open the dialog and send a view count. Its list is the activity's
     * RSpecialized_List, shared rather than copied.
     */
    public final class SpecializedJobsAdapter extends RecyclerView.Adapter<SpecializedJobsAdapter.SpecializedJobViewHolder> {
        private final Context mContext;
        private ArrayList<JobItem> list;

        /**
         * Holds the title, description and expiry date views of one specialized_item row, looked
         * up once when the holder is created.
         */
        public final class SpecializedJobViewHolder extends RecyclerView.ViewHolder {

            private TextView description;

            private TextView ex_date;
            private TextView title;

            public SpecializedJobViewHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(R.id.title);
                this.description = (TextView) view.findViewById(R.id.description);
                this.ex_date = (TextView) view.findViewById(R.id.ex_date);
            }

            public final TextView getTitle() {
                return this.title;
            }

            public final void setTitle(TextView textView) {
                this.title = textView;
            }

            public final TextView getDescription() {
                return this.description;
            }

            public final void setDescription(TextView textView) {
                this.description = textView;
            }

            public final TextView getEx_date() {
                return this.ex_date;
            }

            public final void setEx_date(TextView textView) {
                this.ex_date = textView;
            }
        }

        public SpecializedJobsAdapter(Context context, ArrayList<JobItem> arrayList) {
            this.mContext = context;
            this.list = arrayList;
        }

        /**
         * Keeps the given list itself, without copying, and redraws. Callers pass the activity's
         * RSpecialized_List, so after 10 rows are appended to 10, getItemCount returns 20.
         */
        public final void addAll(ArrayList<JobItem> arrayList) {
            this.list = arrayList;
            notifyDataSetChanged();
        }

        /**
         * Empties the held list in place through a subList view and reports the removed range; for
         * example, 5 rows give notifyItemRangeRemoved(0, 5). A null or empty list does nothing.
         * Because the list is shared, this also empties the activity's list.
         */
        public final void clear() {
            if (this.list != null) {
                int size = this.list.size();
                if (size > 0) {
                    this.list.subList(0, size).clear();
                    notifyItemRangeRemoved(0, size);
                }
            }
        }

        @Override
        public SpecializedJobViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new SpecializedJobViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.specialized_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(SpecializedJobViewHolder specializedJobViewHolder, int i) {
            specializedJobViewHolder.getTitle().setText(this.list.get(i).getJobtitle());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = simpleDateFormat.parse(this.list.get(i).getExpiredate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            specializedJobViewHolder.getEx_date().setText(date == null ? "" : "" + simpleDateFormat2.format(date));
            ArrayList<JobItem> arrayList2 = this.list;
            // An empty description hides its view. Otherwise the view is made visible again, which
            // is needed because holders are reused and one may have been hidden for an earlier
            // row.
            if (arrayList2.get(i).getDescription().length() == 0) {
                specializedJobViewHolder.getDescription().setVisibility(View.GONE);
            } else {
                specializedJobViewHolder.getDescription().setVisibility(View.VISIBLE);
                specializedJobViewHolder.getDescription().setText(Html.fromHtml(this.list.get(i).getDescription()));
            }
            // The handler captures the position i as bound and looks the item up again in the list
            // when clicked.
            specializedJobViewHolder.itemView.setOnClickListener(view -> onJobClick(this, Specialized_Jobs.this, i, view));
        }

        private void onJobClick(
                SpecializedJobsAdapter specializedJobsAdapter,
                Specialized_Jobs specializedJobs,
                int position,
                View view
        ) {
            // When offline, only a toast appears: no dialog opens and no view count is sent.
            if (!AppUtils.isNetworkAvailable(specializedJobsAdapter.mContext)) {
                AppUtils.toast_center(specializedJobsAdapter.mContext, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
                return;
            }

            try {
                specializedJobs.Show_Full_ViewDialog(specializedJobsAdapter.list.get(position));
                // The view is counted only after the dialog has been shown. An unparseable expiry
                // date is shown blank.
                specializedJobs.Send_Click_Count("specialized_jobs", specializedJobsAdapter.list.get(position).getId());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public int getItemCount() {
            // This counts whatever the shared list holds now, so rows appended by a scroll
            // listener are counted once the adapter is notified.
            return this.list.size();
        }
    }

    /**
     * Adapter for the video mode, over the same shared list. Each row shows a thumbnail built from
     * the stored link, the title and the plain description, with a share button and a tap that
     * opens the link.
     */
    public final class LearnVideosAdapter extends RecyclerView.Adapter<LearnVideosAdapter.LearnVideoViewHolder> {
        private final Context mContext;

        private ArrayList<JobItem> list;

        /**
         * Caches the title, description, thumbnail and share views of one learnvideos_item row.
         */
        public final class LearnVideoViewHolder extends RecyclerView.ViewHolder {

            private TextView description;

            private TextView ex_date;
            private TextView title;
            private LinearLayout share_lay;


            private ImageView video_thump;

            public LearnVideoViewHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(R.id.title);
                this.description = (TextView) view.findViewById(R.id.description);
                this.ex_date = (TextView) view.findViewById(R.id.ex_date);
                this.video_thump = (ImageView) view.findViewById(R.id.video_thump);
                this.share_lay = (LinearLayout) view.findViewById(R.id.share_lay);
            }

            public final TextView getTitle() {
                return this.title;
            }

            public final void setTitle(TextView textView) {
                this.title = textView;
            }

            public final TextView getDescription() {
                return this.description;
            }

            public final void setDescription(TextView textView) {
                this.description = textView;
            }

            public final TextView getEx_date() {
                return this.ex_date;
            }

            public final void setEx_date(TextView textView) {
                this.ex_date = textView;
            }

            public final LinearLayout getShare_lay() {
                return this.share_lay;
            }

            public final void setShare_lay(LinearLayout linearLayout) {
                this.share_lay = linearLayout;
            }

            public final ImageView getVideo_thump() {
                return this.video_thump;
            }

            public final void setVideo_thump(ImageView imageView) {
                this.video_thump = imageView;
            }
        }

        public LearnVideosAdapter(Context context, ArrayList<JobItem> arrayList) {
            this.mContext = context;
            this.list = arrayList;
        }

        /**
         * Like the jobs adapter, this keeps the passed list itself, so the activity and this
         * adapter see the same rows.
         */
        public final void addAll(ArrayList<JobItem> arrayList) {
            this.list = arrayList;
            notifyDataSetChanged();
        }

        /**
         * Empties the shared list in place and reports the removed range; a null or empty list
         * does nothing.
         */
        public final void clear() {
            if (this.list != null) {
                int size = this.list.size();
                if (size > 0) {
                    this.list.subList(0, size).clear();
                    notifyItemRangeRemoved(0, size);
                }
            }
        }

        @Override
        public LearnVideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new LearnVideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.learnvideos_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(LearnVideoViewHolder learnVideoViewHolder, int i) {
            learnVideoViewHolder.getTitle().setText(this.list.get(i).getJobtitle());
            // The video id comes from AppUtils.getVideoIdFromUrl applied to the link in the
            // verified field, and is placed into a YouTube thumbnail URL. Glide loads that image
            // as a bitmap with disk and memory caching both off, so each bind fetches it again.
            String thumbnailUrl = "https://img.youtube.com/vi/" + AppUtils.getVideoIdFromUrl(this.list.get(i).getVerified()) + "/0.jpg";
            ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext).asBitmap().load(thumbnailUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).skipMemoryCache(true))
                    .into(learnVideoViewHolder.getVideo_thump());
            // Unlike the jobs adapter, this one always shows the description and sets it as plain
            // text, even when it is empty.
            learnVideoViewHolder.getDescription().setVisibility(View.VISIBLE);
            learnVideoViewHolder.getDescription().setText(this.list.get(i).getDescription());
            learnVideoViewHolder.getShare_lay().setOnClickListener(view -> onVideoShareClick(this, i));

            learnVideoViewHolder.itemView.setOnClickListener(view -> onVideoClick(this, i, Specialized_Jobs.this));
        }

        /**
         * Builds the share text with StringsKt.trimIndent, which strips the common leading spaces
         * of the template lines. Each newline in the description is followed by the template's own
         * indentation. A description of a, newline, b therefore comes out as two lines both flush
         * left, instead of b setting a smaller common indent. An empty description drops the
         * Details line entirely.
         */
        private void onVideoShareClick(LearnVideosAdapter learnVideosAdapter, int position) {
            String details;
            if (learnVideosAdapter.list.get(position).getDescription().length() == 0) {
                details = "";
            } else {
                details = "\n                    Details : " + Html.fromHtml(learnVideosAdapter.list.get(position).getDescription()).toString().replace("\n", "\n                    ");
            }
            String jobtitle = learnVideosAdapter.list.get(position).getJobtitle();
            String sb = StringsKt.trimIndent("\n                    Example \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf \u0bb5\u0bb4\u0bbf\u0baf\u0bbe\u0b95 \u0baa\u0b95\u0bbf\u0bb0\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf: \n                    https://app.example/download\n                    \n                    Title : "
                    + jobtitle + details + "\n                    Link : " + learnVideosAdapter.list.get(position).getVerified()
                    + "\n                    \n                    \u0bae\u0ba4\u0bcd\u0ba4\u0bbf\u0baf, \u0bae\u0bbe\u0ba8\u0bbf\u0bb2 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba4\u0ba9\u0bbf\u0baf\u0bbe\u0bb0\u0bcd \u0bb5\u0bc7\u0bb2\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba9 \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0bb5\u0b95\u0bc8\u0baf\u0bbe\u0ba9 \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd  \u0ba4\u0ba9\u0bbf\u0ba4\u0bcd\u0ba4\u0ba9\u0bbf \u0baa\u0bbf\u0bb0\u0bbf\u0bb5\u0bc1\u0b95\u0bb3\u0bbe\u0b95 \u0b95\u0bca\u0ba3\u0bcd\u0b9f \u0b92\u0bb0\u0bc7 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf. \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b95\u0bb2\u0bcd\u0bb5\u0bbf, \u0ba4\u0bbf\u0bb1\u0ba9\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0b87\u0b9f\u0bae\u0bcd \u0b86\u0b95\u0bbf\u0baf\u0bb5\u0bb1\u0bcd\u0bb1\u0bc8 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b8e\u0bb3\u0bbf\u0ba4\u0bbf\u0bb2\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd  \u0baa\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1\u0bb0\u0bc8\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0baa\u0b95\u0bc1\u0ba4\u0bbf.\n                    \n                    \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd \u0bb5\u0bbe\u0bb0\u0bbf\u0baf\u0bbe\u0b95 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b8a\u0bb0\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0bb5\u0b95\u0bc8\u0baf\u0bbe\u0ba9 \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1 \u0bb5\u0b9a\u0ba4\u0bbf. \u0ba4\u0bbf\u0ba9\u0ba8\u0bcd\u0ba4\u0bcb\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bb2 \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b89\u0b9f\u0ba9\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0b9f\u0ba9\u0bcd \u0b85\u0bb3\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf. \u0b87\u0ba9\u0bbf \u0bb5\u0bc7\u0bb2\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0b9f\u0bbf \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bc6\u0bb2\u0bcd\u0bb2 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bbe\u0bae\u0bcd , \u0bb5\u0bc7\u0bb2\u0bc8 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0ba4\u0bc7\u0b9f\u0bbf \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b95\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bcd Example \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf \u0bb5\u0bb4\u0bbf\u0baf\u0bbe\u0b95\u2026\n                    \n                    \u0b89\u0b9f\u0ba9\u0bc7 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd..\n                    https://app.example/download\n                    ");
            // As in the job share, the text goes to AppUtils.shareDialog before its shared dialog
            // field is shown.
            AppUtils.shareDialog(learnVideosAdapter.mContext, sb);
            AppUtils.shareDialog.show();
        }


        /**
         * When offline, only a toast appears. Otherwise the link in the verified field is opened
         * with a VIEW intent. The view count is queued before startActivity, so it is sent even
         * when startActivity then fails.
         */
        private void onVideoClick(LearnVideosAdapter adapter, int position, Specialized_Jobs activity) {
            if (!AppUtils.isNetworkAvailable(adapter.mContext)) {
                AppUtils.toast_center(adapter.mContext, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
                return;
            }

            Uri parse = Uri.parse(adapter.list.get(position).getVerified());
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            try {
                activity.Send_Click_Count("learning_videos", adapter.list.get(position).getId());
                adapter.mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device can open the video link
            }
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }
    }
}
