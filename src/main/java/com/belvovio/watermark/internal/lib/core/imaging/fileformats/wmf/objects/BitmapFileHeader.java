package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.lib.core.imaging.tools.streams.StreamBinaryReader;

/**
 * The file header of a bitmap (BITMAPFILEHEADER, 14 bytes: "BM", the file size, two reserved
 * words and the offset of the bits), which makes a device-independent bitmap a bitmap file.
 */
public class BitmapFileHeader {
    private int size;
    private int offBits;

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public int getOffBits() {
        return offBits;
    }

    public void setOffBits(int value) {
        offBits = value;
    }

    /**
     * Puts the header into the reader's stream at its position: the caller builds a bitmap file
     * in that buffer, header first, then the DIB.
     */
    public void read(StreamBinaryReader reader) {
        byte[] bytes = new byte[14];
        bytes[0] = 'B';
        bytes[1] = 'M';
        putInt(bytes, 2, size);
        putInt(bytes, 10, offBits);
        reader.getStream().write(bytes, 0, bytes.length);
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }
}
