/*
 * Holds the app's user-facing messages for toasts, progress dialogs and empty screens as static
 * strings, plus three JSON fragments.
 */
package brinoria.book.store.library.supports;

public class BrinoriaBookStore_SupportStrings {
    /**
     * These fields are public static and not final, so any code can reassign a message and every
     * later reader in the process sees the change.
     */
    public static String enterCorrectOtp = "Enter the correct OTP";
    public static String otpSentToMobile = "Your OTP has sent to your Mobile no";
    public static String noItemInCart = "Your cart is empty";
    public static String removeFromCart = "Book removed from cart";
    public static String noItemInWish = "Your wishlist is empty";
    public static String noBooks = "No books";
    public static String loadPlease = "Loading please wait...";
    public static String loading = "Loading...";
    public static String removeFromWish = "Book removed from wishlist";
    public static String addToWish = "Book added to wishlist";
    public static String noInternet = "Please check your internet connection";
    public static String noInternetCon = "Please check your internet connection";
    public static String addToCart = "Book added to cart";
    /**
     * Not display text: each is a quoted JSON key and value pair, with escaped quotes, so it
     * matches the exact characters of a raw response body.
     */
    public static String serverSuccess = "\"status\":\"success\"";
    public static String serverFailed = "\"status\":\"failed\"";
    public static String serverSubFailed = "\"substatus\":\"failed\"";
    public static String serverNotRes = "Something went wrong!, Please try again...";
    public static String noOrders = "Sorry no orders found!";
    public static String noSearch = "Sorry no books found!";
    public static String enterOtp = "Enter the correct OTP";
    public static String verify = "Verifying...";
}
