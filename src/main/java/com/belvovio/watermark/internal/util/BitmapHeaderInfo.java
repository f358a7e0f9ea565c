/*
 * Holds a bitmap header read from a LittleEndianReader and writes it back field by field in the
 * same layout. The first 32-bit field picks the layout: 12 gives the core layout, any other value
 * the 40-byte info layout, and bytes past 40 are kept raw in extra. getImageSize tells a caller
 * how many bytes lie between this header and the pixel data. An instance that was never read stays
 * at size 40 and writes a 40-byte info header whose unset fields are zero.
 */
package com.belvovio.watermark.internal.util;

/**
 * A BITMAPINFOHEADER (40 bytes), or a BITMAPCOREHEADER (12 bytes) as it was read; a longer header
 * keeps its further fields as they stand.
 */
public class BitmapHeaderInfo extends BitmapHeaderParser {
    /**
     * Defaults to 40, so a header filled only through setters is written as an info header.
     */
    private int size = 40;
    private int bitCount;
    private int height;
    private int planes;
    private int width;
    private int compression;
    private int sizeImage;
    private int xPelsPerMeter;
    private int yPelsPerMeter;
    private int clrUsed;
    private int clrImportant;
    /**
     * Filled only for headers longer than 40 bytes; otherwise it stays empty and write adds
     * nothing after the 40 bytes.
     */
    private byte[] extra = new byte[0];

    /**
     * Expects the reader at the header's first byte and leaves it after size bytes: 4 + 2 + 2 + 2
     * + 2 = 12 for a core header, or 40 plus the extra bytes.
     */
    void read(LittleEndianReader reader) {
        size = reader.readInt32();
        if (size == 12) {
            width = reader.readUInt16();
            // In the core layout the height is a signed 16-bit value and the width an unsigned
            // one.
            height = reader.readInt16();
            planes = reader.readUInt16();
            bitCount = reader.readUInt16();
            return;
        }
        width = reader.readInt32();
        height = reader.readInt32();
        planes = reader.readUInt16();
        bitCount = reader.readUInt16();
        compression = reader.readInt32();
        sizeImage = reader.readInt32();
        xPelsPerMeter = reader.readInt32();
        yPelsPerMeter = reader.readInt32();
        clrUsed = reader.readInt32();
        clrImportant = reader.readInt32();
        if (size > 40) {
            extra = reader.readBytes(size - 40);
        }
    }

    @Override
    public int getSize() {
        return size;
    }

    /**
     * The bytes between the header and the pixels: the colour masks a BITMAPINFOHEADER with
     * BI_BITFIELDS (3) or BI_ALPHABITFIELDS (6) compression takes after it, then the colour table
     * (clrUsed entries, or 2^bitCount up to 8 bits per pixel; 3 bytes an entry after a core
     * header, else 4).
     */
    public int getImageSize() {
        // Example: an 8-bit info header with clrUsed 0 gives 1 << 8 = 256 colours, so 256 * 4 =
        // 1024 bytes; a 1-bit core header gives 2 * 3 = 6.
        int colors = clrUsed != 0 ? clrUsed : bitCount <= 8 ? 1 << bitCount : 0;
        if (size == 12) {
            return colors * 3;
        }
        // A longer header holds its masks inside its own bytes, so only an exact 40-byte header
        // counts them. Example: 16 bits, compression 3 and clrUsed 0 give no colour table, since
        // bitCount is above 8, so the result is 12, the three masks.
        int masks = size != 40 ? 0 : compression == 3 ? 12 : compression == 6 ? 16 : 0;
        return masks + colors * 4;
    }

    public int getHeight() {
        return height;
    }

    public int getPlanes() {
        return planes;
    }

    public int getWidth() {
        return width;
    }

    public int getCompression() {
        return compression;
    }

    public int getXPelsPerMeter() {
        return xPelsPerMeter;
    }

    public int getYPelsPerMeter() {
        return yPelsPerMeter;
    }

    public int getClrUsed() {
        return clrUsed;
    }

    public int getClrImportant() {
        return clrImportant;
    }

    public void setBitCount(int value) {
        this.bitCount = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public void setPlanes(int value) {
        this.planes = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setXPelsPerMeter(int value) {
        this.xPelsPerMeter = value;
    }

    public void setYPelsPerMeter(int value) {
        this.yPelsPerMeter = value;
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeUInt32(size);
        if (size == 12) {
            writer.writeUInt16(width);
            writer.writeInt16((short) height);
            writer.writeUInt16(planes);
            writer.writeUInt16(bitCount);
            return;
        }
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeUInt16(planes);
        writer.writeUInt16(bitCount);
        writer.writeUInt32(compression);
        writer.writeUInt32(sizeImage);
        writer.writeInt32(xPelsPerMeter);
        writer.writeInt32(yPelsPerMeter);
        writer.writeUInt32(clrUsed);
        writer.writeUInt32(clrImportant);
        writer.writeBytes(extra);
    }
}
