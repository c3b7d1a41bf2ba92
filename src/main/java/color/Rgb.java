/*
 * Mutable triple of red, green and blue integers with value-based equality and hashing.
 */
package color;

public final class Rgb {
    public int red;
    public int green;
    public int blue;

    /**
     * Returns true only for another Rgb whose three channels all match, and false for null or for
     * any other class.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            return true;
        }

        if (obj != null && Rgb.class == obj.getClass()) {
            Rgb rgb = (Rgb) obj;

            if (this.red != rgb.red) {
                return false;
            }

            if (this.green != rgb.green) {
                return false;
            }

            if (this.blue != rgb.blue) {
                return false;
            }

            return result;
        }

        return false;
    }

    /**
     * Folds the channels in red, green, blue order with multiplier 31, so red 1, green 2, blue 3
     * gives 1, then 33, then 1026.
     */
    @Override
    public final int hashCode() {
        int result = 0;

        result = 31 * result + this.red;
        result = 31 * result + this.green;
        result = 31 * result + this.blue;

        return result;
    }
}
