/*
 * Converts ListStyleType values to and from fifteen list marker keywords, from disc through none.
 * format switches on the enum's numeric value, 0 to 14. parse normalizes the token, finds its
 * position in a static name table and stores the matching constant in the caller's one-element
 * array. Both switches and the table use the same order, so one position means one keyword
 * throughout.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.ListStyleType;
import com.belvovio.watermark.internal.system.ErrorCodes;

class ListStyleTypeConverter extends EnumConverter<ListStyleType> {
	/**
	 * To add a keyword, append it here and add matching cases to both switches. Inserting it
	 * mid-list instead shifts every later position.
	 */
	private final static NameTable tokens = new NameTable("disc", "circle", "square", "decimal", "decimal-leading-zero", "lower-roman", "upper-roman", "lower-greek", "lower-latin", "upper-latin", "armenian", "georgian", "lower-alpha", "upper-alpha", "none");

	@Override
	public String format(ListStyleType value) {
		// Example: a value reporting 4 gives "decimal-leading-zero". A value of 15 or above, or
		// any negative value, throws ArgumentException.
		switch (value.getValue()) {
			case 0: return "disc";
			case 1: return "circle";
			case 2: return "square";
			case 3: return "decimal";
			case 4: return "decimal-leading-zero";
			case 5: return "lower-roman";
			case 6: return "upper-roman";
			case 7: return "lower-greek";
			case 8: return "lower-latin";
			case 9: return "upper-latin";
			case 10: return "armenian";
			case 11: return "georgian";
			case 12: return "lower-alpha";
			case 13: return "upper-alpha";
			case 14: return "none";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, ListStyleType[] value) {
		// An unmatched position throws, so parse never returns false.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = ListStyleType.DISC; return true;
			case 1: value[0] = ListStyleType.CIRCLE; return true;
			case 2: value[0] = ListStyleType.SQUARE; return true;
			case 3: value[0] = ListStyleType.DECIMAL; return true;
			case 4: value[0] = ListStyleType.DECIMAL_LEADING_ZERO; return true;
			case 5: value[0] = ListStyleType.LOWER_ROMAN; return true;
			case 6: value[0] = ListStyleType.UPPER_ROMAN; return true;
			case 7: value[0] = ListStyleType.LOWER_GREEK; return true;
			case 8: value[0] = ListStyleType.LOWER_LATIN; return true;
			case 9: value[0] = ListStyleType.UPPER_LATIN; return true;
			case 10: value[0] = ListStyleType.ARMENIAN; return true;
			case 11: value[0] = ListStyleType.GEORGIAN; return true;
			case 12: value[0] = ListStyleType.LOWER_ALPHA; return true;
			case 13: value[0] = ListStyleType.UPPER_ALPHA; return true;
			case 14: value[0] = ListStyleType.NONE; return true;
			default: throw new ArgumentException("token");
		}
	}
}
