/*
 * Adds a palette triple and a raw extra byte buffer to a header record. It can be built from a
 * plain header record, which gets a fresh empty palette, or copied from another extended record.
 * Equality and hashing add these two fields to the header's own.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongTriple;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfExtendedHeaderRecord extends EmfHeaderRecord{
	/**
	 * Starts as a new LongTriple, so a record built from a plain header has a palette object even
	 * before setPalette is called.
	 */
	private LongTriple pal = new LongTriple();
	private byte[] extraBuffer;
	
	public final LongTriple getPalette()
	{
		return pal;
	}	
	
	public final void setPalette(LongTriple value)
	{
		pal = value;
	}
	
	public final byte[] getExtraBuffer()
	{
		return extraBuffer;
	}
	
	public final void setExtraBuffer(byte[] extraBuffer)
	{		
		this.extraBuffer = extraBuffer;
	}

	public EmfExtendedHeaderRecord(EmfHeaderRecord emfRecord)
	{
		super(emfRecord);		
	}

	public EmfExtendedHeaderRecord(EmfExtendedHeaderRecord emfRecord)
	{
		super(emfRecord);
		// The palette and the buffer are copied as references, so this record and the source share
		// the same LongTriple and byte array.
		this.setPalette(emfRecord.getPalette());
		this.setExtraBuffer(emfRecord.getExtraBuffer());
	}
	

	protected final boolean equalsFields(EmfExtendedHeaderRecord other)
	{
		// The extra buffers are compared through ArrayEquality.byteArrayEquals instead of by
		// reference identity.
		return super.equalsFields(other) && ObjectHelper.equalsNullSafe(pal, other.pal) && ArrayEquality.byteArrayEquals(extraBuffer, other.extraBuffer);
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
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}
		return equalsFields((EmfExtendedHeaderRecord) obj);
	}
	
	@Override
	public int hashCode()
	{
		{
			int result = super.hashCode();
			result = (result * 397) ^ ((pal != null) ? pal.hashCode() : 0);
			// A null extra buffer contributes 0, and a non-null one is hashed through the object
			// that ArrayUtil.wrap returns.
			result = (result * 397) ^ ((extraBuffer != null) ? ArrayUtil.wrap(extraBuffer).hashCode() : 0);
			return result;
		}
	}
}
