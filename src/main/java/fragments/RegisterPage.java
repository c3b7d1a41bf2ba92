package fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import models.Option;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the four pages of the newer registration share, as the older steps do it: a field is
 * picked from a list (masters.php, or one the page makes) shown beside the form with a search
 * bar, and keeps the picked entry's id as its tag; the host's previous and next buttons act for
 * the page on screen.
 */
abstract class RegisterPage extends Fragment {
    /** The fields each page sends, under the names the server keeps them by (picked: the id; typed: the text). */
    static final Map<String, TextView> picked = new LinkedHashMap<>();
    static final Map<String, TextView> typed = new LinkedHashMap<>();
    /** The four pages of the registration on screen, by position. */
    static final RegisterPage[] pages = new RegisterPage[4];

    final Mat_SharedPreference sp = new Mat_SharedPreference();
    View root;
    private DrawerLayout listDrawer;
    private EditText listSearch;
    private ListView list;
    private TextView picking;
    /** Picks of a multi-choice field go to this list (the page's selections) instead of the field's tag. */
    private List<String> pickingMany;
    private final List<String> names = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private final List<String> shownIds = new ArrayList<>();

    abstract int index();

    /** An edit ("edit" yes) starts from the profile kept on the phone (my profile rebuilds it from the server). */
    boolean editing() {
        return getArguments() != null && "yes".equals(getArguments().getString("edit"));
    }

    /** The member's row of a local profile table, or null. */
    android.database.Cursor kept(String table) {
        android.database.sqlite.SQLiteDatabase db = requireContext().openOrCreateDatabase("matrimony", android.content.Context.MODE_PRIVATE, null);
        android.database.Cursor c = db.rawQuery("select * from " + table + " where userid=?", new String[]{sp.getString(requireContext(), "user_id")});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            android.database.MatrixCursor copy = new android.database.MatrixCursor(c.getColumnNames());
            do {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.getType(i) == android.database.Cursor.FIELD_TYPE_BLOB ? c.getBlob(i) : c.getString(i);
                }
                copy.addRow(row);
            } while (c.moveToNext());
            copy.moveToFirst();
            return copy;
        } finally {
            c.close();
            db.close();
        }
    }

    static String column(android.database.Cursor c, String name) {
        int i = c.getColumnIndex(name);
        return i < 0 || c.getString(i) == null ? "" : c.getString(i);
    }

    /** A kept picked field: its text and id. */
    static void keep(android.database.Cursor c, String key, String column, String idColumn) {
        TextView field = picked.get(key);
        field.setText(column(c, column));
        field.setTag(column(c, idColumn));
    }

    /** A kept multi-choice field: its text, and its ids ("[1, 2]") back in the page's selections. */
    static void keepMany(android.database.Cursor c, TextView field, String column, String idColumn, List<String> selections) {
        field.setText(column(c, column));
        selections.clear();
        for (String id : column(c, idColumn).replaceAll("[\\[\\] ]", "").split(",")) {
            if (!id.isEmpty()) {
                selections.add(id);
            }
        }
    }

    /** The page's own checks; shows what is missing and answers false. */
    abstract boolean valid();

    void bindList(DrawerLayout drawer, EditText search) {
        listDrawer = drawer;
        listSearch = search;
        list = root.findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                show(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** A field picked from the server's list of that name. */
    TextView fromServer(int viewId, String key, String listName) {
        TextView field = root.findViewById(viewId);
        picked.put(key, field);
        field.setOnClickListener(v -> load(field, listName, null));
        return field;
    }

    /** A field picked from a list the page makes; the entry is its own id. */
    TextView fromValues(int viewId, String key, List<String> values) {
        TextView field = root.findViewById(viewId);
        if (key != null) {
            picked.put(key, field);
        }
        field.setOnClickListener(v -> open(field, values, values, null));
        return field;
    }

    EditText typedField(int viewId, String key) {
        EditText field = root.findViewById(viewId);
        typed.put(key, field);
        return field;
    }

    void load(TextView field, String listName, List<String> many) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", listName);
        params.put("user_id", sp.getString(requireContext(), "user_id"));
        if (listName.equals("caste")) {
            params.put("religionid", "" + picked.get("primary[religion]").getTag());
        }
        ApiClient.getAuthClient().create(ApiService.class).fetch(MatrimonyUtils.baseUrl, params).enqueue(new Callback<List<Option>>() {
            @Override
            public void onResponse(@NonNull Call<List<Option>> call, @NonNull Response<List<Option>> response) {
                List<String> n = new ArrayList<>();
                List<String> i = new ArrayList<>();
                if (response.body() != null) {
                    for (Option o : response.body()) {
                        if ("success".equals(o.getStatus())) {
                            n.add(o.getDisplay());
                            i.add(String.valueOf(o.getId()));
                        }
                    }
                }
                if (isAdded()) {
                    open(field, n, i, many);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Option>> call, @NonNull Throwable t) {
                if (isAdded()) {
                    MaterialToast.makeDefaultToast(requireContext(), getString(R.string.internet_toast)).show();
                }
            }
        });
    }

    private void open(TextView field, List<String> n, List<String> i, List<String> many) {
        picking = field;
        pickingMany = many;
        names.clear();
        names.addAll(n);
        ids.clear();
        ids.addAll(i);
        listSearch.setText("");
        show("");
        listDrawer.openDrawer(Gravity.END);
    }

    private void show(String query) {
        List<String> shown = new ArrayList<>();
        shownIds.clear();
        for (int j = 0; j < names.size(); j++) {
            if (names.get(j).toUpperCase().contains(query.toUpperCase())) {
                shown.add(names.get(j));
                shownIds.add(ids.get(j));
            }
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, shown));
    }

    private void pick(int position) {
        String name = (String) list.getItemAtPosition(position);
        String id = shownIds.get(position);
        if (pickingMany != null) {
            // a multi-choice field: a second pick of an entry takes it back
            if (!pickingMany.remove(id)) {
                pickingMany.add(id);
            }
            List<String> chosen = new ArrayList<>();
            for (int j = 0; j < ids.size(); j++) {
                if (pickingMany.contains(ids.get(j))) {
                    chosen.add(names.get(j));
                }
            }
            picking.setText(String.join(", ", chosen));
            return;
        }
        picking.setText(name);
        picking.setTag(id);
        onPicked(picking);
        listDrawer.closeDrawer(Gravity.END);
    }

    /** What a page does after a pick (clearing fields that hang on it). */
    void onPicked(TextView field) {
    }

    static boolean unset(TextView field) {
        return field.getText().length() == 0 || field.getTag() == null || field.getTag().toString().isEmpty();
    }

    /** Shows the first unset field's message; answers whether all are set. */
    boolean allPicked(Object... fieldsAndMessages) {
        for (int j = 0; j < fieldsAndMessages.length; j += 2) {
            if (unset((TextView) fieldsAndMessages[j])) {
                tell((String) fieldsAndMessages[j + 1]);
                return false;
            }
        }
        return true;
    }

    void tell(String message) {
        MaterialToast.makeColoredToast(requireContext(), message, 0, null, false).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Mat_Registration_New.nextButton.setOnClickListener(v -> next());
        Mat_Registration_New.previousButton.setOnClickListener(v -> go(index() - 1));
        // the page on screen sets the buttons for itself (the host hides previous before its pager has moved)
        Mat_Registration_New.previousButton.setVisibility(index() == 0 ? View.INVISIBLE : View.VISIBLE);
        Mat_Registration_New.nextButton.setText(index() == 3 ? R.string.submit : R.string.next);
    }

    void next() {
        if (valid()) {
            if (index() < 3) {
                go(index() + 1);
            } else {
                ((RegisterFourthFragment) this).submit();
            }
        }
    }

    /** Moves the host to a page: the pager, the step view, the static index and the buttons together. */
    static void go(int page) {
        if (page < 0) {
            return;
        }
        Mat_Registration_New.currentPage = page;
        Mat_Registration_New.viewPager.setCurrentItem(page);
        Mat_Registration_New.stepView.go(page, true);
        Mat_Registration_New.previousButton.setVisibility(page == 0 ? View.INVISIBLE : View.VISIBLE);
        Mat_Registration_New.nextButton.setText(page == 3 ? R.string.submit : R.string.next);
    }
}
