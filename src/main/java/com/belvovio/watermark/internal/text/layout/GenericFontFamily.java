/*
 * Registers three named Integer constants with EnumBase when the class loads: Serif 0, SansSerif 1
 * and Monospace 2.
 */
package com.belvovio.watermark.internal.text.layout;

import com.belvovio.watermark.internal.system.EnumBase;

public final class GenericFontFamily extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.ConstantsBuilder(GenericFontFamily.class, Integer.class)
		{
			{
				addConstant("Serif", 0L);
				addConstant("SansSerif", 1L);
				addConstant("Monospace", 2L);
			}
		});
	}

}
