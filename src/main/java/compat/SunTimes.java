/*
 * Computes sunrise and sunset in epoch milliseconds for one place and moment with a simplified
 * solar model, and records whether the moment falls between them. One call writes state,
 * sunriseMillis and sunsetMillis together, so read all three after the same call. When the sun
 * never crosses the target altitude, both times become -1.
 */
package compat;

public final class SunTimes {
    // 0 while the sun is up, 1 otherwise.
    public int state;
    public static SunTimes instance;
    public long sunriseMillis;
    public long sunsetMillis;

    /**
     * Latitude and longitude are in degrees. 8.64E07 is the number of milliseconds in a day, so
     * every time value below is measured in days from the same epoch.
     */
    public final void computeSunEvent(double latitude, double longitude, long timeMs) {
        // Days since 2000-01-01 12:00 UTC.
        float daysSinceEpoch = (timeMs - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSinceEpoch + 6.24006F;
        double anomaly = meanAnomaly;
        double firstTerm = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double secondTerm = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + firstTerm;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + secondTerm
                + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Rounds to the nearest whole day, then adds the longitude offset back so the transit
        // lands near local noon. For example, longitude 90 gives an offset of -0.25 day, which
        // puts the transit at 06:00 UTC on that day.
        double julianCycle = Math.round(daysSinceEpoch - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double approxTransit = Math.sin(anomaly) * 0.0053 + julianCycle;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + approxTransit;
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        // Multiplying by π/180 converts the degree input to radians for the trigonometric calls.
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // At a cosine of 1 or more there is no hour angle, so the sun stays below the altitude all
        // day: state becomes 1 and both times become -1.
        if (cosHourAngle >= 1.0) {
            this.state = 1;
            this.sunsetMillis = -1L;
            this.sunriseMillis = -1L;
            return;
        }
        // At a cosine of -1 or less the sun stays above the altitude all day, so state becomes 0
        // with no rise or set time.
        if (cosHourAngle <= -1.0) {
            this.state = 0;
            this.sunsetMillis = -1L;
            this.sunriseMillis = -1L;
            return;
        }
        // Dividing by 2π turns the hour angle into a fraction of a day. For example, acos(0) gives
        // 0.25, so sunrise falls six hours before the transit and sunset six hours after.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        this.sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        // Both comparisons are strict, so a moment exactly at sunrise or at sunset counts as state
        // 1.
        if (this.sunriseMillis < timeMs && this.sunsetMillis > timeMs) {
            this.state = 0;
        } else {
            this.state = 1;
        }
    }

}
