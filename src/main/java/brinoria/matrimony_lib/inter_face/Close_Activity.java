package brinoria.matrimony_lib.inter_face;

/**
 * Lets a registration step close the screen that hosts it once the profile is submitted.
 */
public interface Close_Activity {
    void close();
}
