/*
 * Holds a fixed table of thirteen integer attribute identifiers, exposed as a public static array
 * that callers read by index.
 */
package app.attrs;

public final class AttributeIds {

    public static final int[] attributeIds = {
            16843037,
            2130969539,
            2130969540,
            2130969541,
            2130969542,
            2130969543,
            2130969544,
            2130969545,
            2130969546,
            2130969547,
            2130969548,
            2130969549,
            2130969550,
    };
}
