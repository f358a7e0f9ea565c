/*
 * Declares the join names Miter 0, Bevel 1, Round 2 and MiterClipped 3, and maps a join code by
 * swapping 1 and 2, with anything else giving 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.system.EnumBase;

public final class StrokeJoin extends EnumBase {
	public static int mapJoin(int lineJoin) {
		switch (lineJoin) {
		case 1:
			return 2;
		case 2:
			return 1;
		}
		return 0;
	}

	static {
		register(new ConstantsBuilder(StrokeJoin.class, Integer.class) {
			{
				addConstant("Miter", 0L);
				addConstant("Bevel", 1L);
				addConstant("Round", 2L);
				addConstant("MiterClipped", 3L);
			}
		});
	}
}
