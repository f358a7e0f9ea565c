package com.belvovio.watermark.internal.diagram.connector;

/**
 * The settings of a diagram document (MS-VSDX DocumentSettings): its attributes and the values of
 * its child elements, by name.
 */
class DocumentSettings {
    private java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<String, String>();

    java.util.LinkedHashMap<String, String> getValues() {
        return values;
    }

    String get(String name) {
        return values.get(name);
    }

    void set(String name, String value) {
        values.put(name, value);
    }
}
