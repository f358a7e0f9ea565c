/*
 * Has the same fields and setters as ColorSpaceRecord. Signature and version must each match one
 * fixed value or the setter throws ArgumentOutOfRangeException, while every other setter stores
 * its argument unchecked. Fields stay 0 or null until set.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.ColorEndpoints;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class ColorSpaceRecordAlt extends EmfRecord {
    private int signature;
    private int version;
    private int colorSpaceType;
    private int intent;
    private int gammaRed;
    private ColorEndpoints colorProfile;
    private String filename;
    private int gammaGreen;

    public void setSignature(int value) {
        // only the 'PSOC' signature is accepted
        if (value != (int)1347637059)
            throw new ArgumentOutOfRangeException("value");
        // The (int) casts above change nothing on int literals. Assignment happens only once the
        // check passes.
        this.signature = value;
    }

    public void setVersion(int value) {
        // only version 0x400 is accepted
        if (value != (int)1024)
            throw new ArgumentOutOfRangeException("value");
        // A rejected version leaves the previous value in place, which is 0 if it was never set.
        this.version = value;
    }

    public void setColorSpaceType(int value) {
        this.colorSpaceType = value;
    }

    public void setIntent(int value) {
        this.intent = value;
    }

    public void setColorProfile(ColorEndpoints value) {
        this.colorProfile = value;
    }

    public void setGammaRed(int value) {
        this.gammaRed = value;
    }

    public void setGammaGreen(int value) {
        this.gammaGreen = value;
    }

    public void setGammaBlue(int value) {
        this.gammaBlue = value;
    }

    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Declared last but used by setGammaBlue like any other field.
     */
    private int gammaBlue;
}
