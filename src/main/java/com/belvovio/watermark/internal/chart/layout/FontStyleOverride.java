/*
 * Adjusts font style flags for listed family names. A table keyed case-insensitively maps a face
 * to bits to clear and bits to set, and applyFontFlags applies them. Flags come back unchanged
 * when the face is null or not listed.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;

final class FontStyleOverride {
	private int mask;
	private int flags;

	static int applyFontFlags(final String face, final int originalFlags) {
		if (face == null)
			return originalFlags;
		{
			FontStyleOverride[] localOverride = new FontStyleOverride[] { null };
			fallbackOverrides.tryGetValue(face, localOverride);
			FontStyleOverride fsi = localOverride[0];
			if (fsi == null)
				return originalFlags;

			// Bits are cleared first and then set: for "arial black", flags 3 become (3 & ~1) | 0
			// = 2.
			return (originalFlags & fsi.mask) | fsi.flags;
		}
	}

	private static final GenericDictionary<String, FontStyleOverride> fallbackOverrides = new GenericDictionary<String, FontStyleOverride>(StringComparers.ordinalIgnoreCase());

	static {
		fallbackOverrides.addItem("arial black", new FontStyleOverride(1 /* FontStyle.Bold */, 0 /* FontStyle.Regular */));
		fallbackOverrides.addItem("arial narrow bold", new FontStyleOverride(0 /* FontStyle.Regular */, 1 /* FontStyle.Bold */));
		fallbackOverrides.addItem("franklin gothic medium", new FontStyleOverride(1 /* FontStyle.Bold */, 0 /* FontStyle.Regular */));
		fallbackOverrides.addItem("aharoni", new FontStyleOverride(0 /* FontStyle.Regular */, 1 /* FontStyle.Bold */));
		fallbackOverrides.addItem("Berlin Sans FB Demi", new FontStyleOverride(0 /* FontStyle.Regular */, 1 /* FontStyle.Bold */));
		fallbackOverrides.addItem("Harlow Solid Italic", new FontStyleOverride(0 /* FontStyle.Regular */, 2 /* FontStyle.Italic */));
	}

	private FontStyleOverride(int maskUpdate, int flagsUpdate) {
		// The complement is stored so applyFontFlags can AND it directly; a maskUpdate of 0 keeps
		// every bit.
		mask = ~maskUpdate;
		flags = flagsUpdate;
	}
}
