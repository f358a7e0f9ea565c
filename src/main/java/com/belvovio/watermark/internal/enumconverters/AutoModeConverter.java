/*
 * Maps AutoMode values to the keywords none, manual and auto, and back. format switches on the
 * enum's numeric value. parse normalizes the token, finds its position in a static name table and
 * stores the constant in slot zero of the caller's array.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.AutoMode;
import com.belvovio.watermark.internal.system.ErrorCodes;

class AutoModeConverter extends EnumConverter<AutoMode> {
	private final static NameTable tokens = new NameTable("none", "manual", "auto");

	@Override
	public String format(AutoMode value) {
		switch (value.getValue()) {
			case 0: return "none";
			case 1: return "manual";
			case 2: return "auto";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, AutoMode[] value) {
		// An unknown token throws instead of returning false.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = AutoMode.NONE; return true;
			case 1: value[0] = AutoMode.MANUAL; return true;
			case 2: value[0] = AutoMode.AUTO; return true;
			default: throw new ArgumentException("value");
		}
	}
}
