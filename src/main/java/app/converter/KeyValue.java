/*
 * Serializable string pair whose static helper appends text to a builder and copies the
 * accumulated text into key.
 */
package app.converter;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String value;

    public static void appendStringToHolder(StringBuilder builder, String value, KeyValue holder) {
        builder.append(value);
        holder.key = builder.toString();
    }
}
