/*
 * Parses and writes a fixed 12-byte marker payload. The payload is a five-byte signature followed
 * by a 16-bit version, two 16-bit flag words and one transform byte, with multi-byte values
 * big-endian. The reader returns null instead of throwing when the payload is too short or the
 * signature differs. The writer emits the same layout the reader accepts.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * AdobeMarker segment
 */
public class AdobeMarker {
    private int version;
    private int flags0;
    private int flags1;
    private byte transform;

    public AdobeMarker() {
    }

    public void setFlags0(int value) {
        this.flags0 = value;
    }

    public void setFlags1(int value) {
        this.flags1 = value;
    }

    public byte getTransform() {
        return this.transform;
    }

    public void setTransform(byte value) {
        this.transform = value;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public static AdobeMarker readAdobeMarker(JpegBitReader bitReader) {
        AdobeMarker result = new AdobeMarker();
        int[] lengthHolder = new int[]{0};
        bitReader.readUnsigned16(lengthHolder);
        // The 16-bit length counts its own two bytes, so only the rest is payload. A length below
        // 2 gives an empty buffer and therefore a null result.
        int len = lengthHolder[0] - 2;
        byte[] buf = new byte[Math.max(len, 0)];
        bitReader.readBytes(buf, buf.length);
        // Bytes after the twelfth are read from the stream but ignored.
        if (buf.length >= 12 && (buf[0] & 255) == 65 && (buf[1] & 255) == 100 && (buf[2] & 255) == 111 && (buf[3] & 255) == 98 && (buf[4] & 255) == 101) {
            result.setVersion(((buf[5] & 255) << 8) + (buf[6] & 255));
            result.setFlags0(((buf[7] & 255) << 8) + (buf[8] & 255));
            result.setFlags1(((buf[9] & 255) << 8) + (buf[10] & 255));
            result.setTransform(buf[11]);
            return result;
        } else {
            return null;
        }
    }

    public static void writeAdobeMarker(ImageStream output, AdobeMarker value) {
        output.writeByte((byte)255);
        output.writeByte((byte)238);
        output.writeByte((byte)0);
        // Length 14 is the two length bytes plus the 12-byte payload below. Each field is cut to
        // its low 16 bits.
        output.writeByte((byte)14);
        byte[] buf = new byte[]{65, 100, 111, 98, 101, (byte)(value.version >> 8), (byte)(value.version & 255), (byte)(value.flags0 >> 8), (byte)(value.flags0 & 255), (byte)(value.flags1 >> 8), (byte)(value.flags1 & 255), value.transform};
        output.write(buf, 0, buf.length);
    }
}
