/*
 * Records a TIFF entry by its tag, type code, count and an extra long value, without reading any
 * of its data. Only getCount, getType, toString and createCopy return results. Each value and data
 * method throws NotImplementedException, so this entry's data cannot be read or written through
 * it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffTag;

public final class UnknownValue extends TiffDataType {
    private final long undefinedValue;
    /**
     * Only handed on by createCopy; no method here reads from it.
     */
    private final ArrayStreamReader stream;
    /**
     * Holds the count passed to the constructor and is returned by getCount.
     */
    private final long tag2;
    private final int type;

    public UnknownValue (ArrayStreamReader stream, int type, int tag, long count, long undefinedValue) {
        super(tag);

        this.stream = stream;
        this.tag2 = count;
        this.type = type;
        this.undefinedValue = undefinedValue;
    }

    @Override
    public long getCount() {
        return tag2;
    }

    @Override
    public int getType() {
        return TypeUtils.convertToInt(this.type, 8);
    }

    @Override
    public long getValueSize() {
        throw new NotImplementedException();
    }

    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public void setValue(Object value) {
        throw new NotImplementedException();
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        throw new NotImplementedException();
    }

    /**
     * Builds text from the tag name, the type name, the count and the undefined value. The names
     * are looked up in TiffTag and in the enum TiffDataType.
     */
    @Override
    public String toString() {
        return StringHelper.concatAll("Tag: ", EnumBase.getName(TiffTag.class, getUnsignedTag()), " Type: ",
                EnumBase.getName(com.belvovio.watermark.internal.imaging.tiff.enums.TiffDataType.class, getType()), " Count: ", TypeUtils.toText(getCount()), " Undefined " +
                    "value: ", TypeUtils.toText(this.undefinedValue));
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeDataWithOffset(ArrayStreamReader dataStream, long offset) {
        throw new NotImplementedException();
    }

    /**
     * The copy shares the same stream reference and repeats every other field.
     */
    @Override
    protected TiffDataType createCopy() {
        return new UnknownValue(this.stream, this.type, getUnsignedTag(), this.tag2, this.undefinedValue);
    }
}
