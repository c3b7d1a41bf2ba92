package utils;

/** The marriage service's pages. */
public final class ServiceUrls {
    /** The plans page of a service type; the type number (user_service_type_name) is appended. */
    public static final String PLAN_URL = "https://api.example/calendar/services/marriage_service/plans.php?type=";
}
