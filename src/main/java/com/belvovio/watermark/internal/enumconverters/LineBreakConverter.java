/*
 * Maps LineBreak constants to the keywords auto, loose, normal and strict, and back. format
 * switches on the enum's numeric value, and parse switches on where the normalized token falls in
 * a static name table.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.LineBreak;
import com.belvovio.watermark.internal.system.ErrorCodes;

class LineBreakConverter extends EnumConverter<LineBreak> {
	private final static NameTable tokens = new NameTable("auto", "loose", "normal", "strict");

	@Override
	public String format(LineBreak value) {
		switch (value.getValue()) {
			case 0: return "auto";
			case 1: return "loose";
			case 2: return "normal";
			case 3: return "strict";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, LineBreak[] value) {
		// Every match writes value[0] and returns true; anything else throws ArgumentException, so
		// callers never see false.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = LineBreak.AUTO; return true;
			case 1: value[0] = LineBreak.LOOSE; return true;
			case 2: value[0] = LineBreak.NORMAL; return true;
			case 3: value[0] = LineBreak.STRICT; return true;
			default: throw new ArgumentException("value");
		}
	}
}
