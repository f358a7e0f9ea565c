/*
 * Extends the header record with a pixel format slot and its raw buffer. The constructor taking a
 * header record leaves the slot as a fresh Slot and the buffer null. The copy constructor shares
 * the source's slot and buffer rather than duplicating them.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.Slot;

public class PixelFormatRecord extends EmfHeaderRecord {
    private Slot pixelFormat = new Slot();
    private byte[] pixelFormatBuffer;

    public PixelFormatRecord(EmfHeaderRecord source) {
        super(source);
    }

    public PixelFormatRecord(PixelFormatRecord source) {
        super(source);
        setPixelFormat(source.pixelFormat);
        setEmfPixelFormatBuffer(source.getEmfPixelFormatBuffer());
    }

    public Slot getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(Slot value) {
        pixelFormat = value;
    }

    public byte[] getEmfPixelFormatBuffer() {
        return pixelFormatBuffer;
    }

    public void setEmfPixelFormatBuffer(byte[] value) {
        pixelFormatBuffer = value;
    }
}
