/*
 * Holds compile-time constant server addresses and a support phone number. imageBaseUrl and
 * imageBaseUrlAlt end in a file-name prefix, and shareBaseUrl and urlPrefix end in an open query
 * parameter, so callers append an id or plan type.
 */
package ol;

/** The calendar-services library's server addresses and support number. */
public final class AppConfig {
    public static final String apiBaseUrl = "https://www.calendar-backend.example/calendar/services/api/";
    public static final String imageBaseUrl = "https://appvendor.example/calendar/services/profile_pic/progimg_";
    public static final String imageBaseUrlAlt = "https://appvendor.example/calendar/services/profile_pic/prog_otherimg_";
    public static final String shareBaseUrl = "https://appvendor.example/calendar/services/api/viewdetails.php?id=";
    public static final String urlPrefix = "https://www.calendar-backend.example/calendar/services/api/plans.php?type=";
    /**
     * Built from apiBaseUrl, so changing that base moves this endpoint too.
     */
    public static final String serviceUrl = apiBaseUrl + "calendar_services.php";
    public static final String termsUrl = "https://www.publisher.example/calendar/services/terms_conditions.php";
    public static final String phoneNumber = "9000012345";
}
