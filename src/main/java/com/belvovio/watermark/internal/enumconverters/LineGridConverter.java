/*
 * Converts LineGrid values to their four hyphenated keywords and back. format keys on the enum's
 * numeric value, and parse keys on the normalized token's position in a static name table, writing
 * the constant into the caller's one-element array.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.LineGrid;
import com.belvovio.watermark.internal.system.ErrorCodes;

class LineGridConverter extends EnumConverter<LineGrid> {
	private final static NameTable tokens = new NameTable("inline-line-height", "block-line-height", "max-height", "grid-height");

	@Override
	public String format(LineGrid value) {
		switch (value.getValue()) {
			case 0: return "inline-line-height";
			case 1: return "block-line-height";
			case 2: return "max-height";
			case 3: return "grid-height";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, LineGrid[] value) {
		// Example: "max-height" is the third name, position 2, so value[0] becomes
		// LineGrid.MAX_HEIGHT and true is returned. Any other position throws.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = LineGrid.INLINE_LINE_HEIGHT; return true;
			case 1: value[0] = LineGrid.BLOCK_LINE_HEIGHT; return true;
			case 2: value[0] = LineGrid.MAX_HEIGHT; return true;
			case 3: value[0] = LineGrid.GRID_HEIGHT; return true;
			default: throw new ArgumentException("token");
		}
	}
}
