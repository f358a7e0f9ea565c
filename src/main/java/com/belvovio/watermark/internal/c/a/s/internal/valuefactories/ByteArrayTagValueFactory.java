/*
 * Creates a ByteArrayTagValue for a given tag, as one implementation of ValueFactory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.valuefactories;

import com.belvovio.watermark.internal.c.a.s.internal.valuefactories2.ValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.ByteArrayTagValue;

public class ByteArrayTagValueFactory implements ValueFactory
{
	@Override
	public TiffDataType create(int tag)
	{
		// Each call returns a new, empty value that is bound to the tag.
		return new ByteArrayTagValue(tag);
	}
}
