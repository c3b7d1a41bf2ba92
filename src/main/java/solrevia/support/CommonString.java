/*
 * Holds the app's shared constant texts and URLs behind one singleton, together with small helpers
 * built around them. Plain getters return the message, share and URL constants, while getDes,
 * getTitle and getIcon map the same reminder type keys to a description, a title and a drawable
 * id. getRasiIcon and getRasiNameEng map rasi names to a drawable id or a lowercase key.
 * formatAsShortString shortens counts and feeds the two TextView updaters, and getUserId and
 * getUserRasi parse the user info JSON kept in SharedPreferences. Every field is static final, so
 * there is nothing to set up and the methods need no call order.
 */
package solrevia.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import model.HomeMap;

import brinoria.tamilcalender.R;

/**
 * Callers reach the methods through INSTANCE, since the constructor is private and the methods are
 * instance methods.
 */
public final class CommonString {
    /**
     * The one shared object; all data lives in static constants, so this instance carries no state
     * of its own.
     */
    public static final CommonString INSTANCE = new CommonString();
    /**
     * Returned unchanged by getBaseUrl; it ends with a slash.
     */
    private static final String baseUrl = "https://calendar.example/smartCalendar/api/";
    private static final String urlBrinoriaAds = "https://calendar.example/viral/login";
    private static final String urlBrinoriaAdsLanding = "https://calendar.example/viral/landing";
    /**
     * Message texts from here down to messageWhatsappCheck are each returned unchanged by the
     * getter with the matching name.
     */
    private static final String messageNetCheck = "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageLoading = "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1 \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd...";
    private static final String messageFav = "\u0baa\u0bbf\u0b9f\u0bbf\u0ba4\u0bcd\u0ba4\u0bb5\u0bc8\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
    private static final String messageUnfav = "\u0baa\u0bbf\u0b9f\u0bbf\u0ba4\u0bcd\u0ba4\u0bb5\u0bb1\u0bcd\u0bb1\u0bbf\u0bb2\u0bbf\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc1 \u0ba8\u0bc0\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
    private static final String errorMessage = "\u0b8f\u0ba4\u0bcb \u0ba4\u0bb5\u0bb1\u0bbe\u0b95\u0bbf\u0bb5\u0bbf\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1, \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageDistrict = "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageCity = "\u0ba8\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageRasi = "\u0bb0\u0bbe\u0b9a\u0bbf\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageStar = "\u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageGender = "\u0baa\u0bbe\u0bb2\u0bbf\u0ba9\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageAgeGroup = "\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bb0\u0bae\u0bcd\u0baa\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageMarriedStatus = "\u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0ba8\u0bbf\u0bb2\u0bc8\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageDob = "\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageDobCheck = "\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageName = "\u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageMobile = "\u0b85\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageMobileCheck = "\u0b9a\u0bb0\u0bbf\u0baf\u0bbe\u0ba9 \u0b85\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageOtp = "OTP \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageOtpCheck = "\u0b9a\u0bb0\u0bbf\u0baf\u0bbe\u0ba9 OTP \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageSearch = "\u0ba4\u0bc7\u0b9f\u0bb2\u0bcd";
    private static final String messageCatCheck = "\u0b95\u0bc1\u0bb1\u0bc8\u0ba8\u0bcd\u0ba4\u0ba4\u0bc1 \u0b90\u0ba8\u0bcd\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
    private static final String messageSelectDay = "Select Day";
    private static final String messageSelectMonth = "Select Month";
    private static final String messageSelectYear = "Select Year";
    private static final String messageWhatsappCheck = "Whatsapp not available";
    /**
     * Share links returned by the getters named after each constant; appShareTop and
     * appShareBottom also embed SHARE_URL_TC_COMMON and SHARE_URL_IOS.
     */
    private static final String SHARE_URL_TC_COMMON = "https://short.example/tc-common";
    private static final String SHARE_URL_TC_RASI_PALAN = "https://short.example/tc-rasi-palan";
    private static final String SHARE_URL_TC_RENTAL = "http://short.example/tc-rental";
    private static final String SHARE_URL_IOS = "http://short.example/ios-calendar";
    /**
     * Built only from constant strings, so it is fixed when the class loads. Its text equals
     * getappShareContentTop called with SHARE_URL_TC_COMMON and SHARE_URL_IOS, so a wording change
     * has to be made in both places to keep them in step.
     */
    private static final String appShareTop = "Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bcd \u0bb5\u0bb4\u0bbf\u0baf\u0bbe\u0b95 \u0baa\u0b95\u0bbf\u0bb0\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b86\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + SHARE_URL_TC_COMMON + " \u0b86\u0baa\u0bcd\u0baa\u0bbf\u0bb3\u0bcd \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + SHARE_URL_IOS ;
    /**
     * Relates to getappShareContentBottom the same way appShareTop relates to
     * getappShareContentTop, with the same two links embedded.
     */
    private static final String appShareBottom = "\u0ba4\u0bae\u0bbf\u0bb4\u0bbf\u0bb2\u0bcd \u0bae\u0bbf\u0b95\u0b9a\u0bcd\u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bbe\u0ba9 Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bc8  \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95  \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + SHARE_URL_TC_COMMON + " \u0b86\u0baa\u0bcd\u0baa\u0bbf\u0bb3\u0bcd \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + SHARE_URL_IOS ;
    private static final float imageSizeMultiplier = 0.5f;

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private CommonString() {
    }

    /**
     * Turns a count into at most one decimal followed by k, M or B, dividing by the power of 1000
     * that the base-10 logarithm picks. For example, 1000 gives "1.0k", 1500 gives "1.5k" and
     * 2,500,000 gives "2.5M".
     */
    public final String formatAsShortString(long number) {
        if (number < 1000L) {
            // This branch also catches negatives, which print as plain digits, so -5000 gives
            // "-5000". Without it, Math.log10 of a negative is NaN, which casts to 0 and would
            // reach the throwing default branch.
            return String.valueOf(number);
        }
        double numberFormat = (double) number;
        // Math.log10 is exact for powers of ten, so 1,000,000 gives 6 / 3 = 2 rather than 1.999.
        // The int cast truncates, so 999,999 (log10 about 5.99999) gives exp 1.
        int exp = (int) (Math.log10(numberFormat) / 3);
        // Scales the value into the group's range: 1500 / 10^3 = 1.5, and 2,500,000 / 10^6 = 2.5.
        numberFormat /= Math.pow(10.0d, exp * 3.0d);
        // The exp < 3 guard stops the bump at B. For example, 999,999,999,999 gives exp 3 and a
        // scaled value of about 999.999, which stays in B and prints "1000.0B".
        if (numberFormat >= 999.95d && exp < 3) {
            exp++;
            numberFormat /= 1000.0d;
        }
        String suffix;

        switch (exp) {
            case 1:
                suffix = "k";
                break;
            case 2:
                suffix = "M";
                break;
            case 3:
                suffix = "B";
                break;
            // Any value of 10^12 or more gives exp 4 or above and lands here, so callers passing
            // very large counts must expect this exception.
            default:
                throw new IllegalArgumentException("Number is too large to be formatted.");
        }

        // A scaled value that would round to 1000.0 moves up one group below B, so 999,999 prints
        // "1.0M" rather than "1000.0k". String.format uses the default locale, so the decimal
        // separator may be a comma.
        return String.format("%.1f%s", numberFormat, suffix);
    }

    public final String getAppShareBottom() {
        return appShareBottom;
    }

    public final String getAppShareTop() {
        return appShareTop;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Picks a description for a reminder type key. The name, category, dob, gender and
     * district_city keys each get their own text, and reminder_user_reg shares one text with
     * template_user_incomplete. raasi_star and marriage_status keep the initial text. Any other
     * key gives "", and a null key throws NullPointerException from the string switch.
     */
    public final String getDes(String type) {
        // Only the cases that break without assigning return this initial text.
        String _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0bbf\u0ba9\u0b9a\u0bb0\u0bbf, \u0bb5\u0bbe\u0bb0\u0bbe\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0 \u0bae\u0bbe\u0ba4\u0bbe\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0 \u0bb0\u0bbe\u0b9a\u0bbf\u0baa\u0bb2\u0ba9\u0bcd \u0b86\u0b95\u0bbf\u0baf\u0bb5\u0bb1\u0bcd\u0bb1\u0bc8 \u0b8e\u0bb4\u0bc1\u0ba4\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b86\u0b9f\u0bbf\u0baf\u0bcb \u0bb5\u0b9f\u0bbf\u0bb5\u0ba4\u0bcd\u0ba4\u0bc1\u0b9f\u0ba9\u0bcd \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bb4\u0b99\u0bcd\u0b95\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0baa\u0baf\u0ba9\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.";

        switch (type) {
            case "reminder_user_name":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bc6\u0bb1\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd. \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bb4\u0b99\u0bcd\u0b95\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0ba4\u0bc1 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd.";
                break;
            case "template_user_incomplete":
            case "reminder_user_reg":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bc6\u0bb1\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0ba9\u0bc8 \u0b87\u0ba9\u0bcd\u0bb1\u0bc7 \u0ba4\u0bca\u0b9f\u0b99\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd. \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bb4\u0b99\u0bcd\u0b95\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0ba4\u0bc1 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd.";
                break;
            case "reminder_user_category":
                _resp = "Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b86\u0bb0\u0bcd\u0bb5\u0bae\u0bc1\u0bb3\u0bcd\u0bb3 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bb3\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bbe\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bb4\u0b99\u0bcd\u0b95 \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd ";
                break;
            case "reminder_user_dob":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bcd \u0bb5\u0bbe\u0bb4\u0bcd\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bb3\u0bc8\u0baa\u0bcd \u0baa\u0bc6\u0bb1\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0ba4\u0bbf \u0baa\u0baf\u0ba9\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd. \u0bae\u0bc7\u0bb2\u0bc1\u0bae\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bb4\u0b99\u0bcd\u0b95\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0ba4\u0bc1 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd.";
                break;
            case "reminder_user_gender":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bc6\u0bb1\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bbe\u0bb2\u0bbf\u0ba9\u0bae\u0bcd \u0baa\u0baf\u0ba9\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd. \u0bae\u0bc7\u0bb2\u0bc1\u0bae\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bb4\u0b99\u0bcd\u0b95\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0ba4\u0bc1 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd.";
                break;
            // Breaks without assigning, so this key and marriage_status below return the initial
            // text.
            case "reminder_user_raasi_star":
                break;
            case "reminder_user_marriage_status":
                break;
            case "reminder_user_district_city":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd, \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd, \u0b95\u0bcb\u0bb5\u0bbf\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbf\u0bb4\u0bbe\u0b95\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0ba9 \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0baf\u0ba9\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.";
                break;
            // Unknown keys return "" rather than the initial text.
            default:
                _resp = "";
                break;
        }
        return _resp;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Maps the same type keys as getDes and getTitle to a drawable id, with one icon per listed
     * key. Anything else returns 0, which Android never assigns to a resource. A null key throws
     * NullPointerException from type.equals.
     */
    public final int getIcon(String type) {
        if (type.equals("reminder_user_name")) {
            return R.drawable.tc_new_icon_select_name;
        } else if (type.equals("reminder_user_category")) {
            return R.drawable.tc_new_icon_select_category;
        } else if (type.equals("reminder_user_dob")) {
            return R.drawable.tc_new_icon_select_dob;
        } else if (type.equals("reminder_user_gender")) {
            return R.drawable.tc_new_icon_select_gendar;
        } else if (type.equals("reminder_user_raasi_star")) {
            return R.drawable.tc_new_icon_select_rasi_star;
        } else if (type.equals("reminder_user_marriage_status")) {
            return R.drawable.tc_new_icon_select_marriage_status;
        } else if (type.equals("reminder_user_district_city")) {
            return R.drawable.tc_new_icon_select_city;
        } else if (type.equals("template_user_incomplete") || type.equals("reminder_user_reg")) {
            return R.drawable.tc_new_icon_select_login;
        }
        return 0;
    }

    public final float getImageSizeMultiplier() {
        return imageSizeMultiplier;
    }

    public final String getMessageAgeGroup() {
        return messageAgeGroup;
    }

    public final String getMessageCatCheck() {
        return messageCatCheck;
    }

    public final String getMessageCity() {
        return messageCity;
    }

    public final String getMessageDistrict() {
        return messageDistrict;
    }

    public final String getMessageDob() {
        return messageDob;
    }

    public final String getMessageDobCheck() {
        return messageDobCheck;
    }

    public final String getMessageFav() {
        return messageFav;
    }

    public final String getMessageGender() {
        return messageGender;
    }

    public final String getMessageLoading() {
        return messageLoading;
    }

    public final String getMessageMarriedStatus() {
        return messageMarriedStatus;
    }

    public final String getMessageMobile() {
        return messageMobile;
    }

    public final String getMessageMobileCheck() {
        return messageMobileCheck;
    }

    public final String getMessageName() {
        return messageName;
    }

    public final String getMessageNetCheck() {
        return messageNetCheck;
    }

    public final String getMessageOtp() {
        return messageOtp;
    }

    public final String getMessageOtpCheck() {
        return messageOtpCheck;
    }

    public final String getMessageRasi() {
        return messageRasi;
    }

    public final String getMessageSearch() {
        return messageSearch;
    }

    public final String getMessageSelectDay() {
        return messageSelectDay;
    }

    public final String getMessageSelectMonth() {
        return messageSelectMonth;
    }

    public final String getMessageSelectYear() {
        return messageSelectYear;
    }

    public final String getMessageStar() {
        return messageStar;
    }

    public final String getMessageUnfav() {
        return messageUnfav;
    }

    public final String getMessageWhatsappCheck() {
        return messageWhatsappCheck;
    }

    /**
     * Maps the twelve Unicode rasi names to zodiac drawables and returns 0 for any other name.
     * Only these Unicode spellings match here; the second set of keys that getRasiNameEng accepts
     * does not. A null name throws NullPointerException from the string switch.
     */
    public final int getRasiIcon(String type) {
        switch (type) {
            // Case labels are exact string matches, so a name with extra spaces or any other
            // spelling falls through to the default branch.
            case "\u0bae\u0bc7\u0bb7\u0bae\u0bcd":
                return R.drawable.aries;
            case "\u0bb0\u0bbf\u0bb7\u0baa\u0bae\u0bcd":
                return R.drawable.taurus;
            case "\u0bae\u0bbf\u0ba4\u0bc1\u0ba9\u0bae\u0bcd":
                return R.drawable.gemini;
            case "\u0b95\u0b9f\u0b95\u0bae\u0bcd":
                return R.drawable.cancer;
            case "\u0b9a\u0bbf\u0bae\u0bcd\u0bae\u0bae\u0bcd":
                return R.drawable.leo;
            case "\u0b95\u0ba9\u0bcd\u0ba9\u0bbf":
                return R.drawable.virgo;
            case "\u0ba4\u0bc1\u0bb2\u0bbe\u0bae\u0bcd":
                return R.drawable.libra;
            case "\u0bb5\u0bbf\u0bb0\u0bc1\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bae\u0bcd":
                return R.drawable.scorpio;
            case "\u0ba4\u0ba9\u0bc1\u0b9a\u0bc1":
                return R.drawable.sagittarius;
            case "\u0bae\u0b95\u0bb0\u0bae\u0bcd":
                return R.drawable.capricornus;
            case "\u0b95\u0bc1\u0bae\u0bcd\u0baa\u0bae\u0bcd":
                return R.drawable.aquarius;
            case "\u0bae\u0bc0\u0ba9\u0bae\u0bcd":
                return R.drawable.pisces;
            default:
                return 0;
        }
    }

    /**
     * Returns a lowercase ASCII rasi key. Null or unmatched input returns "mesam", the same value
     * as the first sign, so a caller cannot tell a miss from a real match. Each case accepts both
     * a Unicode key and a second ASCII key.
     */
    public final String getRasiNameEng(String type) {
        String rName = "mesam";
        // Needed because a switch on a null String throws NullPointerException.
        if (type == null) {
            return rName;
        }
        switch (type) {
            case "\u0bae\u0bc7\u0bb7\u0bae\u0bcd":
            // A second spelling of the same sign. Each pair of cases below maps both of its keys
            // to one result.
            case "Nk~k;":
                rName = "mesam";
                break;
            case "\u0bb0\u0bbf\u0bb7\u0baa\u0bae\u0bcd":
            case "up~gk;":
                rName = "risabam";
                break;
            case "\u0bae\u0bbf\u0ba4\u0bc1\u0ba9\u0bae\u0bcd":
            case "kpJdk;":
                rName = "mithunam";
                break;
            case "\u0b95\u0b9f\u0b95\u0bae\u0bcd":
            case "flfk;":
                rName = "kadakam";
                break;
            case "\u0b9a\u0bbf\u0bae\u0bcd\u0bae\u0bae\u0bcd":
            case "rpk;kk;":
                rName = "simmam";
                break;
            case "\u0b95\u0ba9\u0bcd\u0ba9\u0bbf":
            case "fd;dp":
                rName = "kanni";
                break;
            case "\u0ba4\u0bc1\u0bb2\u0bbe\u0bae\u0bcd":
            case "Jyhk;":
                rName = "thulam";
                break;
            case "\u0bb5\u0bbf\u0bb0\u0bc1\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bae\u0bcd":
            case "tpUr;rfk;":
                rName = "viruchakam";
                break;
            case "\u0ba4\u0ba9\u0bc1\u0b9a\u0bc1":
            case "jDR":
                rName = "dhanusu";
                break;
            case "\u0bae\u0b95\u0bb0\u0bae\u0bcd":
            case "kfuk;":
                rName = "makaram";
                break;
            case "\u0b95\u0bc1\u0bae\u0bcd\u0baa\u0bae\u0bcd":
            case "Fk;gk;":
                rName = "kumbam";
                break;
            case "\u0bae\u0bc0\u0ba9\u0bae\u0bcd":
            case "kPdk;":
                rName = "meenam";
                break;
        }
        return rName;
    }

    public final String getSHARE_URL_IOS() {
        return SHARE_URL_IOS;
    }

    public final String getSHARE_URL_TC_COMMON() {
        return SHARE_URL_TC_COMMON;
    }

    public final String getSHARE_URL_TC_RASI_PALAN() {
        return SHARE_URL_TC_RASI_PALAN;
    }

    public final String getSHARE_URL_TC_RENTAL() {
        return SHARE_URL_TC_RENTAL;
    }

    /**
     * Picks a title for a reminder type key. Unlike getDes, template_user_incomplete and
     * reminder_user_reg keep the initial text here, while raasi_star and marriage_status get their
     * own titles. Unknown keys give "", and a null key throws NullPointerException.
     */
    public final String getTitle(String type) {
        String _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc8 \u0b89\u0bb0\u0bc1\u0bb5\u0bbe\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bbe?";

        switch (type) {
            case "reminder_user_name":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd \u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd";
                break;
            case "template_user_incomplete":
            // Breaks without assigning, so these two keys return the initial title.
            case "reminder_user_reg":
                break;
            case "reminder_user_category":
                _resp = "Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b86\u0bb0\u0bcd\u0bb5\u0bae\u0bc1\u0bb3\u0bcd\u0bb3 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bb3\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd...";
                break;
            case "reminder_user_dob":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd";
                break;
            case "reminder_user_gender":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bbe\u0bb2\u0bbf\u0ba9\u0ba4\u0bcd\u0ba4\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd";
                break;
            case "reminder_user_raasi_star":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd";
                break;
            case "reminder_user_marriage_status":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0ba8\u0bbf\u0bb2\u0bc8\u0baf\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd";
                break;
            case "reminder_user_district_city":
                _resp = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd";
                break;
            default:
                _resp = "";
                break;
        }
        return _resp;
    }

    /**
     * Decodes form-encoded text as UTF-8, so "a+b%20c" becomes "a b c". A malformed escape such as
     * "%G1" makes URLDecoder throw IllegalArgumentException, which is not caught here and reaches
     * the caller.
     */
    public final String getURLDecoderText(String text) {
        String decoded = "";
        try {
            // UnsupportedEncodingException cannot occur for UTF-8, because every Java platform
            // must support that charset, so the catch below never supplies the "" default this
            // way.
            decoded = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public final String getUrlBrinoriaAds() {
        return urlBrinoriaAds;
    }

    public final String getUrlBrinoriaAdsLanding() {
        return urlBrinoriaAdsLanding;
    }

    // Reads the stored user info JSON; returns its user id or "" when missing or unreadable.
    public final String getUserId(Context context) {
        // Returned when the key is absent, when the JSON fails to parse, or when the stored user
        // id is empty or null.
        String userId = "";
        try {
            // "pref" with "TC_USER_INFO" must match wherever
            // the user info is written.
            SharedPreferences sharedPrefer = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // With the "" default, an absent key skips parsing through the length check below.
            String intialMapString = sharedPrefer.getString("TC_USER_INFO", "");
            System.out.println("TC_USER_INFO : ".concat(intialMapString));
            // Skips the parse for an empty string, for which Gson would return null.
            if (intialMapString.length() > 0) {
                Gson gson = new Gson();
                // The TypeToken subclass supplies HomeMap as the parse target. Malformed JSON
                // makes Gson throw JsonSyntaxException, and the JSON text null yields a null map
                // that fails on the next call; the catch below handles both.
                HomeMap userMap = (HomeMap) gson.fromJson(intialMapString, new CommonString$getUserId$type$1().getType());
                System.out.println("TC_USER_INFO : " + userMap);
                // A null user id also passes this test, but requireNonNull then throws, so the
                // catch leaves userId as "".
                if (!"".equals(userMap.getUserid())) {
                    userId = Objects.requireNonNull(userMap.getUserid());
                }
            }
        } catch (Exception e) {
            // Every exception from the block ends here. userId is assigned only as the final step,
            // so it is still "" on any failure.
            e.printStackTrace();
        }
        return userId;
    }

    // Reads the stored user info JSON; returns the user's rasi name or "" when missing or unreadable.
    public final String getUserRasi(Context context) {
        // Stays "" in the same cases as getUserId. It also stays "" when getRasi() returns null,
        // because the getName call then throws inside the try.
        String userRasi = "";
        try {
            // Reads the same preference file and key as getUserId, so both methods parse the same
            // stored JSON.
            SharedPreferences sharedPrefer = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            String intialMapString = sharedPrefer.getString("TC_USER_INFO", "");
            System.out.println("TC_USER_INFO : ".concat(intialMapString));
            if (intialMapString.length() > 0) {
                Gson gson = new Gson();
                HomeMap userMap = (HomeMap) gson.fromJson(intialMapString, new CommonString$getUserRasi$type$1().getType());
                System.out.println("TC_USER_INFO : " + userMap);
                // The rasi is read only when the user id is not an empty string; a null user id
                // also passes this check.
                if (!"".equals(userMap.getUserid())) {
                    userRasi = String.valueOf(userMap.getRasi().getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userRasi;
    }

    /**
     * Same wording as appShareBottom, but with the caller's links in place of the fixed ones.
     * String concatenation turns a null link into the text "null".
     */
    public final String getappShareContentBottom(String urlAndroid, String urlIos) {
        return "\u0ba4\u0bae\u0bbf\u0bb4\u0bbf\u0bb2\u0bcd \u0bae\u0bbf\u0b95\u0b9a\u0bcd\u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bbe\u0ba9 Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bc8  \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95  \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + urlAndroid + " \u0b86\u0baa\u0bcd\u0baa\u0bbf\u0bb3\u0bcd \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + urlIos;
    }

    /**
     * Same wording as appShareTop with the caller's links inserted, the Android link first and the
     * iOS link second.
     */
    public final String getappShareContentTop(String urlAndroid, String urlIos) {
        return "Acme \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bcd \u0bb5\u0bb4\u0bbf\u0baf\u0bbe\u0b95 \u0baa\u0b95\u0bbf\u0bb0\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b86\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + urlAndroid + " \u0b86\u0baa\u0bcd\u0baa\u0bbf\u0bb3\u0bcd \u0bae\u0bca\u0baa\u0bc8\u0bb2\u0bbf\u0bb2\u0bcd \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf : " + urlIos;
    }

    /**
     * Any nonzero youLiked counts as the user having liked, and likes is taken to include that
     * like, so one is subtracted for the others. Traces: (0, 0) gives "", (0, 1500) gives "1.5k
     * Likes", (1, 0) and (1, 1) give "You Likes", and (1, 5) gives "You and 4 Others". Like any
     * view update, it must run on the main thread.
     */
    public final void updateLikeTextView(int youLiked, int likes, TextView textView) {
        // With youLiked set and 1001 likes, 1000 is formatted, giving "You and 1.0k Others".
        textView.setText(youLiked == 0 ? likes != 0 ? formatAsShortString(likes) + " Likes" : "" : (likes == 0 || likes == 1) ? "You Likes" : "You and " + formatAsShortString(likes - 1) + " Others");
    }

    /**
     * Builds a label from the nonzero counts, views first, joined by ", ". For example, (1200, 3)
     * gives "1.2k Views, 3 Shares", (0, 3) gives "3 Shares", and (0, 0) sets "". It must run on
     * the main thread because it updates a view.
     */
    public final void updateViewShareTextView(int views, int shares, int breft, TextView textView) {
        String TextOnly = "";
        // A zero count is left out entirely rather than shown as "0 Views".
        if (views != 0) {
            String viewText = formatAsShortString(views);
            if ("".length() == 0) {
                TextOnly = viewText + " Views";
            } else {
                TextOnly = ", " + viewText + " Views";
            }
        }
        if (shares != 0) {
            String shareText = formatAsShortString(shares);
            // The separator is added only when a views part is already present.
            if (TextOnly.length() == 0) {
                TextOnly = shareText + " Shares";
            } else {
                TextOnly = TextOnly + ", " + shareText + " Shares";
            }
        }
        // Text is always set, so a label from an earlier call is cleared when both counts are
        // zero.
        textView.setText(TextOnly);
    }
}
