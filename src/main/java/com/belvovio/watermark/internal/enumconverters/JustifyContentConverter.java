/*
 * Converts JustifyContent values to their five keywords and back. format maps numeric values 0 to
 * 4 onto flex-start through space-around. parse maps a normalized token's position in the name
 * table onto the same constants.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.JustifyContent;
import com.belvovio.watermark.internal.system.ErrorCodes;

class JustifyContentConverter extends EnumConverter<JustifyContent> {
	private final static NameTable tokens = new NameTable("flex-start", "flex-end", "center", "space-between", "space-around");

	@Override
	public String format(JustifyContent value) {
		// A value outside 0 to 4 throws ArgumentException. A null value fails on the getValue
		// call.
		switch (value.getValue()) {
			case 0: return "flex-start";
			case 1: return "flex-end";
			case 2: return "center";
			case 3: return "space-between";
			case 4: return "space-around";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, JustifyContent[] value) {
		// value must hold at least one slot, and only value[0] is written.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = JustifyContent.FLEX_START; return true;
			case 1: value[0] = JustifyContent.FLEX_END; return true;
			case 2: value[0] = JustifyContent.CENTER; return true;
			case 3: value[0] = JustifyContent.SPACE_BETWEEN; return true;
			case 4: value[0] = JustifyContent.SPACE_AROUND; return true;
			default: throw new ArgumentException("value");
		}
	}
}
