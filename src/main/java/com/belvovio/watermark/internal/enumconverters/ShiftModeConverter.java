/*
 * Converts ShiftMode values to consider-shifts or disregard-shifts and back. format switches on
 * the enum's numeric value, and parse switches on where the normalized token sits in a static name
 * table.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.ShiftMode;
import com.belvovio.watermark.internal.system.ErrorCodes;

class ShiftModeConverter extends EnumConverter<ShiftMode> {
	private final static NameTable tokens = new NameTable("consider-shifts", "disregard-shifts");

	@Override
	public String format(ShiftMode value) {
		// Only 0 and 1 are accepted; any other numeric value throws ArgumentException, and a null
		// value fails on the getValue call.
		switch (value.getValue()) {
			case 0: return "consider-shifts";
			case 1: return "disregard-shifts";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, ShiftMode[] value) {
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = ShiftMode.CONSIDER_SHIFTS; return true;
			case 1: value[0] = ShiftMode.DISREGARD_SHIFTS; return true;
			default: throw new ArgumentException("token");
		}
	}
}
