package zv;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.Register_Activity;
import brinoria.jobs.career.jobslibrary.employee.fragment.Employee_Otp_Fragment;
import brinoria.jobs.career.jobslibrary.employee.fragment.OtpClickListener;
import requests.ApiRequest;

/**
 * The sign-up's OTP request to the jobs API: "send_otp" for the number (status "register" or
 * "change_number"), or, with status "verify_otp", "verify_otp" with the code typed on the OTP page.
 */
public final class SendOtpRequest extends ApiRequest {
    public SendOtpRequest(String status, boolean moveNext, Register_Activity activity, String mobile,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(status, activity, mobile), listener, errorListener);
    }

    static Map<String, String> params(String status, Register_Activity activity, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile1", mobile);
        params.put("status", status);
        if ("verify_otp".equals(status)) {
            params.put("action", "verify_otp");
            params.put("otp", OtpClickListener.code((Employee_Otp_Fragment) activity.getAdapter().fragments.get(1)));
        } else {
            params.put("action", "send_otp");
        }
        return params;
    }
}
