package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Tag that stores each table value as 16-bit integer.
 */
class CurveTagReader extends LutTag {
    /**
     * Reads the entry count.
     *
     * @param reader The reader.
     * @return Entry count.
     */
    @Override
    protected int readEntryCount(TagReader reader) {
        return reader.readUInt16();
    }

    /**
     * Reads floating-point values table.
     *
     * @param reader The reader.
     * @param count  The count.
     * @return Table of float values.
     */
    @Override
    protected float[] readTable(TagReader reader, int count) {
        return reader.readFloat16Array(TypeUtils.toInt32(count, 8));
    }

    /**
     * Gets count of bytes per value in table.
     *
     * @return Count of bytes per value in table.
     */
    @Override
    protected byte getBytesPerSample() {
        return 2;
    }

    /**
     * Gets a value indicating whether this transform reads its table values as floats.
     *
     * @return <code>true</code> if table values are read as floats.
     */
    @Override
    public boolean isFloat() {
        return true;
    }

    /**
     * Validates the signature of the tag.
     */
    @Override
    protected void validateSignature() {
        // 'mft2'
        if (this.typeSignature != 1835430962) {
            throw new IccException();
        }
    }
}
