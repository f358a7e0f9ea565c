/*
 * Colour-space record whose setters store each field. Only signature and version are checked, and
 * any other value for those two throws ArgumentOutOfRangeException. Fields stay 0 or null until
 * set, and this class declares no getters.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.ColorEndpoints;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class ColorSpaceRecord extends EmfRecord {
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
        if (value != 1347637059)
            throw new ArgumentOutOfRangeException("value");
        // Assigned only after the check passes, so a rejected value leaves the earlier signature
        // in place.
        this.signature = value;
    }

    public void setVersion(int value) {
        // only version 0x400 is accepted
        if (value != 1024)
            throw new ArgumentOutOfRangeException("value");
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

    /**
     * Stored as given, including null.
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Declared after the methods but still an ordinary field, written by setGammaBlue.
     */
    private int gammaBlue;
}
