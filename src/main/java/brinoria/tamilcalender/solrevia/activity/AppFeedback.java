/*
 * Collects a feedback message, an email and a feedback type, URL-encodes the message and type, and
 * posts them to a remote endpoint with an app label, the Android ID, the version code and the
 * device model. onCreate inflates the binding and wires the submit and close buttons, whose
 * listeners receive this activity. sendFeedback builds the form map and sends it only when the
 * device is online; otherwise it shows a toast.
 */
package brinoria.tamilcalender.solrevia.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import actions.ExitClickListener;

import databinding.FeedbackBinding;

import handlers.SubmitClickListener;

import helpers.FeedbackCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import my.Constants;

import network.ArticleApi;
import network.HttpClientBuilder;

public final class AppFeedback extends AppCompatActivity {
    public FeedbackBinding binding;

    // Inputs are URL-encoded before they are posted to the feedback endpoint
    public final void sendFeedback(String user_input, String user_email, String feedback_type) {
        // Both start null; if UTF-8 encoding throws, they stay null and the requireNonNull checks
        // below throw NullPointerException.
        String user_feedback = null;
        String feedback_title = null;
        try {
            user_feedback = URLEncoder.encode(user_input, "UTF-8");
            feedback_title = URLEncoder.encode(feedback_type, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "Tamil_Calendar");
        Objects.requireNonNull(user_feedback);
        // The Android ID is appended after the encoded text, so it goes out unencoded, e.g. "hi%21
        // \n\nAndroid id : <id>" for the input "hi!".
        map.put("feedback", user_feedback + " \n\nAndroid id : " + Constants.getAndroidId(this));
        Objects.requireNonNull(feedback_title);
        map.put("feedtype", feedback_title);
        Objects.requireNonNull(user_email);
        map.put("email", user_email);
        map.put("vcode", "" + Constants.getVersionCode(this));
        map.put("model", Constants.getDeviceModel());
        // The request is only built and queued when online; enqueue runs it asynchronously and
        // passes the outcome to FeedbackCallback.
        if (Constants.isOnline(this)) {
            ArticleApi endpoint = HttpClientBuilder.baseUrl("https://www.calendar-api.example/apps/").create(ArticleApi.class);
            System.out.println("== map : " + map);
            endpoint.postFeedback(map).enqueue(new FeedbackCallback(this, this));
        } else {
            Constants.showToast(AppFeedback.this, "இணையதள சேவையை சரிபார்க்கவும்...");
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window-feature requests must run before setContentView, because Android rejects
        // window features added after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A zero colour is fully transparent, so the window background lets whatever lies behind
        // the activity show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        binding.feedbackInput.requestFocus();

        binding.submitButton.setOnClickListener(new SubmitClickListener(AppFeedback.this, 13));
        binding.closeButton.setOnClickListener(new ExitClickListener(binding, AppFeedback.this, 20));
    }
}
