package app.converter;

import java.text.DecimalFormat;

public class NumberFormatter {
  /**
   * Static, so every instance and both methods share one pattern, which format 2 and unknown codes
   * reuse.
   */
  public static DecimalFormat lastFormat;

  public String formatNumber(double number, int numberOfDigits, int format) {
    switch(format) {
    case 0:
      // DecimalFormat uses only the last grouping interval, so this groups by three: 1234567 gives
      // "1,234,567".
      lastFormat = new DecimalFormat("#,##,##,##,##,##0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
      break;
    case 1:
      lastFormat = new DecimalFormat("###,###,###,##0");
      this.lastFormat.setMaximumFractionDigits(numberOfDigits);
      break;
    case 2:
    // Keeps the earlier call's fraction digits, so numberOfDigits is ignored here.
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
}
