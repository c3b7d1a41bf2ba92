package brinoria.matrimony_lib.Activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.List;

import brinoria.matrimony_lib.R;
import model.RegistrationData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new registration's first answer: the member's images already on the server; with them kept,
 * the four pages are attached (all kept alive, so the last page can read what the others hold).
 */
final class RegistrationImageCallback implements Callback<List<RegistrationData>> {
    private final Mat_Registration_New activity;
    private final ProgressDialog dialog;

    RegistrationImageCallback(Mat_Registration_New activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<RegistrationData>> call, Response<List<RegistrationData>> response) {
        dialog.dismiss();
        Mat_Registration_New.items = response.body();
        activity.adapter = activity.new RegistrationPagerAdapter(activity);
        Mat_Registration_New.viewPager.setAdapter(activity.adapter);
        Mat_Registration_New.viewPager.setOffscreenPageLimit(4);
        Mat_Registration_New.viewPager.setCurrentItem(activity.page, false);
    }

    @Override
    public void onFailure(Call<List<RegistrationData>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show();
    }
}
