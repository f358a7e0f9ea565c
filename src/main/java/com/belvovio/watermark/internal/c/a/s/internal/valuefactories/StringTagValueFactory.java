/*
 * Creates a StringTagValue for a given tag, as one implementation of ValueFactory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.valuefactories;

import com.belvovio.watermark.internal.c.a.s.internal.valuefactories2.ValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.StringTagValue;

public class StringTagValueFactory implements ValueFactory
{
	@Override
	public TiffDataType create(int tag)
	{
		// Each call returns a new value whose text is still null.
		return new StringTagValue(tag);
	}
}
