/*
 * Registers the vertical alignment constants with EnumBase as Byte-backed values, from NotDefined
 * (-1) up to Distributed (4); the private constructor means no instances are made.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies how text is vertically aligned.
 * 
 */
public final class VerticalAlignment extends com.belvovio.watermark.internal.system.EnumBase
{
	private VerticalAlignment()
	{
	}

	static
	{
		com.belvovio.watermark.internal.system.EnumBase
				.register(new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(
						VerticalAlignment.class, Byte.class)
				{
					{
						addConstant("NotDefined", -1L);
						addConstant("Top", 0L);
						addConstant("Center", 1L);
						addConstant("Bottom", 2L);
						addConstant("Justified", 3L);
						addConstant("Distributed", 4L);
					}
				});
	}
}
