package adcallbacks;

/** A screen that owns an ad controller. */
public interface AdCallbackOwner {
    AdCallback getAdController();
}
