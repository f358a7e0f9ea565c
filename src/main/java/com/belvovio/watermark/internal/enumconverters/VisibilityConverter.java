/*
 * Converts Visibility values to and from the option strings "hide" and "show". Format picks the
 * string from the value's number, and parse looks the text up in a shared name table and writes
 * the matching constant into the caller's one-element array.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.enums.Visibility;

/**
 * Visibility enumeration string constants converter.
 */
class VisibilityConverter extends EnumConverter<Visibility> {
	
	/**
	 * The order of the names fixes the indexes that parse switches on, so reordering them changes
	 * parse results.
	 */
	private static final NameTable options = new NameTable("hide", "show");

	@Override
	public String format(Visibility value) {
		// Any number other than 0 or 1 throws an ArgumentException instead of falling back to a
		// default string.
		switch (value.getValue()) {
		case 1:
			return "hide";
		case 0:
			return "show";
		default:
			throw new ArgumentException("value");
		}
	}

	/**
	 * The result goes into aEnum[0], so callers must pass an array of at least one element.
	 */
	@Override
	public boolean parse(String value, Visibility[] aEnum) {
		// index of the normalized name in options: 0 = "hide", 1 = "show"
		switch (options.indexOf(ErrorCodes.normalize(value))) {
		case 1:
			aEnum[0] = Visibility.VISIBLE;
			return true;
		case 0:
			aEnum[0] = Visibility.HIDDEN;
			return true;
		// Unknown text throws rather than returning false, leaving aEnum unchanged.
		default:
			throw new ArgumentException("value");
		}
	}

}
