/*
 * Process-wide holder of one Volley RequestQueue. getInstance lazily creates the single manager
 * from the first context it receives, and addToRequestQueue gives each request the same retry
 * policy before queueing it.
 */
package app.paging;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    public static RequestManager mInstance;
    public static Context mCtx;
    public RequestQueue mRequestQueue;

    public RequestManager(Context context) {
        mCtx = context;
        if (mRequestQueue == null) {
            // Built from the application context so the queue does not hold the caller's Activity.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestManager(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {


        // A 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry waits the
        // same 5000 ms.
        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(
                5 * 1000,
                1,
                1.0F);

        req.setRetryPolicy(mRetryPolicy);


        mRequestQueue.add(req);

    }

}
