/*
 * Converts MarkerPosition values to the keywords inside and outside, and back. format keys on the
 * enum's numeric value, and parse keys on the normalized token's position in the name table.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.MarkerPosition;
import com.belvovio.watermark.internal.system.ErrorCodes;

class MarkerPositionConverter extends EnumConverter<MarkerPosition> {
	/**
	 * The table order is inside then outside, while format maps 0 to outside and 1 to inside.
	 * parse follows this table order.
	 */
	private final static NameTable tokens = new NameTable("inside", "outside");

	@Override
	public String format(MarkerPosition value) {
		switch (value.getValue()) {
			case 0: return "outside";
			case 1: return "inside";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, MarkerPosition[] value) {
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = MarkerPosition.INSIDE; return true;
			case 1: value[0] = MarkerPosition.OUTSIDE; return true;
			default: throw new ArgumentException("value");
		}
	}
}
