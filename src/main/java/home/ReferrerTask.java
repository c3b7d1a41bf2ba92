/*
 * Background thread that posts the install's source, medium, campaign and stored token as one
 * parameter row to the referrer address. It then sends the server's reply to the handler as
 * message 0, with the text in obj.
 */
package home;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import handlers.RefreshListener;

import brinoria.tamilcalender.Main_open_new;

/** Reports where the install came from (source, medium, campaign) once, then tells the handler. */
public class ReferrerTask extends Thread {
    public final Context context;
    public final String source;
    public final String medium;
    public final String campaign;
    public final Main_open_new activity;
    public final Handler handler;

    public ReferrerTask(Context context, String source, String medium, String campaign, Main_open_new activity, Handler handler) {
        this.context = context;
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Runs on this thread rather than the main one; its result reaches other code only through the
     * handler.
     */
    @Override
    public void run() {
        HashMap<String, String> data = new HashMap<>();
        data.put("source", source);
        data.put("medium", medium);
        data.put("campaign", campaign);
        data.put("token", Main_open_new.prefs.getString(context, "token"));
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        params.add(data);
        // Starts empty, so an empty string is passed on when the post throws.
        String reply = "";
        try {
            reply = new RefreshListener().post(Main_open_new.REFERRER_URL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent after the try whether the post succeeded or threw, so the handler hears of every
        // run that gets this far.
        handler.obtainMessage(0, reply).sendToTarget();
    }
}
