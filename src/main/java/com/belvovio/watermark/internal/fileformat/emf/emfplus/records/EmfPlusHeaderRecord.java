package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.HeaderObject;

/**
 * Header record whose four fields are write-only here and stored without range checks.
 */
public final class EmfPlusHeaderRecord extends EmfPlusRecord {
    private int emfPlusFlags;
    private int logicalDpiX;
    private int logicalDpiY;
    private HeaderObject objectRef;

    /**
     * The tagImage record goes to the base unchanged.
     */
    public EmfPlusHeaderRecord(EmfPlusRecord tagImage) {
        super(tagImage);
    }

    public void setEmfPlusFlags(int value) {
        this.emfPlusFlags = value;
    }

    public void setLogicalDpiX(int value) {
        this.logicalDpiX = value;
    }

    public void setLogicalDpiY(int value) {
        this.logicalDpiY = value;
    }

    public void setObjectRef(HeaderObject value) {
        this.objectRef = value;
    }
}
