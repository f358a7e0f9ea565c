/*
 * Registers the five wrap modes, Tile, three flip variants and Clamp, as 0 to 4, so
 * EnumBase.isDefined can check them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.system.EnumBase;

public final class WrapMode extends EnumBase {
	static {
		EnumBase.register(new EnumBase.ConstantsBuilder(WrapMode.class, Integer.class) {
			{
				addConstant("Tile", 0L);
				addConstant("TileFlipX", 1L);
				addConstant("TileFlipY", 2L);
				addConstant("TileFlipXY", 3L);
				addConstant("Clamp", 4L);
			}
		});
	}
}
