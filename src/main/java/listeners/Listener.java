/*
 * Declares one callback method that receives an Event.
 */
package listeners;

public interface Listener {
    void onEvent(Event event);
}
