package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * The optional data of an EMF+ string format (MS-EMFPLUS 2.2.2.44 EmfPlusStringFormatData: the
 * tab stops and the character ranges).
 */
public class StringFormatData {
    private float[] tabStops;
    private int[] charRanges;

    public float[] getTabStops() {
        return this.tabStops;
    }

    public void setTabStops(float[] value) {
        this.tabStops = value;
    }

    /** Each range as its first character and its length, one after the other. */
    public int[] getCharRanges() {
        return this.charRanges;
    }

    public void setCharRanges(int[] value) {
        this.charRanges = value;
    }
}
