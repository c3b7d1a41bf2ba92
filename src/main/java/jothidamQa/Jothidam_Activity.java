package jothidamQa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data.LabelEntry;
import brinoria.tamilcalender.NotificationRead;
import brinoria.tamilcalender.R;

/**
 * The astrology search ("jothida/thedal" link; the Search item of the Q&A list, the stories, the
 * vasthu days and the omen screens). Its callers store the title in "fess_title" and the text to
 * search in "Noti_Search_txt" (empty: the field waits for typing). The text goes to the Q&A
 * service's search page; the questions found are listed, and a tap opens the answer in
 * NotificationRead the way the Q&A list (jodhidar) does.
 */
public class Jothidam_Activity extends AppCompatActivity {
    public final PreferenceStore prefs = new PreferenceStore();
    public final List<LabelEntry> results = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public EditText searchField;
    public ListView listView;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_search);
        setTitle(prefs.getString2(this, "fess_title"));
        searchField = findViewById(R.id.clearable_edit);
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.txtNoNotification);
        emptyView.setVisibility(View.GONE);
        findViewById(R.id.back_but).setOnClickListener(v -> finish());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LabelEntry entry = results.get(position);
            Intent intent = new Intent(this, NotificationRead.class);
            intent.putExtra("message", "" + entry.colorValue);
            intent.putExtra("title", "" + entry.label);
            intent.putExtra("idd", "" + entry.count);
            intent.putExtra("type", "JOTHI");
            intent.putExtra("Noti_add", 0);
            startActivity(intent);
        });
        searchField.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                search(searchField.getText().toString());
                return true;
            }
            return false;
        });
        String saved = prefs.getString2(this, "Noti_Search_txt");
        if (saved != null && saved.length() != 0) {
            searchField.setText(saved);
            search(saved);
        }
    }

    /** Asks the Q&A service for the questions that hold text, off the UI thread. */
    public void search(String text) {
        if (text.trim().length() == 0) {
            return;
        }
        Handler ui = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String response = new JsonHttpClient().postJson("https://qa-service.example/apps/calqa/searchApi.php?str="
                    + URLEncoder.encode(text.trim(), StandardCharsets.UTF_8), new JSONObject());
            ui.post(() -> show(response));
        }).start();
    }

    /** Lists the rows (id, date, ques, answer) of the reply; an empty or unreadable reply shows the empty view. */
    public void show(String response) {
        results.clear();
        labels.clear();
        try {
            JSONArray rows = new JSONArray(response);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                LabelEntry entry = new LabelEntry();
                entry.label = row.getString("ques");
                entry.colorValue = row.getString("answer");
                entry.count = row.getInt("id");
                results.add(entry);
                labels.add(row.getString("date") + "\n" + entry.label);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
