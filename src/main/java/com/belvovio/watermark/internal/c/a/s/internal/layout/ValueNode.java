/*
 * A ScalarNode carrying one int value that is stored and returned unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class ValueNode extends ScalarNode {
    private int value;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
