package com.belvovio.watermark.internal.rtf.writer;

/**
 * A property of a smart tag: a name and its value (the w:attr of w:smartTagPr, ECMA-376 17.5.1.1;
 * MS-DOC 2.9.92 FactoidInfo property bag).
 */
final class SmartTagProperty {
    private final String name;
    private final String value;

    SmartTagProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    final String getName() {
        return name;
    }

    final String getValue() {
        return value;
    }
}
