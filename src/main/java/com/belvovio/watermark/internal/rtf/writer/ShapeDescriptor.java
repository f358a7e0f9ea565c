/*
 * Pairs an int with a string, both private and set only by the constructor.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ShapeDescriptor {
    private int intValue;
    private String string;

    public ShapeDescriptor(int intValue, String string) {
        this.intValue = intValue;
        this.string = string;
    }

}
