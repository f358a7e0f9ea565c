package com.belvovio.watermark.internal.core.imaging.engine.formats.tiff;

/**
 * The fill colour a TIFF tag builder takes along, a value that is empty until a colour is set or
 * copied into it; colours are ARGB values.
 */
public class Brush {
    private int argb;
    private boolean empty = true;

    public Brush() {
    }

    public Brush(int argb) {
        this.argb = argb;
        this.empty = false;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Brush copy() {
        Brush result = new Brush();
        copyTo(result);
        return result;
    }

    public void copyTo(Brush target) {
        target.argb = argb;
        target.empty = empty;
    }
}
