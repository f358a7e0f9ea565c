/*
 * Holds an integer index and a text label, set once by the constructor and exposed only through
 * getters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

public class NamedIndex {
    private int index;
    private String label;

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public NamedIndex(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
