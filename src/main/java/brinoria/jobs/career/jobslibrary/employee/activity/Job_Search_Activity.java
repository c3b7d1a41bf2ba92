/*
 * Lets the user search jobs by typed, spoken or suggested keyword, and opens
 * Dynamic_Job_List_Activity with the search parameters. onCreate builds the view binding by hand
 * and wires the listeners. When the device is online, it also subscribes a ResultListener to the
 * "key_word_db" database node. Typing filters the shared items list into a fresh JobAdapter. A
 * search, from the search button or through onSearchSelected, goes through searchJobs, which
 * records the URL-encoded keyword in a comma-separated history preference. onResume rebuilds the
 * recent-search rows from that preference, and onDestroy undoes the registry entry and database
 * subscription made in onCreate.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bw.JobAdapter;

import com.google.android.material.appbar.AppBarLayout;

import views.ViewFinder;

import model.JobItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import registry.AppRegistry;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import androidx.core.content.ContextCompat;



import xv.ActivityJobSearchBinding;


import zv.EditorActionListener;
import zv.NavigationListener;
import zv.NextButtonListener;
import zv.ResultListener;
import zv.SearchClickListener;

import fw.SearchSelectListener;
import jw.AppliedJobsHelper;
import s7.HistoryClickListener;

public final class Job_Search_Activity extends AppCompatActivity implements SearchSelectListener {
    /**
     * Assigned once in onCreate; every other method reaches views through it, so none of them may
     * run before onCreate.
     */
    public ActivityJobSearchBinding binding;
    public LinearLayoutManager layoutManager;
    /**
     * Created in onCreate; onResume and searchJobs call into it without a null check, relying on
     * onCreate having run first.
     */
    public PreferenceStore prefs;
    public JobAdapter adapter;
    /**
     * Source list for the text filter, which only reads it and copies matches into a new list on
     * each keystroke.
     */
    public final ArrayList<JobItem> items = new ArrayList<>();

    public static final int DEFAULT_VALUE = 0;

    /**
     * Kept so onDestroy can detach this same instance; it stays null when onCreate found no
     * network.
     */
    public ResultListener keywordListener;

    /**
     * Registered in onCreate for this activity's lifecycle, so back finishes the screen.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards everything super saved, so a recreated instance receives
        // an empty bundle in onCreate.
        outState.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This keeps AppRegistry.activities from holding a destroyed activity.
        AppRegistry.activities.remove(this);
        // Null when onCreate attached no listener because it was offline, in which case there is
        // nothing to remove.
        if (keywordListener != null) {
            FirebaseDatabase.getInstance().getReference("key_word_db").removeEventListener(keywordListener);
        }
    }

    public ActivityJobSearchBinding getBinding() {
        return binding;
    }

    /**
     * type picks the map key for the keyword: 1 gives "firebase_key", any other value gives "key".
     * The keyword is URL-encoded first, so a comma inside it becomes %2C and cannot split the
     * stored history. Any exception is swallowed, and then no results screen opens.
     */
    public void searchJobs(int type, String key_word) {
        try {
            key_word = URLEncoder.encode(key_word, "UTF-8");
            String key;
            if (type == 1) {
                key = "firebase_key";
            } else {
                key = "key";
            }
            if (prefs.getString(Job_Search_Activity.this, "JOB_SEARCH_KEYS").equals("")) {
                prefs.putString(Job_Search_Activity.this, "JOB_SEARCH_KEYS", key_word.trim());
            } else {
                // The -1 limit keeps empty trailing entries, so the list always has one more
                // element than the stored string has commas.
                String brr[] = prefs.getString(Job_Search_Activity.this, "JOB_SEARCH_KEYS").split(",", -1);
                ArrayList<String> ar = new ArrayList<>(Arrays.asList(brr));

                // Only the three most recent search keys are kept
                if (ar.size() == 3) {
                    // Example: history "b,c,d" plus the new key "e" drops "b" and gives "c,d,e". A
                    // key already present leaves the list and its order unchanged. Below three
                    // entries, a new key is simply appended.
                    if (!ar.contains(key_word.trim())) {
                        ar.remove(0);
                        ar.add(key_word.trim());
                    }
                } else {
                    if (!ar.contains(key_word.trim())) {
                        ar.add(key_word.trim());
                    }
                }

                // Each entry gets a trailing comma, and the substring removes the last one:
                // [c,d,e] becomes "c,d,e," and then "c,d,e".
                StringBuilder st = new StringBuilder();
                for (int i = 0; i < ar.size(); i++) {
                    st.append(ar.get(i));
                    st.append(",");
                }
                String s = st.toString();
                String a = s.substring(0, s.length() - 1);
                if (a.length() > 0) {
                    prefs.putString(Job_Search_Activity.this, "JOB_SEARCH_KEYS", a);
                } else {
                    prefs.putString(Job_Search_Activity.this, "JOB_SEARCH_KEYS", "");

                }
            }
            // Most request values come from stored profile preferences. "name" decodes the keyword
            // back to plain text.
            AppliedJobsHelper ah = new AppliedJobsHelper(Job_Search_Activity.this);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "personalised_jobs");
            hashMap.put(key, key_word);
            hashMap.put("name", "Search result for : " + URLDecoder.decode(key_word, "UTF-8"));
            hashMap.put("gender", prefs.getString(Job_Search_Activity.this, "gender"));
            hashMap.put("native_district", prefs.getString(Job_Search_Activity.this, "job_native_district_id"));
            hashMap.put("job-preferred-district", prefs.getString(Job_Search_Activity.this, "job-preferred-district"));
            hashMap.put("native_location", prefs.getString(Job_Search_Activity.this, "native_location"));
            hashMap.put("skill", prefs.getString(Job_Search_Activity.this, "skills"));
            hashMap.put("district_wise", prefs.getString(Job_Search_Activity.this, "job-preferred-district"));
            hashMap.put("job_title", prefs.getString(Job_Search_Activity.this, "sub_category_id"));
            hashMap.put("final_id", prefs.getString(Job_Search_Activity.this, "final_id"));
            hashMap.put("applied_jobs_job_title",ah.getAppliedJobs());
            hashMap.put("qualification",prefs.getString(Job_Search_Activity.this, "single_qualification"));
            hashMap.put("cand_location", "");
            hashMap.put("user_type",prefs.getString(Job_Search_Activity.this, "SH_USER_TYPE"));
            hashMap.put("job-preferred-district",prefs.getString(Job_Search_Activity.this, "job-preferred-district"));

            Intent i = new Intent(Job_Search_Activity.this, Dynamic_Job_List_Activity.class);
            // HashMap is Serializable, so the whole map travels as a single extra.
            i.putExtra("hashMap", hashMap);
            startActivity(i);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. prefs is already set here because onCreate always precedes
        // onResume.
        if (!prefs.getString(Job_Search_Activity.this, "JOB_SEARCH_KEYS").equals("")) {
            binding.searchHistoryLay.setVisibility(View.VISIBLE);
            String result = prefs.getString(Job_Search_Activity.this, "JOB_SEARCH_KEYS");
            String[] brr = result.split(",", -1);
            try {
                for (int j = 0; j < brr.length; j++) {
                    // Stored keys are URL-encoded by searchJobs, so they are decoded for display.
                    brr[j] = URLDecoder.decode(brr[j], "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ArrayList<String> ar = new ArrayList<>(Arrays.asList(brr));
            // Rows are rebuilt from scratch on every resume, so returning from a search shows the
            // updated history without duplicate rows.
            binding.recentSearchHistory.removeAllViews();
            // Walks backwards so the newest key, which is stored last, is shown first: "c,d,e"
            // shows e, d, c.
            for (int i = ar.size(); i > 0; i--) {
                TextView tv = new TextView(Job_Search_Activity.this);
                tv.setText(" " + ar.get(i - 1));
                tv.setTextSize(15);
                tv.setPadding(5, 15, 5, 5);
                tv.setTextColor(ContextCompat.getColor(Job_Search_Activity.this, R.color.job_lib_black));
                Drawable draw = ContextCompat.getDrawable(Job_Search_Activity.this, R.drawable.ic_history);
                tv.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
                // Each row gets its own HistoryClickListener holding that row's TextView.
                tv.setOnClickListener(new HistoryClickListener(Job_Search_Activity.this, tv, 5));
                binding.recentSearchHistory.addView(tv);
            }
        } else {
            binding.searchHistoryLay.setVisibility(View.GONE);
        }


        super.onResume();

    }

    @Override
    public void onSearchSelected(int type, String single_job_id) {
        searchJobs(1, single_job_id);
        binding.edSearch.setText(single_job_id);
        binding.edSearch.setSelection(single_job_id.length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3366 must match the request code used when speech recognition is started. Cancelled or
        // failed recognition is ignored.
        if (requestCode == 3366 && resultCode == RESULT_OK) {
            // EXTRA_RESULTS lists candidates best match first, so only the first is used. Setting
            // it fires the same TextWatcher filtering as typed input.
            ArrayList<String> result = data != null ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
            if (result != null) {
                binding.edSearch.setText(result.get(0));
                binding.edSearch.setSelection(result.get(0).length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up a child by id under root. If it is missing, it throws with the id's resource name,
     * so a layout lacking an expected view stops onCreate with a clear message.
     */
    private static View findRequiredView(View root, int id) {
        View found = ViewFinder.findChildViewById(id, root);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the removal in onDestroy.
        AppRegistry.activities.add(Job_Search_Activity.this);

        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        // Inflated without a parent. The root must be a RelativeLayout for the binding cast below
        // to succeed.
        View view = getLayoutInflater().inflate(R.layout.activity_job_search, null, false);
        AppBarLayout appbar = (AppBarLayout) findRequiredView(view, R.id.appbar);
        ImageView clearText = (ImageView) findRequiredView(view, R.id.clear_text);
        EditText edSearch = (EditText) findRequiredView(view, R.id.edSearch);
        RelativeLayout listlay = (RelativeLayout) findRequiredView(view, R.id.listlay);
        LinearLayout recentSearchHistory = (LinearLayout) findRequiredView(view, R.id.recent_search_history);
        RecyclerView recyclerView = (RecyclerView) findRequiredView(view, R.id.recyclerView);
        RelativeLayout searchHistoryLay = (RelativeLayout) findRequiredView(view, R.id.search_history_lay);
        TextView textSearch = (TextView) findRequiredView(view, R.id.text_search);
        Toolbar toolbar = (Toolbar) findRequiredView(view, R.id.toolbar);
        TextView tpopular = (TextView) findRequiredView(view, R.id.tpopular);
        TextView tsearch = (TextView) findRequiredView(view, R.id.tsearch);
        AppCompatImageView voiceSearch = (AppCompatImageView) findRequiredView(view, R.id.voice_search);
        // Built by hand from the required views, so the argument order must match the binding's
        // constructor.
        binding = new ActivityJobSearchBinding((RelativeLayout) view, appbar, clearText, edSearch, listlay,
                recentSearchHistory, recyclerView, searchHistoryLay, textSearch, toolbar, tpopular, tsearch,
                voiceSearch);

        setContentView(binding.rootView);


        setSupportActionBar(binding.toolbar);
        // requireNonNull throws if no support action bar exists after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(new NavigationListener(this, 1));

        prefs = new PreferenceStore();

        // Done before any FirebaseDatabase.getInstance call further down.
        FirebaseApp.initializeApp(this);

        layoutManager = new LinearLayoutManager(this);

        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first adapter wraps items directly; the filter later swaps in adapters over filtered
        // copies.
        adapter = new JobAdapter(items, Job_Search_Activity.this);
        binding.recyclerView.setAdapter(adapter);

        binding.voiceSearch.setOnClickListener(new SearchClickListener(this, 1));

        binding.edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both sides are lowercased with the default locale, so the match ignores case:
                // typing "Dri" matches an item "Driver".
                String searchQuery = String.valueOf(editable).toLowerCase(Locale.getDefault());
                final ArrayList<JobItem> searchResult = new ArrayList<>();
                searchResult.clear();
                // An empty query hides the list, even though searchResult then holds every item.
                if (searchQuery.length() == 0) {
                    searchResult.addAll(items);
                    binding.recyclerView.setVisibility(View.GONE);
                } else {
                    for (JobItem post : items) {
                        if (String.valueOf(post.getItem()).toLowerCase(Locale.getDefault()).contains(String.valueOf(editable).toLowerCase(Locale.getDefault()))) {
                            searchResult.add(post);
                        }
                    }
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
                // A new adapter is made on every keystroke and replaces the field, so adapter
                // always refers to the list currently shown.
                adapter = new JobAdapter(searchResult, Job_Search_Activity.this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        binding.clearText.setOnClickListener(new NextButtonListener(this, 0));

        binding.edSearch.setOnEditorActionListener(new EditorActionListener(this));

        // Type 2 sends the field's text under "key" rather than "firebase_key".
        binding.tsearch.setOnClickListener(v -> {
            searchJobs(2, String.valueOf(binding.edSearch.getText()));
        });

        binding.recyclerView.setVisibility(View.GONE);

        // When offline, no listener is registered, keywordListener stays null, and a centred toast
        // is shown instead.
        if (AppUtils.isNetworkAvailable(Job_Search_Activity.this)) {
            // The "key_word_db" node's keywords become the suggestions
            keywordListener = new ResultListener(this);
            FirebaseDatabase.getInstance().getReference("key_word_db").addValueEventListener(keywordListener);
        } else {
            AppUtils.toast_center(Job_Search_Activity.this, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 3);
        }


        // The flag is saved before the dialog opens, so the info dialog appears at most once for
        // the stored preferences, even if this visit ends early.
        if (!prefs.getBoolean(Job_Search_Activity.this, "IS_SEARCH_FIRST_VISIT")) {
            prefs.putBoolean(Job_Search_Activity.this, "IS_SEARCH_FIRST_VISIT", true);

            utils.AppUtils.showInfoDialog(Job_Search_Activity.this, "<b>"
                    + "<meta charset=\"utf-8\">"
                    + "<font color=purple size=2>\n"
                    + "Search \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0ba9\u0ba4\u0bc1 \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b8e\u0bb3\u0bbf\u0bae\u0bc8\u0baf\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1 \u0ba8\u0bcb\u0b95\u0bcd\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0bae\u0bc7\u0bae\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1 \u0bb5\u0bb0\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0ba4\u0bca\u0b9f\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc1 \u0bae\u0bc7\u0bae\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0baa\u0bcd\u0baa\u0b9f\u0bb5\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1."
                    + "<br><br></font>" + "</b>");
        }
    }
}
