/*
 * Formats doubles through one static DecimalFormat shared by every instance, so a pattern chosen
 * by one call stays in force for later calls, including calls on other instances. The four static
 * helpers compute a product or quotient, format it with formatNumber, append it to the caller's
 * builder and then return or store the builder's whole contents, including any text it already
 * held.
 */
package app.converter;

import java.text.DecimalFormat;

public class NumberFormatter {
  public static DecimalFormat lastFormat = new DecimalFormat();

  public String formatNumber(double number, int numberOfDigits, int format) {
    switch(format) {
    case 0:
      // DecimalFormat uses only the interval after the last comma, so this pattern groups by three
      // like case 1, turning 1234567 into 1,234,567 in an English locale.
      lastFormat = new DecimalFormat("#,##,##,##,##,##0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
      break;
    case 1:
      lastFormat = new DecimalFormat("###,###,###,##0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
      break;
    // Code 2 and unknown codes leave the shared format and its fraction digits untouched, so
    // numberOfDigits has no effect for them.
    case 2:
    default:
      // other formats reuse the previously created pattern
      break;
    case 3:
      lastFormat = new DecimalFormat("####0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
    }

    return this.lastFormat.format(number);
  }

  public String formatNumberAlt(double number, int numberOfDigits, int format) {
    switch(format) {
    case 0:
      lastFormat = new DecimalFormat("#,##,##,##,##,##0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
      break;
    case 1:
      lastFormat = new DecimalFormat("###,###,###,##0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
      break;
    case 2:
    default:
      // other formats reuse the previously created pattern
      break;
    case 3:
      lastFormat = new DecimalFormat("####0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
    }

    return this.lastFormat.format(number);
  }

    /**
     * min is passed on as the digit count and max as the format code.
     */
    public static void appendProductFormatted(double a, double b, NumberFormatter formatter, int min, int max, StringBuilder builder, KeyValue holder) {
        builder.append(formatter.formatNumber(a * b, min, max));
        holder.key = builder.toString();
    }

    public static void appendQuotientFormatted(double a, double b, NumberFormatter formatter, int min, int max, StringBuilder builder, KeyValue holder) {
        builder.append(formatter.formatNumber(a / b, min, max));
        holder.key = builder.toString();
    }

    public static String formatProduct(double a, double b, NumberFormatter formatter, int min, int max, StringBuilder builder) {
        builder.append(formatter.formatNumber(a * b, min, max));
        return builder.toString();
    }

    public static String formatQuotient(double a, double b, NumberFormatter formatter, int min, int max, StringBuilder builder) {
        builder.append(formatter.formatNumber(a / b, min, max));
        return builder.toString();
    }
}
