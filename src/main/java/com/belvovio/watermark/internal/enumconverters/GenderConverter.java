/*
 * Converts Gender values to keywords and back. format is keyed on the enum's numeric value, and
 * parse is keyed on a token's position in the name table.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.Gender;
import com.belvovio.watermark.internal.system.ErrorCodes;

class GenderConverter extends EnumConverter<Gender> {
	/**
	 * The table lists child, female, male, while format numbers them male 0, female 1, child 2.
	 * The parse cases follow this table order, not format's numbering.
	 */
	private final static NameTable tokens = new NameTable("child", "female", "male");

	@Override
	public String format(Gender value) {
		switch (value.getValue()) {
			case 0: return "male";
			case 1: return "female";
			case 2: return "child";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, Gender[] value) {
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = Gender.CHILD; return true;
			case 1: value[0] = Gender.FEMALE; return true;
			case 2: value[0] = Gender.MALE; return true;
			default: throw new ArgumentException("token");
		}
	}
}
