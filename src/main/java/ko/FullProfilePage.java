/*
 * Shows one member's full profile inside a pager. The page is made by of() with the member's id in
 * its arguments and inflates a name view and a details view. It then posts a GetFullView request
 * for the logged-in user and that id, and fills the two views from the first item of the reply, or
 * shows the try-again text on any failure.
 */
package ko;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

import api.ApiService;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import model.FullProfile;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the newer full-profile pagers: the member whose id the pager passes as "view_id",
 * as GetFullView returns them (the server keeps the visit for the viewed lists).
 */
public class FullProfilePage extends Fragment {
    /**
     * Keeping the id in the arguments lets the framework give it back when it recreates the page;
     * a page made without of() fails in requireArguments.
     */
    public static FullProfilePage of(String viewId) {
        FullProfilePage page = new FullProfilePage();
        Bundle args = new Bundle();
        args.putString("view_id", viewId);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mat_full_profile_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView name = view.findViewById(R.id.pro_name);
        TextView details = view.findViewById(R.id.pro_details);
        Mat_SharedPreference prefs = new Mat_SharedPreference();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "GetFullView");
        // A missing stored user_id is sent as the text null.
        map.put("user_id", "" + prefs.getString(requireContext(), "user_id"));
        map.put("loadid", requireArguments().getString("view_id"));
        // The header values come from the stored v_code, the library's key and its app source;
        // Retrofit on Android delivers the reply on the main thread, where the views can be set.
        ApiClient.getAuthClient().create(ApiService.class)
                .getFullView(3, MatrimonyUtils.apiKey, prefs.getString(requireContext(), "v_code"), MatrimonyUtils.getAppVia(requireContext()), map)
                .enqueue(new Callback<List<FullProfile>>() {
                    @Override
                    public void onResponse(Call<List<FullProfile>> call, Response<List<FullProfile>> response) {
                        List<FullProfile> body = response.body();
                        // A null or empty body, or a first item whose status is not success,
                        // counts as a failure.
                        if (body == null || body.isEmpty() || !"success".equals(body.get(0).status)) {
                            details.setText(R.string.please_try);
                            return;
                        }
                        FullProfile p = body.get(0);
                        name.setText(p.name);
                        details.setText(p.viewtext + "\n" + p.dob + "\n" + p.qualification + " " + p.occupation + "\n" + p.district
                                + "\n" + p.temmobile + "\n" + p.aboutus);
                    }

                    @Override
                    public void onFailure(Call<List<FullProfile>> call, Throwable t) {
                        details.setText(R.string.please_try);
                    }
                });
    }
}
