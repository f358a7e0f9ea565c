package com.belvovio.watermark.internal.tiff.tifftagtypes;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.engine.graphics.imaging.ff.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;

/**
 * Base of the tags that hold an array of fixed-size values: the count is the array length and
 * the value takes elementSize * count bytes, written in the entry when that is at most 4 bytes
 * (TIFF 6.0, section 2, "Value/Offset").
 */
public abstract class TiffValueTag extends TiffTag {
    protected TiffValueTag(int tagId) {
        super(tagId);
    }

    /**
     * Gets the values wrapped as an array; null when the tag has none.
     */
    public abstract SystemArray getValueArray();

    /**
     * Gets the size of one value in bytes.
     */
    public abstract long getElementSize();

    @Override
    public long getCount() {
        SystemArray values = getValueArray();
        return values == null ? 0 : values.getLongLength();
    }

    @Override
    public long getDataSize() {
        long size = getElementSize() * getCount();
        return size <= 4 ? 0 : size;
    }

    @Override
    protected void writeOffset(TiffDataWriter writer, long valueOffset) {
        if (getDataSize() > 0) {
            writer.writeULong(valueOffset & 0xFFFFFFFFL);
        } else if (getValueArray() == null) {
            writer.write(new byte[4]);
        } else {
            writeInline(writer);
        }
    }

    /**
     * Writes the value in the entry's 4-byte value field, padded to 4 bytes.
     */
    protected abstract void writeInline(TiffDataWriter writer);
}
