package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.tags;

import com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.ArrayUtils;
import com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.TiffTag;
import com.belvovio.watermark.internal.c.a.ms.core.tiff.io.TiffLittleEndianStream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;

/**
 * A TIFF tag that holds an array of ushort values.
 */
public final class UInt16ArrayTag extends AppearanceContext {
    private int[] data;

    /**
     * Initializes a new instance of the {@link UInt16ArrayTag} class.
     * @param tagId ID of TIFF tag.
     */
    public UInt16ArrayTag(int tagId) {
        super(tagId);
    }

    /**
     * Gets the values of the tag.
     * @return Values.
     */
    public final int[] getValues() {
        return data;
    }
    /**
     * Sets the values of the tag.
     * @param value Values.
     */
    public final void setValues(int[] value) {
        data = value;
    }

    /**
     * Gets the size of one element in this tag's array.
     * @return Size of an element in bytes.
     */
    @Override
    public long getElementSize() {
        return 2;
    }

    /**
     * Gets a wrapper that exposes a generic interface over this tag's array.
     * @return Array wrapper.
     */
    @Override
    public ArrayWrapper getArrayWrapper() {
        return ArrayWrapper.wrap(data);
    }

    /**
     * Gets the type of this tag.
     * @return Type of a tag.
     */
    @Override
    public int getTagType() {
        return 3;
    }

    /**
     * Gets the value of the tag.
     * @return Value.
     */
    @Override
    public Object getValue() {
        return data;
    }

    /**
     * Sets the value of the tag.
     * @param value Value.
     */
    @Override
    public void setValue(Object value) {
        if (value != null && !Operators.is(value, int[].class)) {
            throw new ArgumentException("Only ushort array is supported.");
        }
        this.data = Operators.as(value, int[].class);
    }

    /**
     * Writes to stream ushort array that represents the tag.
     * @param dataStream
     * 		Output stream.
     * @return Number of written bytes.
     */
    @Override
    public long write(TiffLittleEndianStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long bytesWritten = 0;
        if (data != null && data.length > 2) {
            dataStream.writeUShortArray(data);
            bytesWritten = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(data.length, 9), 10) * 2, 10);
        }
        return bytesWritten;
    }

    /**
     * Reads this tag.
     * @param stream
     * 		The stream.
     * @param count
     * 		The count of elements in the tag.
     */
    @Override
    protected void read(TiffLittleEndianStream stream, long count) {
        if (Operators.castToUInt32(count, 10) <= 2) {
            this.data = stream.readUShortArrayUInt32(count);
        }
        else {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.data = stream.readUShortArrayUInt32(count);
        }
    }

    /**
     * Creates an empty tag of the same type.
     * @return An empty tag.
     */
    @Override
    protected TiffTag createEmpty() {
        return new UInt16ArrayTag(getTagId());
    }

    /**
     * Copies the tags data to the <paramref name="other"/> tag.
     * @param other Other tag.
     */
    @Override
    protected void copyTo(TiffTag other) {
        ((UInt16ArrayTag) other).data = ArrayUtils.copyUInt16(this.data);
        super.copyTo(other);
    }

    /**
     * Writes padded tag's data to the <paramref name="stream"/>. Unused bytes are filled with zeros.
     * @param stream Stream to write to.
     */
    @Override
    protected void writePadded(TiffLittleEndianStream stream) {
        stream.writeUShortArray(this.data);
        stream.write(new byte[4 - data.length * 2]);
    }
}
