/*
 * Attribute entry with fixed id 385 and the flag false, carrying the given value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class FillStyleProperty extends AttributeEntry {

    public FillStyleProperty(long value) {
        super(385, false, value);
    }
}
