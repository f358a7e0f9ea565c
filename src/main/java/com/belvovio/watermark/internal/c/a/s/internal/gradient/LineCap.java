/*
 * Declares line cap names with integer values and maps a cap code to an anchor code: 2 and 18 give
 * 1, 1 and 17 give 2, and anything else gives 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.system.EnumBase;

public final class LineCap extends EnumBase {
	public static int mapAnchor(int lineCap) {
		switch (lineCap) {
		case 2:
		case 18:
			return 1;
		case 1:
		case 17:
			return 2;
		}
		return 0;
	}

	static {
		register(new ConstantsBuilder(LineCap.class, Integer.class) {
			{
				addConstant("AnchorMask", 240L);
				addConstant("ArrowAnchor", 20L);
				addConstant("Custom", 255L);
				addConstant("DiamondAnchor", 19L);
				addConstant("Flat", 0L);
				addConstant("NoAnchor", 16L);
				addConstant("Round", 2L);
				addConstant("RoundAnchor", 18L);
				addConstant("Square", 1L);
				addConstant("SquareAnchor", 17L);
				addConstant("Triangle", 3L);
			}
		});
	}
}
