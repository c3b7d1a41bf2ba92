package app.sms.scaling;

/**
 * Defines the state of the ScalingLayout.
 */
public enum ScalingState {
    /**
     * PROGRESSING covers the time between the two end states.
     */
    EXPANDED, COLLAPSED, PROGRESSING
}
