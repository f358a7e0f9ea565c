package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A record that takes the object at its index out of the object table.
 */
public class WmfSetPixelRecord extends WmfRecord {
    private int objectIndex;

    public int getObjectIndex() {
        return objectIndex;
    }

    public void setObjectIndex(int value) {
        objectIndex = value;
    }
}
