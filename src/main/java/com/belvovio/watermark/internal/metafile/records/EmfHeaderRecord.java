/*
 * Carries a parsed metafile header along with the raw header record bytes, the raw description
 * bytes and the description text. One constructor starts from a generic record and gives it a new
 * empty MetafileHeader. The other copies all four fields from another header record by reference.
 * toString, equality and hashing all cover the same four fields after the base record's part.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.MetafileHeader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 Represents EMF file header meta record.
*/
public class EmfHeaderRecord extends EmfRecord
{
    private MetafileHeader header;
    private byte[] headerRecordBuffer;
    private byte[] descriptionBuffer;
    private String description;

    public EmfHeaderRecord(EmfRecord emfRecord)
    {
        super((emfRecord));
        // Only the header gets a starting object. The two buffers and the description stay null
        // until their setters are called.
        this.setHeader(new MetafileHeader());
    }

    public EmfHeaderRecord(EmfHeaderRecord emfRecord)
    {
        super((emfRecord));

        // Each field is copied as a reference, so this record and the source share one header
        // object and the same byte arrays.
        this.setDescription(emfRecord.getDescription());
        setDescriptionBuffer(emfRecord.getDescriptionBuffer());
        this.setHeader(emfRecord.getHeader());
        setHeaderRecordBuffer(emfRecord.getHeaderRecordBuffer());
    }

    /**
     Gets the EMF file header.
     <returns>EMF header.</returns>
    */
    public final MetafileHeader getHeader()
    {
        return header;
    }

    /**
     Sets the EMF file header.
     <param name="value">Value</param>
    */
    public final void setHeader(MetafileHeader value)
    {
        header = value;
    }

    /**
     Gets the EMF file header record buffer.
     <returns>EMF file header buffer.</returns>
    */
    public final byte[] getHeaderRecordBuffer()
    {
        // Returns the stored array itself, so a caller's changes to it show up in this record and
        // in any copy that shares the array.
        return headerRecordBuffer;
    }

    public final void setHeaderRecordBuffer(byte[] value)
    {
        headerRecordBuffer = value;
    }

    /**
     Gets the EMF file description buffer.
     <returns>EMF file description buffer.</returns>
    */
    public final byte[] getDescriptionBuffer()
    {
        return descriptionBuffer;
    }

    public final void setDescriptionBuffer(byte[] value)
    {
        descriptionBuffer = value;
    }

    /**
     Gets the EMF file description.
     <returns>EMF file description.</returns>
    */
    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String value)
    {
        description = value;
    }

    @Override
    public String toString()
    {
        // Fields follow the base text in the order header, header buffer, description buffer,
        // description, and each is matched to its placeholder by index.
        return StringHelper.format("{0}, EmfHeader: {1}, EmfHeaderRecordBuffer: {2}, EmfDescriptionBuffer: {3}, EmfDescription: {4}", super.toString(), this.header, this.headerRecordBuffer, this.descriptionBuffer, this.description);
    }

    protected final boolean equalsFields(EmfHeaderRecord other)
    {
        // The inherited part is compared through the base class's deepEquals. Then the header is
        // compared null-safely, both buffers through ArrayEquality and the description through
        // StringHelper.equals.
        return super.deepEquals(other) && ObjectHelper.equalsNullSafe(header, other.header) && ArrayEquality.byteArrayEquals(headerRecordBuffer, other.headerRecordBuffer) && ArrayEquality.byteArrayEquals(descriptionBuffer, other.descriptionBuffer) && StringHelper.equals(description, other.description);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        // Only an object for which ObjectHelper.typeOf gives the same result as for this one
        // reaches the cast to EmfHeaderRecord.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }
        return equalsFields((EmfHeaderRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // Folds in the four fields in the same order equalsFields uses. Multiplying by 397
            // before each XOR makes the position of a field affect the result, and each null field
            // contributes 0.
            int result = super.hashCode();
            result = (result * 397) ^ ((header != null) ? header.hashCode() : 0);
            result = (result * 397) ^ ((headerRecordBuffer != null) ? ArrayUtil.wrap(headerRecordBuffer).hashCode() : 0);
            result = (result * 397) ^ ((descriptionBuffer != null) ? ArrayUtil.wrap(descriptionBuffer).hashCode() : 0);
            result = (result * 397) ^ ((description != null) ? description.hashCode() : 0);
            return result;
        }
    }
}
