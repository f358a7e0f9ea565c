/*
 * TIFF tag that keeps a tag id, a raw type, a count and one long value it cannot interpret. Only
 * the count, the masked type, the text form and copying work. Size queries, value access, reading,
 * writing and size calculation all throw NotImplementedException, so any path that calls them on
 * this tag fails.
 */
package com.belvovio.watermark.internal.tiff.tifftagtypes;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.tags.TiffTags;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.EnumUtil;

public final class UndefinedTag extends com.belvovio.watermark.internal.core.drawing.graphics.ff.tiff.TiffTag {
    /**
     * Set from the constructor's directory argument and passed unchanged to copies. The read
     * override's parameter of the same name hides this field.
     */
    private final TiffDataReader reader;
    private final long count;
    private final int tagType;
    private final long undefinedValue;

    public UndefinedTag(TiffDataReader directory, int tagType, int tag, long count, long undefinedValue) {
        super(tag);
        this.reader = directory;
        this.count = count;
        this.tagType = tagType;
        this.undefinedValue = undefinedValue;
    }

    @Override
    public long getCount() {
        return this.count;
    }

    @Override
    public final int getTagType() {
        return this.tagType & '\uffff';
    }

    @Override
    public final long getDataSize() {
        throw new NotImplementedException();
    }

    @Override
    public final Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public final void setValue(Object value) {
        throw new NotImplementedException();
    }

    @Override
    protected final void read(TiffDataReader reader, long offset, long dataSize) {
        throw new NotImplementedException();
    }

    @Override
    protected final void write(TiffDataWriter writer, long offset) {
        throw new NotImplementedException();
    }

    @Override
    public final long calculateSize(TiffDataWriter writer) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        // Looks up names for the tag id and the masked type, then appends the count and the
        // undefined value as text.
        return ErrorCodes.concat(new String[]{"Tag: ", EnumUtil.getName(TiffTags.class, this.getTagId()), " Type: ", EnumUtil.getName(TiffDataType.class, this.getTagType()), " Count: ", LongConverter.format(this.getCount()), " Undefined value: ", LongConverter.format(this.undefinedValue)});
    }

    @Override
    protected TiffTag createCopy() {
        // Passes the raw tagType rather than the masked one, and the same reader, so the copy
        // shares that reader.
        return new UndefinedTag(this.reader, this.tagType, this.getTagId(), this.count, this.undefinedValue);
    }
}
