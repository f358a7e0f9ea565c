package com.belvovio.watermark.internal.util;

/**
 * A device-independent bitmap header (BITMAPCOREHEADER, BITMAPINFOHEADER or BITMAPV4HEADER, as
 * MS-WMF 2.2.2.2 and 2.2.2.3 and the Windows bitmap headers lay them out), read from the stream
 * and written back.
 */
public abstract class BitmapHeaderParser {

    /** Reads the header at the reader's position; the reader stands after it. */
    public static BitmapHeaderInfo parse(LittleEndianReader reader) {
        BitmapHeaderInfo header = new BitmapHeaderInfo();
        header.read(reader);
        return header;
    }

    /** The size of the header in bytes, as its first field holds it. */
    public abstract int getSize();

    public abstract void write(BinaryWriter writer);
}
