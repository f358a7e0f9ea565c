package com.belvovio.watermark.internal.cells;

/**
 * A differential format of a workbook (MS-XLSB BrtDXF): the formatting properties a
 * conditional format or table style applies, each by its type.
 */
class DxfStyle {
    private java.util.LinkedHashMap<Integer, byte[]> properties = new java.util.LinkedHashMap<Integer, byte[]>();

    java.util.LinkedHashMap<Integer, byte[]> getProperties() {
        return properties;
    }

    void copy(DxfStyle other) {
        properties.clear();
        properties.putAll(other.properties);
    }
}
