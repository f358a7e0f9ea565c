package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The data of a font file that its tables are read from.
 */
public class FontStream {
    private final byte[] data;

    public FontStream(byte[] data) {
        this.data = data;
    }

    /**
     * A copy of length bytes from offset on, as a table of the font stands in the file.
     */
    public byte[] getBytes(long offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(data, (int) offset, bytes, 0, length);
        return bytes;
    }
}
