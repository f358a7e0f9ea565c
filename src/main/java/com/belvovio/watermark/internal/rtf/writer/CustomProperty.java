package com.belvovio.watermark.internal.rtf.writer;

/**
 * A custom (user-defined) property of a document (MS-OLEPS, the user-defined property set of
 * DocumentSummaryInformation): its name, its value and, for a property linked to the document's
 * content, the source of its value (the companion property whose id has bit 0x01000000 set).
 */
final class CustomProperty {
    private final String name;
    private final Object value;
    private String source;

    CustomProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    String getName() {
        return name;
    }

    Object getValue() {
        return value;
    }

    String getSource() {
        return source;
    }

    void setSource(String value) {
        source = value;
    }

    /**
     * The property type of a value: 0 Boolean, 1 date and time, 2 double, 3 integer, 4 string,
     * 5 array of strings, 6 array of other values, 7 bytes, 8 anything else (null too).
     */
    static int getPropertyType(Object value) {
        if (value instanceof Boolean) {
            return 0;
        }
        if (value instanceof com.belvovio.watermark.internal.system.DateTime) {
            return 1;
        }
        if (value instanceof Double || value instanceof Float) {
            return 2;
        }
        if (value instanceof Integer) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        if (value instanceof String[]) {
            return 5;
        }
        if (value instanceof Object[]) {
            return 6;
        }
        if (value instanceof byte[]) {
            return 7;
        }
        return 8;
    }
}
