/*
 * Converts Alignment values to text keywords and back. format picks a keyword from the numeric
 * value the enum reports. parse looks a normalized token up in a static name table and writes the
 * matching constant into the caller's one-element array.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.Alignment;
import com.belvovio.watermark.internal.system.ErrorCodes;

class AlignmentConverter extends EnumConverter<Alignment> {
	private final static NameTable tokens = new NameTable("start", "end", "center", "stretch");

	@Override
	public String format(Alignment value) {
		switch (value.getValue()) {
			case 0: return "start";
			case 1: return "end";
			case 2: return "center";
			case 3: return "stretch";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, Alignment[] value) {
		// parse never returns false: an unknown token throws ArgumentException. value must have at
		// least one slot, because only value[0] is written.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = Alignment.START; return true;
			case 1: value[0] = Alignment.END; return true;
			case 2: value[0] = Alignment.CENTER; return true;
			case 3: value[0] = Alignment.STRETCH; return true;
			default: throw new ArgumentException("token");
		}
	}
}
