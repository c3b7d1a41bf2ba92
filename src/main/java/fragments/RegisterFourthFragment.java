/*
 * Builds the last registration page, which holds the about text and the photo setting. Its submit
 * collects every registered picked and typed field from the four pages, adds values read from the
 * other pages' static fields, and posts the form through ApiService.postAction while a loading
 * dialog shows. If the first status in the reply is "success", it records the profile as verified
 * and has the host activity close; otherwise it shows the reply's message. valid() runs the first
 * two pages' checks again.
 */
package fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.inter_face.Close_Activity;
import model.RequestStatus;
import requests.LoadingServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The newer registration's last page: about the member and whether the photos are shown; its
 * submit sends the four pages' fields as the older fourth step does ("register") and, once the
 * server keeps them, the host closes.
 */
public class RegisterFourthFragment extends RegisterPage {
    /** This page has no list to pick from. */
    public static EditText searchEdit;
    public static DrawerLayout drawer;
    /** "success" once the server kept the profile. */
    public static String status = "";
    private EditText about;
    private CheckBox hidePhoto;

    @Override
    int index() {
        // Index 3 makes next() call submit() instead of moving on, and makes the next button read
        // submit.
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.mat_registration_four, container, false);
        pages[3] = this;
        // Reset on each view creation, so a "success" from an earlier submit does not carry over.
        status = "";
        about = root.findViewById(R.id.about_your_self);
        hidePhoto = root.findViewById(R.id.check_photo);
        if (editing()) {
            android.database.Cursor c = kept("profile_four");
            if (c != null) {
                about.setText(column(c, "about"));
                c.close();
            }
            // my profile keeps whether the photos are shown (1) or not (0)
            hidePhoto.setChecked(sp.getInt(requireContext(), "check_photo") == 0);
        }
        return root;
    }

    /** As the older fourth step, the first two pages' checks run again before the profile goes. */
    @Override
    boolean valid() {
        // Depends on pages[0] and pages[1] having been set by those pages' onCreateView.
        return pages[0].valid() && pages[1].valid();
    }

    /** A picked field's id, or the typed text where the list lacked the entry. */
    private static String pickedOr(String key, TextView typedInstead) {
        TextView field = picked.get(key);
        // unset() covers empty text and a null or empty tag; for example, with an empty state
        // field and "X" typed in edtState, the result is "X".
        return unset(field) ? typedInstead.getText().toString() : field.getTag().toString();
    }

    void submit() {
        Map<String, String> form = new HashMap<>();
        form.put("action", "register");
        form.put("user_id", sp.getString(requireContext(), "user_id"));
        // A picked field with no tag is sent as an empty string.
        for (Map.Entry<String, TextView> f : picked.entrySet()) {
            form.put(f.getKey(), f.getValue().getTag() == null ? "" : f.getValue().getTag().toString());
        }
        for (Map.Entry<String, TextView> f : typed.entrySet()) {
            // Each value is trimmed and has - + ^ : , ' removed, so "O'Neil" becomes "ONeil".
            form.put(f.getKey(), f.getValue().getText().toString().trim().replaceAll("[-+^:,']", ""));
        }
        // Put after the typed loop, so it replaces the stripped copy of the email with the text as
        // entered, hyphens included.
        form.put("primary[email]", RegisterFirstFragment.email.getText().toString());
        form.put("primary[dob]", RegisterFirstFragment.dob());
        // List.toString gives the "[1, 2]" form, which keepMany strips back into ids when editing.
        form.put("secondary[dosham]", RegisterSecondFragment.selections.toString());
        // Replaces the tag that the picked loop already put under this key with either the id or
        // the typed fallback.
        form.put("secondary[state]", pickedOr("secondary[state]", RegisterSecondFragment.edtState));
        form.put("secondary[district]", pickedOr("secondary[district]", RegisterSecondFragment.edtDistrict));
        form.put("secondary[city]", pickedOr("secondary[city]", RegisterSecondFragment.edtCity));
        form.put("secondary[hobby]", RegisterThirdFragment.selections.toString());
        form.put("secondary[work_state]", pickedOr("secondary[work_state]", RegisterThirdFragment.edtWorkState));
        form.put("secondary[work_city]", pickedOr("secondary[work_city]", RegisterThirdFragment.edtWorkCity));
        form.put("secondary[aboutus]", about.getText().toString().replaceAll("[-+^:,']", ""));
        // Checked means the photos are hidden, so it sends "0", the same value that checks the box
        // when editing.
        form.put("primary[photo_show]", hidePhoto.isChecked() ? "0" : "1");
        ProgressDialog wait = new ProgressDialog(requireContext());
        // The dialog can't be dismissed by the user; both callbacks dismiss it.
        wait.setCancelable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(getResources(), R.string.loading, wait, ApiService.class);
        service.postAction(3, MatrimonyUtils.apiKey, sp.getString(requireContext(), "v_code"),
                MatrimonyUtils.getDeviceId(requireContext()), form).enqueue(new Callback<List<RequestStatus>>() {
            @Override
            public void onResponse(@NonNull Call<List<RequestStatus>> call, @NonNull Response<List<RequestStatus>> response) {
                wait.dismiss();
                // Only the first status in the list is used; a null or empty body ends here with
                // nothing shown.
                RequestStatus reply = response.body() == null || response.body().isEmpty() ? null : response.body().get(0);
                // Prevents requireContext() and requireActivity() from throwing once the fragment
                // is no longer attached.
                if (reply == null || !isAdded()) {
                    return;
                }
                status = reply.status;
                if ("success".equals(reply.status)) {
                    // The cast requires the host activity to implement Close_Activity.
                    sp.putString(requireContext(), "profile_verify", "yes");
                    ((Close_Activity) requireActivity()).close();
                } else {
                    tell(reply.message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<RequestStatus>> call, @NonNull Throwable t) {
                wait.dismiss();
                if (isAdded()) {
                    tell(getString(R.string.some_think));
                }
            }
        });
    }
}
