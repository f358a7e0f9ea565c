package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.tags;

import com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.ArrayUtils;
import com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.TiffTag;
import com.belvovio.watermark.internal.c.a.ms.core.tiff.io.TiffLittleEndianStream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Represents a byte array tag
 */
public final class ByteArrayTag extends TiffTag {
    private byte[] data;

    /**
     * Initializes a new instance of the {@link ByteArrayTag} class
     * @param tagId Tag Id.
     */
    public ByteArrayTag(int tagId) {
        super(tagId);
    }

    /**
     * Gets the data.
     * @return Data.
     */
    public final byte[] getData() {
        return data;
    }
    /**
     * Sets the data.
     * @param value Data.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Gets number of element in the tag data.
     * @return Number of elements in data.
     */
    @Override
    public long getCount() {
        long count = 0;
        if (data != null) {
            count = Operators.castToUInt32(data.length, 9);
        }
        return count;
    }

    /**
     * Gets the type of this tag.
     * @return Type of a tag.
     */
    @Override
    public int getTagType() {
        return 7;
    }

    /**
     * Gets the size of TIFF tag's data.
     * @return Size in bytes.
     */
    @Override
    public long getDataSize() {
        long size = getCount();
        if (Operators.castToUInt32(size, 10) <= 4) {
            size = 0L;
        }
        return size;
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
        if (value != null && !Operators.is(value, byte[].class)) {
            throw new ArgumentException("Only byte array is supported.");
        }
        this.data = Operators.as(value, byte[].class);
    }

    /**
     * Writes byte array to the stream.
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
        if (data != null && data.length > 4) {
            dataStream.write(data);
            bytesWritten = Operators.castToUInt32(data.length, 9);
        }
        return bytesWritten;
    }

    /**
     * Reads this tag.
     * @param stream
     * 		The stream instance.
     * @param count
     * 		The count of elements in the tag.
     */
    @Override
    protected void read(TiffLittleEndianStream stream, long count) {
        if (Operators.castToUInt32(count, 10) <= 4) {
            this.data = new byte[(int)Operators.castToUInt32(count, 10)];
            stream.read(this.data);
        }
        else {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.data = stream.readUByteArrayUInt32(count);
        }
    }

    /**
     * Writes the tag's value into stream.
     * @param stream
     * 		The stream instance.
     * @param offset
     * 		The offset of tag's data (if it exceeds 4 bytes).
     */
    @Override
    protected void writeValue(TiffLittleEndianStream stream, long offset) {
        if (Operators.castToUInt32(getCount(), 10) > 4) {
            stream.writeULong(offset);
        }
        else if (data != null) {
            stream.write(data);
            stream.write(new byte[4 - data.length]);
        }
        else {
            stream.write(new byte[4]);
        }
    }

    /**
     * Creates an empty tag of the same type.
     * @return An empty tag.
     */
    @Override
    protected TiffTag createEmpty() {
        return new ByteArrayTag(getTagId());
    }

    /**
     * Copies the tags data to the <paramref name="other"/> tag.
     * @param other Other tag.
     */
    @Override
    protected void copyTo(TiffTag other) {
        ((ByteArrayTag) other).data = ArrayUtils.copyByte(this.data);
        super.copyTo(other);
    }
}
