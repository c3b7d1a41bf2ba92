package solrevia.mvvm;

import network.ApiInterface;

/**
 * What a screen hands its DynamicViewModel: the profile API, and six details of the user or device
 * that each screen picks for itself.
 */
public final class DynamicRequestParams {
    public final ApiInterface api;
    public final String[] details;

    public DynamicRequestParams(ApiInterface api, String detail1, String detail2, String detail3, String detail4,
                                String detail5, String detail6) {
        this.api = api;
        this.details = new String[]{detail1, detail2, detail3, detail4, detail5, detail6};
    }
}
