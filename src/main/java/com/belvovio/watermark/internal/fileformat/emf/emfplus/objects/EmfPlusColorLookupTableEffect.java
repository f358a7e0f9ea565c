/*
 * Holds the four per-channel byte tables of a colour lookup table effect. Each setter stores the
 * caller's array and each getter returns that same array, with no length check, so nothing here
 * enforces the 256-entry size.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.5 ColorLookupTableEffect): the 256-entry lookup tables of the blue, green, red and alpha channels.
 */
public class EmfPlusColorLookupTableEffect extends SerializedObject {
    /**
     * Java bytes are signed, so an entry above 127 reads back negative; mask it with 0xFF to use
     * it as 0 to 255 (for example, -56 & 0xFF is 200).
     */
    private byte[] blueLookupTable;
    private byte[] greenLookupTable;
    private byte[] redLookupTable;
    private byte[] alphaLookupTable;

    public byte[] getBlueLookupTable() {
        return blueLookupTable;
    }

    public void setBlueLookupTable(byte[] value) {
        blueLookupTable = value;
    }

    public byte[] getGreenLookupTable() {
        return greenLookupTable;
    }

    public void setGreenLookupTable(byte[] value) {
        greenLookupTable = value;
    }

    public byte[] getRedLookupTable() {
        return redLookupTable;
    }

    public void setRedLookupTable(byte[] value) {
        redLookupTable = value;
    }

    public byte[] getAlphaLookupTable() {
        return alphaLookupTable;
    }

    public void setAlphaLookupTable(byte[] value) {
        alphaLookupTable = value;
    }
}
