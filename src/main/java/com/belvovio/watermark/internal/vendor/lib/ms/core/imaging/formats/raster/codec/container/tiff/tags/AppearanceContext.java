package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.tags;

import com.belvovio.watermark.internal.c.a.ms.core.tiff.io.TiffLittleEndianStream;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;
import com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.TiffTag;

/**
 * A TIFF field whose value is an array of one field type (TIFF 6.0, section 2): the count is the
 * number of elements, and a value of more than 4 bytes lies outside the directory entry, which
 * then holds its offset; a shorter one is written into the entry, padded with zeros.
 */
public abstract class AppearanceContext extends TiffTag {
    protected AppearanceContext(int tagId) {
        super(tagId);
    }

    /** The size of one element in bytes. */
    public abstract long getElementSize();

    /** The values, as an array wrapper; null when the tag holds none. */
    public abstract ArrayWrapper getArrayWrapper();

    /** Writes the value into the 4 bytes of the entry, padded with zeros. */
    protected abstract void writePadded(TiffLittleEndianStream stream);

    @Override
    public long getCount() {
        ArrayWrapper values = getArrayWrapper();
        return values == null || values.getArray() == null ? 0 : values.getLength();
    }

    @Override
    public long getDataSize() {
        long size = getCount() * getElementSize();
        return size <= 4 ? 0 : size;
    }

    @Override
    protected void writeValue(TiffLittleEndianStream stream, long offset) {
        if (getCount() * getElementSize() > 4) {
            stream.writeULong(offset);
        } else if (getCount() > 0) {
            writePadded(stream);
        } else {
            stream.write(new byte[4]);
        }
    }
}
