/*
 * On a Volley success, a PersonalNotifier built on the receiver's context gets both the request
 * map this callback was made with and the raw reply text.
 */
package responses;

import com.android.volley.Response;

import java.util.Map;

import brinoria.jobs.career.jobslibrary.Activity.PersonalNotifier;
import brinoria.jobs.career.jobslibrary.receivers.DailyNotifyReceiver;

/** The jobs found for a daily notification's request become the notification. */
public class ResponseCallback implements Response.Listener<String> {
    public final DailyNotifyReceiver receiver;
    /**
     * The parameters the request was sent with, passed on unchanged alongside the reply.
     */
    public final Map<String, String> reqMap;
    public final int id;

    public ResponseCallback(DailyNotifyReceiver receiver, Map<String, String> reqMap, int id) {
        this.receiver = receiver;
        this.reqMap = reqMap;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        new PersonalNotifier(receiver.getContext()).notifyJobs(reqMap, response);
    }
}
