package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.tags;

import com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffDataType;
import com.belvovio.watermark.internal.c.a.ms.core.tiff.io.TiffLittleEndianStream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.EnumHelper;

/**
 * Represents unknown TIFF tag.
 */
public final class UnknownTag extends TiffTag {
    private final TiffLittleEndianStream stream;
    private final long undefinedValue;
    private final int tagType;
    private final long count;

    /**
     * Initializes a new instance of the {@link UnknownTag} class.
     * @param usedStream Stream to use.
     * @param tagType Type of the tag.
     * @param tagId ID of the tag.
     * @param tagCount Count of values.
     * @param tagValue Dummy value read of the tag.
     */
    public UnknownTag(TiffLittleEndianStream usedStream, int tagType, int tagId, long tagCount, long tagValue) {
        super(tagId);
        this.stream = usedStream;
        this.count = tagCount;
        this.tagType = tagType;
        this.undefinedValue = tagValue;
    }

    /**
     * Gets a value indicating how many elements of the {@link #getTagType()} the tag holds.
     *
     * @return Value indicating how many instances of the element provides the tag.
     */
    @Override
    public long getCount() {
        return this.count;
    }

    /**
     * Gets a value indicating the tag datatype.
     *
     * @return Value indicating the type of the tag.
     */
    @Override
    public int getTagType() {
        return Operators.castToUInt16(this.tagType, 8);
    }

    /**
     * Gets a value indicating the size of the tag's data in the TIFF file.
     *
     * @return the size of the data.
     */
    @Override
    public long getDataSize() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented in this class.
     * @return Not implemented in this class.
     */
    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented in this class.
     * @param value Not implemented in this class.
     */
    @Override
    public void setValue(Object value) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented in this class.
     * @param dataStream Not implemented in this class.
     */
    @Override
    public long write(TiffLittleEndianStream dataStream) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{
                "Tag: ",
                EnumHelper.getName(com.belvovio.watermark.internal.imaging.tiff.enums.TiffTag.class, getTagId()), " Type: ",
                EnumHelper.getName(TiffDataType.class, getTagType()), " Count: ",
                LongConverter.toString(getCount()), " Undefined value: ",
                LongConverter.toString(this.undefinedValue)});
    }

    /**
     * Reads this tag.
     * @param stream The stream instance.
     * @param count The count of elements in the tag.
     */
    @Override
    protected void read(TiffLittleEndianStream stream, long count) {
        throw new NotImplementedException();
    }

    /**
     * Writes the tag's value into stream.
     * @param stream The stream instance.
     * @param offset The offset of tag's data (if it exceeds 4 bytes).
     */
    @Override
    protected void writeValue(TiffLittleEndianStream stream, long offset) {
        throw new NotImplementedException();
    }

    /**
     * Creates an empty tag of the same type.
     * @return An empty tag.
     */
    @Override
    protected TiffTag createEmpty() {
        return new UnknownTag(this.stream, this.tagType, getTagId(), this.count, this.undefinedValue);
    }
}
