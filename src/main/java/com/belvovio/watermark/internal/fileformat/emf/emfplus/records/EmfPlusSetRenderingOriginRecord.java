/*
 * Keeps the rendering origin of the record as two int coordinates next to the header copied from
 * the generic record; both read 0 until they are set.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusSetRenderingOrigin (MS-EMFPLUS 2.3.6.2): the origin of the dither and hatch brushes.
 */
public class EmfPlusSetRenderingOriginRecord extends EmfPlusRecord {
    private int x;
    private int y;

    public EmfPlusSetRenderingOriginRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getX() {
        return this.x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int value) {
        this.y = value;
    }
}
