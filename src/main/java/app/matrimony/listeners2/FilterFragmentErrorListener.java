package app.matrimony.listeners2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

import app.util.StringUtils;

public final class FilterFragmentErrorListener implements Response.ErrorListener {

    /**
     * This shared instance only logs the error. It changes no views, so any loading indicator
     * stays as it was.
     */
    public static final FilterFragmentErrorListener instance = new FilterFragmentErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
        StringUtils.printStringObject("rrrr ", volleyError, System.out);

    }
}
