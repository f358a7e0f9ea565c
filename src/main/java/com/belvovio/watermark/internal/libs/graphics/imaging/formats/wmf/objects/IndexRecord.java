package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

/**
 * A record whose body is one 32-bit value.
 */
public class IndexRecord extends MetaRecord {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }
}
