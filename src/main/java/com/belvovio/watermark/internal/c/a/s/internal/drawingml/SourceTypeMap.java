/*
 * Converts list source type keywords such as table, query or value-list to integer codes and back
 * for ListboxElement's form:list-source-type. Unknown text parses to 0, which ListboxElement never
 * writes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SourceTypeMap {
	private static final StringIndexMap enumNames = new StringIndexMap(
			1,
			new String[] {
					"table",
					"query",
					"sql",
					"sql-pass-through",
					"value-list",
					"table-fields",
			});

	public static int parse(String value) {
		return enumNames.contains(value) ? enumNames.indexOf(value) : 0;
	}

	public static String format(int value) {
		return enumNames.nameOf(value);
	}
}
