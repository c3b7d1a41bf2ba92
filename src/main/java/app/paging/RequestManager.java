package app.paging;

import android.content.Context;

import g.v.s_2;

import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;

/**
 * Process-wide holder of a single request queue.
 */
public class RequestManager {

    public static RequestManager mInstance;
    public static Context mCtx;
    public o_2 mRequestQueue;

    public RequestManager(Context context) {
        mCtx = context;
        if (mRequestQueue == null) {
            mRequestQueue = s_2.N(context.getApplicationContext());
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestManager(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(n_2<T> req) {


        // Every request queued through here gets this policy, replacing any it already had.
        f_2 mRetryPolicy = new f_2(
                5 * 1000,
                1,
                1.0F);

        req.setRetryPolicy(mRetryPolicy);


        mRequestQueue.a(req);

    }

}
