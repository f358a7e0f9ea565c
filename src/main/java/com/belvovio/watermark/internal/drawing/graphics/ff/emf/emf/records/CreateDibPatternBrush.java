/*
 * Holds an object-creation record for a pattern brush: the handle index, the usage value and the
 * bitmap that supplies the pattern. One constructor wraps an already-read record; the other builds
 * a new one, passing 94 to the superclass constructor.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.drawing.graphics.ff.wmf.objects.DeviceIndependentBitmap;

public final class CreateDibPatternBrush extends CreateObjectRecord {
    private int ihBrush;
    private int usage;
    private DeviceIndependentBitmap brushObject;

    public CreateDibPatternBrush(EmfRecord source) {
        super(source);
    }

    /**
     * Starts empty: ihBrush and usage are 0 and the bitmap is null until their setters are called.
     */
    public CreateDibPatternBrush() {
        super(94);
    }

    public int getIhBrush() {
        return ihBrush;
    }

    public void setIhBrush(int value) {
        ihBrush = value;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int value) {
        usage = value;
    }

    public DeviceIndependentBitmap getBrushObject() {
        return brushObject;
    }

    public void setBrushObject(DeviceIndependentBitmap value) {
        brushObject = value;
    }
}
