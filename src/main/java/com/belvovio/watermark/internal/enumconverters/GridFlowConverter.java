/*
 * Translates GridFlow values to and from the keywords none, rows and columns. format uses the
 * numeric value, and parse uses the normalized token's position in the table.
 */
package com.belvovio.watermark.internal.enumconverters;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.GridFlow;
import com.belvovio.watermark.internal.system.ErrorCodes;

class GridFlowConverter extends EnumConverter<GridFlow> {
	private final static NameTable tokens = new NameTable("none", "rows", "columns");

	@Override
	public String format(GridFlow value) {
		switch (value.getValue()) {
			case 0: return "none";
			case 1: return "rows";
			case 2: return "columns";
			default: throw new ArgumentException("value");
		}
	}

	@Override
	public boolean parse(String token, GridFlow[] value) {
		// For example, "rows" is the second name, position 1, so parse stores GridFlow.ROWS in
		// value[0]. A token outside the table throws ArgumentException.
		switch (tokens.indexOf(ErrorCodes.normalize(token))) {
			case 0: value[0] = GridFlow.NONE; return true;
			case 1: value[0] = GridFlow.ROWS; return true;
			case 2: value[0] = GridFlow.COLUMNS; return true;
			default: throw new ArgumentException("token");
		}
	}
}
