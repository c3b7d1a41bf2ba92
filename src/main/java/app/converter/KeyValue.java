package app.converter;

import java.io.Serializable;

/**
 * Serializable pair of strings with no checks; either field may be null.
 */
public class KeyValue implements Serializable {
    public String key;
    public String value;
}
