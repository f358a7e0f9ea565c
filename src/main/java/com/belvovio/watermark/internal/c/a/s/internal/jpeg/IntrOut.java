package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

/**
 * The JFIF header of a JPEG file (APP0, JPEG File Interchange Format 1.02): version 1.02, the
 * density unit (1: dots per inch, as the densities set from a resolution are), the horizontal
 * and vertical densities, and no thumbnail.
 */
public class IntrOut {
    private int units = 1;
    private int xDensity = 1;
    private int yDensity = 1;

    public void setXDensity(int value) {
        xDensity = value;
    }

    public void setYDensity(int value) {
        yDensity = value;
    }

    /**
     * Writes the segment: FF E0, the length 16, "JFIF" and a zero byte, the version 1.02, the
     * unit, the two densities as big-endian 16-bit values, and a thumbnail of 0 x 0.
     */
    public static void writeTo(IntrOut header, BigEndianWriter writer) {
        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xE0);
        writer.writeUInt16(16);
        writer.writeBytes(new byte[] { 'J', 'F', 'I', 'F', 0 });
        writer.writeByte((byte) 1);
        writer.writeByte((byte) 2);
        writer.writeByte((byte) header.units);
        writer.writeUInt16(header.xDensity & 0xFFFF);
        writer.writeUInt16(header.yDensity & 0xFFFF);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
    }
}
