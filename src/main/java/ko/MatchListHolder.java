package ko;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import brinoria.matrimony_lib.Activity.Mat_Match_full_view;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import model.MatchProfile;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tab of the newer matrimony home: the profiles of the tab whose id the home passes as
 * "frg_id" (GetListView with that id as the list's position). A row opens the full-profile pager there.
 */
public class MatchListHolder extends ListFragment {
    /** The home's context, set by its pager adapter. */
    public static Context hostContext;
    /** The profiles of the tab whose row was tapped last (a neighbouring tab's late reply leaves them). */
    public static List<MatchProfile> matches = new ArrayList<>();

    public final List<MatchProfile> rows = new ArrayList<>();

    /** The list request's fields: the member, the tab and the first row wanted. */
    static void addListParams(Map<String, String> map, Context context, int fragmentId, int from) {
        map.put("action", "GetListView");
        map.put("user_id", "" + new Mat_SharedPreference().getString(context, "user_id"));
        map.put("fragment_position", String.valueOf(fragmentId));
        map.put("IsLimit", String.valueOf(from));
    }

    /** The fields for the next rows of the tab the home shows, after those loaded. */
    public static void addMatchParams(Map<String, String> map, Context context) {
        addListParams(map, context, Mat_Match_List_New.currentFragmentId, matches.size());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(getString(R.string.loading));
        int fragmentId = getArguments() == null ? 0 : getArguments().getInt("frg_id");
        Context context = requireContext();
        HashMap<String, String> map = new HashMap<>();
        addListParams(map, context, fragmentId, 0);
        ApiClient.getAuthClient().create(ApiService.class)
                .getMatches(3, MatrimonyUtils.apiKey, new Mat_SharedPreference().getString(context, "v_code"), MatrimonyUtils.getAppVia(context), map)
                .enqueue(new Callback<List<MatchProfile>>() {
                    @Override
                    public void onResponse(Call<List<MatchProfile>> call, Response<List<MatchProfile>> response) {
                        if (!isAdded()) {
                            return;
                        }
                        rows.clear();
                        List<String> lines = new ArrayList<>();
                        if (response.body() != null) {
                            for (MatchProfile p : response.body()) {
                                if ("success".equals(p.status)) {
                                    rows.add(p);
                                    lines.add(p.view_name + "\n" + p.view_id + " · " + p.view_text);
                                }
                            }
                        }
                        setEmptyText(getString(R.string.no_data_found));
                        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
                    }

                    @Override
                    public void onFailure(Call<List<MatchProfile>> call, Throwable t) {
                        if (isAdded()) {
                            setEmptyText(getString(R.string.please_try));
                        }
                    }
                });
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        // the full-profile pager over this tab's profiles, opened at the row
        matches = rows;
        Intent intent = new Intent(requireContext(), Mat_Match_full_view.class);
        intent.putExtra("pos", position);
        startActivity(intent);
    }
}
