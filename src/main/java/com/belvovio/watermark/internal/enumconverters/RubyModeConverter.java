/*
 * Converts RubyMode values to exclude-ruby or include-ruby and back. format works from the enum's
 * numeric value, and parse works from a normalized token's position in a static name table.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.RubyMode;
import com.belvovio.watermark.internal.system.ErrorCodes;

class RubyModeConverter extends EnumConverter<RubyMode> {
	private final static NameTable tokens = new NameTable("exclude-ruby", "include-ruby");

	@Override
	public String format(RubyMode value) {
		switch (value.getValue()) {
			case 0: return "exclude-ruby";
			case 1: return "include-ruby";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, RubyMode[] value) {
		// A matched token writes value[0] and returns true. Any other position throws
		// ArgumentException instead of returning false.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = RubyMode.EXCLUDE_RUBY; return true;
			case 1: value[0] = RubyMode.INCLUDE_RUBY; return true;
			default: throw new ArgumentException("token");
		}
	}
}
