package bn;

/** The grocery library's server address and support number. */
public final class AppConstants {
    public static final String BASE_URL = "https://api.example/calendar/services/grocery_store/api/";
    public static final String supportNumber = "9000012345";
}
