package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A device-independent bitmap (MS-WMF 2.2.2.9 DeviceIndependentBitmap): the header, the colours
 * and the bits as they stand in the record, one packed DIB.
 */
public class DeviceIndependentBitmap {
    private byte[] bits;

    public byte[] getBits() {
        return bits;
    }

    public void setBits(byte[] value) {
        bits = value;
    }
}
