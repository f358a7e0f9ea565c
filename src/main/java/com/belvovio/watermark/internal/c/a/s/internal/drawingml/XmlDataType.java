/*
 * Converts data type names such as boolean, int or base64Binary to integer codes and back;
 * ConfigItem uses it for its config:type attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps XML data type names to their integer codes and back.
 */
public class XmlDataType {
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] {
            "boolean", "short", "int", "long", "double", "string", "datetime", "base64Binary" });

    /**
     * Unknown type names give 0, the same code that ConfigItem's initDefaults assigns.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}
