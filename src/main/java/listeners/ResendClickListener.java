/*
 * Requests a new OTP for the stored mobile number. A tap only shows a toast when there is no
 * network, and does nothing while the resend label shows countdown digits. Otherwise the current
 * code and the input are cleared, and a login call is sent behind a blocking progress dialog. On a
 * "new" or "exist" reply, the returned code becomes a.otp and a 90-second countdown restarts on
 * the resend label.
 */
package listeners;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import api.ApiService;
import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Mobile_Otp;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import helpers.MapBuilder;
import model.LoginReply;
import requests.LoadingServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resend on the OTP screen, once the countdown has run out: the number signs in again, the
 * server issues a new code (the one now checked) and the countdown starts over.
 */
public final class ResendClickListener implements View.OnClickListener {
    public final Mat_Mobile_Otp activity;
    public final EditText otpEt;

    public ResendClickListener(Mat_Mobile_Otp activity, EditText otpEt) {
        this.activity = activity;
        this.otpEt = otpEt;
    }

    @Override
    public void onClick(View view) {
        Mat_Mobile_Otp a = activity;
        if (!MatrimonyUtils.isNetworkAvailable(a)) {
            MaterialToast.makeColoredToast(a, a.getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
            return;
        }
        // The label equals otp_resend only after the countdown's onFinish has run, so this check
        // blocks resends while time remains.
        if (!a.resend.getText().toString().equals(a.getString(R.string.otp_resend))) {
            return;
        }
        // The previous code is dropped before the call, so it is gone even if the call fails.
        a.otp = "";
        otpEt.setText("");
        ProgressDialog pd = new ProgressDialog(a);
        // The dialog cannot be cancelled, so the user waits for the reply that dismisses it.
        pd.setCancelable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(a.getResources(), R.string.loading, pd, ApiService.class);
        HashMap<String, String> map = MapBuilder.of("action", "login");
        map.put("mobile1", a.no);
        map.put("fcm_id", a.helper.getString(a, "token"));
        // The arguments before the map come from MatrimonyUtils and stored preferences. The map
        // carries action login, the number as mobile1 and the stored token as fcm_id.
        service.login(3, MatrimonyUtils.apiKey, a.helper.getString(a, "v_code"), MatrimonyUtils.getDeviceId(a), map).enqueue(new Callback<List<LoginReply>>() {
            @Override
            public void onResponse(Call<List<LoginReply>> call, Response<List<LoginReply>> response) {
                pd.dismiss();
                List<LoginReply> body = response.body();
                if (body == null || body.isEmpty() || !("new".equals(body.get(0).status) || "exist".equals(body.get(0).status))) {
                    MaterialToast.makeColoredToast(a, a.getString(R.string.some_think), Toast.LENGTH_SHORT, null, false).show();
                    return;
                }
                a.otp = body.get(0).otp;
                a.t = 90;
                // 90000 ms with 1000 ms ticks gives about 90 ticks. Each tick shows a.t and then
                // lowers it, so the label reads 90, 89 and so on down toward 1, until onFinish
                // restores otp_resend.
                a.countDownTimer = new CountDownTimer(90000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        a.resend.setText(String.valueOf(a.t));
                        a.t--;
                    }

                    @Override
                    public void onFinish() {
                        a.resend.setText(R.string.otp_resend);
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<List<LoginReply>> call, Throwable t) {
                pd.dismiss();
                MaterialToast.makeColoredToast(a, a.getString(R.string.please_try), Toast.LENGTH_SHORT, null, false).show();
            }
        });
    }
}
