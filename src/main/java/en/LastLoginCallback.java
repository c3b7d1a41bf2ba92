package en;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;
import utils.CommonUtils;

/**
 * The day's last-login report went through: today is kept (SH_LAST_LOGIN_DATE), so it is sent
 * once a day.
 */
public final class LastLoginCallback implements Callback<ResponseBody> {
    public final Job_lib_JobsMainActivity activity;

    public LastLoginCallback(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            activity.prefs.putString(activity, "SH_LAST_LOGIN_DATE", CommonUtils.INSTANCE.currentDate());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
