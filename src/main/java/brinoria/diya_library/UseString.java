/*
 * Holds fixed user-facing messages and page addresses as static constants, so callers read them
 * without creating an instance.
 */
package brinoria.diya_library;

/**
 * The shop's messages and the addresses of its pages.
 */
public class UseString {
    public static final String NET_CHECK = "Please check your internet connection";
    public static final String NET_CHECK_LOAD = "No internet connection. Connect and try again";
    public static final String RESPONSE_MSG = "Something went wrong, please try again";

    /**
     * The six addresses share one host and differ only in the page path, so moving the shop to
     * another host means editing each of these lines.
     */
    public static final String URL_TERMS = "https://shop.example/terms.php";
    public static final String URL_PRIVACY = "https://shop.example/privacy_policy.php";
    public static final String URL_REFUND = "https://shop.example/refund_policy.php";
    public static final String URL_ABOUT = "https://shop.example/about_us.php";
    public static final String URL_SHIPPING = "https://shop.example/shipping_policy.php";
    public static final String URL_PAYMENT = "https://shop.example/payment.php";
}
