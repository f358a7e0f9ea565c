package com.belvovio.watermark.internal.chart.layout;

/**
 * A reference of a VBA project to another VBA project (MS-OVBA REFERENCEPROJECT).
 */
public final class VbaDataReference {
    private final String name;

    VbaDataReference(String name) {
        this.name = name;
    }
}
