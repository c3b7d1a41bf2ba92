package admanager;

/** Stand-in for an ad request (ads are an outside service that is not rebuilt here). */
public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
    }
}
