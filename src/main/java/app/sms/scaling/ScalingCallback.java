package app.sms.scaling;

/**
 * Interface to notify the callbacks from ScalingLayout.
 */
public interface ScalingCallback {

    /**
     * Used when a ScalingLayout gets expanded.
     */
    void onExpanded();

    /**
     * Used when a ScalingLayout progresses from COLLAPSED to EXPANDED,
     * or EXPANDED to COLLAPSED state.
     */
    void onProgress(float progress);

    /**
     * Used when a ScalingLayout gets collapsed.
     */
    void onCollapsed();
}
