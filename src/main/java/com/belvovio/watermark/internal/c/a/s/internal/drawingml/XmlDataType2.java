/*
 * Converts a SpreadsheetML XML data type name to its position in a fixed table, and a position
 * back to its name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The SpreadsheetML ST_XmlDataType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class XmlDataType2 {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String nameOf(int value) {
        return NAMES.nameOf(value);
    }

    /**
     * The order fixes every number: string parses to 0, int (the thirteenth name) to 12, and
     * anyType (the last of 45) to 44. Inserting or moving a name therefore changes the stored
     * values.
     */
    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "string", "normalizedString", "token", "byte", "unsignedByte", "base64Binary",
            "hexBinary", "integer", "positiveInteger", "negativeInteger", "nonPositiveInteger",
            "nonNegativeInteger", "int", "unsignedInt", "long", "unsignedLong", "short",
            "unsignedShort", "decimal", "float", "double", "boolean", "time", "dateTime",
            "duration", "date", "gMonth", "gYear", "gYearMonth", "gDay", "gMonthDay", "Name",
            "QName", "NCName", "anyURI", "language", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES",
            "NOTATION", "NMTOKEN", "NMTOKENS", "anyType"
    });
}
