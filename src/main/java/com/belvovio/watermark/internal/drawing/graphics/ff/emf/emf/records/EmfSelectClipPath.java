package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SELECTCLIPPATH (MS-EMF 2.3.2.5: combines the path with the clip region), record type 67.
 */
public class EmfSelectClipPath extends EmfRecord {
    /** The combination mode. */
    private int regionMode;

    public EmfSelectClipPath() {
        setType(67);
    }

    public EmfSelectClipPath(EmfRecord source) {
        super(source);
    }

    public int getRegionMode() {
        return regionMode;
    }

    public void setRegionMode(int value) {
        regionMode = value;
    }
}
