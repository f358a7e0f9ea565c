/*
 * Converts SpanEnd values to its five keywords and back. format maps numeric values 0 to 4 onto
 * none, first, last, force-end and allow-end. parse maps a normalized token's position in the name
 * table onto the same constants in the same order.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.SpanEnd;
import com.belvovio.watermark.internal.system.ErrorCodes;

class SpanEndConverter extends EnumConverter<SpanEnd> {
	private final static NameTable tokens = new NameTable("none", "first", "last", "force-end", "allow-end");

	@Override
	public String format(SpanEnd value) {
		switch (value.getValue()) {
			case 0: return "none";
			case 1: return "first";
			case 2: return "last";
			case 3: return "force-end";
			case 4: return "allow-end";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, SpanEnd[] value) {
		// For example, "force-end" is at position 3 and yields SpanEnd.FORCE_END. Unknown tokens
		// throw ArgumentException.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = SpanEnd.NONE; return true;
			case 1: value[0] = SpanEnd.FIRST; return true;
			case 2: value[0] = SpanEnd.LAST; return true;
			case 3: value[0] = SpanEnd.FORCE_END; return true;
			case 4: value[0] = SpanEnd.ALLOW_END; return true;
			default: throw new ArgumentException("value");
		}
	}
}
