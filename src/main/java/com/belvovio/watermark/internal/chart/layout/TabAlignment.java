/*
 * Registers the tab alignment constants with EnumBase as Integer-backed values, from NotDefined
 * (-1) up to Distributed (5); the private constructor means no instances are made.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies alignment of text within tab stop.
 * 
 */
public final class TabAlignment extends com.belvovio.watermark.internal.system.EnumBase
{
	private TabAlignment()
	{
	}

	static
	{
		com.belvovio.watermark.internal.system.EnumBase
				.register(new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(
						TabAlignment.class, Integer.class)
				{
					{
						addConstant("NotDefined", -1L);
						addConstant("Left", 0L);
						addConstant("Center", 1L);
						addConstant("Right", 2L);
						addConstant("Justify", 3L);
						addConstant("JustifyLow", 4L);
						addConstant("Distributed", 5L);
					}
				});
	}
}
