package app.callbacks;

/**
 * The compass points by heading: angles ascending (degrees clockwise from north) and the name of
 * each, for CompassRotateRunnable's nearest-point lookup. 360 closes the circle as north again.
 */
public class CompassDirections {
    public static final int[] angles = {0, 45, 90, 135, 180, 225, 270, 315, 360};
    public static final String[] names = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
}
