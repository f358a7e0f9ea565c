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
}
