/*
 * Spells an int in English words with Indian grouping into thousand, lakh and crore. numberToWords
 * recurses on the quotient and remainder of each group size, joining the parts with single spaces
 * and dropping a zero remainder.
 */
package eltazo.ui;

import app.util.StringUtils;

public class NumberToWords {

    /**
     * Indexed by the tens digit 2 to 9; slots 0 and 1 stay empty because ONES covers everything
     * below 20.
     */
    public static final String[] TENS = new String[]{"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
    /**
     * Covers 0 to 19, with 0 as an empty string, so numberToWords(0) returns "".
     */
    public static final String[] ONES = new String[]{"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};

    public static String numberToWords(int n) {
        if (n < 0) {
            return StringUtils.newBuilderFrom("Minus ").append(
                    numberToWords(-n)).toString();
        }
        if (n < 20) {
            return ONES[n];
        }
        if (n < 100) {
            StringBuilder stringBuilder = new StringBuilder();
            // For 45 this joins "Forty", a space and "Five"; for 40 the space and the empty
            // ONES[0] both drop out.
            String tensWord = TENS[n / 10];
            String separator = " ";
            return stringBuilder.append(tensWord).append(
                    n % 10 == 0 ? "" : separator)
                    .append(ONES[n % 10]).toString();
        }
        if (n < 1000) {
            StringBuilder stringBuilder = new StringBuilder();
            // For 305 this gives "Three" + " Hundred and" + " " + "Five".
            String hundredsDigitWord = ONES[n / 100];
            // " and" is appended only when a remainder follows, so 300 gives "Three Hundred".
            String hundredWord = n % 100 == 0 ? " Hundred" : " Hundred and";
            return stringBuilder.append(hundredsDigitWord).append(hundredWord).append(
                    n % 100 == 0 ? "" : " ").append(
                    numberToWords(n % 100)).toString();
        }
        // The quotient here is at most 99, so 21500 becomes "Twenty One Thousand Five Hundred".
        if (n < 100000) {
            return new StringBuilder()
                    .append(numberToWords(n / 1000))
                    .append(" Thousand")
                    .append(n % 1000 == 0 ? "" : " ").append(
                            numberToWords(n % 1000)).toString();
        }
        // For 250000 the quotient 2 gives "Two Lakh", and the remainder 50000 adds "Fifty
        // Thousand".
        if (n < 10000000) {
            StringBuilder stringBuilder = new StringBuilder();
            return stringBuilder
                    .append(numberToWords(n / 100000))
                    .append(" Lakh")
                    .append(n % 100000 == 0 ? "" : " ")
                    .append(numberToWords(n % 100000)).toString();
        }
        // The crore quotient can exceed 99, so the maximum int 2147483647 starts "Two Hundred and
        // Fourteen Crore".
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder
                .append(numberToWords(n / 10000000))
                .append(" Crore")
                .append(n % 10000000 == 0 ? "" : " ")
                .append(numberToWords(n % 10000000)).toString();

    }

}
