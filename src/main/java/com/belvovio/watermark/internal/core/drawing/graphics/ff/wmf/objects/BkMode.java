package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * META_SETBKMODE (MS-WMF 2.3.5): the background mix mode, and the reserved word that follows it in
 * records longer than four words.
 */
public class BkMode extends Pen {
    private int bkMode;

    public int getBkMode() {
        return bkMode;
    }

    public void setBkMode(int value) {
        bkMode = value;
    }

    private int reserved;

    public void setReserved(int value) {
        reserved = value;
    }
}
