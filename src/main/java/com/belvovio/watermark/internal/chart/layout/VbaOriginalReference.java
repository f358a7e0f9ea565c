package com.belvovio.watermark.internal.chart.layout;

/**
 * A reference of a VBA project to an automation type library by its original identifier (MS-OVBA
 * REFERENCEORIGINAL).
 */
public final class VbaOriginalReference {
    private final String name;
    private final String libId;

    VbaOriginalReference(String name, String libId) {
        this.name = name;
        this.libId = libId;
    }
}
