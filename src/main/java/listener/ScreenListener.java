package listener;

import java.util.HashMap;

/** The rental sign-in's pages report to their screen: which page, and what was entered. */
public interface ScreenListener {
    void handleScreenEvent(String screen, HashMap<String, String> data);
}
