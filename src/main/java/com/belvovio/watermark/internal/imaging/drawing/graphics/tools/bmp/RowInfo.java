package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp;

/**
 * Where a region of a bitmap lies in the stored rows: the offset of its first byte, the bit
 * offset of its first pixel within that byte, the bytes it covers in a row and whether its last
 * pixel ends a byte, and the step from one stored row to the next (negative for bottom-up
 * bitmaps). stride is the distance between two rows of the region in a buffer holding it.
 */
public class RowInfo {
    public long offset;
    public int bitOffset;
    public int byteCount;
    public boolean endsOnByte;
    public long step;
    public int stride;

    /** The region's rows as a buffer holds them: byteCount bytes each, one after the other. */
    public RowInfo getByteBorder() {
        RowInfo result = copy();
        result.stride = byteCount;
        return result;
    }

    public RowInfo copy() {
        RowInfo result = new RowInfo();
        result.offset = offset;
        result.bitOffset = bitOffset;
        result.byteCount = byteCount;
        result.endsOnByte = endsOnByte;
        result.step = step;
        result.stride = stride;
        return result;
    }
}
