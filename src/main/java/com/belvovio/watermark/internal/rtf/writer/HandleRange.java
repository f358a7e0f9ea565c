/*
 * Holds two ints set by the constructor; HandlePosition keeps two of these as its x and y.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class HandleRange {
    private int intValue;
    private int intValue2;

    public HandleRange(int intValue, int intValue2) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

}
