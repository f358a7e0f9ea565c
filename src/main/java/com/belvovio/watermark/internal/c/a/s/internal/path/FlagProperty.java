/*
 * Base attribute entry for bit-flag properties, passing id, flag and value to the parent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class FlagProperty extends AttributeEntry {

    public FlagProperty(int id, long value) {
        super(id, value);
    }

    public FlagProperty(int id, boolean isComplex, long value) {
        super(id, isComplex, value);
    }

    /**
     * Every instance returns the same constant, so all share one hash bucket.
     */
    @Override
    public int hashCode() {
        return 23454;
    }
}
